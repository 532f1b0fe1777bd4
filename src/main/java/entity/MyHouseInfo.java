/*
 * Standalone holder, not a Message subclass, for six String fields with getters and setters,
 * following the key sample above plus fangwuid.
 */
package entity;

public class MyHouseInfo {
    //{
//        "fcid": "房产ID",
//            "wuid": "小区ID",
//            "xiaoquname": "小区名称",
//            "fangwuname": "房产地址",
//            "bind": "业主绑定好了吗"
//    }
    private String fcid;
    private String wuid;
    /**
     * fangwuid is not in the sample; it stays null unless its setter runs, and its accessors sit
     * apart from the others, just before toString.
     */
    private String fangwuid;
    private String xiaoquname;
    private String fangwuname;
    /**
     * bind is text rather than a boolean, so whatever value is supplied is kept as is; no
     * conversion or check happens here.
     */
    private String bind;

    public void setFcid(String fcid) {
        this.fcid = fcid;
    }

    public void setWuid(String wuid) {
        this.wuid = wuid;
    }


    public void setXiaoquname(String xiaoquname) {
        this.xiaoquname = xiaoquname;
    }

    public void setFangwuname(String fangwuname) {
        this.fangwuname = fangwuname;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public String getFangwuid() {
        return fangwuid;
    }

    public void setFangwuid(String fangwuid) {
        this.fangwuid = fangwuid;
    }

    /**
     * toString prints all six fields in declaration order, with null for any that were never set.
     */
    @Override
    public String toString() {
        return "MyHouseInfo{" +
                "fcid='" + fcid + '\'' +
                ", wuid='" + wuid + '\'' +
                ", fangwuid='" + fangwuid + '\'' +
                ", xiaoquname='" + xiaoquname + '\'' +
                ", fangwuname='" + fangwuname + '\'' +
                ", bind='" + bind + '\'' +
                '}';
    }

    public String getFcid() {

        return fcid;
    }

    public String getWuid() {
        return wuid;
    }

    public String getXiaoquname() {
        return xiaoquname;
    }

    public String getFangwuname() {
        return fangwuname;
    }

    public String getBind() {
        return bind;
    }
}
