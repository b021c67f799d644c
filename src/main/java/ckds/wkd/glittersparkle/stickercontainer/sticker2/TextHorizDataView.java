/*
 * A horizontal adapter view. setAdapter creates every item view at once, with no recycling, and
 * onLayout places them side by side as squares of the view's height. Drags change scrollX within
 * bounds. An up close to its down calls performItemClick for the item under the finger, which
 * reaches any OnItemClickListener. Selection is not supported.
 */
package ckds.wkd.glittersparkle.stickercontainer.sticker2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list that scrolls sideways by touch. Each item is a square as tall as the view;
 * a touch that barely moves is a tap on the item under it.
 */
public class TextHorizDataView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final int touchSlop;
    /**
     * downX decides between a tap and a drag, and lastX measures each move step.
     */
    private float downX, lastX;

    public TextHorizDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Old children are cleared, so a new adapter replaces the items. Changes to an adapter's
        // data show only after setAdapter is called again.
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing true avoids a layout request for each child. The single requestLayout below
            // follows.
            addViewInLayout(adapter.getView(i, null, this), i, generateDefaultLayoutParams(), true);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The item side is the view's height; a height of 120 puts items at x 0, 120, 240 and so
        // on.
        int size = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
            child.layout(i * size, 0, (i + 1) * size, size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Scrolls within the row: from 0 to where the last item meets the right edge.
                int max = Math.max(0, getChildCount() * getHeight() - getWidth());
                // A finger moving left, with x decreasing, raises scrollX and brings later items
                // into view.
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - x))), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(x - downX) < touchSlop) {
                    // Adding the scroll turns view x into row x. A tap at x 50 with scrollX 200
                    // and height 120 gives 250/120 = item 2.
                    int i = (int) (x + getScrollX()) / getHeight();
                    // Taps past the last item are ignored.
                    if (i < getChildCount()) {
                        performItemClick(getChildAt(i), i, adapter.getItemId(i));
                    }
                }
                break;
        }
        // Returning true keeps every event of the gesture on this view.
        return true;
    }
}
