package com.prirovel.zjsj.bean;

/**
 * A city of a province, from the region list; code is sent to the server and name is shown.
 */
public class City {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
