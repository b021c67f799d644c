package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's saturation filter: mixes the grey of equal luminance with the colour (0 grey, 1 none). */
public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation = 1f;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    void rgb(float[] c) {
        float lum = 0.2125f * c[0] + 0.7154f * c[1] + 0.0721f * c[2];
        for (int i = 0; i < 3; i++)
            c[i] = lum + (c[i] - lum) * saturation;
    }
}
