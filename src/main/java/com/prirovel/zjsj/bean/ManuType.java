package com.prirovel.zjsj.bean;

import java.io.Serializable;

/**
 * A submission category. selected is kept on the phone only, while the user picks categories, and
 * the list travels between screens as an extra.
 */
public class ManuType implements Serializable {

    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
