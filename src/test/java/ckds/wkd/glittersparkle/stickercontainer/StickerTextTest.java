/*
 * Exercises the editor's sticker and text layers through real touch events. Before each test a
 * blue 300x300 PNG is written to the cache and given to the first page as its crop result, and the
 * editor is built from the intent the first page then starts. box is the layout that receives
 * every sticker and text in the order they are added, so child indexes follow the order of adding.
 * The tests cover adding stickers from each tab, then dragging, scaling, rotating, fading and
 * deleting them; saving the picture and reading it back from external storage; and adding,
 * recolouring, re-editing and cancelling text layers by feeding results to the editor.
 */
package ckds.wkd.glittersparkle.stickercontainer;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.cropimageutils.SelctImgPortionpagescreen_activity;
import ckds.wkd.glittersparkle.glitteractivities.Editorpagescreen_activity;
import ckds.wkd.glittersparkle.glitteractivities.Firstpagescreen_activity;
import ckds.wkd.glittersparkle.stickercontainer.sticker1.stickerclasses.CustomEmojyView;
import ckds.wkd.glittersparkle.stickercontainer.sticker1.stickerclasses.EmojyTabClass;
import ckds.wkd.glittersparkle.stickercontainer.sticker2.AutoSetDataText;
import uz.shift.colorpicker.LineColorPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StickerTextTest {
    private Editorpagescreen_activity ed;
    private RelativeLayout box;

    @Before
    public void openEditorFromFirstPage() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(png);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed so the whole file is written before the first page reads the path.
        out.close();
        Firstpagescreen_activity first = Robolectric.buildActivity(Firstpagescreen_activity.class).setup().get();
        shadowOf(first).callOnActivityResult(1234, Activity.RESULT_OK,
                new Intent().putExtra(SelctImgPortionpagescreen_activity.actuimgpath, png.getPath()));
        ed = Robolectric.buildActivity(Editorpagescreen_activity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        box = ed.findViewById(R.id.txt_stkr_rel);
        idle();
    }

    private void idle() {
        // Unlike a plain idle, this moves the clock 100 ms, so short delayed tasks also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void touch(View v, int action, float x, float y, long time) {
        // The down time is always 0 and only the event time varies, so the double-tap check
        // depends on the times each call passes.
        v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    @Test
    public void tabsStickersDragResizeRotateAlphaDelete() {
        EmojyTabClass tabs = ed.findViewById(R.id.customstcktb);
        RecyclerView list = ed.findViewById(R.id.rclrstck);
        // The expected first drawable of each tab, by tab index; the letters in the names do not
        // follow tab order.
        int[] firstOfTab = {R.drawable.gltrstktypeb1, R.drawable.gltrstktyped1, R.drawable.gltrstktypec1,
                R.drawable.gltrstktypee1, R.drawable.gltrstktypef1, R.drawable.gltrstktypea1};
        for (int i = 0; i < 6; i++) {
            ed.findViewById(R.id.edtreopt3).performClick();
            tabs.getChildAt(i).performClick();
            idle();
            // The chosen tab must get the colorPrimaryDark background.
            assertEquals(ed.getResources().getColor(R.color.colorPrimaryDark), ((ColorDrawable) tabs.getChildAt(i).getBackground()).getColor());
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle();
            // Sticker i is box child i, and its first child holds the drawable resource in the
            // field mResource, which is read by reflection.
            assertEquals(firstOfTab[i], (int) ReflectionHelpers.getField(((ViewGroup) box.getChildAt(i)).getChildAt(0), "mResource"));
        }
        // s is the last sticker added and is still selected; other is the first one added.
        CustomEmojyView s = (CustomEmojyView) box.getChildAt(5), other = (CustomEmojyView) box.getChildAt(0);
        View canvas = ed.findViewById(R.id.rltvmn);
        // A new sticker is 140 px wide and centred on the canvas, so its top-left corner is the
        // centre minus 70.
        float x = canvas.getWidth() / 2 - 70, y = canvas.getHeight() / 2 - 70;
        assertEquals(x, s.getTranslationX(), 0);
        assertEquals(y, s.getTranslationY(), 0);
        assertEquals(140, s.getWidth());
        assertTrue(s.getBorderVisibility());
        assertFalse(other.getBorderVisibility());

        ((SeekBar) ed.findViewById(R.id.alpsek)).setProgress(90);
        // The alpha bar changes only the selected sticker; the others stay at 255.
        assertEquals(90, s.getStickerAlpha());
        assertEquals(255, other.getStickerAlpha());

        // drag by (30, 40)
        touch(s, ACTION_DOWN, 70, 70, 0);
        // The finger moves from (70, 70) to (100, 110), so the sticker is translated by (30, 40).
        touch(s, ACTION_MOVE, 100, 110, 10);
        touch(s, ACTION_UP, 100, 110, 20);
        assertEquals(x + 30, s.getTranslationX(), 0);
        assertEquals(y + 40, s.getTranslationY(), 0);
        // handle: centre-to-finger (58, 58) -> (-116, 116): twice as large, turned 90 degrees, same centre
        touch(s, ACTION_DOWN, 128, 128, 30);
        touch(s, ACTION_MOVE, 128 - 174, 128 + 58, 40);
        touch(s, ACTION_UP, 128 - 174, 128 + 58, 50);
        idle();
        assertEquals(90, s.getRotation(), 0.01);
        assertEquals(280, s.getWidth());
        // Growing from 140 to 280 around the same centre moves the left edge 70 px further left,
        // from x + 30 to x - 40.
        assertEquals(x + 30 - 70, s.getTranslationX(), 0.01);
        // turned handle: (128, 128) is (-128, 128) on screen; halving keeps the angle, nothing below two handles
        touch(s, ACTION_DOWN, 268, 268, 60);
        touch(s, ACTION_MOVE, 268 + 64, 268 - 64, 70);
        // At 280 px the centre is (140, 140); the handle's on-screen offset changes from (-128,
        // 128) to (-64, 64), half the distance at the same angle, so the width halves to 140 and
        // the rotation stays 90.
        assertEquals(140, s.getLayoutParams().width);
        assertEquals(90, s.getRotation(), 0.01);
        touch(s, ACTION_MOVE, 268 + 127, 268 - 127, 80);
        touch(s, ACTION_UP, 268 + 127, 268 - 127, 90);
        // The offset shrinks to (-1, 1), yet the width stays at 140, the smallest size allowed.
        assertEquals(140, s.getLayoutParams().width);
        idle();

        // corner of an unselected sticker: selects, does not delete
        touch(other, ACTION_DOWN, 5, 5, 100);
        touch(other, ACTION_UP, 5, 5, 110);
        // A tap on the corner of a sticker that isn't selected only moves the selection to that
        // sticker.
        assertTrue(other.getBorderVisibility());
        assertFalse(s.getBorderVisibility());
        assertSame(box, other.getParent());
        View panel = ed.findViewById(R.id.linseklay);
        assertEquals(View.VISIBLE, panel.getVisibility());
        touch(other, ACTION_DOWN, 5, 5, 120);
        // A second touch on the same corner, now that the sticker is selected, removes it on
        // ACTION_DOWN and hides the alpha panel.
        assertNull(other.getParent());
        assertEquals(5, box.getChildCount());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void savedPictureShowsTheSticker() throws Exception {
        ed.findViewById(R.id.edtreopt3).performClick();
        idle();
        ((RecyclerView) ed.findViewById(R.id.rclrstck)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ed.findViewById(R.id.cnfrmval).performClick();
        // Polls for up to about 5 s of real time, sleeping and idling in turn, and stops as soon
        // as the editor is finishing.
        for (int i = 0; i < 50 && !ed.isFinishing(); i++) {
            Thread.sleep(100);
            idle();
        }
        // The picture is expected to be the first file in a folder named after the app under
        // external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), ed.getString(R.string.app_name));
        Bitmap saved = BitmapFactory.decodeFile(dir.listFiles()[0].getPath());
        assertEquals(Color.BLUE, saved.getPixel(2, 2));
        // The corner keeps the blue crop, while the centre, where the sticker was placed, must
        // differ.
        assertNotEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    private static Intent textResult(Intent request, String text, String font, int color) {
        // Copies the request's extras, such as X and wi, and adds the fields the text screen
        // returns, with a fixed green shadow of radius 7 and no background.
        return new Intent().putExtras(request.getExtras()).putExtra("text", text).putExtra("fontName", font)
                .putExtra("tColor", color).putExtra("shadowColor", Color.GREEN).putExtra("shadowProg", 7).putExtra("bgDrawable", "0");
    }

    private Intent newText() {
        // Clicking this option makes the editor start the text screen; the started intent is the
        // request to answer.
        ed.findViewById(R.id.edtropt3).performClick();
        return shadowOf(ed).getNextStartedActivity();
    }

    private static TextView text(View t) {
        // In a text layer, child 1 is the TextView that shows the text.
        return (TextView) ((ViewGroup) t).getChildAt(1);
    }

    @Test
    public void textsShownRecolouredReEditedCancelled() {
        // A real font name from the font array for the first text; the second text passes an empty
        // name.
        String font = ed.getResources().getStringArray(R.array.setusrtxstylearry)[0];
        Intent req = newText();
        shadowOf(ed).receiveResult(req, Activity.RESULT_OK, textResult(req, "One", font, Color.RED));
        // A new text layer's view is expected at alpha 200 / 255.
        assertEquals(200 / 255f, text(box.getChildAt(0)).getAlpha(), 0.001);
        req = newText();
        shadowOf(ed).receiveResult(req, Activity.RESULT_OK, textResult(req, "Two", "", Color.RED));
        idle();
        AutoSetDataText t1 = (AutoSetDataText) box.getChildAt(0), t2 = (AutoSetDataText) box.getChildAt(1);
        TextView v1 = text(t1);
        assertEquals("One", v1.getText().toString());
        assertEquals(Color.RED, v1.getCurrentTextColor());
        assertNotEquals(Typeface.DEFAULT, v1.getTypeface());
        assertEquals(Color.GREEN, v1.getShadowColor());
        assertEquals(7, v1.getShadowRadius(), 0);
        // The new text is placed at the X extra that the editor's request carried.
        assertEquals(req.getIntExtra("X", -1), t2.getTranslationX(), 0);
        assertTrue(t2.getBorderVisibility());
        assertFalse(t1.getBorderVisibility());

        LineColorPicker picker = ed.findViewById(R.id.lnclrtxpckr);
        // The test splits the picker's width into 44 equal cells; x at 20.5 cells is the middle of
        // cell 20, which must give textColors[20].
        touch(picker, ACTION_DOWN, 20.5f * picker.getWidth() / 44, 5, 0);
        assertEquals(Color.parseColor(Editorpagescreen_activity.textColors[20]), text(t2).getCurrentTextColor());
        ed.findViewById(R.id.imgtcclr).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the colour dialog unchanged turns only the selected second text black; the
        // first stays red.
        assertEquals(Color.BLACK, text(t2).getCurrentTextColor());
        assertEquals(Color.RED, v1.getCurrentTextColor());

        // a sticker added last: the double-tapped first text is the one re-edited
        ed.findViewById(R.id.edtreopt3).performClick();
        idle();
        ((RecyclerView) ed.findViewById(R.id.rclrstck)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Down, up, then a second down 90 ms after the up counts as a double tap on t1, even with
        // a sticker added after it.
        touch(t1, ACTION_DOWN, 50, 50, 1000);
        touch(t1, ACTION_UP, 50, 50, 1010);
        touch(t1, ACTION_DOWN, 50, 50, 1100);
        Intent edit = shadowOf(ed).getNextStartedActivity();
        assertEquals("One", edit.getStringExtra("text"));
        assertEquals(Color.RED, edit.getIntExtra("tColor", 0));
        // The edit request carries the first text's values, including a width of 200.
        assertEquals(200, edit.getIntExtra("wi", 0));
        shadowOf(ed).receiveResult(edit, Activity.RESULT_OK, textResult(edit, "Three", "", Color.BLUE));
        // The edited result replaces t1 in place, so the count stays at two texts and one sticker.
        assertEquals(3, box.getChildCount());
        assertEquals("Three", text(t1).getText().toString());
        assertEquals(Color.BLUE, text(t1).getCurrentTextColor());
        assertEquals("Two", text(t2).getText().toString());

        // A cancelled result with no data adds nothing.
        shadowOf(ed).receiveResult(newText(), Activity.RESULT_CANCELED, null);
        assertEquals(3, box.getChildCount());
    }
}
