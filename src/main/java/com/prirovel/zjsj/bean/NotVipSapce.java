/*
 * Pairs one MJ value with a list of YinZhan results, each exposed through a plain getter and
 * setter.
 */
package com.prirovel.zjsj.bean;

import java.util.List;

public class NotVipSapce {

    private MJ mj;
    private List<YinZhan> result;

    public MJ getMj() {
        return mj;
    }

    public void setMj(MJ mj) {
        this.mj = mj;
    }

    public List<YinZhan> getResult() {
        return result;
    }

    public void setResult(List<YinZhan> result) {
        this.result = result;
    }
}
