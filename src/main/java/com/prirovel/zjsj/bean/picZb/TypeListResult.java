package com.prirovel.zjsj.bean.picZb;

import java.util.List;

/**
 * Reply of the picture-live type list: code "200" means success and the types sit in data.list.
 */
public class TypeListResult {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The list of types.
     */
    public static class DataBean {

        private List<TypeInfo> list;

        public List<TypeInfo> getList() {
            return list;
        }
    }
}
