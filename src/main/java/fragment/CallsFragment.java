/*
 * Inflates the top bar layout and binds its views and click handlers to this fragment; search and
 * photo only show a toast. The binding is made for each view and released in onDestroyView,
 * because a fragment can outlive its view and have it recreated.
 */
package fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixritix.ownerapp.R;

import view.ButtomBtn;

/**
 * Top bar (scan, search, photo, messages) bound by CallsFragment_ViewBinding. MainActivty does not
 * show it.
 */
public class CallsFragment extends Fragment {
    ButtomBtn buttomBtnScan;
    ButtomBtn bomBtnMsg;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calls_fragment, container, false);
        // Binds against the inflated view rather than the activity, because with attachToRoot
        // false the layout is not in the activity yet.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    void clickSearch(View view) {
        Toast.makeText(getActivity(), "搜索", Toast.LENGTH_SHORT).show();
    }

    void clickPhoto(View view) {
        Toast.makeText(getActivity(), "拍照", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
