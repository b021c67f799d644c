/*
 * An adapter for a font chooser. Each cell shows the word "Text" in one font asset, and getItem
 * returns the asset path, which is the form TextModel's font name takes.
 */
package ckds.wkd.glittersparkle.stickercontainer.sticker2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A sample text in each font asset; an item is the asset path.
 */
public class DataTextAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fonts;

    public DataTextAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int i) {
        return fonts[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(20);
        // setTextSize takes sp, while the padding here is 20 raw pixels above and below.
        view.setPadding(0, 20, 0, 20);
        view.setText("Text");
        // The typeface is loaded from assets again each time a cell is bound.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[i]));
        return view;
    }
}
