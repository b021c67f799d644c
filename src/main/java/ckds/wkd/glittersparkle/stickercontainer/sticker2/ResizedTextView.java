/*
 * Adds no behaviour to EditText. Its one constructor takes the attributes a layout inflater
 * supplies.
 */
package ckds.wkd.glittersparkle.stickercontainer.sticker2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The field the user types the text into on the text screen.
 */
public class ResizedTextView extends EditText {

    public ResizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
