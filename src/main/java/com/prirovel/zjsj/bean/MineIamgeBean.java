package com.prirovel.zjsj.bean;

import com.prirovel.zjsj.base.BaseAdapterBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订阅图片
 */
public class MineIamgeBean extends BaseAdapterBean implements Serializable{
    private List<SpaceChildChild> data;
    // 按位置缓存每条数据的 topicUrl
    private Map<Integer,String> topicUrls=new HashMap<>();
    public MineIamgeBean() {
        // This is the same recycler type as MineMonthBean, so the type alone does not tell the two
        // apart.
        setRecy_type(1);
    }

    public Map<Integer, String> getTopicUrls() {
        return topicUrls;
    }

    public List<SpaceChildChild> getData() {
        return data;
    }

    public void setData(List<SpaceChildChild> data) {
        // data must be non-null, because the loop calls size(). The map is cleared first, so only
        // keys for the current list remain.
        this.data = data;
        topicUrls.clear();
        for (int i = 0; i < data.size(); i++) {
            topicUrls.put(i,data.get(i).getTopicUrl());
        }
    }
}
