/*
 * An adapter for colour swatches. Each hex string is parsed to a colour both for the swatch view
 * and as the item, so a tap handler can take the colour straight from getItem.
 */
package ckds.wkd.glittersparkle.stickercontainer.sticker2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Colour swatches for the given hex strings; an item is the parsed colour.
 */
public class ColrAdpt extends BaseAdapter {
    private final Context context;
    private final String[] colors;

    public ColrAdpt(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int i) {
        // The string is parsed on each call. Color.parseColor throws IllegalArgumentException for
        // a string it can't read.
        return Color.parseColor(colors[i]);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A reused view only has its colour reset. Its size comes from the list that hosts it.
        View view = convertView != null ? convertView : new View(context);
        view.setBackgroundColor(Color.parseColor(colors[i]));
        return view;
    }
}
