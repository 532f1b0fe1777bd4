/*
 * Renders each BreakdownInfo as a break_item row showing its fee name, billing month, amount and
 * start and end times. A row is inflated only when none is handed back for reuse, and its text
 * views are fetched through ViewHolder.get, which caches them on the row.
 */
package adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritix.ownerapp.R;

import entity.BreakdownInfo;

import java.util.List;

public class BreakViewAlertListAdapter extends JJBaseAdapter<BreakdownInfo> {


    public BreakViewAlertListAdapter(List<BreakdownInfo> list, Context context) {
        super(list, context);

    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.break_item, null);
        }

        TextView feiyongname = ViewHolder.get(contentView, R.id.feiyongname);
        TextView zhangdanyuefen = ViewHolder.get(contentView, R.id.zhangdanyuefen);
        TextView feiyongjine = ViewHolder.get(contentView, R.id.feiyongjine);
        TextView b_time = ViewHolder.get(contentView, R.id.b_time);
        TextView e_time = ViewHolder.get(contentView, R.id.e_time);
        feiyongname.setText(""+list.get(position).getFeiyongname());
        zhangdanyuefen.setText(""+list.get(position).getZhangdanyuefen());
        // Only the amount gets a trailing currency sign; the other fields are concatenated onto an
        // empty string, so a null value prints as "null" instead of reaching setText as null.
        feiyongjine.setText(list.get(position).getFeiyongjine()+"￥");
        b_time.setText(""+list.get(position).getB_time());
        e_time.setText(""+list.get(position).getE_time());


        return contentView;
    }


}
