/*
 * Lists payment records as record_item rows showing amount, time, voucher number and, when
 * present, a discount, with a details view per row that opens CostListActivty. The list is
 * appended to by addData or replaced by setData, and each ends with notifyDataSetChanged. getView
 * reuses rows through a holder stored in the row's tag.
 */
package adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixritix.ownerapp.CostListActivty;
import com.ixritix.ownerapp.R;

import entity.RecordInfo;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseAdapter {

    private List<RecordInfo> datas;
    private Context context;

    /**
     * A null list becomes an empty ArrayList so getCount and getView never see null; a non-null
     * list is kept by reference, so later addData calls grow the caller's list.
     */
    public RecordAdapter(Context context, List datas) {
        this.datas = datas;
        this.context = context;
        if (datas != null) {
            this.datas = datas;
        } else {
            this.datas = new ArrayList<>();
        }
    }

    public void addData(List<RecordInfo> info) {
        if (info != null) {
            datas.addAll(info);
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in the given list without copying; a null argument leaves the data alone but still
     * triggers a refresh.
     */
    public void setData(List<RecordInfo> info) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.record_item, null);
            holder = new viewHolder();
            holder.money = convertView.findViewById(R.id.money);
            holder.riqi = convertView.findViewById(R.id.riqi);
            holder.pingzheng = convertView.findViewById(R.id.pingzheng);
            holder.xingqing = convertView.findViewById(R.id.xingqing);
            holder.youhuijine = convertView.findViewById(R.id.youhuijine);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Held in a final local so the anonymous listener can read it; since the listener is
        // replaced on every bind, it always sends this row's record.
        final RecordInfo recordInfo = datas.get(position);
        holder.money.setText(recordInfo.getPinzhengjine()+"元");
        holder.riqi.setText(recordInfo.getPingzhengtime());
        holder.pingzheng.setText("凭证号"+recordInfo.getPingzhengmun());
        // An empty discount hides the line with GONE so it leaves no gap; any other value makes it
        // visible again, which a reused row that had hidden it needs.
        if (recordInfo.getYhjine().equals("")){
            holder.youhuijine.setVisibility(View.GONE);
        }else {
            holder.youhuijine.setVisibility(View.VISIBLE);
            holder.youhuijine.setText("优惠金额"+recordInfo.getYhjine()+"元");
        }

        holder.xingqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The voucher number, total and discount travel as extras under the keys
                // pingzheng, zhongqian and youhuie.
                intent.putExtra("pingzheng",recordInfo.getPingzhengmun());
                intent.putExtra("zhongqian",recordInfo.getPinzhengjine());
                intent.putExtra("youhuie",recordInfo.getYhjine());
                intent.setClass(context,CostListActivty.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class viewHolder {
        TextView money, riqi, pingzheng, xingqing,youhuijine;
    }
}
