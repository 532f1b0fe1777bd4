/*
 * Holds six text fields alongside the status inherited from Message, each with a plain getter and
 * setter and no checks. Every value is a String with no parsing or validation, so an unset field
 * stays null and toString prints it as null.
 */
package entity;

public class BasiCinformation extends Message {
    //基本信息实体类
    private String shequname;
    private String fanghao;
    private String jianmian;
    /**
     * Taonei is the only field starting with a capital letter; its setter assigns it without
     * this., which works only because the parameter name taonei differs from it in case.
     */
    private String Taonei;
    private String zhuangxiustat;
    private String zulinstat;

    public void setShequname(String shequname) {
        this.shequname = shequname;
    }

    public void setFanghao(String fanghao) {
        this.fanghao = fanghao;
    }

    public void setJianmian(String jianmian) {
        this.jianmian = jianmian;
    }

    public void setTaonei(String taonei) {
        Taonei = taonei;
    }

    public void setZhuangxiustat(String zhuangxiustat) {
        this.zhuangxiustat = zhuangxiustat;
    }

    public void setZulinstat(String zulinstat) {
        this.zulinstat = zulinstat;
    }

    public String getShequname() {

        return shequname;
    }

    public String getFanghao() {
        return fanghao;
    }

    public String getJianmian() {
        return jianmian;
    }

    public String getTaonei() {
        return Taonei;
    }

    public String getZhuangxiustat() {
        return zhuangxiustat;
    }

    public String getZulinstat() {
        return zulinstat;
    }

    /**
     * toString lists the six own fields but not the inherited message and back, since it does not
     * call Message.toString.
     */
    @Override
    public String toString() {
        return "BasiCinformation{" +
                "shequname='" + shequname + '\'' +
                ", fanghao='" + fanghao + '\'' +
                ", jianmian='" + jianmian + '\'' +
                ", Taonei='" + Taonei + '\'' +
                ", zhuangxiustat='" + zhuangxiustat + '\'' +
                ", zulinstat='" + zulinstat + '\'' +
                '}';
    }
}
