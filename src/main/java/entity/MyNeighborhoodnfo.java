/*
 * Standalone holder, not derived from Message, for four String fields with one getter and setter
 * each.
 */
package entity;

public class MyNeighborhoodnfo {
    private String xiaoid;
    private String xname;
    private String xadd;
    /**
     * wuid shares its name with fields in MyHouseInfo and HousePropertyInfo, but nothing here ties
     * them together.
     */
    private String wuid;

    public String getXiaoid() {
        return xiaoid;
    }

    public String getXname() {
        return xname;
    }

    public String getXadd() {
        return xadd;
    }

    public String getWuid() {
        return wuid;
    }

    public void setXiaoid(String xiaoid) {
        this.xiaoid = xiaoid;
    }

    public void setXname(String xname) {
        this.xname = xname;
    }

    public void setXadd(String xadd) {
        this.xadd = xadd;
    }

    public void setWuid(String wuid) {
        this.wuid = wuid;
    }

    /**
     * toString prints all four fields in declaration order; unset fields print as null.
     */
    @Override
    public String toString() {
        return "MyNeighborhoodnfo{" +
                "xiaoid='" + xiaoid + '\'' +
                ", xname='" + xname + '\'' +
                ", xadd='" + xadd + '\'' +
                ", wuid='" + wuid + '\'' +
                '}';
    }
}
