package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage of jp.co.cyberagent.android:gpuimage. The real one renders its filter
 * with OpenGL ES, which Robolectric lacks; this one computes the filter on the bitmap's pixels.
 */
public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();

    /**
     * The context is ignored here, whereas the library's constructor throws IllegalStateException
     * where OpenGL ES 2.0 is unsupported.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    // Nothing to render ahead: the filter runs in getBitmapWithFilterApplied.
    public void requestRender() {
    }

    // Returns a new ARGB_8888 bitmap; the given one is left as it is.
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        filter.apply(px, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}
