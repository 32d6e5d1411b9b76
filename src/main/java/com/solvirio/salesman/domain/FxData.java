package com.solvirio.salesman.domain;

/**
 * What the user shares to earn (appInviteRewardController/getShareInfo.do): the page's background, the QR
 * content, and the title, text, link and icon of a share.
 */
public class FxData {
    private String backgroundImg;
    private String shareQrcode;
    private String title;
    private String content;
    private String shareLink;
    private String icon;

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getShareQrcode() {
        return shareQrcode;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getIcon() {
        return icon;
    }
}
