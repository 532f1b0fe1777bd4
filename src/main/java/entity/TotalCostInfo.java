/*
 * Carries two amount values as Strings on top of Message, with no parsing or checks, so any
 * arithmetic needs a conversion by the caller.
 */
package entity;

public class TotalCostInfo extends Message {

    /**
     * "shishou": "扣除优惠后实收",
     * "yhjine": "优惠金额"
     */
    private String shishou;
    private String yhjine;

    public void setShishou(String shishou) {
        this.shishou = shishou;
    }

    public void setYhjine(String yhjine) {
        this.yhjine = yhjine;
    }

    @Override
    public String toString() {
        return "TotalCostInfo{" +
                "shishou='" + shishou + '\'' +
                ", yhjine='" + yhjine + '\'' +
                '}';
    }

    public String getYhjine() {
        return yhjine;
    }

    public String getShishou() {
        return shishou;
    }
}
