/*
 * Binds each FinishedInfo to a row inflated from the baoxiu layout, showing its title and set time
 * and picking the row background from its stat. Row views handed back for reuse are kept, and
 * their child views are looked up through ViewHolder.get, which caches them on the row's tag.
 */
package adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixritix.ownerapp.R;

import entity.FinishedInfo;

import java.util.List;

public class AllRecordsAdapter extends JJBaseAdapter<FinishedInfo> {


    public AllRecordsAdapter(List<FinishedInfo> list, Context context) {
        super(list, context);

    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.baoxiu, null);
        }

        TextView biaoti = ViewHolder.get(contentView, R.id.biaoti);
        TextView riqi = ViewHolder.get(contentView, R.id.riqi);
        RelativeLayout daiwanjl = ViewHolder.get(contentView, R.id.daiwanjl);
        biaoti.setText(""+list.get(position).getTitle());
        riqi.setText(""+list.get(position).getSettime());
        // Only stat "1" and "0" pick a background; any other stat leaves the view's background
        // unchanged.
        if (list.get(position).getStat().equals("1")){
            daiwanjl.setBackgroundResource(R.mipmap.su);
        }else if (list.get(position).getStat().equals("0")){

            daiwanjl.setBackgroundResource(R.mipmap.xiu);
        }
        return contentView;
    }

}
