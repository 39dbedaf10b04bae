/*
 * Holds one page of a paged list result: four int counters describe the page and the whole result
 * set, and list carries this page's records as ListBean objects. Each ListBean may carry its own
 * singlePicList of SinglePicListBean entries, which repeat the record fields one level down. Typed
 * nesting stops there, because the lists inside SinglePicListBean are untyped. Apart from the
 * toString in ListBean, every method simply reads or writes one field. Values are stored exactly
 * as given and no call order is required.
 */
package com.prirovel.zjsj.bean;

import com.prirovel.zjsj.base.BaseAdapterBean;

import java.util.List;

/**
 * The class adds no logic beyond field access, so any agreement between the counters and the
 * length of list depends entirely on whoever fills the object.
 */
public class PostBean extends BaseAdapterBean {

    /**
     * The int counters default to 0 until set, so an instance that was never filled reads as page
     * 0 of 0 pages with total 0 rather than failing.
     */
    private int pageNum;
    private int pageSize;
    private int pages;
    /**
     * Nothing compares total with pages, pageSize or list.size(). A caller who wants a page count
     * from total and pageSize must compute it, for example the ceiling of 45 / 20 gives 3; the
     * setters keep whatever they receive, consistent or not.
     */
    private int total;

    /**
     * Null until setList is called, so code that iterates the page must check for null first.
     */
    private List<ListBean> list;

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Accepts any int, including 0 or a negative value; this class does not fix whether page
     * numbering starts at 0 or 1.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * A pageSize of 0 is stored as is, so any division by it, such as working out a page count,
     * must guard against zero.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Being an int, total cannot hold counts above Integer.MAX_VALUE.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * edits this page in place.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show up here;
     * passing null empties the page contents.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One record of the page. Unlike SinglePicListBean it extends BaseAdapterBean, so records of
     * this type can be passed where that base type is expected, while the nested entries cannot.
     */
    public static class ListBean extends BaseAdapterBean{
        /**
         * Builds a one-line dump of every field. String fields are wrapped in single quotes and
         * int fields are not, so a null String prints as 'null' and cannot be told apart from the
         * text null. Each list prints through its own toString, and a null list prints as null.
         * SinglePicListBean does not override toString, so each of its entries shows only as class
         * name and hash code. activityName is printed last, although it is declared first.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "acWorkId='" + acWorkId + '\'' +
                    ", activityid='" + activityid + '\'' +
                    ", admireNum=" + admireNum +
                    ", aperture='" + aperture + '\'' +
                    ", audittime='" + audittime + '\'' +
                    ", buyNum=" + buyNum +
                    ", buyPrice=" + buyPrice +
                    ", cmeramanu='" + cmeramanu + '\'' +
                    ", cmeramodel='" + cmeramodel + '\'' +
                    ", contributorType=" + contributorType +
                    ", copyright='" + copyright + '\'' +
                    ", creattime='" + creattime + '\'' +
                    ", email='" + email + '\'' +
                    ", equipment='" + equipment + '\'' +
                    ", exposuretime='" + exposuretime + '\'' +
                    ", flag='" + flag + '\'' +
                    ", focallength='" + focallength + '\'' +
                    ", grouppicid='" + grouppicid + '\'' +
                    ", headimg='" + headimg + '\'' +
                    ", id='" + id + '\'' +
                    ", imgdataId='" + imgdataId + '\'' +
                    ", introduce='" + introduce + '\'' +
                    ", isgroup=" + isgroup +
                    ", iso='" + iso + '\'' +
                    ", modifytime='" + modifytime + '\'' +
                    ", name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", picState='" + picState + '\'' +
                    ", productId='" + productId + '\'' +
                    ", readNum=" + readNum +
                    ", reason='" + reason + '\'' +
                    ", sPicName='" + sPicName + '\'' +
                    ", shottime='" + shottime + '\'' +
                    ", slturl='" + slturl + '\'' +
                    ", state='" + state + '\'' +
                    ", tagtype='" + tagtype + '\'' +
                    ", userid='" + userid + '\'' +
                    ", username='" + username + '\'' +
                    ", singlePicList=" + singlePicList +
                    ", tagList=" + tagList +
                    ", activityName='" + activityName + '\'' +
                    '}';
        }

        /**
         * 活动名称
         */
        private String activityName;
        /**
         * Only the field list differs from SinglePicListBean: this class adds activityName and
         * types its lists. Everything else mirrors the nested class field for field.
         */
        private String acWorkId;
        private String activityid;
        /**
         * The int fields default to 0 when unset, so a 0 here can mean either a real zero or a
         * value that was never set.
         */
        private int admireNum;
        private String aperture;
        /**
         * Fields such as audittime, creattime, modifytime and shottime are declared String.
         * Sorting or comparing them therefore orders by characters, for example "9" sorts after
         * "10".
         */
        private String audittime;
        private int buyNum;
        /**
         * Holds whole numbers only, up to Integer.MAX_VALUE; the class does no conversion or
         * scaling of the stored value.
         */
        private int buyPrice;
        private String cmeramanu;
        private String cmeramodel;
        /**
         * Declared int rather than an enum, so any integer can be stored; the class defines no
         * named values for it.
         */
        private int contributorType;
        private String copyright;
        private String creattime;
        private String email;
        private String equipment;
        private String exposuretime;
        /**
         * No allowed values are defined for flag, picState or state. Tests against them must use
         * equals, not ==, because they are Strings.
         */
        private String flag;
        private String focallength;
        private String grouppicid;
        private String headimg;
        private String id;
        private String imgdataId;
        private String introduce;
        /**
         * An int, not a boolean, so values other than 0 and 1 are accepted and kept unchanged.
         */
        private int isgroup;
        private String iso;
        private String modifytime;
        private String name;
        private String phone;
        private String picState;
        private String productId;
        private int readNum;
        private String reason;
        /**
         * The field is sPicName, but its accessors are getSPicName and setSPicName. Bean
         * introspection derives the property name SPicName from them, since the first two letters
         * after get are uppercase. Tools that map by field name and tools that map by accessor
         * name can therefore see different names.
         */
        private String sPicName;
        private String shottime;
        private String slturl;
        private String state;
        private String tagtype;
        private String userid;
        private String username;
        /**
         * Entries are SinglePicListBean objects, whose own lists are untyped; null until
         * setSinglePicList is called.
         */
        private List<SinglePicListBean> singlePicList;
        /**
         * A plain list of strings; null until set.
         */
        private List<String> tagList;

        /**
         * Like every accessor in this class, it returns the field with no fallback, so null comes
         * back when the value was never set.
         */
        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getAcWorkId() {
            return acWorkId;
        }

        public void setAcWorkId(String acWorkId) {
            this.acWorkId = acWorkId;
        }

        public String getActivityid() {
            return activityid;
        }

        public void setActivityid(String activityid) {
            this.activityid = activityid;
        }

        public int getAdmireNum() {
            return admireNum;
        }

        public void setAdmireNum(int admireNum) {
            this.admireNum = admireNum;
        }

        public String getAperture() {
            return aperture;
        }

        public void setAperture(String aperture) {
            this.aperture = aperture;
        }

        public String getAudittime() {
            return audittime;
        }

        public void setAudittime(String audittime) {
            this.audittime = audittime;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public int getBuyPrice() {
            return buyPrice;
        }

        public void setBuyPrice(int buyPrice) {
            this.buyPrice = buyPrice;
        }

        public String getCmeramanu() {
            return cmeramanu;
        }

        public void setCmeramanu(String cmeramanu) {
            this.cmeramanu = cmeramanu;
        }

        public String getCmeramodel() {
            return cmeramodel;
        }

        public void setCmeramodel(String cmeramodel) {
            this.cmeramodel = cmeramodel;
        }

        public int getContributorType() {
            return contributorType;
        }

        public void setContributorType(int contributorType) {
            this.contributorType = contributorType;
        }

        public String getCopyright() {
            return copyright;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        public String getCreattime() {
            return creattime;
        }

        public void setCreattime(String creattime) {
            this.creattime = creattime;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEquipment() {
            return equipment;
        }

        public void setEquipment(String equipment) {
            this.equipment = equipment;
        }

        public String getExposuretime() {
            return exposuretime;
        }

        public void setExposuretime(String exposuretime) {
            this.exposuretime = exposuretime;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getFocallength() {
            return focallength;
        }

        public void setFocallength(String focallength) {
            this.focallength = focallength;
        }

        public String getGrouppicid() {
            return grouppicid;
        }

        public void setGrouppicid(String grouppicid) {
            this.grouppicid = grouppicid;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgdataId() {
            return imgdataId;
        }

        public void setImgdataId(String imgdataId) {
            this.imgdataId = imgdataId;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        /**
         * Returns the raw int; no boolean view is offered, so callers test the number directly.
         */
        public int getIsgroup() {
            return isgroup;
        }

        public void setIsgroup(int isgroup) {
            this.isgroup = isgroup;
        }

        public String getIso() {
            return iso;
        }

        public void setIso(String iso) {
            this.iso = iso;
        }

        public String getModifytime() {
            return modifytime;
        }

        public void setModifytime(String modifytime) {
            this.modifytime = modifytime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPicState() {
            return picState;
        }

        public void setPicState(String picState) {
            this.picState = picState;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        /**
         * This accessor pair is the source of the SPicName property name noted on the field.
         */
        public String getSPicName() {
            return sPicName;
        }

        public void setSPicName(String sPicName) {
            this.sPicName = sPicName;
        }

        public String getShottime() {
            return shottime;
        }

        public void setShottime(String shottime) {
            this.shottime = shottime;
        }

        public String getSlturl() {
            return slturl;
        }

        public void setSlturl(String slturl) {
            this.slturl = slturl;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTagtype() {
            return tagtype;
        }

        public void setTagtype(String tagtype) {
            this.tagtype = tagtype;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Returns the stored list reference, which can be null because the field is never
         * initialised.
         */
        public List<SinglePicListBean> getSinglePicList() {
            return singlePicList;
        }

        /**
         * Stores the caller's list reference directly; later changes to that list appear here.
         */
        public void setSinglePicList(List<SinglePicListBean> singlePicList) {
            this.singlePicList = singlePicList;
        }

        public List<String> getTagList() {
            return tagList;
        }

        /**
         * Stores the given list as is, with no copy and no null check.
         */
        public void setTagList(List<String> tagList) {
            this.tagList = tagList;
        }



        /**
         * Has the same fields as ListBean except activityName. It does not extend BaseAdapterBean
         * and has no toString override. As a static nested class, its instances need no enclosing
         * ListBean and hold no reference to one.
         */
        public static class SinglePicListBean {
            private String acWorkId;
            private String activityid;
            private int admireNum;
            private String aperture;
            private String audittime;
            private int buyNum;
            private int buyPrice;
            private String cmeramanu;
            private String cmeramodel;
            private int contributorType;
            private String copyright;
            private String creattime;
            private String email;
            private String equipment;
            private String exposuretime;
            private String flag;
            private String focallength;
            private String grouppicid;
            private String headimg;
            /**
             * The class declares no equals or hashCode, so it keeps Object identity. Two entries
             * with the same id are different keys in a HashSet or HashMap.
             */
            private String id;
            private String imgdataId;
            private String introduce;
            private int isgroup;
            private String iso;
            private String modifytime;
            private String name;
            private String phone;
            private String picState;
            private String productId;
            private int readNum;
            private String reason;
            private String sPicName;
            private String shottime;
            private String slturl;
            private String state;
            private String tagtype;
            private String userid;
            private String username;
            /**
             * Both lists are List<?>, so elements come back as Object and must be cast by the
             * caller; nothing here states what they hold.
             */
            private List<?> singlePicList;
            private List<?> tagList;

            public String getAcWorkId() {
                return acWorkId;
            }

            public void setAcWorkId(String acWorkId) {
                this.acWorkId = acWorkId;
            }

            public String getActivityid() {
                return activityid;
            }

            public void setActivityid(String activityid) {
                this.activityid = activityid;
            }

            public int getAdmireNum() {
                return admireNum;
            }

            public void setAdmireNum(int admireNum) {
                this.admireNum = admireNum;
            }

            public String getAperture() {
                return aperture;
            }

            public void setAperture(String aperture) {
                this.aperture = aperture;
            }

            public String getAudittime() {
                return audittime;
            }

            public void setAudittime(String audittime) {
                this.audittime = audittime;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public int getBuyPrice() {
                return buyPrice;
            }

            public void setBuyPrice(int buyPrice) {
                this.buyPrice = buyPrice;
            }

            public String getCmeramanu() {
                return cmeramanu;
            }

            public void setCmeramanu(String cmeramanu) {
                this.cmeramanu = cmeramanu;
            }

            public String getCmeramodel() {
                return cmeramodel;
            }

            public void setCmeramodel(String cmeramodel) {
                this.cmeramodel = cmeramodel;
            }

            public int getContributorType() {
                return contributorType;
            }

            public void setContributorType(int contributorType) {
                this.contributorType = contributorType;
            }

            public String getCopyright() {
                return copyright;
            }

            public void setCopyright(String copyright) {
                this.copyright = copyright;
            }

            public String getCreattime() {
                return creattime;
            }

            public void setCreattime(String creattime) {
                this.creattime = creattime;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getEquipment() {
                return equipment;
            }

            public void setEquipment(String equipment) {
                this.equipment = equipment;
            }

            public String getExposuretime() {
                return exposuretime;
            }

            public void setExposuretime(String exposuretime) {
                this.exposuretime = exposuretime;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getFocallength() {
                return focallength;
            }

            public void setFocallength(String focallength) {
                this.focallength = focallength;
            }

            public String getGrouppicid() {
                return grouppicid;
            }

            public void setGrouppicid(String grouppicid) {
                this.grouppicid = grouppicid;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImgdataId() {
                return imgdataId;
            }

            public void setImgdataId(String imgdataId) {
                this.imgdataId = imgdataId;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public int getIsgroup() {
                return isgroup;
            }

            public void setIsgroup(int isgroup) {
                this.isgroup = isgroup;
            }

            public String getIso() {
                return iso;
            }

            public void setIso(String iso) {
                this.iso = iso;
            }

            public String getModifytime() {
                return modifytime;
            }

            public void setModifytime(String modifytime) {
                this.modifytime = modifytime;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPicState() {
                return picState;
            }

            public void setPicState(String picState) {
                this.picState = picState;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public int getReadNum() {
                return readNum;
            }

            public void setReadNum(int readNum) {
                this.readNum = readNum;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            /**
             * The same accessor naming as in ListBean applies, so introspection again sees the
             * property SPicName.
             */
            public String getSPicName() {
                return sPicName;
            }

            public void setSPicName(String sPicName) {
                this.sPicName = sPicName;
            }

            public String getShottime() {
                return shottime;
            }

            public void setShottime(String shottime) {
                this.shottime = shottime;
            }

            public String getSlturl() {
                return slturl;
            }

            public void setSlturl(String slturl) {
                this.slturl = slturl;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getTagtype() {
                return tagtype;
            }

            public void setTagtype(String tagtype) {
                this.tagtype = tagtype;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            /**
             * Through List<?> a caller can read elements only as Object and cannot add anything
             * except null.
             */
            public List<?> getSinglePicList() {
                return singlePicList;
            }

            public void setSinglePicList(List<?> singlePicList) {
                this.singlePicList = singlePicList;
            }

            public List<?> getTagList() {
                return tagList;
            }

            /**
             * Accepts a list of any element type, for example a List<Integer> or a List<String>,
             * and stores it without conversion.
             */
            public void setTagList(List<?> tagList) {
                this.tagList = tagList;
            }
        }
    }
}
