/*
 * Turns editor slider positions into GPUImage filter parameters. A FilterAdjuster wraps one
 * filter, and adjust chooses the mapping by the filter's class through an instanceof chain. A
 * filter of any other class is left unchanged.
 */
package ckds.wkd.glittersparkle.utilsclasses;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

public class GPUImageFilterTools {

    /**
     * Maps an editor bar position (0..50) onto its filter. 25 leaves brightness, contrast,
     * saturation and warmth unchanged, 0 leaves blur unchanged.
     */
    public static class FilterAdjuster {
        /**
         * The wrapped filter whose parameters adjust changes.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * A trace for 25: brightness 0, contrast 1.0, saturation 1.0, sepia intensity 0. For 50:
         * 0.5, 2, 2, 1, and blur 10. Positions outside 0..50 are not clamped, so they map beyond
         * these ranges.
         */
        public void adjust(int progress) {
            if (filter instanceof GPUImageBrightnessFilter) {
                // -0.5 .. 0.5
                ((GPUImageBrightnessFilter) filter).setBrightness((progress - 25) / 50f);
            } else if (filter instanceof GPUImageContrastFilter) {
                // 0 .. 2
                ((GPUImageContrastFilter) filter).setContrast(progress / 25f);
            } else if (filter instanceof GPUImageSaturationFilter) {
                // 0 (grey) .. 2
                ((GPUImageSaturationFilter) filter).setSaturation(progress / 25f);
            } else if (filter instanceof GPUImageSepiaFilter) {
                // -1 (cooler) .. 1 (full sepia)
                ((GPUImageSepiaFilter) filter).setIntensity((progress - 25) / 25f);
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                // 0 .. 10 px at the bar's end of 50
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(progress / 5f);
            }
        }
    }
}
