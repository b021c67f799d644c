/*
 * Lets the user choose a fixed-aspect rectangle of a bitmap to crop. setImage stores the picture
 * and sets the frame in picture pixels, so the frame never depends on the view's size. onDraw and
 * onTouchEvent both recompute the picture-to-view fit first. Touches are mapped back into picture
 * pixels, sorted at ACTION_DOWN into move, resize or nothing, and applied on each ACTION_MOVE.
 * getCroppedBitmap then copies the framed pixels. setImage must come before getCroppedBitmap,
 * since picture stays null until then.
 */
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

	private Bitmap picture;
	private int aspectX = 1, aspectY = 1;
	// The frame, in the picture's own pixels.
	private final RectF frame = new RectF();
	private final Paint framePaint = new Paint();
	private final Paint shadePaint = new Paint();
	// Picture to view: view = picture * scale + (offsetX, offsetY).
	private float scale, offsetX, offsetY;
	// 0 none, 1 move, 2 resize.
	private int touchMode;
	private float lastX, lastY;

	public CropFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		shadePaint.setColor(0x88000000);
	}

	/**
	 * The frame starts as the largest one of aspect x:y, centred on the picture.
	 */
	public void setImage(Bitmap bitmap, int x, int y) {
		picture = bitmap;
		aspectX = x;
		aspectY = y;
		// For an 800x600 picture at 4:3, w is 800 and h is 600. At 1:1, h would be 800, which is
		// more than 600, so h is capped at 600 and w becomes 600.
		float w = bitmap.getWidth(), h = w * y / x;
		if (h > bitmap.getHeight()) {
			h = bitmap.getHeight();
			w = h * x / y;
		}
		frame.set(0, 0, w, h);
		// Centres the frame: in the 1:1 case it moves (800-600)/2 = 100 to the right and 0 down.
		frame.offset((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2);
		invalidate();
	}

	/**
	 * The picture's pixels inside the frame.
	 */
	public Bitmap getCroppedBitmap() {
		// Casting left, top, width and height to int truncates them, which gives the whole-pixel
		// rectangle copied into a new bitmap.
		return Bitmap.createBitmap(picture, (int) frame.left, (int) frame.top,
				(int) frame.width(), (int) frame.height());
	}

	private void fitBitmap() {
		// The smaller ratio makes the whole picture fit. A 1080x1200 view with an 800x600 picture
		// gives min(1.35, 2.0) = 1.35, offsetX (1080-1080)/2 = 0 and offsetY (1200-810)/2 = 195.
		scale = Math.min((float) getWidth() / picture.getWidth(), (float) getHeight() / picture.getHeight());
		offsetX = (getWidth() - picture.getWidth() * scale) / 2;
		offsetY = (getHeight() - picture.getHeight() * scale) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (picture == null) {
			return;
		}
		// Refitting on every draw picks up a change of view size without a separate size callback.
		fitBitmap();
		float bw = picture.getWidth(), bh = picture.getHeight();
		canvas.save();
		canvas.translate(offsetX, offsetY);
		// After translate and then scale, drawing is in picture pixels, so the frame rectangle is
		// used as it is.
		canvas.scale(scale, scale);
		canvas.drawBitmap(picture, 0, 0, null);
		// Shade the picture around the frame.
		canvas.drawRect(0, 0, bw, frame.top, shadePaint);
		canvas.drawRect(0, frame.bottom, bw, bh, shadePaint);
		// The left and right strips span only the frame's height, so they don't overlap the top
		// and bottom strips and darken the corners twice.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, bw, frame.bottom, shadePaint);
		// Dividing by scale undoes the canvas scale, so the stroke is 2 dp on screen whatever the
		// fit.
		framePaint.setStrokeWidth(PictureHelper.dpToPx(getContext(), 2) / scale);
		canvas.drawRect(frame, framePaint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (picture == null) {
			return false;
		}
		// Refitting here keeps the touch mapping equal to the mapping used in the last draw.
		fitBitmap();
		// The touch in the picture's pixels.
		float x = (event.getX() - offsetX) / scale;
		float y = (event.getY() - offsetY) / scale;
		// The 24 dp touch tolerance is converted into picture pixels, like the touch point.
		float near = PictureHelper.dpToPx(getContext(), 24) / scale;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The corner is tested first, so a touch near the lower right corner resizes even
				// though it also lies inside the frame.
				if (Math.abs(x - frame.right) < near && Math.abs(y - frame.bottom) < near) {
					touchMode = 2;
				} else if (frame.contains(x, y)) {
					touchMode = 1;
				} else {
					touchMode = 0;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchMode == 1) {
					// Moved by the finger's step, no further than the picture's edges.
					float dx = Math.max(-frame.left, Math.min(x - lastX, picture.getWidth() - frame.right));
					float dy = Math.max(-frame.top, Math.min(y - lastY, picture.getHeight() - frame.bottom));
					frame.offset(dx, dy);
				} else if (touchMode == 2) {
					// The width follows the finger within the picture, the height follows the
					// aspect; the frame gets no smaller than the corner's touch area.
					float w = Math.min(x - frame.left, picture.getWidth() - frame.left);
					w = Math.min(w, (picture.getHeight() - frame.top) * aspectX / aspectY);
					w = Math.max(w, Math.min(near, frame.width()));
					frame.right = frame.left + w;
					frame.bottom = frame.top + w * aspectY / aspectX;
				}
				invalidate();
				break;

			default:
				break;
		}
		// The last point is stored on every event, including the down, so the first move's step is
		// measured from where the finger went down.
		lastX = x;
		lastY = y;
		// Every event is claimed once a picture is set, so the view keeps the gesture even when
		// the down landed outside the frame.
		return true;
	}
}
