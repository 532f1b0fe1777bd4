/*
 * Shows FinishedInfo records as baoxiu rows and opens a detail screen when a row is tapped. The
 * adapter holds the list, which addData grows and setData replaces, and both end by redrawing.
 * getView reuses rows through a holder kept in the view's tag and routes a tap by the record's
 * stat, passing its baoid to the opened screen.
 */
package adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixritix.ownerapp.PdsrePairActivty;
import com.ixritix.ownerapp.PsdCompalintActivty;
import com.ixritix.ownerapp.R;

import entity.FinishedInfo;

import java.util.ArrayList;
import java.util.List;

public class BaoxiuAdapter extends BaseAdapter {

    /**
     * Never null after construction, and possibly the very list a caller passed in, so addData
     * appends into that caller's list.
     */
    private List<FinishedInfo> datas;
    private Context context;

    /**
     * A null list becomes an empty ArrayList so getCount returns 0 instead of throwing; the raw
     * List argument is stored without copying.
     */
    public BaoxiuAdapter(Context context, List datas) {
        this.datas = datas;
        this.context = context;
        if (datas != null) {
            this.datas = datas;
        } else {
            this.datas = new ArrayList<>();
        }
    }

    public void addData(List<FinishedInfo> info) {
        if (info != null) {
            datas.addAll(info);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference without copying; a null argument keeps the current data but still
     * notifies the view.
     */
    public void setData(List<FinishedInfo> info) {
        if (info != null) {
            datas = info;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever items are added or the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // A new row finds its three views once and stores them in the tag; a reused row reads them
        // back instead of searching again.
        if (convertView == null) {
            convertView = View.inflate(context,R.layout.baoxiu,null);
            holder = new viewHolder();
            holder.biaoti = convertView.findViewById(R.id.biaoti);
            holder.riqi = convertView.findViewById(R.id.riqi);
            holder.daiwanjl = convertView.findViewById(R.id.daiwanjl);
            convertView.setTag(holder);
        }else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.biaoti.setText(""+datas.get(position).getTitle());
        holder.riqi.setText(""+datas.get(position).getSettime());
        if (datas.get(position).getStat().equals("1")){
            holder.daiwanjl.setBackgroundResource(R.mipmap.su);
        }else if (datas.get(position).getStat().equals("0")){
            holder.daiwanjl.setBackgroundResource(R.mipmap.xiu);
        }


        // A fresh listener is set on every bind so a reused row opens the record at its current
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Stat "0" opens the repair screen and "1" the complaint screen; any other stat
                // has no screen, so the tap opens nothing.
                if (datas.get(position).getStat().equals("0")){
                    intent.setClass(context,PdsrePairActivty.class);

                }else if (datas.get(position).getStat().equals("1")){
                    intent.setClass(context,PsdCompalintActivty.class);
                }else {
                    return;
                }
                intent.putExtra("baoid",datas.get(position).getBaoid());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class viewHolder{
        TextView biaoti,riqi;
        RelativeLayout daiwanjl;
    }
}
