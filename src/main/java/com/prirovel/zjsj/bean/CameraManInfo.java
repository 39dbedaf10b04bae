package com.prirovel.zjsj.bean;

/**
 * State of the user's photographer application. status is text: "200" marks an approved
 * photographer, "100" and "400" send the user to the application screen.
 */
public class CameraManInfo {

    private String status;

    public String getStatus() {
        return status;
    }
}
