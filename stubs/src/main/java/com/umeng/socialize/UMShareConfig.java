// Stand-in for Umeng U-Share's com.umeng.socialize.UMShareConfig.
package com.umeng.socialize;

/**
 * One setting only; Umeng's class has several more.
 */
public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
        return this;
    }

    public boolean isNeedAuthOnGetUserInfo() {
        return needAuthOnGetUserInfo;
    }
}
