/*
 * Draws a twinkling splash: start sets the started flag and asks for a draw. Each onDraw paints 40
 * random dots and then schedules the next draw 50 ms later, so the loop keeps itself going. After
 * stop clears the flag, the next onDraw returns at once and schedules nothing, which ends the
 * loop.
 */
package ckds.wkd.glittersparkle.utilsclasses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Splash animation: while started, redraws every 50 ms a field of sparkles that twinkle at
 * random places and sizes.
 */
public class SparkleSplashView extends View {

	private static final int SPARKLES = 40;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private boolean started = false;

	public SparkleSplashView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start() {
		started = true;
		invalidate();
	}

	public void stop() {
		started = false;
	}

	public boolean isStart() {
		return started;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!started) {
			return;
		}
		for (int i = 0; i < SPARKLES; i++) {
			// Alpha is random in 0-255 and blue in 200-255, so every dot is white to pale yellow
			// with its own transparency.
			paint.setColor(Color.argb(random.nextInt(256), 255, 255, 200 + random.nextInt(56)));
			// The radius is 2 px plus up to 4 dp in pixels, and the centre is anywhere inside the
			// view.
			canvas.drawCircle(random.nextFloat() * getWidth(), random.nextFloat() * getHeight(),
					2 + random.nextFloat() * PictureHelper.dpToPx(getContext(), 4), paint);
		}
		postInvalidateDelayed(50);
	}
}
