package com.prirovel.zjsj.bean;

/**
 * Which accounts are bound to the logged-in user; code "200" means the lookup worked, and an empty
 * name means that platform is not bound.
 */
public class AccountBind {

    private String code;
    private String username;
    private String phone;
    private String wbName;
    private String wxName;
    private String qqName;

    public String getCode() {
        return code;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getWbName() {
        return wbName;
    }

    public String getWxName() {
        return wxName;
    }

    public String getQqName() {
        return qqName;
    }
}
