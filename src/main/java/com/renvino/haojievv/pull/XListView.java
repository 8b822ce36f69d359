/*
 * A ListView with a pull-down refresh header and a tap-to-load footer. As the user drags down at
 * the top, onTouchEvent grows the header's height. A release past the threshold holds the header
 * open and calls onRefresh until the caller runs stopRefresh. Tapping the footer, once load more
 * is enabled, calls onLoadMore until stopLoadMore. The listener must be set before either gesture
 * fires.
 */
package com.renvino.haojievv.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvino.haojievv.R;

/**
 * 下拉刷新、点击底部加载更多的ListView。头部在第0个位置。
 */
public class XListView extends ListView {
    /**
     * Finger travel is divided by this, so a 90 px drag grows the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f; // 下拉阻力
    /**
     * -1 means no previous position; it is reset on release so the next gesture starts fresh.
     */
    private float mLastY = -1;
    /**
     * 60 dp in pixels, e.g. 120 px on a density-2 screen.
     */
    private int mThreshold; // 超过此高度松开即刷新
    private IXListViewListener mListener;
    private TextView tv_header, tv_footer;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    /**
     * While true, pulls are ignored and the header stays open; only stopRefresh clears it.
     */
    private boolean mPullRefreshing;
    private boolean mPullLoading;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        // 头部：高度随下拉变化
        LinearLayout ll_header = new LinearLayout(context);
        tv_header = new TextView(context);
        tv_header.setGravity(Gravity.CENTER);
        tv_header.setTextColor(getResources().getColor(R.color.text_gray));
        tv_header.setText("下拉刷新");
        // The header text starts at height 0, so it is hidden until dragged.
        ll_header.addView(tv_header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(ll_header);
        // 底部：点击加载更多
        LinearLayout ll_footer = new LinearLayout(context);
        tv_footer = new TextView(context);
        tv_footer.setGravity(Gravity.CENTER);
        tv_footer.setTextColor(getResources().getColor(R.color.text_gray));
        tv_footer.setText("查看更多");
        tv_footer.setVisibility(View.GONE);
        // Footer height is three quarters of the threshold, e.g. 90 px for a 120 px threshold; the
        // text stays GONE until setPullLoadEnable(true).
        ll_footer.addView(tv_footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mThreshold * 3 / 4));
        ll_footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPullLoading blocks repeat taps until stopLoadMore clears it.
                if (mEnablePullLoad && !mPullLoading) {
                    mPullLoading = true;
                    tv_footer.setText("正在加载...");
                    mListener.onLoadMore();
                }
            }
        });
        addFooterView(ll_footer);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        tv_footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        tv_header.setText("下拉刷新");
        // Collapses the header; until this runs after onRefresh, the header stays at threshold
        // height and new pulls are ignored.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        tv_footer.setText("查看更多");
    }

    private int getHeaderHeight() {
        return tv_header.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_header.getLayoutParams();
        // A drag back up can produce a negative height, so it is clamped to 0.
        lp.height = height < 0 ? 0 : height;
        tv_header.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN was seen, the first event seeds the position, so deltaY starts at zero.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // 在顶部下拉：头部变高
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Also shrinks an open header when dragging back up: deltaY 18 adds 10 px and
                    // deltaY -36 removes 20, since the int cast truncates.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    tv_header.setText(getHeaderHeight() > mThreshold ? "松开刷新" : "下拉刷新");
                    // Keeps the list at the header row while it grows.
                    setSelection(0);
                }
                break;
            // Every action other than DOWN and MOVE, including UP and CANCEL, counts as a release.
            default: // 松开
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
                    // Only a release past the threshold refreshes: at 130 px with a 120 px
                    // threshold the header snaps to 120 and onRefresh runs, while at 100 px it
                    // collapses to 0.
                    if (getHeaderHeight() > mThreshold) {
                        mPullRefreshing = true;
                        tv_header.setText("正在刷新...");
                        setHeaderHeight(mThreshold);
                        mListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The event still reaches ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
