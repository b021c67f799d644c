/*
 * A TextView whose three constructors all apply the bundled gltrappfont.ttf asset, so the font is
 * set however the view is created.
 */
package ckds.wkd.glittersparkle.comonfunctions;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HeaderText extends TextView {
	
		
	public HeaderText(Context context) {
		super(context);
		createFont();
	}

	public HeaderText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createFont();
	}

	public HeaderText(Context context, AttributeSet attrs) {
		super(context, attrs);
		createFont();
		
	}

	/**
	 * Loads the typeface from assets for each new view instead of sharing one instance.
	 */
	private void createFont()
	{
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"gltrappfont.ttf");
		setTypeface(tf);
	}
	
}
