/*
 * Carries five sign-in values as Strings on top of whatever Message holds. Each setter stores its
 * argument unchanged and each getter returns it. toString prints all five on one line and shows
 * null for any value never set.
 */
package entity;

public class SignInfo extends Message {

    /**
     *"qdcishu": "连续签到次数",
     * "lsjifen": "历史积分",
     *"lxqiandao": "连续签到",
     *"qiandaotime": "签到的日期",
     *"mtjifen": "每天签到的积分"
     */

    private String qdcishu;

    private String lsjifen;

    private String lxqiandao;

    private String qiandaotime;

    private String mtjifen;

    public void setQdcishu(String qdcishu) {
        this.qdcishu = qdcishu;
    }

    public void setLsjifen(String lsjifen) {
        this.lsjifen = lsjifen;
    }

    public void setLxqiandao(String lxqiandao) {
        this.lxqiandao = lxqiandao;
    }

    public void setQiandaotime(String qiandaotime) {
        this.qiandaotime = qiandaotime;
    }

    public void setMtjifen(String mtjifen) {
        this.mtjifen = mtjifen;
    }

    @Override
    public String toString() {
        // Fields inherited from Message are left out, so two objects that differ only in those
        // fields print the same text.
        return "SignInfo{" +
                "qdcishu='" + qdcishu + '\'' +
                ", lsjifen='" + lsjifen + '\'' +
                ", lxqiandao='" + lxqiandao + '\'' +
                ", qiandaotime='" + qiandaotime + '\'' +
                ", mtjifen='" + mtjifen + '\'' +
                '}';
    }

    public String getQdcishu() {
        return qdcishu;
    }

    public String getLsjifen() {
        return lsjifen;
    }

    public String getLxqiandao() {
        return lxqiandao;
    }

    public String getQiandaotime() {
        return qiandaotime;
    }

    public String getMtjifen() {
        return mtjifen;
    }
}
