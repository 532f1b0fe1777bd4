/*
 * Copies one page of the full tile list into the adapter's own list. Each tile is drawn as an icon
 * and a title, and recycled rows are reused.
 */
package entity;

import adpter.JJBaseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixritix.ownerapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of app tiles (8 a page) for a GridView.
 */
public class AppAdapter extends JJBaseAdapter<appsotres> {
    private static final int PAGE_SIZE = 8;

    public AppAdapter(Context context, List<appsotres> all, int page) {
        super(new ArrayList<appsotres>(), context);
        // Page p covers indexes from p*8 up to, but not including, min((p+1)*8, size). For 19
        // tiles, page 2 holds indexes 16 to 18, which is three tiles, and a page past the end is
        // empty.
        int end = Math.min((page + 1) * PAGE_SIZE, all.size());
        for (int i = page * PAGE_SIZE; i < end; i++) {
            list.add(all.get(i));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appsotres_item, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.app_image);
        TextView title = (TextView) convertView.findViewById(R.id.app_title);
        image.setImageResource(list.get(position).getImage());
        title.setText(list.get(position).getTitle());
        return convertView;
    }
}
