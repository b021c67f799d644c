/*
 * Drives the text-editing screen under Robolectric the way a user would, and checks the text view,
 * the background image and the extras it returns. Each test builds a real starting intent by going
 * from the first page's crop result through the editor's text menu. It then opens the screen with
 * that intent and works it with clicks, raw touch taps on the colour lists, seek-bar moves and
 * confirmed colour dialogs. The fields a, text and bg are set by open and read by every other
 * helper, so open must run first. save presses the save button and hands back the result extras,
 * which the round-trip test uses to reopen the screen.
 */
package ckds.wkd.glittersparkle.glitteractivities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.cropimageutils.SelctImgPortionpagescreen_activity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetYourTextpagescreenTest {
    /**
     * The first two entries of the colour lists; tapping item 1 is expected to give ORANGE, and
     * tapping item 0 is expected to give RED.
     */
    static final int RED = 0xFFE64A19, ORANGE = 0xFFFF7043; // allColors[0], [1]
    /**
     * Replaced on every call to open, so after the second open in the round-trip test all helpers
     * act on the new activity.
     */
    Activity a;
    TextView text;
    ImageView bg;

    // The intent the editor's text menu starts, the editor opened by the first page's crop result.
    Intent editorIntent() throws Exception {
        // A real PNG file is written because the first page's result carries only a file path, not
        // the bitmap.
        File f = File.createTempFile("crop", ".png");
        Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        Firstpagescreen_activity first = Robolectric.setupActivity(Firstpagescreen_activity.class);
        first.onActivityResult(1234, Activity.RESULT_OK, new Intent().putExtra(SelctImgPortionpagescreen_activity.actuimgpath, f.getPath()));
        // The editor is built from exactly the intent the first page started, so it sees that
        // page's extras.
        Activity ed = Robolectric.buildActivity(Editorpagescreen_activity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        ed.findViewById(R.id.edtropt3).performClick();
        // Returns the intent the editor itself starts, so the text screen gets the extras the
        // editor really sends.
        return shadowOf(ed).getNextStartedActivity();
    }

    void open(Intent i) {
        a = Robolectric.buildActivity(SetYourTextpagescreen_activity.class, i).setup().get();
        // Runs the work posted during setup before the views are looked up, so sizes such as
        // getHeight are already set.
        idle();
        text = a.findViewById(R.id.edtcustomusrtx);
        bg = a.findViewById(R.id.imgbkfgvw);
    }

    void idle() {
        // Runs only the tasks already due on the paused main looper; it does not move the clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    void touch(View v, int action, float x) {
        // Down time equals event time and y is always 0, so only x decides which item a touch
        // lands on.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 0, 0));
    }

    // Taps item i of a list by touch, after dragging it `drag` px to the left.
    void tap(int listId, int i, int drag) {
        View l = a.findViewById(listId);
        if (drag > 0) {
            // Starting at drag + 1 and ending at 1 moves the finger exactly drag px to the left,
            // which scrolls the list by that amount.
            touch(l, MotionEvent.ACTION_DOWN, drag + 1);
            touch(l, MotionEvent.ACTION_MOVE, 1);
            touch(l, MotionEvent.ACTION_UP, 1);
        }
        // Items are taken as squares whose side is the list's height h, so the centre of item i on
        // screen is i*h + h/2 minus the scroll; with i = 3 and drag = 2h this gives x = 1.5h.
        float x = i * l.getHeight() - drag + l.getHeight() / 2f;
        touch(l, MotionEvent.ACTION_DOWN, x);
        touch(l, MotionEvent.ACTION_UP, x);
    }

    // Opens the colour dialog, picks the full colour at the hue it starts from, confirms.
    void pickInDialog(int buttonId) {
        click(buttonId);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The test relies on an x far past the square's right edge at y 0 selecting the fully
        // saturated colour; the comments at the call sites say this gives red from both white and
        // black.
        touch(d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri), MotionEvent.ACTION_DOWN, 9999);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    void bar(int id, int p) {
        ((SeekBar) a.findViewById(id)).setProgress(p);
    }

    Bundle save() {
        click(R.id.savusrtx);
        // A successful save must set RESULT_OK and finish the screen before its result extras are
        // read.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        return shadowOf(a).getResultIntent().getExtras();
    }

    @Test
    public void textFontColoursAndShadowAreSaved() throws Exception {
        open(editorIntent());
        text.setText("Hi\nthere");
        GridView grid = a.findViewById(R.id.custmtxfntgrd);
        // Grid position 2 is expected to be the mono font, which is checked by measuring text
        // width rather than by comparing Typeface objects.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Copying the shown paint keeps its text size, so between measurements only the typeface
        // changes.
        Paint p = new Paint(text.getPaint());
        float shown = p.measureText("Hi there");
        p.setTypeface(Typeface.createFromAsset(a.getAssets(), "fonts/mono.ttf"));
        assertEquals(p.measureText("Hi there"), shown, 0.01);
        p.setTypeface(Typeface.createFromAsset(a.getAssets(), "fonts/serif.ttf"));
        // The serif check makes sure the width comparison can tell fonts apart at all.
        assertNotEquals(p.measureText("Hi there"), shown, 0.01);

        click(R.id.adtxclropt);
        pickInDialog(R.id.imgclrsel); // from white: red
        assertEquals(Color.RED, text.getCurrentTextColor());
        tap(R.id.clsrcushrpckr, 1, 0);
        // A list tap after the dialog overrides the colour the dialog chose.
        assertEquals(ORANGE, text.getCurrentTextColor());
        bar(R.id.adtxsek1, 40);
        // This bar maps progress to alpha as progress / 100, so 40 gives 0.4.
        assertEquals(0.4f, text.getAlpha(), 0.001);

        click(R.id.rltvadtxshdw);
        pickInDialog(R.id.imgclrvw2); // from black: red
        assertEquals(Color.RED, text.getShadowColor());
        tap(R.id.clrhstvw2, 0, 0);
        bar(R.id.adtxsek2, 12);
        // Tapping item 0 of the shadow history gives RED, replacing the dialog's Color.RED; the
        // radius takes the progress value directly, so 12 gives 12.
        assertEquals(RED, text.getShadowColor());
        assertEquals(12f, text.getShadowRadius(), 0);

        Bundle b = save();
        // The newline typed into the text comes back as a space in the saved string.
        assertEquals("Hi there", b.getString("text"));
        assertEquals("fonts/mono.ttf", b.getString("fontName"));
        assertEquals(ORANGE, b.getInt("tColor"));
        assertEquals(40, b.getInt("tAlpha"));
        assertEquals(RED, b.getInt("shadowColor"));
        assertEquals(12, b.getInt("shadowProg"));
    }

    @Test
    public void backgroundImageColourAndNone() throws Exception {
        open(editorIntent());
        text.setText("Hi");
        click(R.id.rltvadtxbkg);
        tap(R.id.lstvw, 1, 0);
        Bitmap tile = BitmapFactory.decodeResource(a.getResources(), R.drawable.custxbkgs1);
        Bitmap shown = ((BitmapDrawable) bg.getDrawable()).getBitmap();
        assertEquals(View.VISIBLE, bg.getVisibility());
        // The background bitmap is tiled out to the text view's width.
        assertEquals(text.getWidth(), shown.getWidth());
        // A tile pixel at (3, 5) must repeat two tiles to the right and one tile down, which
        // proves the image is a repeat pattern.
        assertEquals(tile.getPixel(3, 5), shown.getPixel(3 + 2 * tile.getWidth(), 5 + tile.getHeight()));
        bar(R.id.adtxsek3, 51);
        // This bar works on a 0..255 scale, unlike the text-alpha bar: 51 / 255 = 0.2.
        assertEquals(0.2f, bg.getAlpha(), 0.001);
        pickInDialog(R.id.clrpck); // from black: red
        // Choosing a colour clears the tiled bitmap and paints the colour as the view's background
        // instead.
        assertNull(((BitmapDrawable) bg.getDrawable()).getBitmap());
        assertEquals(Color.RED, ((ColorDrawable) bg.getBackground()).getColor());
        tap(R.id.clrlst3, 1, 0);
        assertEquals(ORANGE, ((ColorDrawable) bg.getBackground()).getColor());
        click(R.id.noadtx);
        assertEquals(View.GONE, bg.getVisibility());
        Bundle b = save();
        // Choosing no background saves "0" as the drawable name and a transparent colour.
        assertEquals("0", b.getString("bgDrawable"));
        assertEquals(Color.TRANSPARENT, b.getInt("bgColor"));
    }

    @Test
    public void listScrollsByDrag() throws Exception {
        open(editorIntent());
        click(R.id.adtxclropt);
        View l = a.findViewById(R.id.clsrcushrpckr);
        tap(R.id.clsrcushrpckr, 3, 2 * l.getHeight());
        // The scroll equals the drag distance exactly, and the tap at 1.5h then hits item 3.
        assertEquals(2 * l.getHeight(), l.getScrollX());
        assertEquals(0xFFFFEB3B, text.getCurrentTextColor()); // allColors[3]
    }

    @Test
    public void blankSaveStaysAndBackReturnsNothing() throws Exception {
        open(editorIntent());
        // Text made only of spaces and newlines counts as blank.
        text.setText("  \n ");
        click(R.id.savusrtx);
        assertEquals("Please enter some text...", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The back control finishes the screen with RESULT_CANCELED and no result intent.
        click(R.id.txscrbkg);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent());
    }

    @Test
    public void savedExtrasOpenTheSameText() throws Exception {
        open(editorIntent());
        text.setText("Again");
        ((GridView) a.findViewById(R.id.custmtxfntgrd)).performItemClick(null, 2, 2);
        click(R.id.adtxclropt);
        tap(R.id.clsrcushrpckr, 1, 0);
        bar(R.id.adtxsek1, 40);
        click(R.id.rltvadtxshdw);
        tap(R.id.clrhstvw2, 0, 0);
        bar(R.id.adtxsek2, 12);
        click(R.id.rltvadtxbkg);
        tap(R.id.lstvw, 1, 0);
        bar(R.id.adtxsek3, 51);
        Bundle saved = save();
        assertEquals("custxbkgs1", saved.getString("bgDrawable"));
        float width = text.getPaint().measureText("Again");

        // The saved extras alone form the starting intent, as if the editor were re-editing this
        // text.
        open(new Intent().putExtras(saved));
        assertEquals("Again", text.getText().toString());
        assertEquals(width, text.getPaint().measureText("Again"), 0.01);
        assertEquals(ORANGE, text.getCurrentTextColor());
        assertEquals(0.4f, text.getAlpha(), 0.001);
        assertEquals(RED, text.getShadowColor());
        assertEquals(12f, text.getShadowRadius(), 0);
        assertEquals(View.VISIBLE, bg.getVisibility());
        assertNotNull(bg.getDrawable());
        assertEquals(0.2f, bg.getAlpha(), 0.001);
        Bundle again = save();
        // Every saved key must come back with the same value, so restoring and saving again loses
        // nothing.
        for (String k : saved.keySet()) assertEquals(k, saved.get(k), again.get(k));
    }

    @Test
    public void eachTabShowsItsPanel() throws Exception {
        open(editorIntent());
        int[] tabs = {R.id.rltvtxfntvw, R.id.adtxclropt, R.id.rltvadtxshdw, R.id.rltvadtxbkg};
        // Tabs and panels pair up by index; clicking a tab must show only its own panel and hide
        // the other three.
        int[] panels = {R.id.rltvcusfntgrd, R.id.rltvclr, R.id.rltvshdew, R.id.rltvbkg};
        for (int t = 0; t < tabs.length; t++) {
            click(tabs[t]);
            for (int p = 0; p < panels.length; p++) {
                assertEquals(p == t ? View.VISIBLE : View.GONE, a.findViewById(panels[p]).getVisibility());
            }
        }
    }
}
