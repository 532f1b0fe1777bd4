/*
 * Message subclass with four String fields and plain accessors, none of which parse or check their
 * values.
 */
package entity;

public class RecordInfo extends Message {
    private String pingzhengmun;
    private String pingzhengtime;
    /**
     * The getter and setter follow this exact spelling, pinzhengjine, so code and any key-matching
     * mapper must use it as written.
     */
    private String pinzhengjine;
    private String yhjine;

    public void setPingzhengmun(String pingzhengmun) {
        this.pingzhengmun = pingzhengmun;
    }

    public void setPingzhengtime(String pingzhengtime) {
        this.pingzhengtime = pingzhengtime;
    }

    public void setPinzhengjine(String pinzhengjine) {
        this.pinzhengjine = pinzhengjine;
    }

    public String getYhjine() {

        return yhjine;
    }

    public void setYhjine(String yhjine) {
        this.yhjine = yhjine;
    }

    /**
     * toString prints the four fields in declaration order and omits the inherited message and
     * back.
     */
    @Override
    public String toString() {
        return "RecordInfo{" +
                "pingzhengmun='" + pingzhengmun + '\'' +
                ", pingzhengtime='" + pingzhengtime + '\'' +
                ", pinzhengjine='" + pinzhengjine + '\'' +
                ", yhjine='" + yhjine + '\'' +
                '}';
    }

    public String getPingzhengmun() {
        return pingzhengmun;
    }

    public String getPingzhengtime() {
        return pingzhengtime;
    }

    public String getPinzhengjine() {
        return pinzhengjine;
    }
}
