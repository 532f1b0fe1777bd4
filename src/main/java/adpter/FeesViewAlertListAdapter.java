/*
 * Lists FeesInfo charges in costs_item rows, showing each charge's name, its stat text and unit
 * price. A row view is inflated only when none is recycled, and its text views are found once and
 * then cached through ViewHolder.get.
 */
package adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritix.ownerapp.R;

import entity.FeesInfo;

import java.util.List;

public class FeesViewAlertListAdapter extends JJBaseAdapter<FeesInfo> {


    public FeesViewAlertListAdapter(List<FeesInfo> list, Context context) {
        super(list, context);

    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.costs_item, null);
        }

        TextView mingcheng = ViewHolder.get(contentView, R.id.mingcheng);
        TextView fangshi = ViewHolder.get(contentView, R.id.fangshi);
        TextView zifeidanji = ViewHolder.get(contentView, R.id.zifeidanji);
        mingcheng.setText(""+list.get(position).getZifeiname());
        fangshi.setText(""+list.get(position).getZifeistat());
        // Only the price gets a trailing currency sign; name and stat are concatenated onto an
        // empty string, so a null shows as "null".
        zifeidanji.setText(list.get(position).getZifeijiage()+"￥");

        return contentView;
    }


}
