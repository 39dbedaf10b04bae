package com.prirovel.zjsj.bean;

/**
 * A province from the region list; id and code pick its cities, name is shown.
 */
public class Province {

    private String id;
    private String code;
    private String name;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
