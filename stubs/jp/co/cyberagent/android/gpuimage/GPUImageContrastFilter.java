package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's contrast filter: scales each channel about 0.5 (1 none). */
public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast = 1f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    void rgb(float[] c) {
        for (int i = 0; i < 3; i++)
            c[i] = (c[i] - 0.5f) * contrast + 0.5f;
    }
}
