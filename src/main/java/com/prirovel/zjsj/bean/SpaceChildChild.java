/*
 * Serializable adapter item holding three String fields and a map from Integer to String. The
 * constructor sets an inherited recy_type value before any other field is filled.
 */
package com.prirovel.zjsj.bean;

import com.prirovel.zjsj.base.BaseAdapterBean;

import java.io.Serializable;
import java.util.Map;

public class SpaceChildChild extends BaseAdapterBean implements Serializable {

    private String tnId;
    private String tnUrl;
    private String topicUrl;
    /**
     * Java serialization succeeds only if the stored Map object is itself serializable, such as a
     * HashMap.
     */
    private Map<Integer,String> topicUrls;

    public SpaceChildChild(){
        // Every instance starts with recy_type 1, set through the inherited setter.
        setRecy_type(1);
    }

    public Map<Integer, String> getTopicUrls() {
        return topicUrls;
    }

    public void setTopicUrls(Map<Integer, String> topicUrls) {
        this.topicUrls = topicUrls;
    }

    public String getTnId() {
        return tnId;
    }

    public void setTnId(String tnId) {
        this.tnId = tnId;
    }

    public String getTnUrl() {
        return tnUrl;
    }

    public void setTnUrl(String tnUrl) {
        this.tnUrl = tnUrl;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }
}
