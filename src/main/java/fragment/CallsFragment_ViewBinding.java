/*
 * Wires views in a CallsFragment layout to that fragment. The constructor looks up two ButtomBtn
 * fields and two clickable views in the source view, and Utils fails at once if any id is missing.
 * It attaches debouncing listeners that forward clicks to clickSearch and clickPhoto. unbind
 * reverses this by clearing the fragment fields and listeners, and it may run only once, because a
 * second call finds target null and throws.
 */
package fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixritix.ownerapp.R;

import view.ButtomBtn;

public class CallsFragment_ViewBinding<T extends CallsFragment> implements Unbinder {
  protected T target;

  /**
   * llSearchView and ivPhotoView are kept only so that unbind can remove their listeners.
   */
  private View llSearchView;

  private View ivPhotoView;

  @UiThread
  public CallsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.buttomBtnScan = Utils.findRequiredViewAsType(source, R.id.buttomBtnScan, "field 'buttomBtnScan'", ButtomBtn.class);
    target.bomBtnMsg = Utils.findRequiredViewAsType(source, R.id.bomBtnMsg, "field 'bomBtnMsg'", ButtomBtn.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'clickSearch'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo, "method 'clickPhoto'");
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhoto(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttomBtnScan = null;
    target.bomBtnMsg = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;

    this.target = null;
  }
}
