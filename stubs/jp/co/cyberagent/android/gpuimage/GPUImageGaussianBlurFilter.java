package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's gaussian blur: a box blur of radius blurSize pixels, run across then
 * down (0 none).
 */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private float blurSize = 1f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    void apply(int[] px, int w, int h) {
        int r = Math.round(blurSize);
        if (r <= 0)
            return;
        int[] tmp = new int[px.length];
        pass(px, tmp, w, h, 1, w, r);
        pass(tmp, px, h, w, w, 1, r);
    }

    // Averages each line of n pixels (step apart; lines stride apart) over 2r+1 neighbours.
    private static void pass(int[] in, int[] out, int n, int lines, int step, int stride, int r) {
        int[] sum = new int[4];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < n; i++) {
                sum[0] = sum[1] = sum[2] = sum[3] = 0;
                for (int k = -r; k <= r; k++) {
                    int p = in[l * stride + Math.max(0, Math.min(n - 1, i + k)) * step];
                    for (int s = 0; s < 4; s++)
                        sum[s] += (p >>> (s * 8)) & 0xFF;
                }
                int q = 0;
                for (int s = 0; s < 4; s++)
                    q |= (sum[s] / (2 * r + 1)) << (s * 8);
                out[l * stride + i * step] = q;
            }
        }
    }
}
