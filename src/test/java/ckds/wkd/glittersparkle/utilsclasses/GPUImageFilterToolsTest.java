/*
 * Applies five GPUImage filters to a 20x20 gradient through the app's FilterAdjuster and checks
 * how progress values map to filter strength. The neutral progress, 25 for the first four filters
 * and 0 for the blur, must leave the picture unchanged, and 50 must change it. apply builds a new
 * GPUImage for each call, sets the filter, adjusts that same filter instance, then renders, so
 * each result depends only on the progress passed.
 */
package ckds.wkd.glittersparkle.utilsclasses;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GPUImageFilterToolsTest {

    @Test
    public void neutralPositionsLeaveThePictureAndBothEndsChangeIt() {
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 400; i++)
            b.setPixel(i % 20, i / 20, Color.rgb(i % 20 * 12, i / 20 * 12, 100));
        GPUImageFilter[] filters = {new GPUImageBrightnessFilter(), new GPUImageContrastFilter(),
                new GPUImageSaturationFilter(), new GPUImageSepiaFilter(), new GPUImageGaussianBlurFilter()};
        int[] neutral = {25, 25, 25, 25, 0};
        for (int i = 0; i < 5; i++) {
            assertTrue(apply(b, filters[i], neutral[i]).sameAs(b));
            assertFalse(apply(b, filters[i], 50).sameAs(b));
            // For the blur (i = 4) the && makes the expression false, so only the first four
            // filters are checked at 0.
            assertFalse(i < 4 && apply(b, filters[i], 0).sameAs(b));
        }
    }

    static Bitmap apply(Bitmap b, GPUImageFilter f, int progress) {
        GPUImage g = new GPUImage(RuntimeEnvironment.getApplication());
        g.setFilter(f);
        new GPUImageFilterTools.FilterAdjuster(f).adjust(progress);
        return g.getBitmapWithFilterApplied(b);
    }
}
