/*
 * A horizontal tab strip. Each addTab appends an equally weighted HeaderText and fixes its index
 * when it is created. A click reports that index and the label to the listener. setTabSelected
 * repaints all tabs, and a click does not move the highlight by itself, so the caller calls it.
 */
package ckds.wkd.glittersparkle.stickercontainer.sticker1.stickerclasses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.comonfunctions.HeaderText;

/**
 * A row of worded tabs of equal width; the selected one is highlighted.
 */
public class EmojyTabClass extends LinearLayout {

    private OnTabClickListener listener;

    public interface OnTabClickListener {
        void onTabClick(int index, String label);
    }

    public EmojyTabClass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(final String label) {
        // The index is the child count before adding, so tabs are numbered 0, 1, 2 in the order
        // they were added.
        final int index = getChildCount();
        HeaderText tab = new HeaderText(getContext());
        tab.setText(label);
        tab.setTextSize(12);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnTabClickListener may come after
                // addTab but must come before the first click.
                listener.onTabClick(index, label);
            }
        });
        // Width 0 with weight 1 splits the row's width equally among all tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setTabSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every tab is repainted, so an index outside the range just clears all highlights.
            getChildAt(i).setBackgroundColor(getResources().getColor(i == index ? R.color.colorPrimaryDark : R.color.trans));
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }
}
