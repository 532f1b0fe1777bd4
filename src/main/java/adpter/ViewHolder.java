/*
 * Caches each row's child views in a SparseArray kept as the row view's tag, so an id is searched
 * with findViewById only on first lookup; the tag must be empty or such a cache, or the cast
 * fails.
 */
package adpter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray)view.getTag();
        if(viewHolder==null){
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView==null){
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
