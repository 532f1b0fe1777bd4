/*
 * Carries one string ID, fangwuID, on top of the message and back status inherited from Message;
 * toString prints only that ID.
 */
package entity;

public class Back_BaoInfo extends Message {
      private String fangwuID;

    public String getFangwuID() {
        return fangwuID;
    }

    public void setFangwuID(String fangwuID) {
        this.fangwuID = fangwuID;
    }

    @Override
    public String toString() {
        return "Back_BaoInfo{" +
                "fangwuID='" + fangwuID + '\'' +
                '}';
    }
}
