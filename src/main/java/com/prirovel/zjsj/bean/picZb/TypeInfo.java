package com.prirovel.zjsj.bean.picZb;

/**
 * One picture-live project type; code is sent to the server to list that type's projects.
 */
public class TypeInfo {

    private String id;
    private String code;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
