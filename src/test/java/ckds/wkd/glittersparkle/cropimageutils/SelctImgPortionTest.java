/*
 * Drives the crop screen under Robolectric. open writes a gradient picture to the cache and
 * launches the screen with the path and aspect extras. drag turns picture pixels into touches on
 * the frame view. done presses the done button and decodes the file named in the result. In every
 * picture, red and green grow with x and y, so assertCropAt can tell exactly which region was
 * kept. The tests cover clamping at the picture edge, corner resizing that keeps the aspect, and
 * EXIF rotation.
 */
package ckds.wkd.glittersparkle.cropimageutils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.view.MotionEvent;
import android.view.View;

import ckds.wkd.glittersparkle.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelctImgPortionTest {

    Bitmap pic;
    Activity cropper;
    View frame;

    // Opens the crop screen on a w x h picture saved in the given format.
    void open(int w, int h, Bitmap.CompressFormat format, int ax, int ay) throws Exception {
        pic = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                pic.setPixel(x, y, Color.rgb(x * 3, y * 3, 100));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.img");
        FileOutputStream out = new FileOutputStream(file);
        pic.compress(format, 100, out);
        out.close();
        // Only the JPEG picture gets an orientation tag, marking it as turned 90 degrees, so PNG
        // tests see the pixels as stored.
        if (format == Bitmap.CompressFormat.JPEG) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
            exif.saveAttributes();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelctImgPortionpagescreen_activity.class)
                .putExtra(SelctImgPortionpagescreen_activity.actuimgpath, file.getPath())
                .putExtra(SelctImgPortionpagescreen_activity.cutaspx, ax)
                .putExtra(SelctImgPortionpagescreen_activity.cutaspy, ay);
        cropper = Robolectric.buildActivity(SelctImgPortionpagescreen_activity.class, intent).setup().get();
        frame = cropper.findViewById(R.id.crpfrmvw);
    }

    // A touch at picture pixel (px, py) moved to (qx, qy); the picture is fitted and centred.
    void drag(float px, float py, float qx, float qy) {
        // The fit-centre placement is rebuilt here. For example, an 80x40 picture in a 320x320
        // frame gives s = min(4, 8) = 4, left 0 and top 80, so picture pixel (40,20) lands at
        // (160,160).
        float s = Math.min((float) frame.getWidth() / pic.getWidth(), (float) frame.getHeight() / pic.getHeight());
        float l = (frame.getWidth() - pic.getWidth() * s) / 2, t = (frame.getHeight() - pic.getHeight() * s) / 2;
        // Down, move and up form one gesture, and the single move carries the whole offset.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, l + px * s, t + py * s, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, l + qx * s, t + qy * s, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, l + qx * s, t + qy * s, 0));
    }

    Bitmap done() {
        cropper.findViewById(R.id.crpdone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The result hands back the cropped file's path under the same extra key that carried the
        // input path.
        return BitmapFactory.decodeFile(shadowOf(cropper).getResultIntent()
                .getStringExtra(SelctImgPortionpagescreen_activity.actuimgpath));
    }

    void assertCropAt(Bitmap got, int left, int top, int w, int h) {
        assertEquals(w, got.getWidth());
        assertEquals(h, got.getHeight());
        // The comparison is pixel-exact, which only holds for PNG input because JPEG shifts
        // colours.
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                assertEquals(pic.getPixel(left + x, top + y), got.getPixel(x, y));
    }

    @Test
    public void dragStopsAtThePictureEdge() throws Exception {
        open(80, 40, Bitmap.CompressFormat.PNG, 1, 1);
        drag(40, 20, -500, -500); // the centred 40x40 frame pulled far up-left
        // The frame keeps its 40x40 size and only its corner is clamped, to (0,0).
        assertCropAt(done(), 0, 0, 40, 40);
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void cornerResizeKeepsAspectAndStaysInside() throws Exception {
        open(80, 60, Bitmap.CompressFormat.PNG, 4, 3);
        drag(80, 60, 500, 500); // the full frame cannot grow past the picture
        drag(80, 60, 40, 60);   // width to 40; the height follows the aspect, not the finger
        assertCropAt(done(), 0, 0, 40, 30);
    }

    @Test
    public void exifRotationTurnsThePictureUpright() throws Exception {
        open(40, 20, Bitmap.CompressFormat.JPEG, 1, 2);
        Bitmap got = done(); // 90 degrees clockwise: 20x40, the old left column becomes the top row
        assertEquals(20, got.getWidth());
        assertEquals(40, got.getHeight());
        // Rotating clockwise takes new (x, y) from old (y, 19 - x). So (2,2) comes from old
        // (2,17), with red 6 and green 51, and (2,37) comes from old (37,17), with red 111. The
        // checks use thresholds because JPEG is lossy.
        assertTrue(Color.red(got.getPixel(2, 2)) < 20 && Color.green(got.getPixel(2, 2)) > 40);
        assertTrue(Color.red(got.getPixel(2, 37)) > 90);
    }
}
