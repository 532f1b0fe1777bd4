/*
 * Each page is the prebuilt GridView at its index. instantiateItem attaches it to the container
 * and returns that same view as the page key, and destroyItem detaches it again, so this adapter
 * never creates views itself.
 */
package adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Pages the app GridViews, one GridView a page.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<GridView> array;

    public MyViewPagerAdapter(Context context, ArrayList<GridView> array) {
        this.context = context;
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the GridView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(array.get(position));
        return array.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
