/*
 * Drives the first page under Robolectric. Start either reveals the buttons or asks for camera and
 * storage permissions. A gallery pick or a camera capture must lead to the crop screen with a
 * square aspect and then to the editor. Cancelling the crop opens nothing, and back goes through
 * an exit dialog. The picture helper's pixels encode their position, so cropIntoEditor can check
 * that the editor received the centred 40x40 of a 60x40 picture.
 */
package ckds.wkd.glittersparkle.glitteractivities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.cropimageutils.SelctImgPortionpagescreen_activity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstpagescreenTest {

    /**
     * These are the three permissions Start checks, in the order the request must list them.
     */
    static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // The host has no MediaStore: with target SDK 28, starting the camera has its file Uri
    // scanned there and swapped for the Uri the scan gives; this one gives the file's own Uri.
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Any call is answered by wrapping its arg as a file Uri under EXTRA_STREAM, so a scanned
         * path maps back to its own file.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * All other operations do nothing and return null or 0.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    Firstpagescreen_activity open() {
        return Robolectric.buildActivity(Firstpagescreen_activity.class).setup().get();
    }

    // Each pixel its own colour, so a crop shows where it was taken from.
    static Bitmap picture(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                b.setPixel(x, y, Color.rgb(x * 4, y * 4, 100));
        return b;
    }

    static File save(Bitmap b, File f) throws Exception {
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    Intent pickFromGallery(Firstpagescreen_activity first, Bitmap pic) throws Exception {
        File file = save(pic, new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png"));
        // The gallery button must start ACTION_PICK. The test answers it with a file Uri of the
        // saved PNG.
        first.findViewById(R.id.gltrgallery).performClick();
        Intent pick = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(first).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(first).getNextStartedActivity();
        // The crop screen is sent tmpcrp.jpg under external storage, not the picked file, with a
        // 3:3 aspect.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "tmpcrp.jpg").getAbsolutePath(),
                crop.getStringExtra(SelctImgPortionpagescreen_activity.actuimgpath));
        assertEquals(3, crop.getIntExtra(SelctImgPortionpagescreen_activity.cutaspx, 0));
        assertEquals(3, crop.getIntExtra(SelctImgPortionpagescreen_activity.cutaspy, 0));
        return crop;
    }

    // Done on the crop screen opens the editor with the framed part: the centred 40x40 of 60x40.
    void cropIntoEditor(Firstpagescreen_activity first, Intent crop, Bitmap pic) {
        // The crop screen is built from the intent the page started, and done with no drag keeps
        // its default frame.
        Activity cropper = Robolectric.buildActivity(SelctImgPortionpagescreen_activity.class, crop).setup().get();
        cropper.findViewById(R.id.crpdone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The result comes back under the same intent so that it matches the page's request.
        shadowOf(first).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        Intent editor = shadowOf(first).getNextStartedActivity();
        assertEquals(Editorpagescreen_activity.class.getName(), editor.getComponent().getClassName());
        // Setting up the editor leaves the picture in the static selectedBitmap checked next.
        Robolectric.buildActivity(Editorpagescreen_activity.class, editor).setup();
        Bitmap got = Firstpagescreen_activity.selectedBitmap;
        assertEquals(40, got.getWidth());
        assertEquals(40, got.getHeight());
        // The centred square starts at x = (60 - 40) / 2 = 10, y = 0.
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 40; y++)
                assertEquals(pic.getPixel(x + 10, y), got.getPixel(x, y));
    }

    @Test
    public void startWithPermissionsRevealsTheButtons() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        Firstpagescreen_activity first = open();
        first.findViewById(R.id.startgltr).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.startgltr).getVisibility());
        for (int id : new int[]{R.id.gltrgallery, R.id.gltrcamera, R.id.gltrimgs})
            assertEquals(View.VISIBLE, first.findViewById(id).getVisibility());
        // Null means no permission request was made.
        assertNull(shadowOf(first).getLastRequestedPermission());
    }

    @Test
    public void startWithoutPermissionsAsksAndRefusalWarns() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMS);
        Firstpagescreen_activity first = open();
        first.findViewById(R.id.startgltr).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        assertArrayEquals(PERMS, asked.requestedPermissions);
        int d = PackageManager.PERMISSION_DENIED;
        // Three denials must give the warning toast and keep the buttons hidden.
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{d, d, d});
        assertEquals("Please allow permission", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, first.findViewById(R.id.gltrgallery).getVisibility());
    }

    @Test
    public void galleryPickIsCroppedIntoTheEditor() throws Exception {
        Firstpagescreen_activity first = open();
        Bitmap pic = picture(60, 40);
        cropIntoEditor(first, pickFromGallery(first, pic), pic);
    }

    @Test
    public void cameraCaptureIsCroppedIntoTheEditorEvenIfThePageWasRecreated() throws Exception {
        ActivityController<Firstpagescreen_activity> c = Robolectric.buildActivity(Firstpagescreen_activity.class).setup();
        Bitmap pic = picture(60, 40);
        // Media is registered under the MediaStore authority before the click, because starting
        // the camera scans its output file there.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        c.get().findViewById(R.id.gltrcamera).performClick();
        Intent camera = shadowOf(c.get()).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temp.jpg").getAbsolutePath(), output.getPath());
        // The picture is written where the camera would have put it.
        save(pic, new File(output.getPath()));
        // recreate replaces the activity, so the new instance must still find the capture.
        Firstpagescreen_activity first = c.recreate().get();
        // The camera result carries no data; the page must work from the file it named.
        shadowOf(first).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(first).getNextStartedActivity();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "tmpcrp.jpg").getAbsolutePath(),
                crop.getStringExtra(SelctImgPortionpagescreen_activity.actuimgpath));
        cropIntoEditor(first, crop, pic);
    }

    @Test
    public void backOnTheCropScreenOpensNothing() throws Exception {
        Firstpagescreen_activity first = open();
        Intent crop = pickFromGallery(first, picture(60, 40));
        Activity cropper = Robolectric.buildActivity(SelctImgPortionpagescreen_activity.class, crop).setup().get();
        // Back on the crop screen finishes it with RESULT_CANCELED, and passing that on must start
        // nothing.
        cropper.findViewById(R.id.crpback).performClick();
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        shadowOf(first).receiveResult(crop, Activity.RESULT_CANCELED, shadowOf(cropper).getResultIntent());
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void exitDialogNoStaysYesLeaves() {
        Firstpagescreen_activity first = open();
        // Back shows the exit dialog. Idling runs the dismissal that No posts, and Yes finishes
        // the page.
        first.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(first.isFinishing());
        first.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
    }
}
