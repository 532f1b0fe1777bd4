/*
 * Message subclass with four String fields, title, settime, stat and baoid, matching the keys of
 * the JSON sample above, each with a plain getter and setter.
 */
package entity;

public class FinishedInfo extends Message {
//    {
//        "title": "确认人是费用落",
//            "settime": "2020-06-30 14:16:00",
//            "stat": "报事状态 2处理中待验收 3验收",
//            "baoid": "122323"
//    }
    private String title;
    /**
     * Kept as raw text in the sample's layout, not parsed into a date type.
     */
    private String settime;
    /**
     * Held as a string; the sample names codes 2 and 3, but nothing here restricts the value to
     * those.
     */
    private String stat;
    private String baoid;

    @Override
    public String toString() {
        return "FinishedInfo{" +
                "title='" + title + '\'' +
                ", settime='" + settime + '\'' +
                ", stat='" + stat + '\'' +
                ", baoid='" + baoid + '\'' +
                '}';
    }

    public void setBaoid(String baoid) {
        this.baoid = baoid;
    }

    public String getBaoid() {

        return baoid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSettime(String settime) {
        this.settime = settime;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getTitle() {
        return title;
    }

    public String getSettime() {
        return settime;
    }

    public String getStat() {
        return stat;
    }
}
