/*
 * Describes one picture entry mapped to and from JSON through Gson by its @SerializedName keys.
 * Camera and size metadata sit in the nested ImageDataDTO under the imageData key. Both classes
 * are plain holders: each getter returns a field and each setter overwrites it, with no validation
 * and no derived values. Both implement Serializable, so a PicInfo can be written with Java
 * serialization together with its nested metadata. Many loosely typed values are declared Object
 * and keep whatever shape the JSON gave them.
 */
package com.prirovel.zjsj.bean.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, including whatever sits in the Object
 * fields. Those values must themselves be Serializable, or writeObject throws
 * NotSerializableException.
 */
public class PicInfo implements Serializable {

    @SerializedName("activityid")
    private String activityid;
    @SerializedName("addr")
    private String addr;
    /**
     * Object-typed: Gson yields a String, a Double, a map or a list depending on the JSON, so
     * callers must test the runtime type before casting.
     */
    @SerializedName("audittime")
    private Object audittime;
    @SerializedName("authtime")
    private String authtime;
    @SerializedName("authurl")
    private String authurl;
    @SerializedName("city")
    private String city;
    @SerializedName("copyright")
    private String copyright;
    /**
     * Key spelled as here; the annotation string must match the JSON exactly, so leave it
     * unchanged.
     */
    @SerializedName("creattime")
    private String creattime;
    @SerializedName("equipment")
    private Object equipment;
    @SerializedName("firsttime")
    private Object firsttime;
    @SerializedName("grouppicid")
    private String grouppicid;
    @SerializedName("headimg")
    private String headimg;
    @SerializedName("id")
    private String id;
    /**
     * Null when the key is absent or null. A JSON object is parsed field by field into
     * ImageDataDTO, and Gson ignores unknown keys inside it.
     */
    @SerializedName("imageData")
    private ImageDataDTO imageData;
    @SerializedName("introduce")
    private String introduce;
    /**
     * Flag-like values here are Strings, so a JSON 0 or 1 arrives as the text "0" or "1".
     */
    @SerializedName("isapp")
    private String isapp;
    /**
     * Nothing here ties isauth to authurl or authtime. Each is set independently, so a record may
     * hold one without the others.
     */
    @SerializedName("isauth")
    private String isauth;
    @SerializedName("isgroup")
    private String isgroup;
    @SerializedName("modifytime")
    private Object modifytime;
    @SerializedName("name")
    private String name;
    @SerializedName("productId")
    private String productId;
    @SerializedName("province")
    private String province;
    /**
     * Stored as received with no parsing, so date format errors surface only where a caller parses
     * it.
     */
    @SerializedName("pushtime")
    private String pushtime;
    @SerializedName("reason")
    private Object reason;
    @SerializedName("shootevent")
    private String shootevent;
    @SerializedName("shootplace")
    private String shootplace;
    @SerializedName("shottime")
    private String shottime;
    /**
     * Object-typed: a JSON string comes back as a String, which needs an instanceof check before
     * use.
     */
    @SerializedName("slturl")
    private Object slturl;
    @SerializedName("source")
    private String source;
    @SerializedName("sourcename")
    private String sourcename;
    @SerializedName("sourcephone")
    private String sourcephone;
    @SerializedName("state")
    private String state;
    @SerializedName("tagtype")
    private String tagtype;
    @SerializedName("type")
    private String type;
    @SerializedName("userid")
    private String userid;
    @SerializedName("workcode")
    private String workcode;

    /**
     * Getters appear in a different order from the fields. Order has no effect on Gson, which
     * binds by the annotations.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCreattime() {
        return creattime;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    /**
     * Returns the raw Object Gson stored, for example a Double 1.0 for JSON 1 rather than a boxed
     * Integer. Casting it to Integer throws ClassCastException.
     */
    public Object getModifytime() {
        return modifytime;
    }

    public void setModifytime(Object modifytime) {
        this.modifytime = modifytime;
    }

    public Object getEquipment() {
        return equipment;
    }

    public void setEquipment(Object equipment) {
        this.equipment = equipment;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getGrouppicid() {
        return grouppicid;
    }

    public void setGrouppicid(String grouppicid) {
        this.grouppicid = grouppicid;
    }

    public String getTagtype() {
        return tagtype;
    }

    public void setTagtype(String tagtype) {
        this.tagtype = tagtype;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Plain string id. No ActivityInfo object is held, so matching a picture to an activity is
     * done by comparing values.
     */
    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getShottime() {
        return shottime;
    }

    public void setShottime(String shottime) {
        this.shottime = shottime;
    }

    public Object getSlturl() {
        return slturl;
    }

    public void setSlturl(Object slturl) {
        this.slturl = slturl;
    }

    public Object getAudittime() {
        return audittime;
    }

    public void setAudittime(Object audittime) {
        this.audittime = audittime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Object getReason() {
        return reason;
    }

    public void setReason(Object reason) {
        this.reason = reason;
    }

    public String getIsapp() {
        return isapp;
    }

    public void setIsapp(String isapp) {
        this.isapp = isapp;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourcename() {
        return sourcename;
    }

    public void setSourcename(String sourcename) {
        this.sourcename = sourcename;
    }

    public String getSourcephone() {
        return sourcephone;
    }

    public void setSourcephone(String sourcephone) {
        this.sourcephone = sourcephone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShootplace() {
        return shootplace;
    }

    public void setShootplace(String shootplace) {
        this.shootplace = shootplace;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getShootevent() {
        return shootevent;
    }

    public void setShootevent(String shootevent) {
        this.shootevent = shootevent;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public Object getFirsttime() {
        return firsttime;
    }

    public void setFirsttime(Object firsttime) {
        this.firsttime = firsttime;
    }

    public String getWorkcode() {
        return workcode;
    }

    public void setWorkcode(String workcode) {
        this.workcode = workcode;
    }

    public String getIsauth() {
        return isauth;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }

    public String getAuthurl() {
        return authurl;
    }

    public void setAuthurl(String authurl) {
        this.authurl = authurl;
    }

    public String getAuthtime() {
        return authtime;
    }

    public void setAuthtime(String authtime) {
        this.authtime = authtime;
    }

    /**
     * Returns the nested object itself, so changes made through it are seen by this PicInfo.
     */
    public ImageDataDTO getImageData() {
        return imageData;
    }

    public void setImageData(ImageDataDTO imageData) {
        this.imageData = imageData;
    }

    /**
     * Static, so it holds no reference to an enclosing PicInfo and can be built, parsed and
     * serialized on its own.
     */
    public static class ImageDataDTO implements Serializable {

        /**
         * Kept as a String, so a JSON number keeps its literal text: 0.004 arrives as "0.004".
         */
        @SerializedName("exposureTime")
        private String exposureTime;
        @SerializedName("fnumber")
        private String fnumber;
        @SerializedName("focalLength")
        private String focalLength;
        /**
         * Boxed and nullable. A fractional JSON value such as 480.5 makes Gson fail the parse, and
         * arithmetic on an absent value throws NullPointerException when it is unboxed.
         */
        @SerializedName("height")
        private Integer height;
        @SerializedName("isoSpeed")
        private String isoSpeed;
        @SerializedName("make")
        private String make;
        /**
         * Integer, while fnumber is a String. A non-integer aperture in the JSON cannot be stored
         * here and fails the parse.
         */
        @SerializedName("maxAperture")
        private Integer maxAperture;
        @SerializedName("model")
        private String model;
        /**
         * Object-typed like the outer class's loose fields. Unlike timeOriginal, it is not forced
         * to text.
         */
        @SerializedName("timeCreat")
        private Object timeCreat;
        @SerializedName("timeOriginal")
        private String timeOriginal;
        @SerializedName("width")
        private Integer width;
        /**
         * Integer, so Gson's number reading still accepts a JSON string of digits such as "72",
         * while non-numeric text fails.
         */
        @SerializedName("xresolution")
        private Integer xresolution;
        @SerializedName("yresolution")
        private Integer yresolution;

        public String getMake() {
            return make;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        /**
         * Width and height can both be null, so a ratio such as 1920 over 1080 needs both checked
         * before dividing. An Integer height of 0 also throws ArithmeticException in int division.
         */
        public Integer getWidth() {
            return width;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }

        public Integer getHeight() {
            return height;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public String getTimeOriginal() {
            return timeOriginal;
        }

        public void setTimeOriginal(String timeOriginal) {
            this.timeOriginal = timeOriginal;
        }

        public Object getTimeCreat() {
            return timeCreat;
        }

        public void setTimeCreat(Object timeCreat) {
            this.timeCreat = timeCreat;
        }

        public String getExposureTime() {
            return exposureTime;
        }

        public void setExposureTime(String exposureTime) {
            this.exposureTime = exposureTime;
        }

        public String getIsoSpeed() {
            return isoSpeed;
        }

        public void setIsoSpeed(String isoSpeed) {
            this.isoSpeed = isoSpeed;
        }

        public String getFocalLength() {
            return focalLength;
        }

        public void setFocalLength(String focalLength) {
            this.focalLength = focalLength;
        }

        public Integer getMaxAperture() {
            return maxAperture;
        }

        public void setMaxAperture(Integer maxAperture) {
            this.maxAperture = maxAperture;
        }

        public Integer getYresolution() {
            return yresolution;
        }

        public void setYresolution(Integer yresolution) {
            this.yresolution = yresolution;
        }

        public String getFnumber() {
            return fnumber;
        }

        public void setFnumber(String fnumber) {
            this.fnumber = fnumber;
        }

        public Integer getXresolution() {
            return xresolution;
        }

        /**
         * Setters accept null and any int, including negatives; nothing here enforces a range.
         */
        public void setXresolution(Integer xresolution) {
            this.xresolution = xresolution;
        }
    }
}
