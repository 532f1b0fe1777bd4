/*
 * Lists houses with one radio each. The checked state is kept in each HouseInfo rather than in the
 * views, so a recycled row is redrawn from its item's flag.
 */
package adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixritix.ownerapp.R;

import entity.HouseInfo;

import java.util.List;

/**
 * House rows with a radio; select(position) checks one row and clears the rest.
 */
public class RadioViewAlertListAdapter extends JJBaseAdapter<HouseInfo> {

    public RadioViewAlertListAdapter(List<HouseInfo> list, Context context) {
        super(list, context);
    }

    /**
     * Single choice: on four rows, select(2) leaves only item 2 selected, and a position outside 0
     * to size-1 clears every row.
     */
    public void select(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            // Reuses the recycled row when one is given, otherwise inflates radio_item without a
            // parent.
            contentView = LayoutInflater.from(context).inflate(R.layout.radio_item, null);
        }
        TextView fangwuname = ViewHolder.get(contentView, R.id.fangwuname);
        RadioButton radio = ViewHolder.get(contentView, R.id.radio);
        fangwuname.setText(list.get(position).getFangwuname());
        radio.setChecked(list.get(position).isSelected());
        return contentView;
    }
}
