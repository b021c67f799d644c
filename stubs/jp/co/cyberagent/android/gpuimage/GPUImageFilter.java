package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

/**
 * Stand-in for GPUImage's GPUImageFilter (an OpenGL ES shader): here a filter works on ARGB
 * pixels. This base filter leaves them as they are; colour filters override rgb.
 */
public class GPUImageFilter {

    void apply(int[] px, int w, int h) {
        float[] c = new float[3];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            c[0] = Color.red(p) / 255f;
            c[1] = Color.green(p) / 255f;
            c[2] = Color.blue(p) / 255f;
            rgb(c);
            px[i] = Color.argb(Color.alpha(p), channel(c[0]), channel(c[1]), channel(c[2]));
        }
    }

    // Changes one colour, channels 0..1, in place, as the filter's shader would.
    void rgb(float[] c) {
    }

    private static int channel(float v) {
        return Math.round(Math.max(0f, Math.min(1f, v)) * 255);
    }
}
