package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's sepia filter: mixes the sepia colour matrix's result in by intensity (0 none). */
public class GPUImageSepiaFilter extends GPUImageFilter {
    private float intensity = 1f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    void rgb(float[] c) {
        float r = c[0], g = c[1], b = c[2];
        c[0] = r + (0.3588f * r + 0.7044f * g + 0.1368f * b - r) * intensity;
        c[1] = g + (0.2990f * r + 0.5870f * g + 0.1140f * b - g) * intensity;
        c[2] = b + (0.2392f * r + 0.4696f * g + 0.0912f * b - b) * intensity;
    }
}
