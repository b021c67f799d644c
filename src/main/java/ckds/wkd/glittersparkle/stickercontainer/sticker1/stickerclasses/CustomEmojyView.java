/*
 * A sticker built on StickerFrame: the constructor adds one ImageView as its content, and
 * setComponentInfo loads the drawable from a TextDataModel and places the frame. StickerFrame
 * calls the listener stored here on touch down, up and delete without a null check, so it has to
 * be set before the first touch.
 */
package ckds.wkd.glittersparkle.stickercontainer.sticker1.stickerclasses;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker on the picture: its drawable in a StickerFrame, with its own alpha.
 */
public class CustomEmojyView extends StickerFrame {

    private final ImageView image;

    public interface TouchEventListener {
        void onTouchDown(View view);

        void onTouchUp(View view);

        /** Called once the delete handle has removed the view from its parent. */
        void onDelete();
    }

    public CustomEmojyView(Context context) {
        super(context);
        image = new ImageView(context);
        // addContent insets the image by half a handle on each side, so the corner handles sit
        // around the drawable rather than on it.
        addContent(image);
    }

    public void setComponentInfo(TextDataModel info) {
        image.setImageResource(info.getResource());
        // place turns width and height into RelativeLayout params, so the sticker's parent is
        // expected to be a RelativeLayout.
        place(info.getX(), info.getY(), info.getWidth(), info.getHeight(), info.getRotation());
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the flag that StickerFrame sets to true on every touch down.
     */
    public boolean getBorderVisibility() {
        return border;
    }

    /** Alpha 0..255 of the sticker's drawable. */
    public void setStickerAlpha(int alpha) {
        image.setImageAlpha(alpha);
    }

    public int getStickerAlpha() {
        return image.getImageAlpha();
    }
}
