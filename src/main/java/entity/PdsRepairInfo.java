/*
 * Repair record: twenty-three String fields with one getter and one setter each, on top of the
 * message and back status inherited from Message. When Gson reads it, the JSON key laiyuan fills
 * dinglaiyuan through the annotation, while with a default setup every other key must match its
 * field name exactly, and the inherited message and back are filled from the same object. A key
 * the JSON omits leaves its field null. Values are taken as text with no parsing or validation
 * anywhere in the class.
 */
package entity;

import com.google.gson.annotations.SerializedName;

/**
 * Repair record with Message status; the source arrives under the samples' key laiyuan and is kept
 * in the field dinglaiyuan.
 */
public class PdsRepairInfo extends Message{
    /**
     * {"laiyuan":"来源等号", 来源，等号方式
     * "tibaotime":"2020-06-24 10:44:17", 提保时间
     * "yezhuname":"业主姓名", 业主姓名
     * "yezhutel":"业主电话", 联系电话
     * "yezhuadd":"产权地址", 产权地址
     * "qiwangriqi":"期望日期", 期望时间
     * "weixiushiduan":"维修时段", 维修时段
     * "weixiutxt":"维修内容", 维修内容
     * "paidanren":"项目经理手机即派单人", 派单人
     * "weixiuren":"技程嗯手机即维修人", 维修人
     * "weixiujine":"207", 维修金额
     * "weixiumiaoshu":"要我描述不", 维修描述
     * "img2":"https://www.baidu.com/img/baidu_jgylogo3.gif",
     * "img3":"https://www.baidu.com/img/baidu_jgylogo3.gif",
     * "img4":"https://www.baidu.com/img/bd_logo1.png",
     * "img5":"https://www.baidu.com/img/flexible/search/boxie_db50fd44.png",
     * "img6":"https://www.baidu.com/img/baidu_jgylogo3.gif",
     * "beizhu":"备注不备注",
     * "pingjiatxt":"评价内容",
     * "huitxt":"回访内容",
     * "huifangren":"回访人",
     * "pingjia":"4"}
     */

    /**
     * laiyuan : 来源等号
     * tibaotime : 2020-06-24 10:44:17
     * yezhuname : 业主姓名
     * yezhutel : 业主电话
     * yezhuadd :
     * qiwangriqi : 期望日期
     * weixiushiduan : 维修时段
     * weixiutxt :
     * paidanren : 项目经理手机即派单人
     * weixiuren : 技程嗯手机即维修人
     * weixiujine : 207
     * weixiumiaoshu : 要我描述不
     * huifangren :
     * pingjia : 4
     */

    @SerializedName("laiyuan")
    private String dinglaiyuan;
    /**
     * Raw text in the sample's date-time layout; nothing here parses or checks it.
     */
    private String tibaotime;
    private String yezhuname;
    private String yezhutel;
    private String yezhuadd;
    /**
     * The expected date and the time slot below are two separate strings; nothing combines or
     * validates them.
     */
    private String qiwangriqi;
    private String weixiushiduan;
    private String weixiutxt;
    private String paidanren;
    private String weixiuren;
    /**
     * Amount held as text, as with the sample value 207; convert it before any arithmetic, and
     * expect null when the key is missing.
     */
    private String weixiujine;
    private String weixiumiaoshu;
    private String huifangren;
    /**
     * Rating stored as a string such as the sample's 4; no range is enforced, so any text is
     * accepted.
     */
    private String pingjia;
    private String beizhu;
    private String pingjiatxt;
    /**
     * img1 to img6 are six independent slots with no array behind them; the sample carries img2 to
     * img6 only, so img1 stays null for input shaped like it.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    /**
     * huitxt is declared after the image slots but is an ordinary String field; toString prints it
     * between huifangren and pingjia.
     */
    private String huitxt;

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    /**
     * toString follows its own order rather than declaration order, printing yezhutel last, and
     * omits the inherited message and back because it does not call super.toString.
     */
    @Override
    public String toString() {
        return "PdsRepairInfo{" +
                "dinglaiyuan='" + dinglaiyuan + '\'' +
                ", tibaotime='" + tibaotime + '\'' +
                ", yezhuname='" + yezhuname + '\'' +
                ", yezhuadd='" + yezhuadd + '\'' +
                ", qiwangriqi='" + qiwangriqi + '\'' +
                ", weixiushiduan='" + weixiushiduan + '\'' +
                ", weixiutxt='" + weixiutxt + '\'' +
                ", paidanren='" + paidanren + '\'' +
                ", weixiuren='" + weixiuren + '\'' +
                ", weixiujine='" + weixiujine + '\'' +
                ", weixiumiaoshu='" + weixiumiaoshu + '\'' +
                ", img1='" + img1 + '\'' +
                ", img2='" + img2 + '\'' +
                ", img3='" + img3 + '\'' +
                ", img4='" + img4 + '\'' +
                ", img5='" + img5 + '\'' +
                ", img6='" + img6 + '\'' +
                ", beizhu='" + beizhu + '\'' +
                ", pingjiatxt='" + pingjiatxt + '\'' +
                ", huifangren='" + huifangren + '\'' +
                ", huitxt='" + huitxt + '\'' +
                ", pingjia='" + pingjia + '\'' +
                ", yezhutel='" + yezhutel + '\'' +
                '}';
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg4() {
        return img4;
    }

    public String getImg5() {
        return img5;
    }

    public String getImg6() {
        return img6;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    public void setImg5(String img5) {
        this.img5 = img5;
    }

    public void setImg6(String img6) {
        this.img6 = img6;
    }

    public String getPingjiatxt() {
        return pingjiatxt;
    }

    public void setPingjiatxt(String pingjiatxt) {
        this.pingjiatxt = pingjiatxt;
    }

    public void setHuitxt(String huitxt) {
        this.huitxt = huitxt;
    }

    public String getHuitxt() {

        return huitxt;
    }

    public void setYezhuadd(String yezhuadd) {
        this.yezhuadd = yezhuadd;
    }

    public String getYezhuadd() {

        return yezhuadd;
    }

    public void setDinglaiyuan(String dinglaiyuan) {
        this.dinglaiyuan = dinglaiyuan;
    }

    public void setTibaotime(String tibaotime) {
        this.tibaotime = tibaotime;
    }

    public void setYezhuname(String yezhuname) {
        this.yezhuname = yezhuname;
    }

    public void setYezhutel(String yezhutel) {
        this.yezhutel = yezhutel;
    }

    public void setQiwangriqi(String qiwangriqi) {
        this.qiwangriqi = qiwangriqi;
    }

    public void setWeixiushiduan(String weixiushiduan) {
        this.weixiushiduan = weixiushiduan;
    }

    public void setWeixiutxt(String weixiutxt) {
        this.weixiutxt = weixiutxt;
    }

    public void setPaidanren(String paidanren) {
        this.paidanren = paidanren;
    }

    public void setWeixiuren(String weixiuren) {
        this.weixiuren = weixiuren;
    }

    public void setWeixiujine(String weixiujine) {
        this.weixiujine = weixiujine;
    }

    public void setWeixiumiaoshu(String weixiumiaoshu) {
        this.weixiumiaoshu = weixiumiaoshu;
    }

    public void setHuifangren(String huifangren) {
        this.huifangren = huifangren;
    }

    public void setPingjia(String pingjia) {
        this.pingjia = pingjia;
    }

    /**
     * Returns whatever arrived under the laiyuan key, or null when that key was absent and the
     * setter was never called.
     */
    public String getDinglaiyuan() {
        return dinglaiyuan;
    }

    public String getTibaotime() {
        return tibaotime;
    }

    public String getYezhuname() {
        return yezhuname;
    }

    public String getYezhutel() {
        return yezhutel;
    }

    public String getQiwangriqi() {
        return qiwangriqi;
    }

    public String getWeixiushiduan() {
        return weixiushiduan;
    }

    public String getWeixiutxt() {
        return weixiutxt;
    }

    public String getPaidanren() {
        return paidanren;
    }

    public String getWeixiuren() {
        return weixiuren;
    }

    public String getWeixiujine() {
        return weixiujine;
    }

    public String getWeixiumiaoshu() {
        return weixiumiaoshu;
    }

    public String getHuifangren() {
        return huifangren;
    }

    public String getPingjia() {
        return pingjia;
    }
}
