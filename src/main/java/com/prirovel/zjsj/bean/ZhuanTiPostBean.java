package com.prirovel.zjsj.bean;

/**
 * Request body of the picture-live lists, sent as JSON: the token, paging as text and the query in
 * data.
 */
public class ZhuanTiPostBean {

    private String tokenId;
    private String pageNum;
    private String pageSize;
    private Databean data;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setData(Databean data) {
        this.data = data;
    }

    /**
     * The query: userId, and projectType for the project list or projectId and orderString for a
     * project's pictures.
     */
    public static class Databean {

        public String userId;
        public String projectType;
        public String projectId;
        public String orderString;
    }
}
