package com.prirovel.zjsj.bean;

/**
 * What a share of a detail page carries: title, subTitle as the description, logoPic as the
 * thumbnail and detailUrl as the link.
 */
public class Share {

    private String title;
    private String subTitle;
    private String logoPic;
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
