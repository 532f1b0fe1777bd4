/*
 * Generic Message subclass that wraps a list of T, so any list payload travels with the inherited
 * message and back status.
 */
package entity;

import java.util.List;

public class BaseListT<T> extends Message {
    private List<T> list;


    public List<T> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "BaseListT{" +
                "list=" + list +
                '}';
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
