/*
 * Complaint record: twenty String fields with one getter and setter each, plus message and back
 * inherited from Message. It uses no field-name annotation, so if read by Gson with a default
 * setup every JSON key, laiyuan included, must match its field name exactly. The key sample above
 * lists fourteen keys; the six image slots are extra and stay null unless supplied.
 */
package entity;

public class PsdCompalintInfo extends Message{

    /**
     * laiyuan : 投诉来源
     * tibaotime : 2020-06-28 09:31:04
     * yezhuname : 业主姓名
     * yezhutel : 业主电话
     * yezhuadd :
     * tousutxt : 投诉内容
     * paidanren : 派单人
     * huifuren : 回复人
     * huifutxt : 回复内容
     * huifangren : 回放人
     * huitxt : 回访内容
     * pingjia : 评价
     * pingjiatxt : 没有
     * beizhu : 没有
     */

    private String laiyuan;
    /**
     * Raw text in the sample's date-time layout; nothing here parses or checks it.
     */
    private String tibaotime;
    private String yezhuname;
    private String yezhutel;
    private String yezhuadd;
    private String tousutxt;
    private String paidanren;
    /**
     * huifuren and huifutxt, like huifangren and huitxt below, are separate strings; none is
     * required to be set together with another.
     */
    private String huifuren;
    private String huifutxt;
    private String huifangren;
    private String huitxt;
    /**
     * Stored as text with no range check; the sample shows a label rather than a number, so do not
     * assume it parses as an integer.
     */
    private String pingjia;
    /**
     * Six fixed image slots rather than a list; each is null unless its own key or setter supplies
     * it.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    private String pingjiatxt;
    private String beizhu;

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    /**
     * toString prints the twenty own fields in declaration order except that pingjiatxt comes
     * before the images and beizhu last; the inherited message and back are left out.
     */
    @Override
    public String toString() {
        return "PsdCompalintInfo{" +
                "laiyuan='" + laiyuan + '\'' +
                ", tibaotime='" + tibaotime + '\'' +
                ", yezhuname='" + yezhuname + '\'' +
                ", yezhutel='" + yezhutel + '\'' +
                ", yezhuadd='" + yezhuadd + '\'' +
                ", tousutxt='" + tousutxt + '\'' +
                ", paidanren='" + paidanren + '\'' +
                ", huifuren='" + huifuren + '\'' +
                ", huifutxt='" + huifutxt + '\'' +
                ", huifangren='" + huifangren + '\'' +
                ", huitxt='" + huitxt + '\'' +
                ", pingjia='" + pingjia + '\'' +
                ", pingjiatxt='" + pingjiatxt + '\'' +
                ", img1='" + img1 + '\'' +
                ", img2='" + img2 + '\'' +
                ", img3='" + img3 + '\'' +
                ", img4='" + img4 + '\'' +
                ", img5='" + img5 + '\'' +
                ", img6='" + img6 + '\'' +
                ", beizhu='" + beizhu + '\'' +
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

    public void setPingjiatxt(String pingjiatxt) {
        this.pingjiatxt = pingjiatxt;
    }

    public String getPingjiatxt() {
        return pingjiatxt;
    }

    public String getLaiyuan() {
        return laiyuan;
    }

    public String getTibaotime() {
        return tibaotime;
    }

    public String getYezhuname() {
        return yezhuname;
    }

    /**
     * Sets the field read from the laiyuan key; unlike PdsRepairInfo, the Java name and the JSON
     * key are the same here.
     */
    public void setLaiyuan(String laiyuan) {
        this.laiyuan = laiyuan;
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

    public void setYezhuadd(String yezhuadd) {
        this.yezhuadd = yezhuadd;
    }

    public void setTousutxt(String tousutxt) {
        this.tousutxt = tousutxt;
    }

    public void setPaidanren(String paidanren) {
        this.paidanren = paidanren;
    }

    public void setHuifuren(String huifuren) {
        this.huifuren = huifuren;
    }

    public void setHuifutxt(String huifutxt) {
        this.huifutxt = huifutxt;
    }

    public void setHuifangren(String huifangren) {
        this.huifangren = huifangren;
    }

    public void setHuitxt(String huitxt) {
        this.huitxt = huitxt;
    }

    public void setPingjia(String pingjia) {
        this.pingjia = pingjia;
    }

    public String getYezhutel() {
        return yezhutel;
    }

    public String getYezhuadd() {
        return yezhuadd;
    }

    public String getTousutxt() {
        return tousutxt;
    }

    public String getPaidanren() {
        return paidanren;
    }

    public String getHuifuren() {
        return huifuren;
    }

    public String getHuifutxt() {
        return huifutxt;
    }

    public String getHuifangren() {
        return huifangren;
    }

    public String getHuitxt() {
        return huitxt;
    }

    public String getPingjia() {
        return pingjia;
    }
}
