/*
 * Plain holder for one breakdown entry: six String fields with getters and setters, and no Message
 * parent, so it carries no message or back status of its own. Four fields match the keys in the
 * JSON sample above; b_time and e_time are extra and stay null unless set.
 */
package entity;

public class BreakdownInfo {
//    {
//        "feiyongname": "分类名称",
//            "feiyongjine": "105",
//            "zhangdanyuefen": "2111",
//            "feiyongid": "12131313"
//    }
    private String feiyongname;
    /**
     * Kept as text, as with the sample value 105; no numeric conversion or range check happens
     * here.
     */
    private String feiyongjine;
    private String zhangdanyuefen;
    private String feiyongid;
    private String b_time;

    public String getFeiyongname() {
        return feiyongname;
    }

    public String getFeiyongjine() {
        return feiyongjine;
    }

    public String getZhangdanyuefen() {
        return zhangdanyuefen;
    }

    public String getFeiyongid() {
        return feiyongid;
    }

    public void setFeiyongname(String feiyongname) {
        this.feiyongname = feiyongname;
    }

    public void setFeiyongjine(String feiyongjine) {
        this.feiyongjine = feiyongjine;
    }

    public void setZhangdanyuefen(String zhangdanyuefen) {
        this.zhangdanyuefen = zhangdanyuefen;
    }

    public void setFeiyongid(String feiyongid) {
        this.feiyongid = feiyongid;
    }

    @Override
    public String toString() {
        return "BreakdownInfo{" +
                "feiyongname='" + feiyongname + '\'' +
                ", feiyongjine='" + feiyongjine + '\'' +
                ", zhangdanyuefen='" + zhangdanyuefen + '\'' +
                ", feiyongid='" + feiyongid + '\'' +
                ", b_time='" + b_time + '\'' +
                ", e_time='" + e_time + '\'' +
                '}';
    }

    /**
     * Declared after toString but still an ordinary instance field; toString prints it last, after
     * b_time.
     */
    private String e_time;

    public String getB_time() {
        return b_time;
    }

    public String getE_time() {
        return e_time;
    }

    public void setB_time(String b_time) {
        this.b_time = b_time;
    }

    public void setE_time(String e_time) {
        this.e_time = e_time;
    }
}
