// Stand-in for the SHSwipeRefresh library's SHSwipeRefreshLayout: a FrameLayout around one list.
// Pulling down at the list's top slides in a header text (refresh); pulling up at its bottom
// slides in the footer view (load more). Pull states: 1 short of the trigger, 2 past it, 3 started
// on release past it; the header or footer stays shown until finishRefresh / finishLoadmore.
package com.scu.miomin.shswiperefresh.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SHSwipeRefreshLayout extends FrameLayout {

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }

    private static final int IDLE = 0, REFRESH = 1, LOAD = 2;
    private final TextView refreshView;
    private final int trigger;
    private View footerView;
    private SHSOnRefreshListener listener;
    /** The pull under way, or held until its finish call. */
    private int mode = IDLE;
    private boolean held;
    private int state;
    private float downY;

    public SHSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        refreshView = new TextView(context);
        refreshView.setGravity(Gravity.CENTER);
        refreshView.setVisibility(GONE);
        addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, Gravity.TOP));
    }

    public void setFooterView(View view) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = view;
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(SHSOnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshViewText(String text) {
        refreshView.setText(text);
    }

    public void finishRefresh() {
        if (mode == REFRESH && held) {
            settle();
        }
    }

    public void finishLoadmore() {
        if (mode == LOAD && held) {
            settle();
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refreshView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            begin(ev.getY() - downY);
        }
        return mode != IDLE && !held;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                begin(dy);
                if (mode != IDLE && !held) {
                    pull(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode != IDLE && !held) {
                    release();
                }
                break;
        }
        return true;
    }

    /** Starts a pull when the list can scroll no further in the dragged direction. */
    private void begin(float dy) {
        View content = content();
        if (mode != IDLE || content == null || Math.abs(dy) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            return;
        }
        if (dy > 0 && !content.canScrollVertically(-1)) {
            mode = REFRESH;
        } else if (dy < 0 && !content.canScrollVertically(1)) {
            mode = LOAD;
        }
        state = 0;
    }

    private void pull(float dy) {
        float offset = Math.max(mode == REFRESH ? dy : -dy, 0) / 2;
        content().setTranslationY(mode == REFRESH ? offset : -offset);
        View shown = mode == REFRESH ? refreshView : footerView;
        if (shown != null) {
            shown.setVisibility(VISIBLE);
        }
        float percent = offset / trigger;
        state = percent >= 1 ? 2 : 1;
        report(percent, state);
    }

    private void release() {
        if (state != 2) {
            settle();
            return;
        }
        held = true;
        content().setTranslationY(mode == REFRESH ? trigger : -trigger);
        report(1f, 3);
        if (mode == REFRESH) {
            listener.onRefresh();
        } else {
            listener.onLoading();
        }
    }

    private void report(float percent, int state) {
        if (mode == REFRESH) {
            listener.onRefreshPulStateChange(percent, state);
        } else {
            listener.onLoadmorePullStateChange(percent, state);
        }
    }

    private void settle() {
        mode = IDLE;
        held = false;
        state = 0;
        content().setTranslationY(0);
        refreshView.setVisibility(GONE);
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }
}
