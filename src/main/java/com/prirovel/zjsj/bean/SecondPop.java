package com.prirovel.zjsj.bean;

/**
 * One classification offered in the second-level list's pop-up; id is the group the list is
 * filtered by.
 */
public class SecondPop {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
