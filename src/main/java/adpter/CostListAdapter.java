/*
 * Fills a const_item row for each CostInfo with its fee type, amount, start and end time and
 * billing month. Rows are reused when offered, and child views come from the tag cache in
 * ViewHolder.get.
 */
package adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritix.ownerapp.R;

import entity.CostInfo;

import java.util.List;

public class CostListAdapter extends JJBaseAdapter<CostInfo> {


    public CostListAdapter(List<CostInfo> list, Context context) {
        super(list, context);

    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            // Inflating with no parent means the root's layout_ attributes in the item XML are not
            // applied.
            contentView = LayoutInflater.from(context).inflate(R.layout.const_item, null);
        }
        TextView feiyong_type = ViewHolder.get(contentView, R.id.feiyong_type);
        TextView qian = ViewHolder.get(contentView, R.id.qian);
        TextView qi_time = ViewHolder.get(contentView, R.id.qi_time);
        TextView zi_time = ViewHolder.get(contentView, R.id.zi_time);
        TextView zd_time = ViewHolder.get(contentView, R.id.zd_time);
        feiyong_type.setText(list.get(position).getFeiyongname());
        // The amount is the only field built by concatenation, so a null amount shows as "null"
        // followed by the suffix.
        qian.setText(list.get(position).getFeiyongjine() + "元");
        qi_time.setText(list.get(position).getB_time());
        zi_time.setText(list.get(position).getE_time());
        zd_time.setText(list.get(position).getF_yuefen());
        return contentView;
    }

}
