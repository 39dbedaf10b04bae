package com.prirovel.zjsj.bean;

import java.io.Serializable;

/**
 * One picture of a picture-live project, with its three sizes (outUrl original, outUrlSS medium,
 * outUrlSSS small), file name and EXIF values. clicks is the praise count and praiseFlag "1" when
 * the viewer praised it. Lists of these are passed between screens as an extra.
 */
public class ZhuantiDetailBean implements Serializable {

    private String id;
    private String author;
    private String description;
    private CreateTimeBean createTime;
    private int clicks;
    private String praiseFlag;
    private String outUrl;
    private String outUrlSS;
    private String outUrlSSS;
    private String fileName;
    private String suffix;
    private String size;
    private float pixelX;
    private float pixelY;
    private String camera;
    private String exposure;
    private String focalLength;
    private String ISO;
    private String maxAperture;
    /**
     * Shooting date as "yyyy:MM:dd HH:mm:ss".
     */
    private String photoDate;

    public String getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public CreateTimeBean getCreateTime() {
        return createTime;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public String getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(String praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public String getOutUrlSS() {
        return outUrlSS;
    }

    public String getOutUrlSSS() {
        return outUrlSSS;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getSize() {
        return size;
    }

    public float getPixelX() {
        return pixelX;
    }

    public float getPixelY() {
        return pixelY;
    }

    public String getCamera() {
        return camera;
    }

    public String getExposure() {
        return exposure;
    }

    public String getFocalLength() {
        return focalLength;
    }

    public String getISO() {
        return ISO;
    }

    public String getMaxAperture() {
        return maxAperture;
    }

    public String getPhotoDate() {
        return photoDate;
    }

    /**
     * Upload date as the server writes a date; time is epoch milliseconds.
     */
    public static class CreateTimeBean implements Serializable {

        private long time;

        public long getTime() {
            return time;
        }
    }
}
