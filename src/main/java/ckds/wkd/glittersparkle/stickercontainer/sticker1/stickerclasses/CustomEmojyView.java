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
        addContent(image);
    }

    public void setComponentInfo(TextDataModel info) {
        image.setImageResource(info.getResmodl());
        place(info.getXmol(), info.getYodel(), info.getWdthmod(), info.getHgtmod(), info.getRotobj());
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public boolean getBorderVisbilty() {
        return border;
    }

    /** Alpha 0..255 of the sticker's drawable. */
    public void setAlpvl(int alpha) {
        image.setImageAlpha(alpha);
    }

    public int getAlpvl() {
        return image.getImageAlpha();
    }
}
