/*
 * Holds three String fields plus a boolean selection flag; unlike most classes in this package it
 * does not extend Message.
 */
package entity;

public class HouseInfo {
    private String fcid;
    private String fangwuname;
    private String xiaoquname;

    /**
     * 增加一个是否被选中
     */
    private boolean isSelected = false;

    /**
     * setSelected and isSelected follow the JavaBean boolean pattern, so the field isSelected maps
     * to the property name selected; the flag starts false and toString includes it.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "HouseInfo{" +
                "fcid='" + fcid + '\'' +
                ", fangwuname='" + fangwuname + '\'' +
                ", xiaoquname='" + xiaoquname + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFcid(String fcid) {
        this.fcid = fcid;
    }

    public void setFangwuname(String fangwuname) {
        this.fangwuname = fangwuname;
    }

    public void setXiaoquname(String xiaoquname) {
        this.xiaoquname = xiaoquname;
    }

    /**
     * fcid and the two name fields are independent strings with no checks, and each stays null
     * until its setter runs.
     */
    public String getFcid() {

        return fcid;
    }

    public String getFangwuname() {
        return fangwuname;
    }

    public String getXiaoquname() {
        return xiaoquname;
    }
}
