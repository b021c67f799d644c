/*
 * A custom view that keeps an offscreen ARGB bitmap where touches either scatter clusters of shape
 * bitmaps or erase. onTouchEvent routes events by drawMode. A down event paints in every mode
 * except ERASE, moves and ups paint only in PAINT, and ERASE grows a path drawn with a CLEAR
 * xfermode. onDraw copies the overlay to the screen and, during an erase gesture, outlines the
 * eraser circle. The member canvas is shared: plotPattern and clearAll bind it to overlayBitmap
 * and erase draws through it, so one of those two must run before any erasing.
 */
package ckds.wkd.glittersparkle.comonfunctions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import ckds.wkd.glittersparkle.glitteractivities.Editorpagescreen_activity;
import ckds.wkd.glittersparkle.utilsclasses.PictureHelper;

import java.util.ArrayList;
import java.util.Random;

public class DrawCusSparkleView extends View {

	/**
	 * overlayBitmap is the drawn layer and is created lazily at the view's size; shapeBitmap holds
	 * the shape most recently picked.
	 */
	Bitmap overlayBitmap,shapeBitmap;
	/**
	 * The last touch point, which sets the spacing of painted clusters and the center of the
	 * eraser outline.
	 */
	float touchX, touchY;
	public static final String TAG = "DrawView";
		
	int patternId;
	/**
	 * Only addSunflowerPattern uses this palette.
	 */
	private final int[] sunflowerColors = { Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN,
			Color.parseColor("#FF7F00"), Color.parseColor("#00ffff"), Color.parseColor("#8b00ff") };
	ArrayList<Bitmap> shapeBitmaps = new ArrayList<Bitmap>();

	/**
	 * stepSize is width / brushSize, so a larger value gives tighter clusters; for example, width
	 * 1080 and brushSize 5 give a stepSize of 216.
	 */
	int brushSize = 5;
	/**
	 * Eraser diameter in dp, reread from Editorpagescreen_activity.eraserSeekBar at the start of
	 * each erase gesture.
	 */
	int eraserSize=25;
	
	int totalOvalInTouch = 5;// totalOval in one touch
	/**
	 * Set by plotPattern; until then the move threshold of 2 × stepSize is zero.
	 */
	int stepSize = 0;
	/**
	 * Shared drawing target; plotPattern and clearAll point it at the current overlayBitmap.
	 */
	Canvas canvas = new Canvas();
	/**
	 * Stays true during an erase gesture so that onDraw draws the eraser outline.
	 */
	boolean isTouching = false;

	/**
	 * Upper bound in px for a shape's size; each plot sets it to stepSize.
	 */
	double effectiveSize = 50;
	Paint paint = new Paint();
	Paint eraserPaint =  new Paint();


	Random random = new Random();

	public enum DrawMode {
		PAINT, ERASE, FALSE
	}

	public DrawMode drawMode = DrawMode.PAINT;
	Path erasePath = new Path();
	Paint circlePaint;
	
	public DrawCusSparkleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		
		
		eraserPaint.setAlpha(0);
		eraserPaint.setColor(Color.TRANSPARENT);
		eraserPaint.setStyle(Paint.Style.STROKE);
		eraserPaint.setStrokeJoin(Paint.Join.ROUND);
		eraserPaint.setStrokeCap(Paint.Cap.ROUND);
		// CLEAR turns every covered pixel of the overlay transparent whatever the paint color, and
		// the round caps and joins make each point clear a disc.
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		eraserPaint.setAntiAlias(true);
		eraserPaint.setStrokeWidth(PictureHelper.dpToPx(getContext(), eraserSize));
		
		circlePaint = new Paint();
		circlePaint.setColor(Color.parseColor("#620b80"));
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(PictureHelper.dpToPx(getContext(), 1));
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (overlayBitmap != null) {
			canvas.drawBitmap(overlayBitmap, 0, 0, paint);
			// The outline radius is half the stroke width, matching the area the eraser clears.
			if (isTouching)
				canvas.drawCircle(touchX, touchY, eraserPaint.getStrokeWidth()/2, circlePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = x;
			touchY = y;

			// The 1-px segment lets a plain tap still clear a dot.
			if (drawMode == DrawMode.ERASE) {
				eraserSize=Editorpagescreen_activity.eraserSeekBar.getProgress();
				eraserPaint.setStrokeWidth(PictureHelper.dpToPx(getContext(), eraserSize));
				erasePath=new Path();
				erasePath.moveTo(x, y);
				erasePath.lineTo(x + 1, y + 1);
				erase(erasePath, eraserPaint);
				isTouching=true;
			} else {
				// every mode other than erase paints
				plotPattern(x, y);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - touchX);
			float dy = Math.abs(y - touchY);
			if (drawMode == DrawMode.PAINT) {
				// A new cluster is drawn only after the finger moves at least 2 × stepSize along
				// either axis, e.g. 432 px when stepSize is 216.
				if (dx >= stepSize * 2 || dy >= stepSize * 2) {
					touchX = x;
					touchY = y;
					plotPattern(x, y);
				}
			} else if (drawMode == DrawMode.ERASE) {
				touchX = x;
				touchY = y;
				isTouching = true;
				// The whole path, earlier segments included, is cleared again on each move;
				// clearing pixels twice changes nothing.
				erasePath.lineTo(x, y);
				erase(erasePath, eraserPaint);
			}
			break;
			
		case MotionEvent.ACTION_UP:
			 dx = Math.abs(x - touchX);
			 dy = Math.abs(y - touchY);
			if (drawMode == DrawMode.PAINT) {
				if (dx >= stepSize * 2 || dy >= stepSize * 2) {
					touchX = x;
					touchY = y;
					plotPattern(x, y);
				}
			} else if (drawMode == DrawMode.ERASE) {
				touchX = x;
				touchY = y;
				isTouching = false;
				erasePath.lineTo(x, y);
				// The path is reset before the final erase, so that call draws nothing new and
				// only triggers a redraw that hides the outline because isTouching is now false.
				erasePath.reset();
				erase(erasePath, eraserPaint);
			}
			break;
		default:
			break;
		}
		// Returning true keeps the move and up events of this gesture coming to this view.
		return true;
	}

	private void erase(Path temp, Paint tempPaint) {
		canvas.drawPath(temp, tempPaint);
		postInvalidate();
	}

	/**
	 * Draws one shape at the touch, three on a circle of radius stepSize/2 spaced 120° apart, and
	 * six on a circle of radius stepSize spaced 60° apart, each ring starting at a random angle.
	 * Shape sizes fall in [0, stepSize); with stepSize 216 the rings have radii 108 and 216.
	 */
	public void plotPattern(float x, float y) {
		int h = getHeight();
		int w = getWidth();

		stepSize = w / brushSize;

		effectiveSize = stepSize;
		if (overlayBitmap == null)
			overlayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		
		// Rebinding on every call keeps the canvas on the current overlay, even after clearAll
		// replaced it.
		canvas.setBitmap(overlayBitmap);
		int width = (int) (effectiveSize * random.nextFloat());
		int height = width;
		addShape(width, height, (int) x - (width / 2), (int) y - (height / 2), canvas);

		Random rand = new Random();

		int angle = rand.nextInt(360);
		for (int i = 0; i < 3; i++) {

			width = (int) (effectiveSize * random.nextFloat());
			height = width;
			int xPos = (int) (x + ((float) (stepSize / 2)) * (float) Math.cos(Math.toRadians(angle)))
					- (width / 2);
			int yPos = (int) (y + ((float) (stepSize / 2)) * (float) Math.sin(Math.toRadians(angle)))
					- (height / 2);
			addShape(width, height, xPos, yPos, canvas);

			angle = angle + 120;

		}

		angle = rand.nextInt(360);

		for (int i = 0; i < 6; i++) {
			width = (int) (effectiveSize * random.nextFloat());
			height = width;
			int xPos = (int) (x + ((float) (stepSize)) * (float) Math.cos(Math.toRadians(angle)))
					- (width / 2);
			int yPos = (int) (y + ((float) (stepSize)) * (float) Math.sin(Math.toRadians(angle)))
					- (height / 2);
			addShape(width, height, xPos, yPos, canvas);

			angle = angle + 60;

		}

		postInvalidate();
	}

	/**
	 * Picks a random shape from shapeBitmaps, scales it to fit the box centred and keeping its
	 * ratio, moves it to xPos/yPos and rotates it by a random angle about the box center. With an
	 * empty list, nextInt(0) throws, and like any Exception or OutOfMemoryError that is caught and
	 * the shape is skipped without notice.
	 */
	public void addShape(int height, int width, int xPos, int yPos, Canvas canvas) {
		try{
		
		
		if(shapeBitmaps.size()==1){
			shapeBitmap = shapeBitmaps.get(0);
		}
		else{
		shapeBitmap = shapeBitmaps.get(new Random().nextInt(shapeBitmaps.size()) + 0);
		}

		Matrix matrix = new Matrix();

		matrix.reset();
		matrix.setRectToRect(new RectF(0, 0, shapeBitmap.getWidth(), shapeBitmap.getHeight()), new RectF(0, 0,
				width, height), Matrix.ScaleToFit.CENTER);
		matrix.postTranslate(xPos, yPos);

		matrix.postRotate(new Random().nextInt(360), width / 2 + xPos, height / 2 + yPos);

		canvas.drawBitmap(shapeBitmap, matrix, paint);
		}
		
		catch(OutOfMemoryError e){
			
		}
		catch(Exception ex){
			
		}
		}

	/**
	 * Uses the same ring layout as plotPattern but draws circles of random radius under 30 px in
	 * palette colors, each randomly outlined or filled, on a local canvas. It leaves the shared
	 * paint with the last circle's color, style and stroke width.
	 */
	public void addSunflowerPattern(float x, float y) {
		int h = getHeight();
		int w = getWidth();
		if (overlayBitmap == null)
			overlayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		stepSize = w / brushSize;
		DrawViewHelper centerOne = new DrawViewHelper(x, y, random.nextFloat() * 30,
				sunflowerColors[random.nextInt(sunflowerColors.length)]);

		Canvas canvas = new Canvas(overlayBitmap);
		paint.setColor(centerOne.color);

		if (random.nextFloat() > 0.5)
			paint.setStyle(Paint.Style.STROKE);
		else {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
		}
		paint.setStrokeWidth(centerOne.radius / 5.0F);
		canvas.drawCircle(centerOne.centerX, centerOne.centerY, centerOne.radius, paint);

		Random rand = new Random();
		int angle = rand.nextInt(360);

		for (int i = 0; i < 3; i++) {
			float newCenterX = x + ((float) (stepSize / 2)) * (float) Math.cos(Math.toRadians(angle));
			float newCenterY = y + ((float) (stepSize / 2)) * (float) Math.sin(Math.toRadians(angle));
			DrawViewHelper temp = new DrawViewHelper(newCenterX, newCenterY, random.nextFloat() * 30,
					sunflowerColors[random.nextInt(sunflowerColors.length)]);

			paint.setColor(temp.color);

			if (random.nextFloat() > 0.5)
				paint.setStyle(Paint.Style.STROKE);
			else {
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
			}
			paint.setStrokeWidth(temp.radius / 5.0F);
			canvas.drawCircle(temp.centerX, temp.centerY, temp.radius, paint);
			angle = angle + 120;
		}

		angle = rand.nextInt(360);

		for (int i = 0; i < 6; i++) {
			float newCenterX = x + ((float) (stepSize)) * (float) Math.cos(Math.toRadians(angle));
			float newCenterY = y + ((float) (stepSize)) * (float) Math.sin(Math.toRadians(angle));
			DrawViewHelper temp = new DrawViewHelper(newCenterX, newCenterY, random.nextFloat() * 30,
					sunflowerColors[random.nextInt(sunflowerColors.length)]);
			paint.setColor(temp.color);

			if (random.nextFloat() > 0.5)
				paint.setStyle(Paint.Style.STROKE);
			else {
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
			}

			paint.setStrokeWidth(temp.radius / 5.0F);
			canvas.drawCircle(temp.centerX, temp.centerY, temp.radius, paint);

			angle = angle + 60;
		}

		postInvalidate();
	}

	/**
	 * Stores the caller's list itself; later plots pick shapes from it.
	 */
	public void setBitmap(ArrayList<Bitmap> arrayList) {
		this.shapeBitmaps = arrayList;
		Log.e("arr1 arr_btm11", ""+arrayList.size());
	}

	/**
	 * Takes effect at the next plot, when stepSize is recomputed.
	 */
	public void setPenBrushSize(int pen) {
		brushSize = pen;
	}
	
	/**
	 * Replaces the overlay with a new transparent bitmap at the current size and rebinds the
	 * canvas, so later erasing acts on the new bitmap.
	 */
	public void clearAll() {
		overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		canvas.setBitmap(overlayBitmap);
		postInvalidate();
	}
}
