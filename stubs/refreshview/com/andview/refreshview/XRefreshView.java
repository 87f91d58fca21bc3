// Stand-in for XRefreshView: a vertical LinearLayout around one content view (the list declared
// inside it in XML). Pulling down at the top of the content, or startRefresh(), shows the header
// and calls onRefresh; reaching the end of a RecyclerView content calls onLoadMore when enabled.
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private XRefreshViewListener listener;
    private RecyclerView.OnScrollListener userScrollListener;
    private View header;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private long pinnedTime;
    private float downY;
    private final int touchSlop;
    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            if (header != null && !refreshing) header.setVisibility(GONE);
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContent();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    if (userScrollListener != null) userScrollListener.onScrollStateChanged(rv, newState);
                }

                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (userScrollListener != null) userScrollListener.onScrolled(rv, dx, dy);
                    // Load-more fires as soon as a downward scroll reaches the end, whatever
                    // setAutoLoadMore was given, and no footer view is shown while loading, unlike
                    // XRefreshView itself, which shows a footer during load-more.
                    if (dy > 0 && !rv.canScrollVertically(1) && pullLoadEnable && !loading && !refreshing
                            && listener != null) {
                        loading = true;
                        listener.onLoadMore(false);
                    }
                }
            });
        }
    }

    /** The content view: the first child that is not the header. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    public void setXRefreshViewListener(XRefreshViewListener l) {
        listener = l;
    }

    public void setOnRecyclerViewScrollListener(RecyclerView.OnScrollListener l) {
        userScrollListener = l;
    }

    /** Shown above the content while refreshing (hidden otherwise). */
    public void setCustomHeaderView(View view) {
        if (header != null) removeView(header);
        header = view;
        view.setVisibility(refreshing ? VISIBLE : GONE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPinnedTime(int time) {
        pinnedTime = time;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    // Pull-gesture tuning of the original; nothing here depends on them.
    public void setMoveForHorizontal(boolean isForHorizontalMove) {
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    public void enableReleaseToLoadMore(boolean enable) {
    }

    public void enableRecyclerViewPullUp(boolean enable) {
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
    }

    public void startRefresh() {
        refresh(false);
    }

    private void refresh(boolean isPullDown) {
        if (refreshing) return;
        refreshing = true;
        removeCallbacks(hideHeader);
        if (header != null) header.setVisibility(VISIBLE);
        if (listener != null) listener.onRefresh(isPullDown);
    }

    public void stopRefresh() {
        refreshing = false;
        postDelayed(hideHeader, pinnedTime);
    }

    public void stopLoadMore() {
        loading = false;
    }

    /**
     * The hideFooter argument is ignored because this stub has no footer; both stopLoadMore forms
     * only clear the loading flag.
     */
    public void stopLoadMore(boolean hideFooter) {
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = getContent();
            return !refreshing && ev.getY() - downY > touchSlop
                    && (content == null || !content.canScrollVertically(-1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > touchSlop) {
            refresh(true);
        }
        return true;
    }
}
