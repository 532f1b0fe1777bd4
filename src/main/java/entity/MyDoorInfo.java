/*
 * Message subclass with three String fields, each with a plain getter and setter.
 */
package entity;

public class MyDoorInfo extends Message {
    /**
     * These fields have package-private access, unlike the private fields of the sibling classes,
     * so other code in package entity can read and write them without the accessors.
     */
    String xiaoquname;
    String sbname;
    String sbtruename;
    
    public String getXiaoquname() {
        return xiaoquname;
    }

    public void setXiaoquname(String xiaoquname) {
        this.xiaoquname = xiaoquname;
    }

    public String getSbname() {
        return sbname;
    }

    public void setSbname(String sbname) {
        this.sbname = sbname;
    }

    public String getSbtruename() {
        return sbtruename;
    }

    public void setSbtruename(String sbtruename) {
        this.sbtruename = sbtruename;
    }

    @Override
    public String toString() {
        return "MyDoorInfo{" +
                "xiaoquname='" + xiaoquname + '\'' +
                ", sbname='" + sbname + '\'' +
                ", sbtruename='" + sbtruename + '\'' +
                '}';
    }
}
