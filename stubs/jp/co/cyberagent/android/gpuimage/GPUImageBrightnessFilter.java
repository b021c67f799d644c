package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's brightness filter: adds brightness (-1..1, 0 none) to each channel. */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness = 0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    void rgb(float[] c) {
        for (int i = 0; i < 3; i++)
            c[i] += brightness;
    }
}
