/*
 * Message subclass holding three String fields, img, nicheng and shengri, each with a plain getter
 * and setter.
 */
package entity;

public class PersonaldataInfo extends Message {
        private String img;
        private String nicheng;
        private String shengri;

    /**
     * toString prints the three own fields only, not the inherited message and back, since it does
     * not call super.toString.
     */
    @Override
    public String toString() {
        return "PersonaldataInfo{" +
                "img='" + img + '\'' +
                ", nicheng='" + nicheng + '\'' +
                ", shengri='" + shengri + '\'' +
                '}';
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNicheng(String nicheng) {
        this.nicheng = nicheng;
    }

    public void setShengri(String shengri) {
        this.shengri = shengri;
    }

    public String getImg() {

        return img;
    }

    public String getNicheng() {
        return nicheng;
    }

    public String getShengri() {
        return shengri;
    }
}
