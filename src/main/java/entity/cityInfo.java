/*
 * Wraps one String, cs, with a setter, getter and toString; unlike the other entities here, it
 * does not extend Message.
 */
package entity;

public class cityInfo {


    /**
     * cs : 连云港
     */

    String cs;


    @Override
    public String toString() {
        return "cityInfo{" +
                "cs='" + cs + '\'' +
                '}';
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getCs() {
        return cs;
    }
}
