/*
 * Read-only holder of a search hit: three text values with getters only, photoshowId being the
 * show's identifier.
 */
package com.prirovel.zjsj.bean;

/**
 * One photo show in the search results.
 */
public class YingZhanSearch {

    private String photoshowId;
    private String title;
    private String coverUrl;

    public String getPhotoshowId() {
        return photoshowId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
