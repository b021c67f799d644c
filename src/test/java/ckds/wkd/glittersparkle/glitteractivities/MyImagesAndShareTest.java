/*
 * Drives the saved-pictures grid and the share screen under Robolectric. save writes a red 40x40
 * PNG into the app-named folder under external storage. open reaches the grid the way a user
 * would, through Start and the my-images button with permissions granted. tap clicks one cell's
 * image and returns the intent it started. share chains open and tap to reach the share screen for
 * cell 0.
 */
package ckds.wkd.glittersparkle.glitteractivities;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ckds.wkd.glittersparkle.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyImagesAndShareTest {

    File dir() {
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    File save(String name) throws Exception {
        File f = new File(dir(), name);
        // mkdirs lets the first save create the folder.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xffff0000);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Opens my images the way the app does: first page, Start, then the my-images button. */
    ActivityController<MyGlitterEffectpagescreen_activity> open() {
        // With all three granted, Start reveals the buttons without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Firstpagescreen_activity first = Robolectric.setupActivity(Firstpagescreen_activity.class);
        first.findViewById(R.id.startgltr).performClick();
        first.findViewById(R.id.gltrimgs).performClick();
        Intent i = shadowOf(first).getNextStartedActivity();
        return Robolectric.buildActivity(MyGlitterEffectpagescreen_activity.class, i).setup();
    }

    Intent tap(Activity a, int cell) {
        // Idling first lets the grid lay out its cells before a child is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = a.findViewById(R.id.imggridcntrl);
        ((ViewGroup) grid.getChildAt(cell)).getChildAt(0).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    ShareEffectpagescreen_activity share() {
        Intent i = tap(open().get(), 0);
        return Robolectric.buildActivity(ShareEffectpagescreen_activity.class, i).setup().get();
    }

    @Test
    public void gridShowsPicturesInReverseListingOrderAndTapOpensShare() throws Exception {
        save("a.png"); save("b.png"); save("c.png");
        // The listing is captured before opening because its order is whatever listFiles gives;
        // the grid must show it reversed, so cell 0 holds listed[2].
        File[] listed = dir().listFiles();
        MyGlitterEffectpagescreen_activity a = open().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = a.findViewById(R.id.imggridcntrl);
        assertEquals(3, grid.getChildCount());
        // The layout rltvtx must be hidden while pictures exist.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rltvtx).getVisibility());
        for (int c = 0; c < 3; c++) {
            ImageView cellImage = (ImageView) ((ViewGroup) grid.getChildAt(c)).getChildAt(0);
            assertNotNull(cellImage.getDrawable());
            Intent i = tap(a, c);
            assertEquals(ShareEffectpagescreen_activity.class.getName(), i.getComponent().getClassName());
            assertEquals(listed[2 - c].getAbsolutePath(), i.getStringExtra("uri"));
            // The grid marks its share intents with view histry, where the editor uses
            // workactivity.
            assertEquals("histry", i.getStringExtra("view"));
        }
    }

    @Test
    public void noPicturesShowsTextAndBackLeaves() {
        MyGlitterEffectpagescreen_activity a = open().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((GridView) a.findViewById(R.id.imggridcntrl)).getCount());
        TextView t = a.findViewById(R.id.txtimfng);
        assertTrue(t.isShown());
        assertEquals("No images yet", t.getText().toString());
        a.findViewById(R.id.txscrbkg).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void menuItemsSendTheirIntentsAndClose() {
        MyGlitterEffectpagescreen_activity a = open().get();
        String pkg = a.getPackageName();
        int[] ids = {R.id.gltrshare, R.id.gltrmrpaps, R.id.gltrrateus, R.id.gltrprvyply};
        String[] data = {null, "https://play.google.com/store/apps/developer?id=Example Studio",
                "http://play.google.com/store/apps/details?id=" + pkg, "https://privacy.example"};
        for (int k = 0; k < ids.length; k++) {
            // Each item closes the popup, so it is reopened every round from the same button.
            a.findViewById(R.id.imgvwoprvy).performClick();
            PopupWindow menu = a.gltrprvcyimg;
            assertTrue(menu.isShowing());
            menu.getContentView().findViewById(ids[k]).performClick();
            assertFalse(menu.isShowing());
            Intent i = shadowOf(a).getNextStartedActivity();
            if (data[k] == null) {
                assertEquals(Intent.ACTION_CHOOSER, i.getAction());
                // The share item wraps an ACTION_SEND whose text must carry the store details link
                // for this package.
                Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, send.getAction());
                assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + pkg));
            } else {
                assertEquals(Intent.ACTION_VIEW, i.getAction());
                assertEquals(data[k], i.getDataString());
            }
        }
    }

    @Test
    public void pictureSavedOrFolderDeletedWhileAwayShowsOnReturn() throws Exception {
        save("a.png");
        ActivityController<MyGlitterEffectpagescreen_activity> c = open();
        GridView grid = c.get().findViewById(R.id.imggridcntrl);
        assertEquals(1, grid.getCount());
        // Stopping and then restarting and resuming must reload the grid, so the picture saved
        // meanwhile shows up.
        c.pause().stop();
        save("b.png");
        c.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getCount());
        assertEquals(2, grid.getChildCount());
        c.pause().stop();
        // With the files and the folder gone, the reload must show an empty grid.
        for (File f : dir().listFiles())
            f.delete();
        dir().delete();
        c.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getCount());
    }

    @Test
    public void shareScreenShowsPictureSharesItAndBackCloses() throws Exception {
        File f = save("a.png");
        ShareEffectpagescreen_activity s = share();
        assertNotNull(((ImageView) s.findViewById(R.id.mainusrgenimgvl)).getDrawable());
        s.findViewById(R.id.shreotherimg).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
        s.findViewById(R.id.txscrbkg).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void deleteAsksNoKeepsYesDeletesAndCloses() throws Exception {
        File f = save("a.png");
        ShareEffectpagescreen_activity s = share();
        s.findViewById(R.id.delimg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f.exists());
        assertFalse(s.isFinishing());
        s.findViewById(R.id.delimg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(f.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
    }
}
