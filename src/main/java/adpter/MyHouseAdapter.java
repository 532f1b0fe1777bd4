/*
 * Shows each MyHouseInfo as a myhouse_item row with its xiaoquname and fangwuname, and shows the
 * moren marker only for entries whose bind value is "1". Rows are reused and their views cached
 * through ViewHolder.get.
 */
package adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritix.ownerapp.R;

import entity.MyHouseInfo;

import java.util.List;

public class MyHouseAdapter extends JJBaseAdapter<MyHouseInfo> {


    public MyHouseAdapter(List<MyHouseInfo> list, Context context) {
        super(list, context);

    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {

            contentView = LayoutInflater.from(context).inflate(R.layout.myhouse_item, null);
        }
        TextView xiaoqu = ViewHolder.get(contentView, R.id.xiaoqu);
        TextView type = ViewHolder.get(contentView, R.id.type);
        TextView moren = ViewHolder.get(contentView, R.id.moren);
        xiaoqu.setText(list.get(position).getXiaoquname());
        type.setText(list.get(position).getFangwuname());
        // Both branches set visibility, so a reused row never keeps the old state; INVISIBLE keeps
        // the marker's space, so rows line up either way.
        if (list.get(position).getBind().equals("1")){
            moren.setVisibility(View.VISIBLE);
        }else {
            moren.setVisibility(View.INVISIBLE);
        }
        return contentView;
    }

}
