/*
 * Base status carrier, a text message plus a back flag, that most classes in this package extend.
 */
package entity;

public class Message {
    //{
//        "message": "密码不符合要求",
//            "back": false
//    }
private String message;
/**
 * Primitive, so false until set, as in the sample.
 */
private boolean back;

public boolean isBack() {
    return back;
}

public String getMessage() {
    return message;
}

public void setBack(boolean back) {
    this.back = back;
}

public void setMessage(String message) {
    this.message = message;
}

    @Override
    public String toString() {
        return "Message{" +
                "back=" + back +
                ", message='" + message + '\'' +
                '}';
    }
}
