/*
 * Drives the photo editor under Robolectric. The @Before step writes a 100x100 four-colour PNG to
 * external storage and feeds its path to the first page's result handler. It then starts the
 * editor from the intent that page emits and records the shown bitmap as pic. Helpers turn clicks,
 * bar moves and touch strokes into events and idle the main looper so posted work runs. overlay
 * renders the sparkle drawing view, painted counts its non-transparent pixels, rows cuts out a
 * band, m measures one colour statistic and filter reruns a GPUImage filter for comparison.
 */
package ckds.wkd.glittersparkle.glitteractivities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.cropimageutils.SelctImgPortionpagescreen_activity;
import ckds.wkd.glittersparkle.utilsclasses.GPUImageFilterTools.FilterAdjuster;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import ckds.wkd.glittersparkle.comonfunctions.DefaultFunctionValues;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorpagescreenTest {
    Editorpagescreen_activity e;
    Bitmap pic;

    // Opens the editor the way the first page does, with a picture of four coloured quarters.
    @Before
    public void open() throws Exception {
        // AsyncTask work runs inline on the calling thread, so background loading has finished
        // before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        int[] q = {Color.rgb(120, 40, 30), Color.rgb(30, 70, 130), Color.rgb(50, 110, 40), Color.rgb(90, 90, 90)};
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10000; i++)
            b.setPixel(i % 100, i / 100, q[i % 100 / 50 + i / 5000 * 2]);
        File f = new File(Environment.getExternalStorageDirectory(), "crop.png");
        FileOutputStream o = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, o);
        o.close();
        Firstpagescreen_activity first = Robolectric.buildActivity(Firstpagescreen_activity.class).setup().get();
        // Calling the result handler directly skips the crop screen, and the editor intent it
        // starts is taken next.
        first.onActivityResult(1234, Activity.RESULT_OK, new Intent().putExtra(SelctImgPortionpagescreen_activity.actuimgpath, f.getPath()));
        e = Robolectric.buildActivity(Editorpagescreen_activity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        pic = shown();
    }

    @Test
    public void patternPaintSizeAndOpacity() {
        // Choosing pattern 19 must load exactly its four shapes and mark its tile with the
        // highlight colour while tile 1 goes transparent.
        click(R.id.sprkleffimgthumb19);
        int[] t = {R.drawable.sparkleeffectt1, R.drawable.sparkleeffectt2, R.drawable.sparkleeffectt3, R.drawable.sparkleeffectt4};
        for (int i = 0; i < 4; i++)
            assertTrue(e.effbitlst.get(i).sameAs(BitmapFactory.decodeResource(e.getResources(), t[i])));
        assertEquals(4, e.effbitlst.size());
        assertEquals(0xFFFB5FAD, ((ColorDrawable) e.findViewById(R.id.rltvsprkleff19).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) e.findViewById(R.id.rltvsprkleff1).getBackground()).getColor());

        // A down and up on one point paints a single stamp; the closed loop below must cover more
        // pixels than that.
        stroke(160, 160, 160, 160);
        int tap = painted(overlay());
        assertTrue(tap > 0);
        e.sparkleView.clearAll();
        stroke(10, 10, 160, 10, 300, 10, 300, 160, 300, 300, 160, 300, 10, 300, 10, 160);
        assertTrue(painted(overlay()) > tap);

        // Each stamp takes 10 shapes from the list: count them along one stroke.
        final int[] shapes = {0};
        // Each get on this list adds one to shapes, so passing it to the view counts how many
        // shapes a stroke fetches.
        ArrayList<Bitmap> counting = new ArrayList<Bitmap>(e.effbitlst) {
            public Bitmap get(int i) {
                shapes[0]++;
                return super.get(i);
            }
        };
        e.sparkleView.setBitmap(counting);
        SeekBar size = e.findViewById(R.id.srklszsek);
        size.setProgress(6);
        stroke(line(100));
        int wide = shapes[0];
        size.setProgress(1);
        stroke(line(100));
        // shapes[0] - wide is the count for the second stroke. The smaller size must fetch more
        // shapes over the same 290 px line than the wider one did.
        assertTrue(shapes[0] - wide > wide);

        ((SeekBar) e.findViewById(R.id.sekopasetsprkl)).setProgress(51);
        // The expected alpha 0.2 equals progress 51 out of 255.
        assertEquals(0.2f, e.sparkleView.getAlpha(), 0.001f);
    }

    @Test
    public void eraserWidthAndClearAll() {
        ((SeekBar) e.findViewById(R.id.srklszsek)).setProgress(6);
        // Strokes every 20 px from y 10 to y 310 cover the view in bands.
        for (int y = 10; y < 320; y += 20)
            stroke(line(y));
        click(R.id.edtoptr2);
        assertEquals(View.VISIBLE, e.findViewById(R.id.rltversr).getVisibility());
        Bitmap a = overlay();
        // Before erasing, paint reaches both the line at y 100 and rows 86-94 between the drawn
        // lines.
        assertTrue(painted(rows(a, 99, 101)) > 0 && painted(rows(a, 86, 94)) > 0);

        ((SeekBar) e.findViewById(R.id.sekesr)).setProgress(4);
        // The last point is repeated so that the up event lands at the end of the move.
        stroke(0, 100, 320, 100, 320, 100);
        Bitmap b = overlay();
        assertEquals(0, painted(rows(b, 99, 101)));
        // Rows 0-95 are unchanged, so an eraser at progress 4 reaches no more than 4 px above y
        // 100.
        assertTrue(rows(a, 0, 95).sameAs(rows(b, 0, 95)));

        ((SeekBar) e.findViewById(R.id.sekesr)).setProgress(40);
        stroke(0, 100, 320, 100, 320, 100);
        // At progress 40 the eraser clears rows 86-114 but leaves paint elsewhere.
        assertEquals(0, painted(rows(overlay(), 86, 114)));
        assertTrue(painted(overlay()) > 0);

        click(R.id.clrersr);
        assertEquals(0, painted(overlay()));
    }

    @Test
    public void adjustmentsChangeThePictureAndSwitchingKeepsTheEarlierOne() {
        click(R.id.edtropt4);
        Bitmap b = adjust(R.id.imgbtmbrgt, R.id.brthsek, 40);
        // Kind 0 is mean luminance, which brightness 40 must raise by more than 50.
        assertTrue(m(b, 0) > m(pic, 0) + 50);
        Bitmap s = adjust(R.id.strutnimgbtn, R.id.satrtnsek, 0);
        // Saturation 0 leaves under 2 of colourfulness where the brightened picture had over 30.
        // Luminance stays within 1, which shows saturation was applied on top of the brightened
        // picture.
        assertTrue(m(s, 1) < 2 && m(b, 1) > 30);
        assertEquals(m(b, 0), m(s, 0), 1);
        Bitmap c = adjust(R.id.btncntrst, R.id.cntrstsek, 50);
        // Contrast 50 must push luminance at least 1.5 times further from 128.
        assertTrue(m(c, 2) > m(s, 2) * 1.5);
        Bitmap w = adjust(R.id.imgbtnwrtm, R.id.wrthsek, 50);
        // The warmth bar, which uses sepia, must raise red minus blue by over 20.
        assertTrue(m(w, 3) > m(c, 3) + 20);
        Bitmap l = adjust(R.id.imgbtmblr, R.id.blrsek, 50);
        // Blur 50 must halve the mean squared green step between neighbours.
        assertTrue(m(l, 4) < m(w, 4) / 2);
    }

    @Test
    public void resetRebuildsFromTheOriginalWithTheOtherFlaggedOnes() {
        click(R.id.edtropt4);
        adjust(R.id.btncntrst, R.id.cntrstsek, 50);
        adjust(R.id.strutnimgbtn, R.id.satrtnsek, 0);
        adjust(R.id.imgbtmbrgt, R.id.brthsek, 40);
        click(R.id.reseteff);
        // Reset returns the brightness bar to 25.
        assertEquals(25, ((SeekBar) e.findViewById(R.id.brthsek)).getProgress());
        // The expected result rebuilds the original with only contrast and saturation, in that
        // order, with brightness left out.
        Bitmap x = filter(filter(pic, new GPUImageContrastFilter(), 50), new GPUImageSaturationFilter(), 0);
        assertTrue(shown().sameAs(x));
        // the next adjustment stacks on the rebuilt picture
        assertTrue(adjust(R.id.imgbtnwrtm, R.id.wrthsek, 50).sameAs(filter(x, new GPUImageSepiaFilter(), 50)));
    }

    @Test
    public void resetOfAnUnusedAdjustmentKeepsTheBase() {
        click(R.id.edtropt4);
        Bitmap c = adjust(R.id.btncntrst, R.id.cntrstsek, 50);
        // Brightness is chosen but never moved, so resetting it must leave the contrast result
        // itself on screen.
        click(R.id.imgbtmbrgt);
        click(R.id.reseteff);
        assertSame(c, shown());
        assertTrue(adjust(R.id.imgbtmbrgt, R.id.brthsek, 40).sameAs(filter(c, new GPUImageBrightnessFilter(), 40)));
    }

    @Test
    public void resizeFitsInsideBothBounds() {
        // The picture fits inside both bounds with its aspect kept. A 100x100 picture in 1000x500
        // becomes 500x500. A 60x100 picture in 200x640 scales by min(3.33, 6.4) and becomes
        // 200x333.
        Bitmap wide = DefaultFunctionValues.resizeBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 1000, 500);
        assertEquals(500, wide.getWidth());
        assertEquals(500, wide.getHeight());
        Bitmap tall = DefaultFunctionValues.resizeBitmap(Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888), 200, 640);
        assertEquals(200, tall.getWidth());
        assertEquals(333, tall.getHeight());
    }

    @Test
    public void backClosesTheOpenPanelThenLeaves() {
        // The sparkle panel is open at start. The first back hides it and the second one leaves.
        assertEquals(View.VISIBLE, e.findViewById(R.id.linsprkl).getVisibility());
        click(R.id.txscrbkg);
        assertEquals(View.GONE, e.findViewById(R.id.linsprkl).getVisibility());
        assertFalse(e.isFinishing());
        click(R.id.txscrbkg);
        assertTrue(e.isFinishing());
    }

    @Test
    public void saveWritesThePngAGalleryRowAndOpensShare() throws Exception {
        stroke(line(160));
        // The expected PNG is the picture with the overlay drawn over it at the origin.
        Bitmap x = pic.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(x).drawBitmap(overlay(), 0, 0, null);
        assertFalse(x.sameAs(pic));
        // Robolectric's fake media store follows Android 10+ and refuses the _data column this app
        // (target 28) sets: without it the insert is only recorded.
        ShadowContentResolver.registerProviderInternal("media", null);
        click(R.id.cnfrmval);
        // The loop polls up to 50 times, 100 ms apart, idling the looper each time, until the
        // editor finishes.
        for (int i = 0; i < 50 && !e.isFinishing(); i++) {
            Thread.sleep(100);
            idle();
        }
        Intent share = shadowOf(e).getNextStartedActivity();
        assertEquals(ShareEffectpagescreen_activity.class.getName(), share.getComponent().getClassName());
        assertEquals("workactivity", share.getStringExtra("view"));
        File f = new File(share.getStringExtra("uri"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), e.getString(R.string.app_name)), f.getParentFile());
        // The file name is Glitter followed by digits, with the .png extension.
        assertTrue(f.getName().matches("Glitter\\d+\\.png"));
        assertTrue(BitmapFactory.decodeFile(f.getPath()).sameAs(x));
        // Only the first recorded insert is checked; it must target external images and carry the
        // file's absolute path.
        ShadowContentResolver.InsertStatement row = shadowOf(e.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(f.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void saveFailureSaysSoAndStays() throws Exception {
        File ext = Environment.getExternalStorageDirectory();
        // no folder can be made under a file
        ShadowEnvironment.setExternalStorageDirectory(new File(ext, "crop.png").toPath());
        assertEquals("Can't create directory to save image.", failedSave());
        // the folder's name is taken by a file, so the picture can't be written
        ShadowEnvironment.setExternalStorageDirectory(ext.toPath());
        new File(ext, e.getString(R.string.app_name)).createNewFile();
        assertEquals("Can't save image.", failedSave());
    }

    String failedSave() throws Exception {
        ShadowToast.reset();
        click(R.id.cnfrmval);
        // The loop waits up to about 5 s, idling between checks, for any toast to appear.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        // After a failure the progress dialog must be gone, the editor must stay open and nothing
        // may be started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(e.isFinishing());
        assertNull(shadowOf(e).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        e.findViewById(id).performClick();
        idle();
    }

    Bitmap shown() {
        idle();
        return ((BitmapDrawable) e.userImageView.getDrawable()).getBitmap();
    }

    // Moves the bar as a drag would and lifts the finger.
    Bitmap adjust(int button, int bar, int progress) {
        click(button);
        SeekBar s = e.findViewById(bar);
        s.setProgress(progress);
        // setProgress does not raise onStopTrackingTouch, so the editor's callback is called
        // directly with the bar.
        e.onStopTrackingTouch(s);
        return shown();
    }

    Bitmap filter(Bitmap b, GPUImageFilter f, int progress) {
        GPUImage g = new GPUImage(e);
        g.setFilter(f);
        // The filter is set to the same 0-100 progress the editor's bar had, then applied off
        // screen.
        new FilterAdjuster(f).adjust(progress);
        return g.getBitmapWithFilterApplied(b);
    }

    // A touch stroke through the given x,y points, down to up.
    void stroke(float... p) {
        View v = e.findViewById(R.id.sprlkvwdr);
        for (int i = 0; i < p.length; i += 2) {
            // The first pair is a down, the last pair an up and the rest are moves; a single pair
            // sends only a down.
            int a = i == 0 ? MotionEvent.ACTION_DOWN : i == p.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, p[i], p[i + 1], 0));
        }
    }

    static float[] line(int y) {
        // 30 points run from x 10 to x 300 in steps of 10 along one row.
        float[] p = new float[60];
        for (int i = 0; i < 30; i++) {
            p[2 * i] = 10 + 10 * i;
            p[2 * i + 1] = y;
        }
        return p;
    }

    Bitmap overlay() {
        View v = e.findViewById(R.id.sprlkvwdr);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static Bitmap rows(Bitmap b, int from, int to) {
        // Both ends are included, so rows 99 to 101 give a band 3 rows high.
        return Bitmap.createBitmap(b, 0, from, b.getWidth(), to - from + 1);
    }

    static int painted(Bitmap b) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (Color.alpha(b.getPixel(x, y)) != 0)
                    n++;
        return n;
    }

    // Mean over the pixels of 0 luminance, 1 colourfulness (max - min channel), 2 distance of the
    // luminance from 128, 3 red minus blue, 4 squared green step to the right-hand neighbour.
    static double m(Bitmap b, int kind) {
        double sum = 0;
        int w = b.getWidth(), h = b.getHeight();
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w - 1; x++) {
                int p = b.getPixel(x, y), r = Color.red(p), g = Color.green(p), bl = Color.blue(p);
                // These are the BT.709 luma weights.
                double lum = 0.2125 * r + 0.7154 * g + 0.0721 * bl;
                sum += kind == 0 ? lum : kind == 1 ? Math.max(r, Math.max(g, bl)) - Math.min(r, Math.min(g, bl))
                        : kind == 2 ? Math.abs(lum - 128) : kind == 3 ? r - bl
                        : Math.pow(Color.green(b.getPixel(x + 1, y)) - g, 2);
            }
        return sum / (w - 1) / h;
    }
}
