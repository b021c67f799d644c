/*
 * A text on the picture, built on StickerFrame. The constructor stacks a background View and an
 * auto-sizing TextView as content. setTextInfo copies the styling from a TextModel and places the
 * frame. getTextInfo writes the current place, size and rotation back into that same model, so
 * setTextInfo must come first. Every touch goes to a double-tap detector before StickerFrame's
 * drag and resize handling.
 */
package ckds.wkd.glittersparkle.stickercontainer.sticker2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.TextViewCompat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ckds.wkd.glittersparkle.stickercontainer.sticker1.stickerclasses.CustomEmojyView;
import ckds.wkd.glittersparkle.stickercontainer.sticker1.stickerclasses.StickerFrame;

/**
 * A text on the picture, drawn as the text screen gave it (font, colour, alpha, shadow, background
 * image or colour with its alpha) over its place in a StickerFrame. A double tap asks for a re-edit.
 */
public class AutoSetDataText extends StickerFrame {

    private final View background;
    private final TextView text;
    private final GestureDetector doubleTap;
    private TextModel info;

    /**
     * Extends the sticker listener, so StickerFrame's down, up and delete calls and the double tap
     * all reach one object.
     */
    public interface TouchEventListener extends CustomEmojyView.TouchEventListener {
        void onDoubleTap();

        /** Not called: the editor's onEdit is empty and nothing in it asks for such an event. */
        void onEdit(View view, String text);
    }

    public AutoSetDataText(Context context) {
        super(context);
        background = new View(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // Uniform autosizing makes the text size follow the frame's size, so resizing the frame
        // scales the text.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(text, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // The background is added first, so the text draws over it.
        addContent(background);
        addContent(text);
        doubleTap = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                ((TouchEventListener) listener).onDoubleTap();
                return true;
            }
        });
    }

    public void setTextInfo(TextModel info) {
        this.info = info;
        text.setText(info.getText());
        // An empty font name selects the default typeface. Any other name is loaded as an asset
        // path on each call.
        text.setTypeface(info.getFontName().isEmpty() ? Typeface.DEFAULT : Typeface.createFromAsset(getContext().getAssets(), info.getFontName()));
        text.setTextColor(info.getTextColor());
        // The model's alpha runs 0..100, so dividing by 100 gives the view alpha; 60 becomes 0.6.
        text.setAlpha(info.getTextAlpha() / 100f);
        // The shadow has zero offset, so it is drawn as a glow around the glyphs. A radius of 0
        // draws no shadow.
        text.setShadowLayer(info.getShadowRadius(), 0, 0, info.getShadowColor());
        Drawable bg;
        // "0" selects a plain colour. Any other value is looked up by getIdentifier as a drawable
        // resource name in this package.
        if (info.getBgDrawable().equals("0")) {
            bg = new ColorDrawable(info.getBgColor());
        } else {
            BitmapDrawable tile = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),
                    getResources().getIdentifier(info.getBgDrawable(), "drawable", getContext().getPackageName())));
            // REPEAT on both axes tiles the image across the background instead of stretching it.
            tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bg = tile;
        }
        // This alpha applies only to the background drawable, so it is independent of the text's
        // alpha.
        bg.setAlpha(info.getBgAlpha());
        background.setBackground(bg);
        place(info.getX(), info.getY(), info.getWidth(), info.getHeight(), info.getRotation());
    }

    /** The model with the text's current place, size, rotation and colour. */
    public TextModel getTextInfo() {
        // The layout params read here are the ones place sets, so after a resize they hold the new
        // size.
        info.setX(getTranslationX());
        info.setY(getTranslationY());
        info.setWidth(getLayoutParams().width);
        info.setHeight(getLayoutParams().height);
        info.setRotation(getRotation());
        return info;
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
        // The colour is kept in the model as well, so getTextInfo and any later setTextInfo carry
        // it.
        info.setTextColor(color);
    }

    /** Alpha 0..255 of the text (not of its background). */
    public void setTextAlpha(int alpha) {
        // 255 gives 1.0 and 128 gives about 0.5.
        text.setAlpha(alpha / 255f);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public boolean getBorderVisibility() {
        return border;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. Its return value is ignored, so StickerFrame still
        // drags and resizes on the same touches.
        doubleTap.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
