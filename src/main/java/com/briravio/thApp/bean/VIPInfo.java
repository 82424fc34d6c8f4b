/*
 * Holds the logged-in member as stored locally. UpdatePwdActivity reads it back and sends memberId
 * with the password change. gender and credit are ints, so a stored record without them reads as
 * 0, and for gender 0 is the female code, not unknown. memberId stays a string, exactly as the
 * reply gives it.
 */
package com.briravio.thApp.bean;

/**
 * The logged-in user-centre member, stored by SpUtils under "vip_info". fastjson binds by
 * property name: memberId, avatar, alias, username, gender (1 male, 0 female), credit.
 */
public class VIPInfo {

    private String memberId;
    private String avatar;
    private String alias;
    private String username;
    private int gender;
    private int credit;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
