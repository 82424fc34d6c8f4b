/*
 * Holds the member's profile, their specialties, and a token pair with an expiry value.
 * NetQuestUtil reads getToken from the saved copy for every request marked auth, and PartyUserUtil
 * treats the mere presence of a saved MemberInfo as being logged in.
 */
package com.briravio.wmlib.bean;

import java.util.List;

/**
 * describe： 文明实践会员信息（登录返回、member/query_info 返回），由 PartyUserUtil 保存
 */
public class MemberInfo {
    private String id;
    private String avatar;
    private String nickname;
    private String realName;
    private String idNumber;
    /**
     * 1 男，0 女，其他 保密
     */
    private int sex = -1;
    /**
     * Null until set; no empty list is created here.
     */
    private List<SpecialityBean> specialList;
    /**
     * Sent in the token request header by NetQuestUtil for auth calls while a member is stored.
     */
    private String token;
    private String refreshToken;
    private long expireTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    /**
     * The field starts at -1, so a member whose sex was never set falls into the secret case
     * rather than reading as female (0).
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<SpecialityBean> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<SpecialityBean> specialList) {
        this.specialList = specialList;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
