package com.prirovel.zjsj.bean;

/**
 * Extra data of a list item; value is the URL of the page the item opens.
 */
public class ExpandData {

    private String value;

    public String getValue() {
        return value;
    }
}
