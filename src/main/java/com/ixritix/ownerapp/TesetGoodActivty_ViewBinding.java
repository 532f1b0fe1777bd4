/*
 * Connects a TesetGoodActivty to its views: the constructor looks up each view by id under source,
 * stores most of them into the target's fields and attaches click listeners that forward to the
 * target's handler methods. The View fields keep the clicked views only so unbind can detach their
 * listeners. unbind may be called once, after which the target's view fields and this object's
 * references are null.
 */
package com.ixritix.ownerapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import view.ButtomBtn;

public class TesetGoodActivty_ViewBinding<T extends TesetGoodActivty> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * This and the following View fields each hold one view that has a listener, kept so unbind can
   * remove it.
   */
  private View buttomBtnScanView;

  private View bomBtnMsgView;

  private View bomBtnHomeView;

  private View bomBtnTinyView;

  private View bomBtnAskView;

  private View bomBtnShopCarView;

  private View bomBtnMyView;

  private View llSearchView;

  private View ivPhotoView;

  @UiThread
  public TesetGoodActivty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, using the text given here in its
    // message, so a layout lacking any of these views fails during construction rather than at
    // click time.
    view = Utils.findRequiredView(source, R.id.buttomBtnScan, "field 'buttomBtnScan' and method 'clickScan'");
    // castView checks that the found view is a ButtomBtn before it is assigned to the target
    // field.
    target.buttomBtnScan = Utils.castView(view, R.id.buttomBtnScan, "field 'buttomBtnScan'", ButtomBtn.class);
    buttomBtnScanView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs, so a quick
    // double tap calls clickScan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bomBtnMsg, "field 'bomBtnMsg' and method 'clickMsg'");
    target.bomBtnMsg = Utils.castView(view, R.id.bomBtnMsg, "field 'bomBtnMsg'", ButtomBtn.class);
    bomBtnMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMsg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bomBtnHome, "field 'bomBtnHome' and method 'bomBtnHome'");
    target.bomBtnHome = Utils.castView(view, R.id.bomBtnHome, "field 'bomBtnHome'", ButtomBtn.class);
    bomBtnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bomBtnHome(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bomBtnTiny, "field 'bomBtnTiny' and method 'bomBtnTiny'");
    target.bomBtnTiny = Utils.castView(view, R.id.bomBtnTiny, "field 'bomBtnTiny'", ButtomBtn.class);
    bomBtnTinyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bomBtnTiny(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bomBtnAsk, "field 'bomBtnAsk' and method 'bomBtnAsk'");
    target.bomBtnAsk = Utils.castView(view, R.id.bomBtnAsk, "field 'bomBtnAsk'", ButtomBtn.class);
    bomBtnAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bomBtnAsk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bomBtnShopCar, "field 'bomBtnShopCar' and method 'bomBtnShopCar'");
    target.bomBtnShopCar = Utils.castView(view, R.id.bomBtnShopCar, "field 'bomBtnShopCar'", ButtomBtn.class);
    bomBtnShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bomBtnShopCar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bomBtnMy, "field 'bomBtnMy' and method 'bomBtnMy'");
    target.bomBtnMy = Utils.castView(view, R.id.bomBtnMy, "field 'bomBtnMy'", ButtomBtn.class);
    bomBtnMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bomBtnMy(p0);
      }
    });
    // swp and rv get no listeners, so unbind only clears them and has nothing to detach.
    target.swp = Utils.findRequiredViewAsType(source, R.id.swp, "field 'swp'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // ll_search and iv_photo only get listeners; the target holds no field for them.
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
    // A second call finds target null and throws, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are nulled first so the activity no longer holds the views, then each listener
    // is removed so the views no longer reach the target through its handlers.
    target.buttomBtnScan = null;
    target.bomBtnMsg = null;
    target.bomBtnHome = null;
    target.bomBtnTiny = null;
    target.bomBtnAsk = null;
    target.bomBtnShopCar = null;
    target.bomBtnMy = null;
    target.swp = null;
    target.rv = null;

    buttomBtnScanView.setOnClickListener(null);
    buttomBtnScanView = null;
    bomBtnMsgView.setOnClickListener(null);
    bomBtnMsgView = null;
    bomBtnHomeView.setOnClickListener(null);
    bomBtnHomeView = null;
    bomBtnTinyView.setOnClickListener(null);
    bomBtnTinyView = null;
    bomBtnAskView.setOnClickListener(null);
    bomBtnAskView = null;
    bomBtnShopCarView.setOnClickListener(null);
    bomBtnShopCarView = null;
    bomBtnMyView.setOnClickListener(null);
    bomBtnMyView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;

    this.target = null;
  }
}
