/*
 * Message subclass carrying eight String fields with one getter and setter each and no validation;
 * a field that is never set stays null.
 */
package entity;

public class HousePropertyInfo extends Message {
    private String fcid;
    private String wuid;
    private String fangwuname;
    private String yzname;
    private String xiangmuname;
    private String wytel;
    /**
     * fangwuid is held apart from fcid and wuid; the three identifiers are independent strings and
     * nothing here links or checks them against one another.
     */
    private String fangwuid;
    /**
     * Like every field here jifen is a String, so any number it holds is kept as text and must be
     * converted by whoever needs arithmetic.
     */
    private String jifen;

    /**
     * toString prints every own field but not in declaration order, with wuid moved after wytel,
     * and it omits the inherited message and back.
     */
    @Override
    public String toString() {
        return "HousePropertyInfo{" +
                "fcid='" + fcid + '\'' +
                ", fangwuname='" + fangwuname + '\'' +
                ", yzname='" + yzname + '\'' +
                ", xiangmuname='" + xiangmuname + '\'' +
                ", wytel='" + wytel + '\'' +
                ", wuid='" + wuid + '\'' +
                ", fangwuid='" + fangwuid + '\'' +
                ", jifen='" + jifen + '\'' +
                '}';
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getJifen() {
        return jifen;
    }

    public String getWytel() {
        return wytel;
    }

    public void setWytel(String wytel) {
        this.wytel = wytel;
    }

    public void setFangwuid(String fangwuid) {
        this.fangwuid = fangwuid;
    }

    public String getFangwuid() {

        return fangwuid;
    }

    public String getFcid() {
        return fcid;
    }

    public String getWuid() {
        return wuid;
    }

    public String getFangwuname() {
        return fangwuname;
    }

    public String getYzname() {
        return yzname;
    }

    public String getXiangmuname() {
        return xiangmuname;
    }

    public void setFcid(String fcid) {
        this.fcid = fcid;
    }

    public void setWuid(String wuid) {
        this.wuid = wuid;
    }

    public void setFangwuname(String fangwuname) {
        this.fangwuname = fangwuname;
    }

    public void setYzname(String yzname) {
        this.yzname = yzname;
    }

    public void setXiangmuname(String xiangmuname) {
        this.xiangmuname = xiangmuname;
    }
}
