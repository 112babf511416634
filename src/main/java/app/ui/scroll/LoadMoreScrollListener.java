/*
 * Watches a RecyclerView with a linear layout manager and, when scrolling stops, reports whether
 * the list rests at its top edge, bottom edge or neither through EdgeCallback. Each edge check can
 * run in a loose mode, which only asks whether the first or last adapter item is visible, or a
 * strict mode, which also compares child view bounds with the padded edges plus pixel thresholds.
 * The loadAll and bottomFirst flags choose how many edges are checked and in which order.
 * Separately, onScrolled passes scroll offsets to a ScrollCallback only when the scroll direction
 * changes, remembering the last reported offsets.
 */
package app.ui.scroll;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动加载更多
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Receives edge results; onEdgeStateChanged fires in strict mode when the edge item is visible
     * but its bounds test fails.
     */
    public interface EdgeCallback{
        void onReachTop();
        void onReachBottom();
        void onNotAtEdge();
        void onEdgeStateChanged(boolean topEdge, boolean bottomEdge);
    }

    public interface ScrollCallback{
        void onOffsetChanged(int dx , int dy);
    }

    private ScrollCallback scrollCallback = null;
    private EdgeCallback mCallback = null;
    private boolean loadAll = false;

    /**
     * When true the top edge is checked before the bottom; when false, bottom first and
     * onNotAtEdge can fire.
     */
    private boolean bottomFirst = false;
    private boolean bottomEdgeEnabled = false;
    private boolean topEdgeEnabled = false;
    /**
     * Pixel margins used only in strict mode; each check adds or subtracts them as its own test
     * needs.
     */
    private int topThreshold = 0;
    private int bottomThreshold = 0;

    /**
     * Last offsets that were reported, used to detect a change of scroll direction.
     */
    private int lastDx = 0;
    private int lastDy = 0;


    public LoadMoreScrollListener(EdgeCallback callback) {
        mCallback = callback;
    }

    /**
     * Returns true only when onReachBottom was called, and in loose mode that happens as soon as
     * the last item is visible.
     */
    private boolean checkBottomEdge(RecyclerView recyclerView, int lastVisibleItemPosition, int itemcount){
        if (lastVisibleItemPosition + 1 == itemcount) {
            if (!bottomEdgeEnabled) {
                mCallback.onReachBottom();
                return true;
            } else {
                View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                int firstTop = recyclerView.getChildAt(0).getTop();
                int lastBottom = last.getBottom();
                // Adding the threshold lets the last child stop that many pixels below the padded
                // bottom and still count, e.g. height 1000, padding 20, threshold 10 accepts a
                // last child bottom up to 990.
                int bottomEdge = recyclerView.getHeight() - recyclerView.getPaddingBottom() + bottomThreshold;
                int topEdge = recyclerView.getPaddingTop() + topThreshold;
                // Also requires the first child to start above the top line, so a list short
                // enough to fit without scrolling is not treated as reaching its bottom.
                if (lastBottom <= bottomEdge && firstTop < topEdge) {
                    mCallback.onReachBottom();
                    return true;
                }else{
                    mCallback.onEdgeStateChanged(false, true);
                }
            }
        }
        return false;
    }

    private boolean checkTopEdge(RecyclerView recyclerView, int firstVisibleItemPosition){
        // Only position 0 can count as the top; anything further down returns false with no
        // callback.
        if (firstVisibleItemPosition == 0) {
            if(!topEdgeEnabled){
                mCallback.onReachTop();
                return true;
            }else {
                int childCount = recyclerView.getChildCount();
                View first = recyclerView.getChildAt(0);
                View last = recyclerView.getChildAt(childCount - 1);
                int firstTop = first.getTop();
                int lastBottom = last.getBottom();
                int topEdge = recyclerView.getPaddingTop() - topThreshold;
                int bottomEdge = recyclerView.getHeight() - recyclerView.getPaddingBottom() - bottomThreshold;
                // Mirror of the bottom test: the first child must sit at or below the top line and
                // the content must extend past the bottom line, so a list that fits on screen is
                // not reported as at the top either.
                if (firstTop >= topEdge && lastBottom > bottomEdge) {
                    mCallback.onReachTop();
                    return true;
                }else{
                    mCallback.onEdgeStateChanged(true, false);
                }
            }
        }
        return false;
    }

    public void setBottomEdgeEnabled(boolean bottomEdgeEnabled) {
        this.bottomEdgeEnabled = bottomEdgeEnabled;
    }

    public void setTopEdgeEnabled(boolean topEdgeEnabled) {
        this.topEdgeEnabled = topEdgeEnabled;
    }

    public void setLoadAll(boolean loadAll){
        this.loadAll = loadAll;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Skips lists with no adapter or no laid-out children, since the edge checks read child 0
        // and the last child.
        if (mCallback != null && recyclerView.getAdapter() != null && recyclerView.getChildCount() > 0) {
            LinearLayoutManager layoutManager = null;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            } else {
                return;
            }
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Edges are evaluated only when scrolling comes to rest, so a fling produces one
            // report, not one per frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if(!bottomFirst) {
                    if (checkBottomEdge(recyclerView, lastVisibleItemPosition, adapter.getItemCount())) {
                        // With loadAll set, a list that is at the bottom may also report the top;
                        // otherwise the first edge found ends the checks.
                        if (loadAll) {
                            checkTopEdge(recyclerView, firstVisibleItemPosition);
                        }
                    } else {
                        if (checkTopEdge(recyclerView, firstVisibleItemPosition)) {
                        } else {
                            // Reached when neither check returned true, which includes strict-mode
                            // failures that have already called onEdgeStateChanged.
                            mCallback.onNotAtEdge();
                        }
                    }
                }else {
                    if (checkTopEdge(recyclerView, firstVisibleItemPosition)) {
                        if (loadAll) {
                            checkBottomEdge(recyclerView, lastVisibleItemPosition, adapter.getItemCount());
                        }
                    }else{
                        if(checkBottomEdge(recyclerView, lastVisibleItemPosition, adapter.getItemCount())){
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Diagonal movement with both offsets non-zero is never reported, and a zero offset counts
        // as not positive when judging direction.
        if (scrollCallback != null) {
            if (dx == 0 && dy == 0) {
                // A stop is always reported but not stored, so the next movement is compared with
                // the last real direction.
                scrollCallback.onOffsetChanged(0, 0);
            } else if ((dx == 0)) {
                // Reports only when vertical direction flips: after lastDy 0, dy 5 differs and is
                // reported; a following dy 7 is not; dy -3 then is.
                if ((dy > 0) != (this.lastDy > 0)) {
                    this.lastDx = dx;
                    this.lastDy = dy;
                    scrollCallback.onOffsetChanged(dx, dy);
                }
            } else if ((dy == 0)) {
                if ((dx > 0) != (this.lastDx > 0)) {
                    this.lastDx = dx;
                    this.lastDy = dy;
                    scrollCallback.onOffsetChanged(dx, dy);
                }
            }
        }
    }
}
