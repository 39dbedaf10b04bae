package com.prirovel.zjsj.bean;

/**
 * Reply of the picture-live permission check: status "200" and data true mean the user may upload
 * to the project.
 */
public class PermissionBean {

    private String status;
    private boolean data;

    public String getStatus() {
        return status;
    }

    public boolean isData() {
        return data;
    }
}
