package com.prirovel.zjsj.bean.circle;

/**
 * One member of a circle. isAdmin is "1" for the circle's owner and isFlow 1 when the viewer
 * follows the member.
 */
public class Member {

    private String userId;
    private String realname;
    private String headimg;
    private String isAdmin;
    private Integer isFlow;

    public String getUserId() {
        return userId;
    }

    public String getRealname() {
        return realname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public Integer getIsFlow() {
        return isFlow;
    }

    public void setIsFlow(Integer isFlow) {
        this.isFlow = isFlow;
    }
}
