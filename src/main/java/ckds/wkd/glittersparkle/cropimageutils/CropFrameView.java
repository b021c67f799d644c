package ckds.wkd.glittersparkle.cropimageutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ckds.wkd.glittersparkle.utilsclasses.PictureHelper;

/**
 * Shows a picture fitted to the view with a frame of a fixed aspect over it. A touch inside the
 * frame moves it, a touch near its lower right corner resizes it; the frame stays inside the
 * picture.
 */
public class CropFrameView extends View {

	private Bitmap crpbitmp;
	private int aspx = 1, aspy = 1;
	// The frame, in the picture's own pixels.
	private final RectF frmrect = new RectF();
	private final Paint frmpaint = new Paint();
	private final Paint shdpaint = new Paint();
	// Picture to view: view = picture * vwscale + (vwleft, vwtop).
	private float vwscale, vwleft, vwtop;
	// 0 none, 1 move, 2 resize.
	private int touchmode;
	private float lastx, lasty;

	public CropFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		frmpaint.setStyle(Paint.Style.STROKE);
		frmpaint.setColor(Color.WHITE);
		shdpaint.setColor(0x88000000);
	}

	/**
	 * The frame starts as the largest one of aspect x:y, centred on the picture.
	 */
	public void setImage(Bitmap bitmap, int x, int y) {
		crpbitmp = bitmap;
		aspx = x;
		aspy = y;
		float w = bitmap.getWidth(), h = w * y / x;
		if (h > bitmap.getHeight()) {
			h = bitmap.getHeight();
			w = h * x / y;
		}
		frmrect.set(0, 0, w, h);
		frmrect.offset((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2);
		invalidate();
	}

	/**
	 * The picture's pixels inside the frame.
	 */
	public Bitmap getCroppedBitmap() {
		return Bitmap.createBitmap(crpbitmp, (int) frmrect.left, (int) frmrect.top,
				(int) frmrect.width(), (int) frmrect.height());
	}

	private void fitBitmap() {
		vwscale = Math.min((float) getWidth() / crpbitmp.getWidth(), (float) getHeight() / crpbitmp.getHeight());
		vwleft = (getWidth() - crpbitmp.getWidth() * vwscale) / 2;
		vwtop = (getHeight() - crpbitmp.getHeight() * vwscale) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (crpbitmp == null) {
			return;
		}
		fitBitmap();
		float bw = crpbitmp.getWidth(), bh = crpbitmp.getHeight();
		canvas.save();
		canvas.translate(vwleft, vwtop);
		canvas.scale(vwscale, vwscale);
		canvas.drawBitmap(crpbitmp, 0, 0, null);
		// Shade the picture around the frame.
		canvas.drawRect(0, 0, bw, frmrect.top, shdpaint);
		canvas.drawRect(0, frmrect.bottom, bw, bh, shdpaint);
		canvas.drawRect(0, frmrect.top, frmrect.left, frmrect.bottom, shdpaint);
		canvas.drawRect(frmrect.right, frmrect.top, bw, frmrect.bottom, shdpaint);
		frmpaint.setStrokeWidth(PictureHelper.dpToPx(getContext(), 2) / vwscale);
		canvas.drawRect(frmrect, frmpaint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (crpbitmp == null) {
			return false;
		}
		fitBitmap();
		// The touch in the picture's pixels.
		float x = (event.getX() - vwleft) / vwscale;
		float y = (event.getY() - vwtop) / vwscale;
		float near = PictureHelper.dpToPx(getContext(), 24) / vwscale;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (Math.abs(x - frmrect.right) < near && Math.abs(y - frmrect.bottom) < near) {
					touchmode = 2;
				} else if (frmrect.contains(x, y)) {
					touchmode = 1;
				} else {
					touchmode = 0;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchmode == 1) {
					// Moved by the finger's step, no further than the picture's edges.
					float dx = Math.max(-frmrect.left, Math.min(x - lastx, crpbitmp.getWidth() - frmrect.right));
					float dy = Math.max(-frmrect.top, Math.min(y - lasty, crpbitmp.getHeight() - frmrect.bottom));
					frmrect.offset(dx, dy);
				} else if (touchmode == 2) {
					// The width follows the finger within the picture, the height follows the
					// aspect; the frame gets no smaller than the corner's touch area.
					float w = Math.min(x - frmrect.left, crpbitmp.getWidth() - frmrect.left);
					w = Math.min(w, (crpbitmp.getHeight() - frmrect.top) * aspx / aspy);
					w = Math.max(w, Math.min(near, frmrect.width()));
					frmrect.right = frmrect.left + w;
					frmrect.bottom = frmrect.top + w * aspy / aspx;
				}
				invalidate();
				break;

			default:
				break;
		}
		lastx = x;
		lasty = y;
		return true;
	}
}
