/*
 * Answers the count, item and id queries straight from the held list, which subclasses also read
 * in getView along with the context.
 */
package adpter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base adapter over a list; subclasses only write getView.
 */
public abstract class JJBaseAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected Context context;

    public JJBaseAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id follows the slot, not the item, if the list is
        // reordered.
        return position;
    }
}
