package entity;

import com.google.gson.annotations.SerializedName;

/**
 * Not a Message subclass, so it carries no status fields; the sample is a JSON array of these.
 */
public class FeesInfo {
//    [{
//        "zifeiname": "手机",
//            "zifeistat": "0",
//            "Zifeijiage": "130"
//    }, {
//        "zifeiname": "手机",
//            "zifeistat": "2",
//            "Zifeijiage": "130"
//    }]
    private String zifeiname;
    private String zifeistat;
    /**
     * The sample key is capitalised as Zifeijiage while the field is lowercase, so the key is
     * named here; toString prints the capitalised spelling.
     */
    @SerializedName("Zifeijiage")
    private String zifeijiage;

    @Override
    public String toString() {
        return "FeesInfo{" +
                "zifeiname='" + zifeiname + '\'' +
                ", zifeistat='" + zifeistat + '\'' +
                ", Zifeijiage='" + zifeijiage + '\'' +
                '}';
    }

    public void setZifeiname(String zifeiname) {
        this.zifeiname = zifeiname;
    }

    public void setZifeistat(String zifeistat) {
        this.zifeistat = zifeistat;
    }

    public void setZifeijiage(String zifeijiage) {
        this.zifeijiage = zifeijiage;
    }

    public String getZifeiname() {

        return zifeiname;
    }

    public String getZifeistat() {
        return zifeistat;
    }

    public String getZifeijiage() {
        return zifeijiage;
    }
}
