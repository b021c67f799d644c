/*
 * Runs the photo editing screen. The picture from the first screen is fitted to the display and
 * shown under a sparkle drawing overlay and a container of movable stickers and texts. The bottom
 * menu opens one tool panel at a time through togglePanel and switches the overlay between
 * painting, erasing and off. onTouchDown, onDoubleTap and onActivityResult keep one sticker or
 * text selected and exchange text models with the text editor screen. Image adjustments run in
 * background tasks that share three bitmap fields, originalBitmap, currentBitmap and tempBitmap,
 * and five state strings that record which adjustments are in force. Confirming writes the canvas
 * as a PNG on a worker thread, and closing the progress dialog opens the share screen and
 * finishes.
 */
package ckds.wkd.glittersparkle.glitteractivities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.comonfunctions.DefaultFunctionValues;
import ckds.wkd.glittersparkle.comonfunctions.DrawCusSparkleView;
import ckds.wkd.glittersparkle.imagedataadapter.ReclyStickerAdpt;
import ckds.wkd.glittersparkle.stickercontainer.sticker1.stickerclasses.CustomEmojyView;
import ckds.wkd.glittersparkle.stickercontainer.sticker1.stickerclasses.EmojyTabClass;
import ckds.wkd.glittersparkle.stickercontainer.sticker1.stickerclasses.TextDataModel;
import ckds.wkd.glittersparkle.stickercontainer.sticker2.AutoSetDataText;
import ckds.wkd.glittersparkle.stickercontainer.sticker2.TextModel;
import ckds.wkd.glittersparkle.utilsclasses.GPUImageFilterTools;
import ckds.wkd.glittersparkle.utilsclasses.PictureHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Editorpagescreen_activity extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, CustomEmojyView.TouchEventListener, AutoSetDataText.TouchEventListener {

    /**
     * The same request code serves both a new text and a re-edit. reEditingText tells the two
     * apart.
     */
    public static int textRequestCode = 9082;
    /**
     * Both filter tasks show this bar in onPreExecute and hide it in onPostExecute, so it stays
     * visible while any adjustment renders.
     */
    ProgressBar progressBar;

    /**
     * lincntrlayut (R.id.linseklay) is shown for a selected sticker or text. It is not one of the
     * four panels togglePanel manages, so each caller shows or hides it directly. rltcersrlay is
     * the panel opened together with ERASE mode.
     */
    LinearLayout linsettingedtropt, lincntrlayut, sparkleOptionLayout;
    RelativeLayout rltcersrlay;
    /**
     * Shown only while a text is selected and hidden for stickers, so color choices reach texts
     * alone.
     */
    RelativeLayout colorLayout;

    /**
     * onCreate parses each entry with Color.parseColor into the line picker, so every entry must
     * be a valid color string or onCreate throws. The first entry becomes the initial selection.
     */
    public static String[] textColors = {
            "#212121", "#616161", "#9E9E9E", "#FFFFFF", "#3E2723", "#6D4C41",
            "#8D6E63", "#E64A19", "#FF7043", "#FF6F00", "#FFEB3B", "#FFF59D",
            "#AEEA00", "#C6FF00", "#00C853", "#69F0AE", "#9E9D24", "#D4E157",
            "#1B5E20", "#4CAF50", "#A5D6A7", "#00695C", "#00897B", "#4DB6AC",
            "#00838F", "#00BCD4", "#4DD0E1", "#1565C0", "#2196F3", "#BBDEFB",
            "#1A237E", "#3F51B5", "#7986CB", "#4527A0", "#673AB7", "#B39DDB",
            "#4A148C", "#8E24AA", "#BA68C8", "#AD1457", "#E91E63", "#F06292",
            "#D50000", "#F44336"
    };
    /**
     * Sized to the fitted bitmap in onCreate. Its drawing cache is what gets saved, and new
     * stickers and texts are centred on its width and height.
     */
    RelativeLayout canvasLayout;
    RelativeLayout stickerLayout;
    /**
     * Holds the added stickers and texts. removeBorders, applyTextColor and the alpha bar walk its
     * children and act on those with a visible border, which is how a view counts as selected.
     */
    RelativeLayout textContainerLayout;
    Typeface typeface;
    /**
     * Set to the flattened canvas on every save. Because it is static, it stays reachable after
     * this activity finishes.
     */
    public static Bitmap lastSavedBitmap;
    /**
     * originalBitmap is kept for resets. currentBitmap is the base ImageFilterTask filters, and
     * tempBitmap holds that task's latest output, which an adjustment button commits into
     * currentBitmap. saveBitmap is the capture the save thread writes.
     */
    Bitmap originalBitmap, currentBitmap, tempBitmap, saveBitmap;
    /**
     * Static. onDoubleTap is the only place that sets it. It is read when the text screen returns,
     * and while it is true the returned text replaces touchedView instead of being added.
     */
    public static boolean reEditingText;
    private RecyclerView stickerRecycler;
    private SeekBar brightnessSeekBar;
    private SeekBar warmthSeekBar;
    private SeekBar contrastSeekBar, saturationSeekBar, opacitySeekBar, sizeSeekBar, blurSeekBar;
    private EmojyTabClass stickerTabs;
    private Animation slideUpAnim;
    private Animation slideDownAnim;
    /**
     * Last view reported to onTouchDown. onDoubleTap and the re-edit branch of onActivityResult
     * cast it to AutoSetDataText, so it must be a text when those run.
     */
    private View touchedView;
    /**
     * Each state string is "ok" once its adjustment has been applied and "" otherwise.
     * markChangedAdjustments sets them, only the matching reset case clears them, and
     * BitmapFilterTask re-applies just the "ok" ones.
     */
    String blurState = "";
    String brightnessState = "";
    String contrastState = "";
    String penState = "";
    String saturationState = "";
    String warmthState = "";
    private SeekBar alphaSeekBar;
    private LineColorPicker textColorPicker;

    private View sparklePatternView;

    /**
     * One adapter per sticker tab. TabClickListener maps tab indices 0 to 5 onto adapters 6, 4, 5,
     * 3, 2 and 1, and setupStickers pairs each adapter with a drawable array.
     */
    private ReclyStickerAdpt rclyadpt1, rclyadpt2, rclyadpt3, rclyadpt4, rclyadpt5, rclyadpt6;
    /**
     * Public and static, so it is reachable outside this activity. onCreate gives it a range of 0
     * to 100 and starts it at 25.
     */
    public static SeekBar eraserSeekBar;
    ImageView editMenuIcon1, editMenuIcon2, editMenuIcon3, editMenuIcon4, editMenuIcon5;
    ImageView userImageView;
    private InterstitialAd dkiad;
    DrawCusSparkleView sparkleView;
    /**
     * Frames handed to sparkleView. loadEffectBitmaps clears and refills this same list before
     * passing it again. It starts with the four sparkleeffecto frames, the same set thumbnail 15
     * loads.
     */
    ArrayList<Bitmap> effbitlst = new ArrayList<>();
    /**
     * Sticker drawables per tab, through the adapters built in setupStickers: stcktyarr1 feeds
     * Birthday, stcktyarr3 Flower, stcktyarr2 Festival, stcktyarr6 Heart, stcktyarr4 Love and
     * stcktyarr5 Animal.
     */
    private final int[] stcktyarr1 = {R.drawable.gltrstktypeb1, R.drawable.gltrstktypeb2, R.drawable.gltrstktypeb3, R.drawable.gltrstktypeb4, R.drawable.gltrstktypeb5, R.drawable.gltrstktypeb6, R.drawable.gltrstktypeb7, R.drawable.gltrstktypeb8, R.drawable.gltrstktypeb9, R.drawable.gltrstktypeb10, R.drawable.gltrstktypeb11, R.drawable.gltrstktypeb12, R.drawable.gltrstktypeb13, R.drawable.gltrstktypeb14, R.drawable.gltrstktypeb15};
    private final int[] stcktyarr2 = {R.drawable.gltrstktypec1, R.drawable.gltrstktypec2, R.drawable.gltrstktypec3, R.drawable.gltrstktypec4, R.drawable.gltrstktypec5, R.drawable.gltrstktypec6, R.drawable.gltrstktypec7, R.drawable.gltrstktypec8, R.drawable.gltrstktypec9, R.drawable.gltrstktypec10};
    private final int[] stcktyarr3 = {R.drawable.gltrstktyped1, R.drawable.gltrstktyped2, R.drawable.gltrstktyped3, R.drawable.gltrstktyped4, R.drawable.gltrstktyped5, R.drawable.gltrstktyped6, R.drawable.gltrstktyped7, R.drawable.gltrstktyped8, R.drawable.gltrstktyped9, R.drawable.gltrstktyped10, R.drawable.gltrstktyped11, R.drawable.gltrstktyped12, R.drawable.gltrstktyped13, R.drawable.gltrstktyped14, R.drawable.gltrstktyped15};
    private final int[] stcktyarr6 = {R.drawable.gltrstktypee1, R.drawable.gltrstktypee2, R.drawable.gltrstktypee3, R.drawable.gltrstktypee4, R.drawable.gltrstktypee5, R.drawable.gltrstktypee6, R.drawable.gltrstktypee7, R.drawable.gltrstktypee8, R.drawable.gltrstktypee9, R.drawable.gltrstktypee10, R.drawable.gltrstktypee11, R.drawable.gltrstktypee12, R.drawable.gltrstktypee13, R.drawable.gltrstktypee14, R.drawable.gltrstktypee15};
    private final int[] stcktyarr4 = {R.drawable.gltrstktypef1, R.drawable.gltrstktypef2, R.drawable.gltrstktypef3, R.drawable.gltrstktypef4, R.drawable.gltrstktypef5, R.drawable.gltrstktypef6, R.drawable.gltrstktypef7, R.drawable.gltrstktypef8, R.drawable.gltrstktypef9, R.drawable.gltrstktypef10, R.drawable.gltrstktypef11, R.drawable.gltrstktypef12, R.drawable.gltrstktypef13, R.drawable.gltrstktypef14, R.drawable.gltrstktypef15, R.drawable.gltrstktypef16, R.drawable.gltrstktypef17};
    private final int[] stcktyarr5 = {R.drawable.gltrstktypea1, R.drawable.gltrstktypea2, R.drawable.gltrstktypea3, R.drawable.gltrstktypea4, R.drawable.gltrstktypea5, R.drawable.gltrstktypea6, R.drawable.gltrstktypea7, R.drawable.gltrstktypea8, R.drawable.gltrstktypea9, R.drawable.gltrstktypea10};
    /**
     * The brush size bar gets a max of (10 - 4) / 1 = 6. onProgressChanged turns progress p into
     * size 4 + 10 - p, so p = 0 gives 14 and p = 6 gives 8, and sliding right thins the brush.
     */
    int seekMax = 10;
    /**
     * Holds the last value reported by any seek bar, not only the filter bars. ImageFilterTask and
     * onTouchDown both read it.
     */
    int seekProgress = 0;
    int seekMin = 4;
    int seekStep = 1;

    /**
     * Screen size in pixels, later the limits for fitting the picture.
     */
    float screenWidth;
    float screenHeight;
    SharedPreferences preferences;
    /**
     * The save thread writes this path, and SaveDismissListener reads it after the dialog closes.
     */
    String savedFileName;

    /**
     * Menu buttons in the order edtropt1, edtoptr2, edtropt4, edtreopt3, edtropt3. onBackPressed
     * clears index 0 for the sparkle panel, 1 for the eraser, 2 for settings, and 3 for both the
     * sticker panel and the control bar.
     */
    private View[] tmpvwedtrarry = new View[5];
    /**
     * The 22 pattern tiles that highlightPattern marks; findAllControls fills and registers them.
     */
    private View[] patternViews = new View[22];
    private View[] vwbutonarry = new View[5];
    /**
     * The four panels togglePanel switches. R.id.linseklay is not among them.
     */
    private View[] vwedtrlayutarry = new View[4];
    /**
     * Adjustment rows, which showAdjustmentRow shows one at a time. vwbutonarry holds the matching
     * buttons for highlightAdjustmentButton.
     */
    private View[] vwsekarry = new View[5];

    @Override
    protected void onResume() {
        // Each resume builds and loads a fresh interstitial into dkiad, replacing the previous
        // one. The click handlers show it only once isLoaded reports true.
        dkiad = new com.google.android.gms.ads.InterstitialAd(this);
        dkiad.setAdUnitId(getString(R.string.DK_Interstitial));

        AdRequest intad = new AdRequest.Builder().build();
        dkiad.loadAd(intad);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.editorpagescreen);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // The image box is the full screen width by the height minus 105 dp. These are the limits
        // handed to resizeBitmap below.
        screenHeight = metrics.heightPixels - PictureHelper.dpToPx(this, 105);

        // Needs Firstpagescreen_activity.selectedBitmap to be set before this activity starts. The
        // fitted bitmap also sets the canvas size just below.
        Bitmap imgbitmp = DefaultFunctionValues.resizeBitmap(Firstpagescreen_activity.selectedBitmap, (int) screenWidth, (int) screenHeight);

        // The canvas takes the fitted bitmap's exact width and height. The saved capture therefore
        // has those dimensions, and the sticker and text centring uses them.
        canvasLayout = (RelativeLayout) findViewById(R.id.rltvmn);
        canvasLayout.getLayoutParams().width = imgbitmp.getWidth();
        canvasLayout.getLayoutParams().height = imgbitmp.getHeight();
        canvasLayout.postInvalidate();
        canvasLayout.requestLayout();

        userImageView = (ImageView) findViewById(R.id.mainusrgenimgvl);
        sparkleView = (DrawCusSparkleView) findViewById(R.id.sprlkvwdr);
        sparkleOptionLayout = (LinearLayout) findViewById(R.id.linsprkl);
        sparklePatternView = findViewById(R.id.incldsprkl);
        progressBar = (ProgressBar) findViewById(R.id.progbrgltr);
        typeface = DefaultFunctionValues.getTextTypeface(this);

        // All three working bitmap fields start as this one fitted bitmap.
        applyUserImage(imgbitmp);

        // Only the five bottom menu buttons are registered here. findAllControls registers the 22
        // pattern tiles.
        findViewById(R.id.edtropt1).setOnClickListener(this);
        findViewById(R.id.edtoptr2).setOnClickListener(this);
        findViewById(R.id.edtropt4).setOnClickListener(this);
        findViewById(R.id.edtreopt3).setOnClickListener(this);
        findViewById(R.id.edtropt3).setOnClickListener(this);

        editMenuIcon1 = (ImageView) findViewById(R.id.edtrmnuunprs1);
        editMenuIcon2 = (ImageView) findViewById(R.id.edtrmnuunprs2);
        editMenuIcon3 = (ImageView) findViewById(R.id.edtrmnuunprs3);
        editMenuIcon4 = (ImageView) findViewById(R.id.edtrmnuunprs4);
        editMenuIcon5 = (ImageView) findViewById(R.id.edtrmnuunprs5);

        tmpvwedtrarry[0] = findViewById(R.id.edtropt1);
        tmpvwedtrarry[1] = findViewById(R.id.edtoptr2);
        tmpvwedtrarry[2] = findViewById(R.id.edtropt4);
        tmpvwedtrarry[3] = findViewById(R.id.edtreopt3);
        tmpvwedtrarry[4] = findViewById(R.id.edtropt3);

        vwedtrlayutarry[0] = findViewById(R.id.linsprkl);
        vwedtrlayutarry[1] = findViewById(R.id.rltversr);
        vwedtrlayutarry[2] = findViewById(R.id.linsettinglay);
        vwedtrlayutarry[3] = findViewById(R.id.rltvcntr);

        vwsekarry[0] = findViewById(R.id.rltbbrgtns);
        vwsekarry[1] = findViewById(R.id.rltvcontst);
        vwsekarry[2] = findViewById(R.id.rltvsaturtn);
        vwsekarry[3] = findViewById(R.id.rltvwrtm1);
        vwsekarry[4] = findViewById(R.id.rltvblr1);

        vwbutonarry[0] = findViewById(R.id.rltvbrgt);
        vwbutonarry[1] = findViewById(R.id.rltvcon);
        vwbutonarry[2] = findViewById(R.id.rltvsatrn);
        vwbutonarry[3] = findViewById(R.id.rltvwrtm);
        vwbutonarry[4] = findViewById(R.id.rltvblr);

        effbitlst.add(BitmapFactory.decodeResource(getResources(), R.drawable.sparkleeffecto1));
        effbitlst.add(BitmapFactory.decodeResource(getResources(), R.drawable.sparkleeffecto2));
        effbitlst.add(BitmapFactory.decodeResource(getResources(), R.drawable.sparkleeffecto3));
        effbitlst.add(BitmapFactory.decodeResource(getResources(), R.drawable.sparkleeffecto4));
        sparkleView.setBitmap(effbitlst);

        eraserSeekBar = (SeekBar) findViewById(R.id.sekesr);
        eraserSeekBar.setOnSeekBarChangeListener(this);
        eraserSeekBar.setMax(100);
        // Setting the progress after the listener is attached runs onProgressChanged, which also
        // leaves seekProgress at 25.
        eraserSeekBar.setProgress(25);

        sizeSeekBar = (SeekBar) findViewById(R.id.srklszsek);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setMax((seekMax - seekMin) / seekStep);

        // Must run before the color picker lines below, because it assigns textColorPicker and
        // alphaSeekBar.
        findAllControls();
        setupStickers();

        int[] colors = new int[textColors.length];
        for (int i = 0; i < colors.length; i++)
            colors[i] = Color.parseColor(textColors[i]);

        textColorPicker.setColors(colors);
        textColorPicker.setSelectedColor(colors[0]);
        // Applies the starting color to whatever text is currently selected.
        applyTextColor(textColorPicker.getColor());

        textColorPicker.setOnColorChangedListener(new ColorChangeListener());
        slideUpAnim = DefaultFunctionValues.getAnimUp(this);
        slideDownAnim = DefaultFunctionValues.getAnimDown(this);

        // PAINT is also the mode the sparkle menu button selects, so the overlay and the opened
        // panel agree from the start.
        sparkleView.drawMode = DrawCusSparkleView.DrawMode.PAINT;

        // togglePanel toggles, so this opens the sparkle panel only if the layout starts it hidden.
        togglePanel(R.id.linsprkl);
    }

    private void findAllControls() {

        linsettingedtropt = (LinearLayout) findViewById(R.id.linsettinglay);
        rltcersrlay = (RelativeLayout) findViewById(R.id.rltversr);
        textContainerLayout = (RelativeLayout) findViewById(R.id.txt_stkr_rel);
        stickerLayout = (RelativeLayout) findViewById(R.id.rltvcntr);
        lincntrlayut = (LinearLayout) findViewById(R.id.linseklay);
        textColorPicker = (LineColorPicker) findViewById(R.id.lnclrtxpckr);
        colorLayout = (RelativeLayout) findViewById(R.id.rltvtxclr);
        brightnessSeekBar = (SeekBar) findViewById(R.id.brthsek);
        warmthSeekBar = (SeekBar) findViewById(R.id.wrthsek);
        contrastSeekBar = (SeekBar) findViewById(R.id.cntrstsek);
        saturationSeekBar = (SeekBar) findViewById(R.id.satrtnsek);
        opacitySeekBar = (SeekBar) findViewById(R.id.sekopasetsprkl);
        blurSeekBar = (SeekBar) findViewById(R.id.blrsek);

        brightnessSeekBar.setOnSeekBarChangeListener(this);
        warmthSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
        saturationSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);
        alphaSeekBar = (SeekBar) findViewById(R.id.alpsek);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        // Touches on the container's empty area go to TextTouchListener, which deselects
        // everything.
        textContainerLayout.setOnTouchListener(new TextTouchListener());

        patternViews[0] = findViewById(R.id.rltvsprkleff1);
        patternViews[1] = findViewById(R.id.rltvsprkleff2);
        patternViews[2] = findViewById(R.id.rltvsprkleff3);
        patternViews[3] = findViewById(R.id.rltvsprkleff4);
        patternViews[4] = findViewById(R.id.rltvsprkleff5);
        patternViews[5] = findViewById(R.id.rltvsprkleff6);
        patternViews[6] = findViewById(R.id.rltvsprkleff7);
        patternViews[7] = findViewById(R.id.rltvsprkleff8);
        patternViews[8] = findViewById(R.id.rltvsprkleff9);
        patternViews[9] = findViewById(R.id.rltvsprkleff10);
        patternViews[10] = findViewById(R.id.rltvsprkleff11);
        patternViews[11] = findViewById(R.id.rltvsprkleff12);
        patternViews[12] = findViewById(R.id.rltvsprkleff13);
        patternViews[13] = findViewById(R.id.rltvsprkleff14);
        patternViews[14] = findViewById(R.id.rltvsprkleff15);
        patternViews[15] = findViewById(R.id.rltvsprkleff16);
        patternViews[16] = findViewById(R.id.rltvsprkleff17);
        patternViews[17] = findViewById(R.id.rltvsprkleff18);
        patternViews[18] = findViewById(R.id.rltvsprkleff19);
        patternViews[19] = findViewById(R.id.rltvsprkleff20);
        patternViews[20] = findViewById(R.id.rltvsprkleff21);
        patternViews[21] = findViewById(R.id.rltvsprkleff22);

        // Every tile shares this activity as its click listener, and onClick tells them apart by
        // id.
        patternViews[0].setOnClickListener(this);
        patternViews[1].setOnClickListener(this);
        patternViews[2].setOnClickListener(this);
        patternViews[3].setOnClickListener(this);
        patternViews[4].setOnClickListener(this);
        patternViews[5].setOnClickListener(this);
        patternViews[6].setOnClickListener(this);
        patternViews[7].setOnClickListener(this);
        patternViews[8].setOnClickListener(this);
        patternViews[9].setOnClickListener(this);
        patternViews[10].setOnClickListener(this);
        patternViews[11].setOnClickListener(this);
        patternViews[12].setOnClickListener(this);
        patternViews[13].setOnClickListener(this);
        patternViews[14].setOnClickListener(this);
        patternViews[15].setOnClickListener(this);
        patternViews[16].setOnClickListener(this);
        patternViews[17].setOnClickListener(this);
        patternViews[18].setOnClickListener(this);
        patternViews[19].setOnClickListener(this);
        patternViews[20].setOnClickListener(this);
        patternViews[21].setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id: menu buttons, back and confirm, pattern thumbnails, eraser
        // clear, adjustment buttons, resets and the color dialog. Unknown ids fall to default and
        // do nothing.
        switch (v.getId()) {
            // Sparkle menu: marks icon 1 pressed and the rest unpressed, deselects stickers and
            // texts, switches the overlay to PAINT and toggles the sparkle panel. A second press
            // closes the panel while the mode stays PAINT.
            case R.id.edtropt1:
                editMenuIcon1.setImageResource(R.drawable.edtrmnuprs1);
                editMenuIcon2.setImageResource(R.drawable.edtrmnuunprs2);
                editMenuIcon3.setImageResource(R.drawable.edtrmnuunprs3);
                editMenuIcon4.setImageResource(R.drawable.edtrmnuunprs4);
                editMenuIcon5.setImageResource(R.drawable.edtrmnuunprs5);
                removeBorders();
                lincntrlayut.setVisibility(View.GONE);
                sparkleView.drawMode = DrawCusSparkleView.DrawMode.PAINT;
                togglePanel(R.id.linsprkl);
                if (lincntrlayut.getVisibility() == View.VISIBLE) {
                    lincntrlayut.startAnimation(slideDownAnim);
                    lincntrlayut.setVisibility(View.VISIBLE);
                }
                rltcersrlay.setVisibility(View.GONE);
                linsettingedtropt.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                break;
            // Eraser menu: ERASE mode plus the eraser panel. The GONE calls repeat what
            // togglePanel already did for its own panels and also hide the control bar, which
            // togglePanel does not manage.
            case R.id.edtoptr2:
                editMenuIcon1.setImageResource(R.drawable.edtrmnuunprs1);
                editMenuIcon2.setImageResource(R.drawable.edtrmnuprs2);
                editMenuIcon3.setImageResource(R.drawable.edtrmnuunprs3);
                editMenuIcon4.setImageResource(R.drawable.edtrmnuunprs4);
                editMenuIcon5.setImageResource(R.drawable.edtrmnuunprs5);
                removeBorders();
                sparkleView.drawMode = DrawCusSparkleView.DrawMode.ERASE;
                togglePanel(R.id.rltversr);
                sparkleOptionLayout.setVisibility(View.GONE);
                linsettingedtropt.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                lincntrlayut.setVisibility(View.GONE);
                if (lincntrlayut.getVisibility() == View.VISIBLE) {
                    lincntrlayut.startAnimation(slideDownAnim);
                    lincntrlayut.setVisibility(View.VISIBLE);
                }
                break;
            // Sticker menu: turns overlay drawing off with FALSE and toggles the sticker panel.
            case R.id.edtreopt3:
                editMenuIcon1.setImageResource(R.drawable.edtrmnuunprs1);
                editMenuIcon2.setImageResource(R.drawable.edtrmnuunprs2);
                editMenuIcon3.setImageResource(R.drawable.edtrmnuunprs3);
                editMenuIcon4.setImageResource(R.drawable.edtrmnuprs4);
                editMenuIcon5.setImageResource(R.drawable.edtrmnuunprs5);
                removeBorders();
                sparkleView.drawMode = DrawCusSparkleView.DrawMode.FALSE;
                togglePanel(R.id.rltvcntr);
                sparkleOptionLayout.setVisibility(View.GONE);
                rltcersrlay.setVisibility(View.GONE);
                linsettingedtropt.setVisibility(View.GONE);
                lincntrlayut.setVisibility(View.GONE);
                if (lincntrlayut.getVisibility() == View.VISIBLE) {
                    lincntrlayut.startAnimation(slideDownAnim);
                    lincntrlayut.setVisibility(View.VISIBLE);
                }
                break;
            // Text menu: no panel is toggled. Every panel and the control bar are hidden before
            // the text screen opens.
            case R.id.edtropt3:
                editMenuIcon1.setImageResource(R.drawable.edtrmnuunprs1);
                editMenuIcon2.setImageResource(R.drawable.edtrmnuunprs2);
                editMenuIcon3.setImageResource(R.drawable.edtrmnuprs3);
                editMenuIcon4.setImageResource(R.drawable.edtrmnuunprs4);
                editMenuIcon5.setImageResource(R.drawable.edtrmnuunprs5);
                removeBorders();
                sparkleView.drawMode = DrawCusSparkleView.DrawMode.FALSE;
                sparkleOptionLayout.setVisibility(View.GONE);
                rltcersrlay.setVisibility(View.GONE);
                linsettingedtropt.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                lincntrlayut.setVisibility(View.GONE);
                if (lincntrlayut.getVisibility() == View.VISIBLE) {
                    lincntrlayut.startAnimation(slideDownAnim);
                    lincntrlayut.setVisibility(View.VISIBLE);
                }
                // The text screen is started before the ad is shown. The result comes back through
                // onActivityResult with textRequestCode.
                openTextEditor();

                if (dkiad.isLoaded()) {
                    dkiad.show();
                }
                break;
            // Settings menu: toggles the adjustments panel with overlay drawing off.
            case R.id.edtropt4:
                editMenuIcon1.setImageResource(R.drawable.edtrmnuunprs1);
                editMenuIcon2.setImageResource(R.drawable.edtrmnuunprs2);
                editMenuIcon3.setImageResource(R.drawable.edtrmnuunprs3);
                editMenuIcon4.setImageResource(R.drawable.edtrmnuunprs4);
                editMenuIcon5.setImageResource(R.drawable.edtrmnuprs5);
                removeBorders();
                sparkleView.drawMode = DrawCusSparkleView.DrawMode.FALSE;
                togglePanel(R.id.linsettinglay);
                sparkleOptionLayout.setVisibility(View.GONE);
                rltcersrlay.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                lincntrlayut.setVisibility(View.GONE);
                if (lincntrlayut.getVisibility() == View.VISIBLE) {
                    lincntrlayut.startAnimation(slideDownAnim);
                    lincntrlayut.setVisibility(View.VISIBLE);
                }
                break;

            // On-screen back button. onBackPressed either closes one open panel or finishes the
            // activity, and the ad is shown afterwards in both cases when loaded.
            case R.id.txscrbkg:
                onBackPressed();

                if (dkiad.isLoaded()) {
                    dkiad.show();
                }
                break;

            // Confirm: panels slide away, the save starts on its own thread, and the ad is shown
            // if loaded. The activity finishes only when the progress dialog is dismissed after a
            // successful write.
            case R.id.cnfrmval:
                hideEditPanels();
                saveEditedImage();
                if (dkiad.isLoaded()) {
                    dkiad.show();
                }
                break;
            // Each thumbnail highlights its tile and loads a frame set given by a name prefix, a
            // frame count and a tint. With tint "white" two extra drawables are appended, so
            // thumbnail 1 gives sparkleeffecta1, sparkleeffecta2 and the two extras, four frames
            // in all.
            case R.id.sprkleffimgthumb1:
                highlightPattern(R.id.rltvsprkleff1);
                loadEffectBitmaps("sparkleeffecta", 2, "white");
                break;
            case R.id.sprkleffimgthumb2:
                highlightPattern(R.id.rltvsprkleff2);
                loadEffectBitmaps("sparkleeffectb", 2, "white");
                break;
            case R.id.sprkleffimgthumb3:
                highlightPattern(R.id.rltvsprkleff3);
                loadEffectBitmaps("sparkleeffectc", 1, "white");
                break;
            case R.id.sprkleffimgthumb4:
                highlightPattern(R.id.rltvsprkleff4);
                loadEffectBitmaps("sparkleeffectd", 2, "white");
                break;
            case R.id.sprkleffimgthumb5:
                highlightPattern(R.id.rltvsprkleff5);
                loadEffectBitmaps("sparkleeffecte", 2, "white");
                break;
            case R.id.sprkleffimgthumb6:
                highlightPattern(R.id.rltvsprkleff6);
                loadEffectBitmaps("sparkleeffectf", 1, "white");
                break;
            case R.id.sprkleffimgthumb7:
                highlightPattern(R.id.rltvsprkleff7);
                loadEffectBitmaps("sparkleeffectg", 1, "white");
                break;
            // From thumbnail 8 onwards the tint is empty, so only the counted frames load, for
            // example sparkleeffecth1 to sparkleeffecth4.
            case R.id.sprkleffimgthumb8:
                highlightPattern(R.id.rltvsprkleff8);
                loadEffectBitmaps("sparkleeffecth", 4, "");
                break;
            case R.id.sprkleffimgthumb9:
                highlightPattern(R.id.rltvsprkleff9);
                loadEffectBitmaps("sparkleeffecti", 4, "");
                break;
            case R.id.sprkleffimgthumb10:
                highlightPattern(R.id.rltvsprkleff10);
                loadEffectBitmaps("sparkleeffectj", 4, "");
                break;
            case R.id.sprkleffimgthumb11:
                highlightPattern(R.id.rltvsprkleff11);
                loadEffectBitmaps("sparkleeffectk", 4, "");
                break;
            case R.id.sprkleffimgthumb12:
                highlightPattern(R.id.rltvsprkleff12);
                loadEffectBitmaps("sparkleeffectl", 4, "");
                break;
            case R.id.sprkleffimgthumb13:
                highlightPattern(R.id.rltvsprkleff13);
                loadEffectBitmaps("sparkleeffectm", 4, "");
                break;
            case R.id.sprkleffimgthumb14:
                highlightPattern(R.id.rltvsprkleff14);
                loadEffectBitmaps("sparkleeffectn", 4, "");
                break;
            case R.id.sprkleffimgthumb15:
                highlightPattern(R.id.rltvsprkleff15);
                loadEffectBitmaps("sparkleeffecto", 4, "");
                break;
            case R.id.sprkleffimgthumb16:
                highlightPattern(R.id.rltvsprkleff16);
                loadEffectBitmaps("sparkleeffectp", 4, "");
                break;
            case R.id.sprkleffimgthumb17:
                highlightPattern(R.id.rltvsprkleff17);
                loadEffectBitmaps("sparkleeffectq", 4, "");
                break;
            case R.id.sprkleffimgthumb18:
                highlightPattern(R.id.rltvsprkleff18);
                loadEffectBitmaps("sparkleeffectr", 4, "");
                break;
            case R.id.sprkleffimgthumb19:
                highlightPattern(R.id.rltvsprkleff19);
                loadEffectBitmaps("sparkleeffectt", 4, "");
                break;
            case R.id.sprkleffimgthumb20:
                highlightPattern(R.id.rltvsprkleff20);
                loadEffectBitmaps("sparkleeffectu", 4, "");
                break;
            case R.id.sprkleffimgthumb21:
                highlightPattern(R.id.rltvsprkleff21);
                loadEffectBitmaps("sparkleeffectv", 5, "");
                break;
            case R.id.sprkleffimgthumb22:
                highlightPattern(R.id.rltvsprkleff22);
                loadEffectBitmaps("sparkleeffectw", 5, "");
                break;
            case R.id.clrersr:
                sparkleView.clearAll();
                break;
            // Adjustment buttons. Committing tempBitmap into currentBitmap makes the preview the
            // new base, so the next filter stacks on the adjustments already shown. Changed bars
            // are flagged, and only this bar's row is shown.
            case R.id.imgbtmbrgt:
                currentBitmap = tempBitmap;
                markChangedAdjustments();
                showAdjustmentRow(R.id.rltbbrgtns);
                break;
            case R.id.strutnimgbtn:
                currentBitmap = tempBitmap;
                markChangedAdjustments();
                showAdjustmentRow(R.id.rltvsaturtn);
                break;
            case R.id.btncntrst:
                currentBitmap = tempBitmap;
                markChangedAdjustments();
                showAdjustmentRow(R.id.rltvcontst);
                break;
            case R.id.imgbtnwrtm:
                currentBitmap = tempBitmap;
                markChangedAdjustments();
                showAdjustmentRow(R.id.rltvwrtm1);
                break;
            case R.id.imgbtmblr:
                currentBitmap = tempBitmap;
                markChangedAdjustments();
                showAdjustmentRow(R.id.rltvblr1);
                break;
            case R.id.reseteff:
                // Resetting one adjustment rebuilds from the original image. BitmapFilterTask then
                // re-applies every adjustment that is still flagged, using the current bar
                // positions.
                // setProgress here also fires onProgressChanged, which sets seekProgress to 25. No
                // filter starts, because filters start only on touch release.
                brightnessSeekBar.setProgress(25);
                // The flag is cleared before the rebuild so that this adjustment is left out of
                // it. When the flag was not set, nothing is redrawn and the base is kept.
                if (brightnessState.equals("ok")) {
                    brightnessState = "";
                    currentBitmap = originalBitmap;
                    tempBitmap = originalBitmap;
                    applyBitmapAdjustments(currentBitmap);
                }
                break;
            // Same rebuild as the brightness reset, here for contrast.
            case R.id.estcntrst:
                contrastSeekBar.setProgress(25);
                if (contrastState.equals("ok")) {
                    contrastState = "";
                    currentBitmap = originalBitmap;
                    tempBitmap = originalBitmap;
                    applyBitmapAdjustments(currentBitmap);
                }
                break;
            // Same rebuild for saturation, with its bar back at the neutral 25.
            case R.id.resetnctrst:
                saturationSeekBar.setProgress(25);
                if (saturationState.equals("ok")) {
                    saturationState = "";
                    currentBitmap = originalBitmap;
                    tempBitmap = originalBitmap;
                    applyBitmapAdjustments(currentBitmap);
                }
                break;
            // Same rebuild for warmth.
            case R.id.wrtmimgbtn:
                warmthSeekBar.setProgress(25);
                if (warmthState.equals("ok")) {
                    warmthState = "";
                    currentBitmap = originalBitmap;
                    tempBitmap = originalBitmap;
                    applyBitmapAdjustments(currentBitmap);
                }
                break;
            // Blur's neutral position is 0, which matches the test in markChangedAdjustments, so
            // this reset sets 0 rather than 25.
            case R.id.resetblr:
                blurSeekBar.setProgress(0);
                if (blurState.equals("ok")) {
                    blurState = "";
                    currentBitmap = originalBitmap;
                    tempBitmap = originalBitmap;
                    applyBitmapAdjustments(currentBitmap);
                }
                break;
            // Opens a free color dialog with an initial color of 0. AmbilWarnaListener applies the
            // chosen color to the selected texts.
            case R.id.imgtcclr:
                AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, 0, new AmbilWarnaListener());
                colorPickerDialog.show();
                break;
            default:
                break;
        }
    }

    // Flags every adjustment whose seek bar has left its neutral position.
    private void markChangedAdjustments() {
        // Flags are only ever set here, never cleared. A bar moved back to 25 by hand keeps its
        // flag until its reset case runs. For example, with brightness at 30 and every other bar
        // neutral, only brightnessState becomes "ok".
        if (brightnessSeekBar.getProgress() != 25) {
            brightnessState = "ok";
        }
        if (contrastSeekBar.getProgress() != 25) {
            contrastState = "ok";
        }
        if (saturationSeekBar.getProgress() != 25) {
            saturationState = "ok";
        }
        if (warmthSeekBar.getProgress() != 25) {
            warmthState = "ok";
        }
        if (blurSeekBar.getProgress() != 0) {
            blurState = "ok";
        }
    }

    /**
     * Passes the five bar positions as strings in the order brightness, contrast, saturation,
     * warmth, blur, which is the order BitmapFilterTask parses. The state flags are not passed;
     * the task reads them when it runs.
     */
    private void applyBitmapAdjustments(Bitmap bitmap) {
        new BitmapFilterTask(bitmap).execute(brightnessSeekBar.getProgress() + "", contrastSeekBar.getProgress() + ""
                , saturationSeekBar.getProgress() + "", warmthSeekBar.getProgress() + "", blurSeekBar.getProgress() + "");
    }

    // Loads the numbered drawables of an effect, plus the two "fix" drawables when a tint name is given.
    private void loadEffectBitmaps(String prefix, int count, String tint) {
        effbitlst.clear();
        for (int indexval = 0; indexval < count; indexval++) {
            // Each drawable is found by name at run time, built from the prefix plus a 1-based
            // index. For example, prefix sparkleeffectv with count 5 gives sparkleeffectv1 to
            // sparkleeffectv5. getIdentifier returns 0 for a name with no drawable.
            effbitlst.add(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(prefix + String.valueOf(indexval + 1), "drawable", getPackageName())));
        }
        // Any non-empty tint adds the two extra frames. The tint's value is not otherwise used.
        if (!tint.equals("")) {
            for (int indexval = 0; indexval < 2; indexval++)
                effbitlst.add(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("fix" + String.valueOf(indexval + 1), "drawable", getPackageName())));
        }

        sparkleView.setBitmap(effbitlst);
    }

    private void applyUserImage(Bitmap imgbitmp) {
        // All three bitmap fields point at the same instance here. A reset, which copies
        // originalBitmap back, therefore returns to this fitted image.
        userImageView.setImageBitmap(imgbitmp);
        currentBitmap = imgbitmp;
        originalBitmap = imgbitmp;
        tempBitmap = imgbitmp;
    }

    private void hideEditPanels() {
        // Clears every menu button highlight. The else-if chain then slides down only the first
        // visible panel, in this order.
        for (View view : tmpvwedtrarry)
            view.setBackgroundColor(getResources().getColor(R.color.trans));

        if (stickerLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.startAnimation(slideDownAnim);
            stickerLayout.setVisibility(View.GONE);
        } else if (lincntrlayut.getVisibility() == View.VISIBLE) {
            lincntrlayut.startAnimation(slideDownAnim);
            lincntrlayut.setVisibility(View.GONE);
        } else if (linsettingedtropt.getVisibility() == View.VISIBLE) {
            linsettingedtropt.startAnimation(slideDownAnim);
            linsettingedtropt.setVisibility(View.GONE);
        } else if (rltcersrlay.getVisibility() == View.VISIBLE) {
            rltcersrlay.startAnimation(slideDownAnim);
            rltcersrlay.setVisibility(View.GONE);
        } else if (sparkleOptionLayout.getVisibility() == View.VISIBLE) {
            sparkleOptionLayout.startAnimation(slideDownAnim);
            sparkleOptionLayout.setVisibility(View.GONE);
        }
    }

    public void highlightPattern(int viewId) {
        // The matching tile gets the highlight color and every other tile turns transparent. An id
        // not in the array leaves all of them transparent.
        for (int cntr = 0; cntr < patternViews.length; cntr++) {
            if (patternViews[cntr].getId() == viewId) {
                patternViews[cntr].setBackgroundColor(Color.parseColor("#FB5FAD"));
            } else {
                patternViews[cntr].setBackgroundColor(getResources().getColor(R.color.trans));
            }
        }
    }

    // Toggles the panel with the given id and slides every other open panel down.
    public void togglePanel(int viewId) {
        // Ids outside vwedtrlayutarry, such as R.id.linseklay from onTouchDown, match no entry, so
        // the call only slides the open panels down. Closing the matched panel also clears every
        // menu button highlight.
        for (int cntr = 0; cntr < vwedtrlayutarry.length; cntr++) {
            if (vwedtrlayutarry[cntr].getId() == viewId) {
                if (vwedtrlayutarry[cntr].getVisibility() == View.GONE) {
                    vwedtrlayutarry[cntr].setVisibility(View.VISIBLE);
                    vwedtrlayutarry[cntr].startAnimation(slideUpAnim);
                } else {
                    vwedtrlayutarry[cntr].startAnimation(slideDownAnim);
                    vwedtrlayutarry[cntr].setVisibility(View.GONE);
                    for (View view : tmpvwedtrarry)
                        view.setBackgroundColor(getResources().getColor(R.color.trans));
                }
            } else {
                if (vwedtrlayutarry[cntr].getVisibility() == View.VISIBLE) {
                    vwedtrlayutarry[cntr].startAnimation(slideDownAnim);
                    vwedtrlayutarry[cntr].setVisibility(View.GONE);
                }
            }
        }
    }

    public void highlightAdjustmentButton(int viewId) {
        // The matching button gets colorPrimaryDark and the other four turn transparent.
        for (int cntr = 0; cntr < vwbutonarry.length; cntr++) {
            if (vwbutonarry[cntr].getId() == viewId) {
                vwbutonarry[cntr].setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {
                vwbutonarry[cntr].setBackgroundColor(getResources().getColor(R.color.trans));
            }
        }
    }

    public void showAdjustmentRow(int viewId) {
        // When the id matches, exactly one row stays visible; otherwise all five rows hide.
        for (int cntr = 0; cntr < vwsekarry.length; cntr++) {
            if (vwsekarry[cntr].getId() == viewId) {
                vwsekarry[cntr].setVisibility(View.VISIBLE);
            } else {
                vwsekarry[cntr].setVisibility(View.GONE);
            }
        }
    }

    private void setupStickers() {
        stickerTabs = (EmojyTabClass) findViewById(R.id.customstcktb);
        // Tab labels in index order 0 to 5; TabClickListener uses the same indices.
        stickerTabs.addTab("Birthday");
        stickerTabs.addTab("Flower");
        stickerTabs.addTab("Festival");
        stickerTabs.addTab("Heart");
        stickerTabs.addTab("Love");
        stickerTabs.addTab("Animal");
        stickerTabs.setOnTabClickListener(new TabClickListener());

        stickerRecycler = (RecyclerView) findViewById(R.id.rclrstck);
        stickerRecycler.setHasFixedSize(true);
        LinearLayoutManager HorizontalLayout = new LinearLayoutManager(Editorpagescreen_activity.this);
        HorizontalLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerRecycler.setLayoutManager(HorizontalLayout);
        // Adapter numbers do not follow the array or tab numbers. The mapping that counts is the
        // one in TabClickListener.
        rclyadpt4 = new ReclyStickerAdpt(this, stcktyarr3);
        rclyadpt3 = new ReclyStickerAdpt(this, stcktyarr6);
        rclyadpt2 = new ReclyStickerAdpt(this, stcktyarr4);
        rclyadpt1 = new ReclyStickerAdpt(this, stcktyarr5);
        rclyadpt5 = new ReclyStickerAdpt(this, stcktyarr2);
        rclyadpt6 = new ReclyStickerAdpt(this, stcktyarr1);

        // The starting tab and adapter match TabClickListener's index 0.
        stickerTabs.setTabSelected(0);
        stickerRecycler.setAdapter(rclyadpt6);

        // One listener instance serves all six adapters, so a sticker from any tab goes to
        // addStickerView.
        final StickerClickListener listener = new StickerClickListener();
        rclyadpt4.setListner(listener);
        rclyadpt3.setListner(listener);
        rclyadpt2.setListner(listener);
        rclyadpt1.setListner(listener);
        rclyadpt5.setListner(listener);
        rclyadpt6.setListner(listener);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GPUImage gpuImg = new GPUImage(this);
        // Every bar overwrites seekProgress, including bars changed by setProgress in code.
        // onStopTrackingTouch relies on the released bar having been the last one to change.
        this.seekProgress = progress;

        switch (seekBar.getId()) {
            // Alpha applies only to bordered, that is selected, stickers and texts. With nothing
            // selected the bar moves without effect.
            case R.id.alpsek:

                int childcount = textContainerLayout.getChildCount();
                for (int count = 0; count < childcount; count++) {
                    View childview = textContainerLayout.getChildAt(count);
                    if (childview instanceof CustomEmojyView) {
                        CustomEmojyView emojyComponent = (CustomEmojyView) childview;
                        if (emojyComponent.getBorderVisibility()) {
                            emojyComponent.setStickerAlpha(progress);
                        }
                    }
                    if (childview instanceof AutoSetDataText) {
                        AutoSetDataText comps = (AutoSetDataText) childview;
                        if (comps.getBorderVisibility()) {
                            comps.setTextAlpha(progress);
                        }
                    }
                }

                break;
            case R.id.sekesr:
                eraserSeekBar.setProgress(progress);
                break;
            case R.id.sekopasetsprkl:
                // Progress is divided by 255 to give a view alpha from 0 to 1; for example, 128
                // gives about 0.50.
                sparkleView.setAlpha((float) progress / 255);
                break;
            case R.id.srklszsek:
                if (progress != seekMax) {
                    // For example, progress 3 sets a brush size of 4 + 10 - 3 = 11.
                    sparkleView.setPenBrushSize(seekMin + seekMax - seekStep * progress);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Filters start only when the finger lifts, one task per release, so dragging does not
        // queue renders. The string picks the branch in ImageFilterTask.
        switch (seekBar.getId()) {
            case R.id.blrsek:
                new ImageFilterTask().execute("blur");
                break;
            case R.id.brthsek:
                new ImageFilterTask().execute("bright");
                break;
            case R.id.cntrstsek:
                new ImageFilterTask().execute("contrast");
                break;
            case R.id.satrtnsek:
                new ImageFilterTask().execute("sat");
                break;
            case R.id.wrthsek:
                new ImageFilterTask().execute("warmth");
                break;
        }
    }

    private void addStickerView(int resId) {
        removeBorders();
        TextDataModel emojyInfo = new TextDataModel();
        // Centres a 140 dp square. On a canvas 1080 px wide, x is 540 minus 70 dp, so the square's
        // middle lands at 540.
        emojyInfo.setX((canvasLayout.getWidth() / 2) - PictureHelper.dpToPx(this, 70));
        emojyInfo.setY((canvasLayout.getHeight() / 2) - PictureHelper.dpToPx(this, 70));
        emojyInfo.setWidth(PictureHelper.dpToPx(this, 140));
        emojyInfo.setHeight(PictureHelper.dpToPx(this, 140));
        emojyInfo.setRotation(0.0f);
        emojyInfo.setResource(resId);
        emojyInfo.setType("STICKER");
        CustomEmojyView emojyComponent = new CustomEmojyView(this);
        emojyComponent.setComponentInfo(emojyInfo);
        textContainerLayout.addView(emojyComponent);
        emojyComponent.setOnTouchCallbackListener(this);
        // After removeBorders the new sticker is the only selected view, so the alpha bar now acts
        // on it.
        emojyComponent.setBorderVisibility(true);
        // Stickers get the control bar without the color row, which is kept for texts.
        lincntrlayut.setVisibility(View.VISIBLE);
        colorLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
    }

    private void openTextEditor() {
        // Starts the text screen for a new text: a 200 dp box centred on the canvas, white text at
        // alpha 100, shadow radius 5 and no background. The result returns under textRequestCode.
        Intent intent = new Intent(this, SetYourTextpagescreen_activity.class);
        Bundle b = new Bundle();
        b.putInt("X", (canvasLayout.getWidth() / 2) - PictureHelper.dpToPx(this, 100));
        b.putInt("Y", (canvasLayout.getHeight() / 2) - PictureHelper.dpToPx(this, 100));
        b.putInt("wi", PictureHelper.dpToPx(this, 200));
        b.putInt("he", PictureHelper.dpToPx(this, 200));
        b.putString("text", "");
        b.putString("fontName", "");
        b.putInt("tColor", 0xFFFFFFFF);
        b.putInt("tAlpha", 100);
        b.putInt("shadowColor", Color.BLACK);
        b.putInt("shadowProg", 5);
        b.putInt("bgDrawable", 0);
        b.putInt("bgColor", Color.BLACK);
        b.putInt("bgAlpha", 0);
        b.putFloat("rotation", 0.0f);
        b.putString("view", "mosaic");
        intent.putExtras(b);
        startActivityForResult(intent, textRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On OK the control bar hides and every view is deselected before the text is placed.
        if (resultCode == RESULT_OK) {
            lincntrlayut.setVisibility(View.GONE);
            removeBorders();
            if (requestCode == textRequestCode) {
                // Missing extras fall back to the defaults given here, for example a 200 dp box at
                // 0, 0.
                Bundle bundle = data.getExtras();
                TextModel textInfo = new TextModel();
                textInfo.setX(bundle.getInt("X", 0));
                textInfo.setY(bundle.getInt("Y", 0));
                textInfo.setWidth(bundle.getInt("wi", PictureHelper.dpToPx(this, 200)));
                textInfo.setHeight(bundle.getInt("he", PictureHelper.dpToPx(this, 200)));
                textInfo.setText(bundle.getString("text", ""));
                textInfo.setFontName(bundle.getString("fontName", ""));
                textInfo.setTextColor(bundle.getInt("tColor", Color.parseColor("#4149b6")));
                textInfo.setTextAlpha(bundle.getInt("tAlpha", 100));
                textInfo.setShadowColor(bundle.getInt("shadowColor", Color.parseColor("#7641b6")));
                textInfo.setShadowRadius(bundle.getInt("shadowProg", 5));
                textInfo.setBgColor(bundle.getInt("bgColor", 0));
                textInfo.setBgDrawable(bundle.getString("bgDrawable", "0"));
                textInfo.setBgAlpha(bundle.getInt("bgAlpha", 0xFF));
                textInfo.setRotation(bundle.getFloat("rotation", 0.0f));
                // The re-edit branch writes into the text that onDoubleTap opened, still the
                // touched view.
                if (reEditingText) {
                    AutoSetDataText singleText = (AutoSetDataText) touchedView;
                    singleText.setTextInfo(textInfo);
                    reEditingText = false;
                } else {
                    // The new text joins the container, takes this activity as its touch callback
                    // and starts out selected.
                    removeBorders();
                    final AutoSetDataText newText = new AutoSetDataText(this);
                    textContainerLayout.addView(newText);
                    newText.setTextInfo(textInfo);
                    newText.setOnTouchCallbackListener(this);
                    newText.setBorderVisibility(true);
                }
                // Setting 200 runs onProgressChanged when the value changes. That sets alpha 200
                // on the selected new text and leaves seekProgress at 200, the value onTouchDown
                // later gives texts.
                alphaSeekBar.setProgress(200);
                lincntrlayut.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.VISIBLE);
                stickerLayout.setVisibility(View.GONE);
            }
        } else if (requestCode == textRequestCode) {
            reEditingText = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes only the first visible panel, in this order, and clears its menu button
        // highlight. The activity itself closes only when no panel is open.
        if (stickerLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.setVisibility(View.GONE);
            tmpvwedtrarry[3].setBackgroundColor(getResources().getColor(R.color.trans));
        } else if (lincntrlayut.getVisibility() == View.VISIBLE) {
            lincntrlayut.setVisibility(View.GONE);
            tmpvwedtrarry[3].setBackgroundColor(getResources().getColor(R.color.trans));
        } else if (linsettingedtropt.getVisibility() == View.VISIBLE) {
            linsettingedtropt.setVisibility(View.GONE);
            tmpvwedtrarry[2].setBackgroundColor(getResources().getColor(R.color.trans));
        } else if (rltcersrlay.getVisibility() == View.VISIBLE) {
            rltcersrlay.setVisibility(View.GONE);
            tmpvwedtrarry[1].setBackgroundColor(getResources().getColor(R.color.trans));
        } else if (sparkleOptionLayout.getVisibility() == View.VISIBLE) {
            sparkleOptionLayout.setVisibility(View.GONE);
            tmpvwedtrarry[0].setBackgroundColor(getResources().getColor(R.color.trans));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEdit(View v, String ena) {
    }

    /**
     * Recolors only bordered texts; stickers are skipped.
     */
    private void applyTextColor(int color) {
        int childcount = textContainerLayout.getChildCount();
        for (int count = 0; count < childcount; count++) {
            View childview = textContainerLayout.getChildAt(count);
            if (childview instanceof AutoSetDataText) {
                AutoSetDataText text = (AutoSetDataText) childview;
                if (text.getBorderVisibility()) {
                    text.setTextColor(color);
                }
            }
        }
    }

    /**
     * Deselects every child. Most actions call it first, so at most the view they add or touch
     * ends up selected.
     */
    public void removeBorders() {
        int childcount = textContainerLayout.getChildCount();
        for (int count = 0; count < childcount; count++) {
            View childview = textContainerLayout.getChildAt(count);
            if (childview instanceof AutoSetDataText) {
                ((AutoSetDataText) childview).setBorderVisibility(false);
            }
            if (childview instanceof CustomEmojyView) {
                ((CustomEmojyView) childview).setBorderVisibility(false);
            }
        }
    }

    @Override
    public void onTouchDown(View v) {
        // A touch on a different view deselects the rest and records the new view. For a sticker
        // the alpha bar loads the sticker's alpha; for a text the control bar hides before being
        // shown again below.
        if (v != touchedView) {
            this.removeBorders();
            touchedView = v;
            if (touchedView instanceof CustomEmojyView) {
                alphaSeekBar.setProgress(((CustomEmojyView) touchedView).getStickerAlpha());
            } else {
                lincntrlayut.setVisibility(View.GONE);
            }
        }
        // Stickers get the control bar without the color row. togglePanel with R.id.linseklay
        // closes the four main panels.
        if (touchedView instanceof CustomEmojyView) {
            colorLayout.setVisibility(View.GONE);
            stickerLayout.setVisibility(View.GONE);
            if (lincntrlayut.getVisibility() == View.GONE) {
                lincntrlayut.setVisibility(View.VISIBLE);
                lincntrlayut.startAnimation(slideUpAnim);
            }
            togglePanel(R.id.linseklay);
            alphaSeekBar.setProgress(((CustomEmojyView) touchedView).getStickerAlpha());
        }
        if (touchedView instanceof AutoSetDataText) {
            colorLayout.setVisibility(View.VISIBLE);
            stickerLayout.setVisibility(View.GONE);
            if (lincntrlayut.getVisibility() == View.GONE) {
                lincntrlayut.setVisibility(View.VISIBLE);
                lincntrlayut.startAnimation(slideUpAnim);
            }
            togglePanel(R.id.linseklay);
            // Texts get the color row. The alpha bar goes to seekProgress, the last value any bar
            // reported, not the text's own alpha.
            alphaSeekBar.setProgress(seekProgress);
        }
    }

    @Override
    public void onDoubleTap() {
        // Marks the next result from the text screen as a replacement for the touched text rather
        // than a new text. onActivityResult clears the flag on both OK and cancel.
        reEditingText = true;
        // Edits the double-tapped text, which its touch down made the touched view.
        AutoSetDataText singleText = (AutoSetDataText) touchedView;
        // Copies the text's model into the same keys openTextEditor uses, so the text screen opens
        // with this text's content, position and styling. Here bgDrawable travels as a String.
        TextModel textInfo = singleText.getTextInfo();
        Intent intent = new Intent(this, SetYourTextpagescreen_activity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("X", (int) textInfo.getX());
        bundle.putInt("Y", (int) textInfo.getY());
        bundle.putInt("wi", textInfo.getWidth());
        bundle.putInt("he", textInfo.getHeight());
        bundle.putString("text", textInfo.getText());
        bundle.putString("fontName", textInfo.getFontName());
        bundle.putInt("tColor", textInfo.getTextColor());
        bundle.putInt("tAlpha", textInfo.getTextAlpha());
        bundle.putInt("shadowColor", textInfo.getShadowColor());
        bundle.putInt("shadowProg", textInfo.getShadowRadius());
        bundle.putString("bgDrawable", textInfo.getBgDrawable());
        bundle.putInt("bgColor", textInfo.getBgColor());
        bundle.putInt("bgAlpha", textInfo.getBgAlpha());
        bundle.putFloat("rotation", textInfo.getRotation());
        intent.putExtras(bundle);
        // Uses the same request code as a new text; reEditingText decides which branch handles the
        // result.
        startActivityForResult(intent, textRequestCode);
    }

    @Override
    public void onTouchUp(View v) {
    }

    @Override
    public void onDelete() {
        // A deleted sticker or text leaves nothing for the control bar to act on, so the bar
        // hides.
        lincntrlayut.setVisibility(View.GONE);
    }

    private void saveEditedImage() {
        // Borders are removed first so they are not part of the saved image.
        removeBorders();
        // The capture is taken while the drawing cache is enabled and is kept in bitmap before the
        // cache is turned off again.
        canvasLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
        canvasLayout.setDrawingCacheEnabled(false);

        lastSavedBitmap = bitmap;
        saveBitmap = bitmap;
        // Not cancelable, so the user waits until the save thread dismisses it or showSaveFailure
        // closes it.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.CustomAlertDialogStyle);
        progressDialog.setMessage("Saving image . . .");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // File work runs off the UI thread. UI changes from here go through showSaveFailure's
        // runOnUiThread, and the success path ends in dialog dismissal.
        Thread saveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The folder is named by the app_name string under the external storage root
                    // and is created on the first save.
                    File folder = new File(
                            Environment.getExternalStorageDirectory(),
                            "/" + getResources().getString(R.string.app_name));
                    if (!folder.exists()) {
                        if (!folder.mkdirs()) {
                            showSaveFailure(progressDialog, "Can't create directory to save image.");
                            return;
                        }
                    }
                    // A millisecond timestamp in the name gives successive saves different files.
                    String filename1 = "Glitter" + System.currentTimeMillis() + ".png";
                    savedFileName = folder.getPath() + File.separator + filename1;
                    File pictureFile2 = new File(savedFileName);
                    try {
                        if (!pictureFile2.exists()) {
                            pictureFile2.createNewFile();
                        }
                        FileOutputStream outPutStream = new FileOutputStream(pictureFile2);
                        // PNG at quality 100; PNG is lossless and ignores the quality value.
                        saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, outPutStream);
                        outPutStream.flush();
                        outPutStream.close();

                        // Both the scanner broadcast and the MediaStore insert make the new file
                        // visible to gallery apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pictureFile2)));
                        addImageGallery(new File(savedFileName));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A file left empty means the write failed; a refused gallery row after it does not.
                        if (pictureFile2.length() == 0) {
                            showSaveFailure(progressDialog, "Can't save image.");
                            return;
                        }
                    }
                    // The pause keeps the dialog up for at least a second. Dismissing it fires
                    // SaveDismissListener, which moves on to the share screen.
                    Thread.sleep(1000);
                    progressDialog.dismiss();

                } catch (Exception e) {
                }
            }
        });
        saveThread.start();

        // Only the success path reaches this listener, because showSaveFailure detaches it first.
        progressDialog.setOnDismissListener(new SaveDismissListener());
    }

    // Closes the saving dialog without SaveDismissListener, so nothing is announced or opened.
    private void showSaveFailure(final ProgressDialog dialog, final String message) {
        // Runs on the UI thread because it is called from the save thread and shows a Toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void addImageGallery(File file) {
        // Adds a MediaStore row pointing at the file's absolute path with a PNG MIME type.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    class TabClickListener implements EmojyTabClass.OnTabClickListener {
        @Override
        public void onTabClick(int index, String label) {
            // Indices 0 to 5 match the labels added in setupStickers: Birthday, Flower, Festival,
            // Heart, Love, Animal. Any other index only changes the selected tab.
            stickerTabs.setTabSelected(index);
            if (index == 0) {
                stickerRecycler.setAdapter(rclyadpt6);
            }
            if (index == 1) {
                stickerRecycler.setAdapter(rclyadpt4);
            }
            if (index == 2) {
                stickerRecycler.setAdapter(rclyadpt5);
            }
            if (index == 3) {
                stickerRecycler.setAdapter(rclyadpt3);
            }
            if (index == 4) {
                stickerRecycler.setAdapter(rclyadpt2);
            }
            if (index == 5) {
                stickerRecycler.setAdapter(rclyadpt1);
            }
        }
    }

    class StickerClickListener implements ReclyStickerAdpt.OnItemClickListener {
        @Override
        public void onImageClick(int position, int imgpath) {
            // imgpath is the drawable id from the tab's array and becomes the sticker's resource.
            addStickerView(imgpath);
        }
    }

    class ColorChangeListener implements OnColorChangedListener {
        @Override
        public void onColorChanged(int c) {
            // Changes on the line picker recolor the selected texts at once.
            applyTextColor(c);
        }
    }

    class AmbilWarnaListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
        @Override
        public void onCancel(AmbilWarnaDialog dialog) {
        }

        @Override
        public void onOk(AmbilWarnaDialog dialog, int color) {
            applyTextColor(color);
        }
    }

    class TextTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN on the container itself acts: everything is deselected, and the
            // control bar slides away with the sticker button unhighlighted. Returning false
            // leaves the touch unconsumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                removeBorders();
                if (lincntrlayut.getVisibility() == View.VISIBLE) {
                    lincntrlayut.startAnimation(slideDownAnim);
                    lincntrlayut.setVisibility(View.GONE);
                    tmpvwedtrarry[3].setBackgroundColor(getResources().getColor(R.color.trans));
                }
            }
            return false;
        }
    }

    /**
     * Renders one filter from currentBitmap with the current seekProgress. The result goes into
     * tempBitmap, not currentBitmap, so dragging the same bar twice replaces the first preview
     * rather than stacking on it. Stacking happens only when an adjustment button commits the
     * preview.
     */
    private class ImageFilterTask extends AsyncTask<String, Void, Bitmap> {
        Bitmap bitmap = null;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(String... strArr) {
            // The name comes from onStopTrackingTouch. seekProgress is read on the worker thread
            // when the task runs.
            String str_Name = strArr[0];
            GPUImage mGPUImage = new GPUImage(Editorpagescreen_activity.this);
            Log.e("str_Name", str_Name + " ," + seekProgress);
            if (str_Name.equals("bright")) {
                GPUImageBrightnessFilter gPUImageBrightnessFilter = new GPUImageBrightnessFilter();
                mGPUImage.setFilter(gPUImageBrightnessFilter);
                GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gPUImageBrightnessFilter);
                mFilterAdjuster.adjust(seekProgress);
                mGPUImage.requestRender();
                // The filter is rendered from currentBitmap into a new bitmap, and currentBitmap
                // itself is left as it was.
                bitmap = mGPUImage.getBitmapWithFilterApplied(currentBitmap);
            } else if (str_Name.equals("warmth")) {
                // Warmth is rendered with GPUImage's sepia filter.
                GPUImageSepiaFilter gPUImageSepiaFilter = new GPUImageSepiaFilter();
                mGPUImage.setFilter(gPUImageSepiaFilter);
                GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gPUImageSepiaFilter);
                mFilterAdjuster.adjust(seekProgress);
                mGPUImage.requestRender();
                bitmap = mGPUImage.getBitmapWithFilterApplied(currentBitmap);
            } else if (str_Name.equals("contrast")) {
                GPUImageContrastFilter gPUImageContrastFilter = new GPUImageContrastFilter();
                mGPUImage.setFilter(gPUImageContrastFilter);
                GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gPUImageContrastFilter);
                mFilterAdjuster.adjust(seekProgress);
                mGPUImage.requestRender();
                bitmap = mGPUImage.getBitmapWithFilterApplied(currentBitmap);
            } else if (str_Name.equals("sat")) {
                GPUImageSaturationFilter gPUImageSaturationFilter = new GPUImageSaturationFilter();
                mGPUImage.setFilter(gPUImageSaturationFilter);
                GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gPUImageSaturationFilter);
                mFilterAdjuster.adjust(seekProgress);
                mGPUImage.requestRender();

                bitmap = mGPUImage.getBitmapWithFilterApplied(currentBitmap);

            } else if (str_Name.equals("blur")) {

                GPUImageGaussianBlurFilter gpuImageGaussianBlurFilter = new GPUImageGaussianBlurFilter();
                mGPUImage.setFilter(gpuImageGaussianBlurFilter);
                GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gpuImageGaussianBlurFilter);
                mFilterAdjuster.adjust(seekProgress);
                mGPUImage.requestRender();

                bitmap = mGPUImage.getBitmapWithFilterApplied(currentBitmap);
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            progressBar.setVisibility(View.GONE);
            Log.e("result", "" + result);
            // The result is only the preview. The image view shows it, and markChangedAdjustments
            // flags the bars that are away from neutral.
            tempBitmap = result;
            userImageView.setImageBitmap(result);
            markChangedAdjustments();
        }
    }

    // Re-applies every flagged adjustment to the given bitmap in turn.
    private class BitmapFilterTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Starts as the bitmap passed in, which after a reset is the original image. Each flagged
         * filter replaces it with its output.
         */
        Bitmap procbitval = null;

        public BitmapFilterTask(Bitmap resbitval) {
            this.procbitval = resbitval;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(String... strArr) {
            // Parsed in the order applyBitmapAdjustments wrote them.
            int brightness = Integer.parseInt(strArr[0]);
            int contrast = Integer.parseInt(strArr[1]);
            int saturation = Integer.parseInt(strArr[2]);
            int warmth = Integer.parseInt(strArr[3]);
            int blur = Integer.parseInt(strArr[4]);

            // One GPUImage is reused, and setFilter swaps the filter before each pass.
            GPUImage mGPUImage = new GPUImage(Editorpagescreen_activity.this);

            // Passes run in a fixed order, brightness, contrast, saturation, warmth, blur, each on
            // the previous output, whatever order the user chose. For example, after a brightness
            // reset with contrast and blur flagged, the original gets contrast and then blur.
            if (brightnessState.equals("ok")) {
                GPUImageBrightnessFilter gPUImageBrightnessFilter = new GPUImageBrightnessFilter();
                mGPUImage.setFilter(gPUImageBrightnessFilter);
                GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gPUImageBrightnessFilter);
                mFilterAdjuster.adjust(brightness);
                mGPUImage.requestRender();
                procbitval = mGPUImage.getBitmapWithFilterApplied(procbitval);
            }
            if (contrastState.equals("ok")) {
                GPUImageContrastFilter gPUImageContrastFilter = new GPUImageContrastFilter();
                mGPUImage.setFilter(gPUImageContrastFilter);
                GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gPUImageContrastFilter);
                mFilterAdjuster.adjust(contrast);
                mGPUImage.requestRender();
                procbitval = mGPUImage.getBitmapWithFilterApplied(procbitval);
            }
            if (saturationState.equals("ok")) {
                GPUImageSaturationFilter gPUImageSaturationFilter = new GPUImageSaturationFilter();
                mGPUImage.setFilter(gPUImageSaturationFilter);
                GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gPUImageSaturationFilter);
                mFilterAdjuster.adjust(saturation);
                mGPUImage.requestRender();

                procbitval = mGPUImage.getBitmapWithFilterApplied(procbitval);
            }
            if (warmthState.equals("ok")) {
                GPUImageSepiaFilter gPUImageSepiaFilter = new GPUImageSepiaFilter();
                mGPUImage.setFilter(gPUImageSepiaFilter);
                GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gPUImageSepiaFilter);
                mFilterAdjuster.adjust(warmth);
                mGPUImage.requestRender();
                procbitval = mGPUImage.getBitmapWithFilterApplied(procbitval);
            }
            if (blurState.equals("ok")) {
                GPUImageGaussianBlurFilter gpuImageGaussianBlurFilter = new GPUImageGaussianBlurFilter();
                mGPUImage.setFilter(gpuImageGaussianBlurFilter);
                GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gpuImageGaussianBlurFilter);
                mFilterAdjuster.adjust(blur);
                mGPUImage.requestRender();
                procbitval = mGPUImage.getBitmapWithFilterApplied(procbitval);
            }
            return procbitval;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            progressBar.setVisibility(View.GONE);
            // The rebuilt image becomes the base, and the preview that the next adjustment button
            // commits.
            currentBitmap = result;
            tempBitmap = result;
            userImageView.setImageBitmap(currentBitmap);
        }
    }

    class SaveDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Sets the static openedFromEditor flag on DefaultFunctionValues before the share
            // screen opens.
            DefaultFunctionValues.openedFromEditor = true;

            Toast.makeText(getApplicationContext(), "Glitter Effect Saved", Toast.LENGTH_SHORT).show();
            // The share screen gets the file path under "uri" and "workactivity" under "view".
            // finish removes the editor from the back stack.
            Intent intent = new Intent(Editorpagescreen_activity.this, ShareEffectpagescreen_activity.class);
            intent.putExtra("uri", savedFileName);
            intent.putExtra("view", "workactivity");

            startActivity(intent);
            finish();
        }
    }
}
