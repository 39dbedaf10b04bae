package com.prirovel.zjsj.bean.circle;

/**
 * Follow state between the viewer and a user: isFlow is 1 when the viewer follows them.
 */
public class FlowInfo {

    private Integer isFlow;

    public Integer getIsFlow() {
        return isFlow;
    }
}
