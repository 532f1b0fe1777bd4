/*
 * Backs a community list with a list it holds: addData extends it and setData replaces it, and
 * both trigger a redraw. Tapping a row starts IdentityAuthenticationActivty with that row's wuid
 * under "wu" and its name under "xiao".
 */
package adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixritix.ownerapp.IdentityAuthenticationActivty;
import com.ixritix.ownerapp.R;

import entity.MyNeighborhoodnfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Community rows (name and address); a tap opens the identity check for that community.
 */
public class SimpleLvAdapter extends BaseAdapter {

    private List<MyNeighborhoodnfo> datas;
    private Context context;

    /**
     * The raw List is taken unchecked, and a null list becomes an empty one so that getCount never
     * meets null.
     */
    public SimpleLvAdapter(Context context, List datas) {
        this.context = context;
        if (datas != null) {
            this.datas = datas;
        } else {
            this.datas = new ArrayList<>();
        }
    }

    /**
     * Appends to the held list. A null argument adds nothing but still redraws.
     */
    public void addData(List<MyNeighborhoodnfo> info) {
        if (info != null) {
            datas.addAll(info);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the given list object itself rather than copying it, and null keeps the current data.
     */
    public void setData(List<MyNeighborhoodnfo> info) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.simple_lv_item, null);
        }
        TextView xname = ViewHolder.get(convertView, R.id.xname);
        TextView xadd = ViewHolder.get(convertView, R.id.xadd);
        xname.setText(datas.get(position).getXname());
        xadd.setText(datas.get(position).getXadd());
        // A new listener is set on every bind, so a recycled row always opens the entry at the
        // position it was last bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IdentityAuthenticationActivty.class);
                intent.putExtra("wu", datas.get(position).getWuid());
                intent.putExtra("xiao", datas.get(position).getXname());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
