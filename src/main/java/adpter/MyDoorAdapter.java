/*
 * Shows each MyDoorInfo as a mydoor_item row with its xiaoquname and sbtruename, reusing row views
 * when offered and caching both text views through ViewHolder.get.
 */
package adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritix.ownerapp.R;

import entity.MyDoorInfo;

import java.util.List;

public class MyDoorAdapter extends JJBaseAdapter<MyDoorInfo> {


    public MyDoorAdapter(List<MyDoorInfo> list, Context context) {
        super(list, context);

    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {

            contentView = LayoutInflater.from(context).inflate(R.layout.mydoor_item, null);
        }
        TextView xiaoqu = ViewHolder.get(contentView, R.id.xiaoqu);
        TextView type = ViewHolder.get(contentView, R.id.type);
        // The getters go to setText directly with no concatenation, so a null field leaves the
        // text view empty rather than showing "null".
        xiaoqu.setText(list.get(position).getXiaoquname());
        type.setText(list.get(position).getSbtruename());
        return contentView;
    }

}
