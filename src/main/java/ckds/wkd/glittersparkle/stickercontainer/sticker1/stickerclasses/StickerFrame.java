/*
 * The base for stickers and texts. Subclasses add content through addContent and position it
 * through place, which sets a RelativeLayout size, a translation and a rotation. At ACTION_DOWN,
 * onTouchEvent records the raw point and the current place, size and rotation. Each ACTION_MOVE
 * then recomputes from that record plus the raw finger offset, so rounding does not build up over
 * many moves. dispatchDraw paints the border and handles over the children while border is true.
 */
package ckds.wkd.glittersparkle.stickercontainer.sticker1.stickerclasses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ckds.wkd.glittersparkle.stickercontainer.sticker1.datalistener.TwoDimVctr;
import ckds.wkd.glittersparkle.utilsclasses.PictureHelper;

/**
 * The frame a sticker or a text sits in on the picture (a RelativeLayout child): place by
 * translation, size by layout params, rotation. While its border shows, the top left handle
 * deletes it and the bottom right handle resizes and rotates it about its centre; elsewhere a
 * touch drags it.
 */
public class StickerFrame extends FrameLayout {

    /**
     * NONE is set after a delete, so the up that follows reports nothing.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;
    /**
     * The handle size in pixels. It sets the content inset, the hit areas, the circle radii and
     * the smallest allowed size.
     */
    private final int handle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean border;
    protected CustomEmojyView.TouchEventListener listener;
    private int mode;
    // Taken at touch down: the raw point, place, size, rotation, and the centre-to-finger vector.
    private float downX, downY, startX, startY, startRot, vx, vy;
    private int startW, startH;

    public StickerFrame(Context context) {
        super(context);
        handle = PictureHelper.dpToPx(context, 24);
    }

    /** Adds the shown content within the handles' centres. */
    protected void addContent(View content) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A margin of half a handle puts the content's edges on the handle circles' centres, the
        // same line the border rectangle follows in dispatchDraw.
        lp.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(content, lp);
    }

    protected void place(float x, float y, int w, int h, float rotation) {
        setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        setTranslationX(x);
        setTranslationY(y);
        setRotation(rotation);
    }

    public void setBorderVisibility(boolean visible) {
        border = visible;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The border is drawn after the children so it sits on top of the content.
        super.dispatchDraw(canvas);
        if (border) {
            float r = handle / 2f;
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(r, r, getWidth() - r, getHeight() - r, paint);
            paint.setStyle(Paint.Style.FILL);
            // The white bottom right circle is the resize handle and the red top left one is
            // delete. Both have half a handle as radius, matching the square hit areas in
            // onTouchEvent.
            canvas.drawCircle(getWidth() - r, getHeight() - r, r, paint);
            paint.setColor(Color.RED);
            canvas.drawCircle(r, r, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Event x and y are local to this view, so the corner tests follow the frame's own
                // corners even when it is rotated.
                if (border && event.getX() < handle && event.getY() < handle) {
                    mode = NONE;
                    ((ViewGroup) getParent()).removeView(this);
                    listener.onDelete();
                    break;
                }
                // Without a border a touch on either corner only drags. The first touch on a frame
                // shows the handles, and only a later touch can use them.
                mode = border && event.getX() > getWidth() - handle && event.getY() > getHeight() - handle ? RESIZE : DRAG;
                // Raw screen coordinates are used because the translation moves the view under the
                // finger, which would shift local coordinates during a drag.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                startW = getLayoutParams().width;
                startH = getLayoutParams().height;
                startRot = getRotation();
                // The vector from the centre to the touch, in local coordinates. mapVectors turns
                // it by the view's matrix into the parent's orientation, so it can be added to raw
                // screen offsets.
                float[] v = {event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f};
                getMatrix().mapVectors(v);
                vx = v[0];
                vy = v[1];
                listener.onTouchDown(this);
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                if (mode == DRAG) {
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                } else if (mode == RESIZE) {
                    // The scale is the new centre-to-finger distance over the starting one. A
                    // start vector (60, 80) of length 100 plus a drag of (30, 40) gives (90, 120),
                    // length 150, so the scale is 1.5.
                    float scale = PointF.length(vx + dx, vy + dy) / PointF.length(vx, vy);
                    // Never smaller than the two handles.
                    if (scale * Math.min(startW, startH) >= 2 * handle) {
                        int w = Math.round(startW * scale), h = Math.round(startH * scale);
                        // With a 200x100 start and scale 1.5, the size becomes 300x150 and the
                        // translation moves by (-50, -25), so the centre stays fixed. The angle
                        // between the start and current vectors is added to the start rotation. A
                        // move that fails the size test above changes nothing.
                        place(startX + (startW - w) / 2f, startY + (startH - h) / 2f, w, h,
                                startRot + TwoDimVctr.getAngle(new TwoDimVctr(vx, vy), new TwoDimVctr(vx + dx, vy + dy)));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The mode is NONE only after a delete, so a removed view sends no onTouchUp.
                if (mode != NONE) {
                    listener.onTouchUp(this);
                }
                break;
        }
        // Returning true for every event keeps the whole gesture on this view after the down.
        return true;
    }
}
