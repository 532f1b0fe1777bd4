/*
 * Message subclass holding five String fields with accessors, mirroring the key sample above
 * except f_beiz, which has no field here and so has nowhere to land.
 */
package entity;

public class CostInfo extends Message{


    /**
     * feiyongname : 物业费
     * feiyongjine : 103
     * f_beiz : null
     * b_time : 7899
     * e_time : 8000
     * f_yuefen : 2201
     */

    private String feiyongname;
    /**
     * Stored as text such as 103, so it must be parsed before any arithmetic; an unset value is
     * null.
     */
    private String feiyongjine;
    private String b_time;
    private String e_time;
    private String f_yuefen;

    /**
     * toString prints the five own fields in declaration order and leaves out the inherited
     * message and back.
     */
    @Override
    public String toString() {
        return "CostInfo{" +
                "feiyongname='" + feiyongname + '\'' +
                ", feiyongjine='" + feiyongjine + '\'' +
                ", b_time='" + b_time + '\'' +
                ", e_time='" + e_time + '\'' +
                ", f_yuefen='" + f_yuefen + '\'' +
                '}';
    }

    public void setB_time(String b_time) {
        this.b_time = b_time;
    }

    public void setE_time(String e_time) {
        this.e_time = e_time;
    }

    public void setF_yuefen(String f_yuefen) {
        this.f_yuefen = f_yuefen;
    }

    public String getB_time() {
        return b_time;
    }

    public String getE_time() {
        return e_time;
    }

    public String getF_yuefen() {
        return f_yuefen;
    }

    public String getFeiyongname() {
        return feiyongname;
    }

    public String getFeiyongjine() {
        return feiyongjine;
    }

    public void setFeiyongname(String feiyongname) {
        this.feiyongname = feiyongname;
    }

    public void setFeiyongjine(String feiyongjine) {
        this.feiyongjine = feiyongjine;
    }
}
