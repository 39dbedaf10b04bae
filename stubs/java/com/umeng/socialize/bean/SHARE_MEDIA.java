// Stand-in for the share SDK's com.umeng.socialize.bean.SHARE_MEDIA: the share and sign-in
// platforms, each with the package of the app that serves it.
package com.umeng.socialize.bean;

/**
 * The package tells whether the platform's app is installed.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * The package of the platform's own app.
     */
    public String getAppPackage() {
        return appPackage;
    }
}
