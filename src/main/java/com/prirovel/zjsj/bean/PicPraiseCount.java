package com.prirovel.zjsj.bean;

/**
 * Event posted when a picture of a picture-live project is praised or un-praised on a detail
 * screen, so the project's picture list can show the new count. Fields are public like
 * PraiseCount's.
 */
public class PicPraiseCount {

    /**
     * Position of the picture in the detail screen's list.
     */
    public int position;
    /**
     * Praise count after the change.
     */
    public int count;
    public boolean praise;
    /**
     * Id of the picture; null when the sender does not know it.
     */
    public String id;

    public PicPraiseCount(int position, int count, boolean praise) {
        this.position = position;
        this.count = count;
        this.praise = praise;
    }

    public PicPraiseCount(int position, int count, boolean praise, String id) {
        this(position, count, praise);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isPraise() {
        return praise;
    }
}
