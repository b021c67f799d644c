/*
 * An adapter for drawable thumbnails. getItem returns the drawable id boxed as an Integer, and
 * getView reuses convertView when one is given.
 */
package ckds.wkd.glittersparkle.stickercontainer.sticker2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Thumbnails of the given drawables; an item is the drawable id.
 */
public class DataImgAdapter extends BaseAdapter {
    private final Context context;
    private final int[] drawables;

    public DataImgAdapter(Context context, int[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public Object getItem(int i) {
        return drawables[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A reused view can be cast to ImageView, since this adapter only ever creates ImageViews.
        ImageView view = convertView != null ? (ImageView) convertView : new ImageView(context);
        // CENTER_CROP fills the cell completely and crops whatever overflows, instead of leaving
        // empty bands.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(drawables[i]);
        return view;
    }
}
