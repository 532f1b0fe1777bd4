/*
 * Holds the fields of a WeChat pay request as read-only values. It has no setters or constructor,
 * so the fields can only be filled by reflection, as Gson does when it parses a reply into this
 * class.
 */
package entity;

/**
 * A signed WeChat prepay order.
 */
public class WxPalyInfo extends Message {
    private String appid;
    private String partnerid;
    private String prepayId;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
