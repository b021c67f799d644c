/*
 * A PointF that can normalize itself in place and can measure the signed angle, in degrees,
 * between two vectors.
 */
package ckds.wkd.glittersparkle.stickercontainer.sticker1.datalistener;

import android.graphics.PointF;

public class TwoDimVctr extends PointF {

	/**
	 * Both arguments are normalized in place, so the caller's vectors change. The result is
	 * atan2(b) minus atan2(a), which lies between -360 and 360; for example, a=(1,0) and b=(0,1)
	 * gives 90.
	 */
	public static float getAngle(TwoDimVctr a, TwoDimVctr b) {
		a.normalize();
		b.normalize();
		double angle = Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x);
		return (float) ((180.0 / Math.PI) * angle);
	}

	public TwoDimVctr(float x, float y) {
		super(x, y);
	}

	public TwoDimVctr() {
	}

	/**
	 * A zero-length vector divides by zero here and its components become NaN.
	 */
	public void normalize() {
		float len = (float) Math.sqrt(this.x * this.x + this.y * this.y);
		this.x /= len;
		this.y /= len;
	}

}
