package entity;

/**
 * Login result: the user's id.
 */
public class User_Info extends Message {
    private String uid;

    /**
     * There is no setter, so uid comes only from the parsed reply.
     */
    public String getUid() {
        return uid;
    }
}
