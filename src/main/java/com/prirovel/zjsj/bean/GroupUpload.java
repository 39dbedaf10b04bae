/*
 * Plain holder for a token id, a head image and a name.
 */
package com.prirovel.zjsj.bean;

public class GroupUpload {
    private String tokenId;
    private String headimg;
    private String name;
}
