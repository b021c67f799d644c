/*
 * Lets the user type and style a piece of text, then hands the styling back to the caller as
 * result extras when it is saved. Values from the launching intent are loaded into the preview
 * after first layout. Five tabs then switch between the soft keyboard and the font, colour, shadow
 * and background panels, and each edit is applied to the preview and its background image view at
 * once. Palettes, colour dialogs and seek bars write shared fields such as textColor, shadowColor,
 * bgColor and drawbgName, which getInfoBundle saves under the same keys restoreFromIntent reads. A
 * global layout listener detects the keyboard and hides or restores the bottom panel.
 */
package ckds.wkd.glittersparkle.glitteractivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.stickercontainer.sticker2.ColrAdpt;
import ckds.wkd.glittersparkle.stickercontainer.sticker2.DataImgAdapter;
import ckds.wkd.glittersparkle.stickercontainer.sticker2.DataTextAdapter;
import ckds.wkd.glittersparkle.stickercontainer.sticker2.ResizedTextView;
import ckds.wkd.glittersparkle.stickercontainer.sticker2.TextHorizDataView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Acts as the click listener for the tabs, the back and save buttons and the no-background option,
 * and as the one listener for all three seek bars, which it tells apart by view id.
 */
public class SetYourTextpagescreen_activity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private RelativeLayout keyboardTab,fontTab,colorTab,bgTab,shadowTab,fontGridPanel,colorPanel,shadowPanel,bgPanel,bottomPanel;
    /**
     * Last panel tab the user opened. It is clicked again when the keyboard closes, and it starts
     * as the font tab so a panel can be restored even before any tab is chosen.
     */
    View currentTab;
    private SeekBar alphaSeekBar, shadowSeekBar,bgAlphaSeekBar;
    private ImageView keyboardTabIcon,fontTabIcon,colorTabIcon,shadowTabIcon,bgTabIcon, backButton,saveButton,backgroundImageView;
    private ResizedTextView previewText;
    private Typeface customTypeface;
    private Bundle intentBundle;
    private InterstitialAd interstitialAd;
    private GridView fontGridView;
    private InputMethodManager inputMethodManager;
    /**
     * Background alpha on a 0 to 255 scale; onProgressChanged turns it into a view alpha by
     * dividing by 255.
     */
    private int bgAlpha=255;
    /**
     * TRANSPARENT marks "no background colour". The save, restore and no-background code test
     * against it.
     */
    private int bgColor = Color.TRANSPARENT;
    /**
     * progressValue and lastProgress are overwritten by whichever seek bar moves last.
     * progressValue's starting 100 also seeds alphaSeekBar in bindViews.
     */
    private int lastProgress=0,textAlpha =100, progressValue=100;
    /**
     * While false, every layout pass with the keyboard closed makes the listener click currentTab
     * again. Only the keyboard tab sets it back to true.
     */
    boolean keyboardHidden=true;
    /**
     * drawbgName "0" means no tiled image is chosen. An empty shadowHex makes the shadow seek bar
     * fall back to a fixed colour until applyColor sets one.
     */
    String colorHex ="", shadowHex ="",fontName="", userText="", drawbgName="0";
    /**
     * Index i holds the drawable named "custxbkgs" + i. BgImageItemClick relies on that to rebuild
     * the name from a grid position, so the order must stay in step with the names.
     */
    int[] usrbgimage = new int[]{R.drawable.custxbkgs0,R.drawable.custxbkgs1,R.drawable.custxbkgs2,
            R.drawable.custxbkgs3,R.drawable.custxbkgs4,R.drawable.custxbkgs5,
            R.drawable.custxbkgs6, R.drawable.custxbkgs7,R.drawable.custxbkgs8,
            R.drawable.custxbkgs9, R.drawable.custxbkgs10,R.drawable.custxbkgs11,
            R.drawable.custxbkgs12,R.drawable.custxbkgs13,R.drawable.custxbkgs14,
            R.drawable.custxbkgs15,R.drawable.custxbkgs16,R.drawable.custxbkgs17,
            R.drawable.custxbkgs18,R.drawable.custxbkgs19,R.drawable.custxbkgs20,
            R.drawable.custxbkgs21,R.drawable.custxbkgs22,R.drawable.custxbkgs23,R.drawable.custxbkgs24};
    private boolean keyboardShown=true;


    /**
     * These three defaults match the fallback values restoreFromIntent uses when an extra is
     * missing.
     */
    private int shadowColor=Color.parseColor("#7641b6");
    private int shadowProgress=5;
    private int textColor= Color.parseColor("#4149b6");

    /**
     * One palette feeds all three colour lists: background, shadow and text.
     */
    String[] allColors = new String[]{"#E64A19", "#FF7043", "#FF6F00", "#FFEB3B", "#FFF59D", "#AEEA00", "#C6FF00"

            , "#00C853", "#69F0AE", "#9E9D24", "#D4E157", "#1B5E20", "#4CAF50", "#A5D6A7", "#00695C", "#00897B"

            , "#4DB6AC", "#00838F", "#00BCD4", "#4DD0E1", "#1565C0", "#2196F3", "#BBDEFB", "#1A237E", "#3F51B5"

            , "#7986CB", "#4527A0", "#673AB7", "#B39DDB", "#4A148C", "#8E24AA", "#BA68C8", "#AD1457", "#E91E63"

            , "#F06292", "#D50000", "#F44336", "#212121", "#616161", "#9E9E9E", "#FFFFFF", "#3E2723", "#6D4C41", "#8D6E63" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.setyourtextpagescreen);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getString(R.string.DK_Interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);

        customTypeface = Typeface.createFromAsset(getAssets(), "gltrappfont.ttf");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        bindViews();
        setupFontGrid();

        // Deferred until after layout because restoring a tiled background needs previewText's
        // real width and height, which are still zero during onCreate.
        backgroundImageView.post(new Runnable() {
            @Override
            public void run() {
                restoreFromIntent();
                // Runs after the restore, so the screen opens on the keyboard tab with the saved
                // text already in place.
                keyboardTab.performClick();
            }
        });

        previewText.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener());
    }

    /**
     * Treats the keyboard as open when the window's visible frame ends more than 128dp above the
     * root view's bottom. For example, at density 2.0 the threshold is 256 px: a 700 px gap means
     * open, while a 96 px gap means closed.
     */
    private boolean isKeyboardOpen(View rootView) {
        final int KEYBOARD_VISIBLE_THRESHOLD_DP = 128;

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > KEYBOARD_VISIBLE_THRESHOLD_DP * dm.density;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Looks up every view and wires the listeners. It must run before setupFontGrid and before the
     * posted restore, which use these fields.
     */
    private void bindViews() {
        fontGridView = (GridView) findViewById(R.id.custmtxfntgrd);

        previewText = (ResizedTextView) findViewById(R.id.edtcustomusrtx);
        backgroundImageView =  (ImageView) findViewById(R.id.imgbkfgvw);

        backButton = (ImageView) findViewById(R.id.txscrbkg);
        saveButton = (ImageView) findViewById(R.id.savusrtx);

        bottomPanel = (RelativeLayout) findViewById(R.id.rltvblw);
        keyboardTab = (RelativeLayout) findViewById(R.id.adtxkbdopt);
        fontTab = (RelativeLayout) findViewById(R.id.rltvtxfntvw);
        colorTab = (RelativeLayout) findViewById(R.id.adtxclropt);
        shadowTab = (RelativeLayout) findViewById(R.id.rltvadtxshdw);
        bgTab = (RelativeLayout) findViewById(R.id.rltvadtxbkg);

        fontGridPanel = (RelativeLayout) findViewById(R.id.rltvcusfntgrd);
        colorPanel = (RelativeLayout) findViewById(R.id.rltvclr);
        shadowPanel = (RelativeLayout) findViewById(R.id.rltvshdew);
        bgPanel = (RelativeLayout) findViewById(R.id.rltvbkg);

        keyboardTabIcon = (ImageView) findViewById(R.id.imgkbdopt);
        fontTabIcon = (ImageView) findViewById(R.id.imgadtxfnt);
        colorTabIcon = (ImageView) findViewById(R.id.adtxclr);
        shadowTabIcon = (ImageView) findViewById(R.id.adtxshadow);
        bgTabIcon = (ImageView) findViewById(R.id.adtxbkgs);

        currentTab = fontTab;


        keyboardTabIcon.setOnClickListener(this);
        alphaSeekBar = (SeekBar) this.findViewById(R.id.adtxsek1);
        shadowSeekBar = (SeekBar) this.findViewById(R.id.adtxsek2);
        bgAlphaSeekBar = (SeekBar) this.findViewById(R.id.adtxsek3);

        // Set before the seek bar listener is attached, so it does not reach onProgressChanged.
        alphaSeekBar.setProgress(progressValue);

        findViewById(R.id.noadtx).setOnClickListener(this);
        TextHorizDataView bgLstVw = ((TextHorizDataView) findViewById(R.id.lstvw));
        // The picker shows the same array that BgImageItemClick maps positions back to by name.
        bgLstVw.setAdapter(new DataImgAdapter(this, usrbgimage));
        bgLstVw.setOnItemClickListener(new BgImageItemClick());
        findViewById(R.id.clrpck).setOnClickListener(new BgColorClickListener());
        findViewById(R.id.imgclrvw2).setOnClickListener(new ShadowColorClickListener());
        findViewById(R.id.imgclrsel).setOnClickListener(new TextColorPickerClick());

        TextHorizDataView colorList3 = (TextHorizDataView) findViewById(R.id.clrlst3);
        final ColrAdpt colorListAdapter3 = new ColrAdpt(this, allColors);
        colorList3.setAdapter(colorListAdapter3);
        colorList3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a palette colour for the background drops any tiled image, so only one
                // of image or colour is active.
                drawbgName = "0";
                bgColor = (int) colorListAdapter3.getItem(i);
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setBackgroundColor(bgColor);
                backgroundImageView.setVisibility(View.VISIBLE);
            }
        });

        TextHorizDataView colorList2 = (TextHorizDataView) findViewById(R.id.clrhstvw2);
        final ColrAdpt colorListAdapter2 = new ColrAdpt(this, allColors);
        colorList2.setAdapter(colorListAdapter2);
        colorList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Shadow palette: sets shadowColor and redraws the shadow at the current radius.
                applyColor((Integer) colorListAdapter2.getItem(i), 2);
            }
        });

        TextHorizDataView colorList1 = (TextHorizDataView) findViewById(R.id.clsrcushrpckr);
        final ColrAdpt colorListAdapter1 = new ColrAdpt(this, allColors);

        colorList1.setAdapter(colorListAdapter1);
        colorList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Text palette: sets textColor.
                applyColor((Integer) colorListAdapter1.getItem(i), 1);
            }
        });

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        keyboardTab.setOnClickListener(this);
        fontTab.setOnClickListener(this);
        colorTab.setOnClickListener(this);
        shadowTab.setOnClickListener(this);
        bgTab.setOnClickListener(this);

        alphaSeekBar.setOnSeekBarChangeListener(this);
        shadowSeekBar.setOnSeekBarChangeListener(this);
        bgAlphaSeekBar.setOnSeekBarChangeListener(this);
        // Set after the listener is attached, so when this changes the value, onProgressChanged
        // applies a shadow radius of 5 to the preview.
        shadowSeekBar.setProgress(5);

        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(previewText, 0);
    }

    /**
     * Opens a colour dialog seeded with the current text colour. Only OK applies a choice; cancel
     * leaves everything unchanged.
     */
    class TextColorPickerClick implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(SetYourTextpagescreen_activity.this, textColor, new TextColorPickListener());
            dialog.show();
        }

        class TextColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                applyColor(color, 1);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {


            }

        }
    }

    /**
     * The same dialog flow as for text, seeded with and writing to the shadow colour.
     */
    class ShadowColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(SetYourTextpagescreen_activity.this, shadowColor, new ShadowColorPickListener());
            dialog.show();
        }

        class ShadowColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                applyColor(color, 2);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        }
    }

    /**
     * Background colour dialog, seeded with the current bgColor.
     */
    class BgColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(SetYourTextpagescreen_activity.this, bgColor, new BgColorPickListener());
            dialog.show();
        }

        class BgColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // As with the background palette, a dialog colour replaces any tiled image.
                drawbgName = "0";
                bgColor = color;
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setBackgroundColor(bgColor);
                backgroundImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        }
    }

    /**
     * Fills the font grid with the names from the setusrtxstylearry string array. Each name is
     * used directly as an asset path for Typeface.createFromAsset.
     */
    private void setupFontGrid() {
        String[] dataList = this.getResources().getStringArray(R.array.setusrtxstylearry);
        final DataTextAdapter adapter = new DataTextAdapter(this, dataList);
        fontGridView = (GridView) this.findViewById(R.id.custmtxfntgrd);
        fontGridView.setAdapter(adapter);
        fontGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // fontName is saved with the result, so the chosen asset path round-trips through
                // the extras.
                fontName = (String) adapter.getItem(i);
                Editable editable = previewText.getText();
                previewText.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
                // Setting the same Editable back makes the view lay out its text again with the
                // new typeface.
                previewText.setText(editable);
                previewText.invalidate();
            }
        });
    }

    /**
     * Rebuilds the editor from the launching intent's extras. Without extras, the field defaults
     * stay as they are. It must run after layout, because the tiled background is sized to
     * previewText.
     */
    private void restoreFromIntent() {
        intentBundle = this.getIntent().getExtras();
        if (intentBundle != null) {
            userText = intentBundle.getString("text", "");
            fontName = intentBundle.getString("fontName", "");
            textColor = intentBundle.getInt("tColor", Color.parseColor("#4149b6"));
            textAlpha = intentBundle.getInt("tAlpha", 100);
            shadowColor = intentBundle.getInt("shadowColor", Color.parseColor("#7641b6"));
            shadowProgress = intentBundle.getInt("shadowProg", 5);
            drawbgName = intentBundle.getString("bgDrawable", "0");
            bgColor = intentBundle.getInt("bgColor", Color.TRANSPARENT);
            bgAlpha = intentBundle.getInt("bgAlpha", 255);

            previewText.setText(userText);
            alphaSeekBar.setProgress(textAlpha);
            // The seek bars are set before applyColor, so the shadow colour below is drawn with
            // the restored radius. It also replaces any fallback colour the shadow bar's listener
            // used while shadowHex was still empty.
            shadowSeekBar.setProgress(shadowProgress);


            applyColor(textColor, 1);
            applyColor(shadowColor, 2);

            if (!drawbgName.equals("0")) {
                // The saved value is a drawable name, not an id, so it is resolved again here
                // through getIdentifier.
                int resId = this.getResources().getIdentifier(drawbgName, "drawable", this.getPackageName());
                Bitmap bitmap = createTiledBitmap(this, resId, previewText.getWidth(), previewText.getHeight());
                backgroundImageView.setImageBitmap(bitmap);
                backgroundImageView.setVisibility(View.VISIBLE);
                backgroundImageView.postInvalidate();
                backgroundImageView.requestLayout();
            }
            // Runs after the image branch, so when both are saved the colour sits behind the tiled
            // bitmap.
            if (bgColor != Color.TRANSPARENT) {
                backgroundImageView.setBackgroundColor(bgColor);
                backgroundImageView.setVisibility(View.VISIBLE);
            }
            // When this changes the value, it reaches onProgressChanged and restores the image
            // view's alpha.
            bgAlphaSeekBar.setProgress(bgAlpha);


            // Any failure to load the font asset is swallowed, which leaves the preview's current
            // typeface in place.
            try {
                previewText.setTypeface(Typeface.createFromAsset(this.getAssets(), fontName));
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back finishes without calling setResult, so the caller gets Activity's default
        // RESULT_CANCELED.
        if (id == R.id.txscrbkg) {
            finish();
        } else if (id == R.id.savusrtx) {
            // Text that is empty after trimming, including whitespace-only text, is refused with a
            // toast and the screen stays open.
            String value = previewText.getText().toString().trim();
            if (value.length() > 0) {
                Intent mData = new Intent();
                mData.putExtras(getInfoBundle());
                setResult(RESULT_OK, mData);
                finish();
            } else {
                Toast.makeText(this, "Please enter some text...", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.adtxkbdopt || id == R.id.imgkbdopt) {
            keyboardShown = true;
            keyboardHidden=true;
            changeTabStatus(view.getId());
            inputMethodManager.showSoftInput(previewText, 0);
        } else if (id == R.id.rltvtxfntvw) {
            changeTabStatus(view.getId());
            currentTab = view;
            fontGridPanel.setVisibility(View.VISIBLE);
            colorPanel.setVisibility(View.GONE);
            shadowPanel.setVisibility(View.GONE);
            bgPanel.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
            inputMethodManager.hideSoftInputFromWindow((view.getApplicationWindowToken()), 0);
        } else if (id == R.id.adtxclropt) {
            changeTabStatus(view.getId());
            currentTab = view;
            fontGridPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.VISIBLE);
            shadowPanel.setVisibility(View.GONE);
            bgPanel.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
            inputMethodManager.hideSoftInputFromWindow((view.getApplicationWindowToken()), 0);
        } else if (id == R.id.rltvadtxshdw) {
            changeTabStatus(view.getId());
            currentTab = view;
            fontGridPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            shadowPanel.setVisibility(View.VISIBLE);
            bgPanel.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
            inputMethodManager.hideSoftInputFromWindow((view.getApplicationWindowToken()), 0);
        } else if (id == R.id.rltvadtxbkg) {
            changeTabStatus(view.getId());
            currentTab = view;
            fontGridPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            shadowPanel.setVisibility(View.GONE);
            bgPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
            inputMethodManager.hideSoftInputFromWindow((view.getApplicationWindowToken()), 0);
        } else if (id == R.id.noadtx) {
            backgroundImageView.setVisibility(View.GONE);
            drawbgName = "0";
            bgColor = Color.TRANSPARENT;
        }
    }



    /**
     * One handler for three bars, routed by id. Note that setProgress calls made in code arrive
     * here too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean currentProgress) {
        progressValue = progress;
        lastProgress = progress;

        int id = seekBar.getId();
        if (id == R.id.adtxsek1) {
            // Text alpha is the progress as a fraction of the bar's max. For example, with a max
            // of 100, progress 40 gives alpha 0.4.
            previewText.setAlpha((float) seekBar.getProgress() / (float) seekBar.getMax());
            return;
        }
        if (id == R.id.adtxsek2) {
            // Radius equals progress, with no offset. An empty shadowHex means no shadow colour
            // has been applied yet, so a fixed colour is used instead.
            if (shadowHex.equals("")) {
                previewText.setShadowLayer(progress, 0, 0, Color.parseColor("#fdab52"));
            } else {
                previewText.setShadowLayer(progress, 0, 0, Color.parseColor("#" + shadowHex));
            }
        } else {
            if (id == R.id.adtxsek3) {
                // For example, progress 128 gives alpha 128 / 255, about 0.50.
                backgroundImageView.setAlpha(progress / 255F);
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Reuses the incoming extras bundle when there is one, so any other keys the caller sent go
     * back unchanged alongside the styling keys.
     */
    private Bundle getInfoBundle() {
        if (intentBundle == null) {
            intentBundle = new Bundle();
        }
        // Trims first, then flattens line breaks. For example, "  Hi\nthere " becomes "Hi there".
        userText = previewText.getText().toString().trim().replace("\n", " ");
        intentBundle.putString("text", userText);
        intentBundle.putString("fontName", fontName);
        intentBundle.putInt("tColor", textColor);
        // Stored under "tAlpha"; restoreFromIntent reads it into textAlpha and puts it back on
        // alphaSeekBar, so the text alpha round-trips.
        intentBundle.putInt("tAlpha", alphaSeekBar.getProgress());
        intentBundle.putInt("shadowColor", shadowColor);
        intentBundle.putInt("shadowProg", shadowSeekBar.getProgress());
        intentBundle.putString("bgDrawable", drawbgName);
        intentBundle.putInt("bgColor", bgColor);
        intentBundle.putInt("bgAlpha", bgAlphaSeekBar.getProgress());
        return intentBundle;
    }


    /**
     * Type 1 sets the text colour and type 2 the shadow colour; any other type does nothing.
     */
    private void applyColor(int c, int type) {
        if (type == 1) {
            textColor = c;
            // The int is turned into a hex string and parsed back. For an opaque colour such as
            // 0xFFFF0000 this gives "#ffff0000", which parseColor reads as AARRGGBB and returns
            // the same colour.
            colorHex = Integer.toHexString(textColor);
            previewText.setTextColor(Color.parseColor("#" + colorHex));
        } else {
            if (type == 2) {
                shadowColor = c;
                // The radius comes from the seek bar, not the shadowProgress field, which this
                // local variable hides.
                int shadowProgress = shadowSeekBar.getProgress();
                shadowHex = Integer.toHexString(shadowColor);
                previewText.setShadowLayer(shadowProgress, 0, 0, Color.parseColor("#" + shadowHex));
            }
        }
        return;
    }

    /**
     * Shows the pressed icon for the given tab id and unpressed icons for the other four. An id
     * that matches no tab leaves every icon as it is.
     */
    public void changeTabStatus(int currentTabid) {
        if (currentTabid == R.id.adtxkbdopt) {
            keyboardTabIcon.setImageResource(R.drawable.adtxoptprs1);
            fontTabIcon.setImageResource(R.drawable.adtxoptunprs2);
            colorTabIcon.setImageResource(R.drawable.adtxoptunprs3);
            shadowTabIcon.setImageResource(R.drawable.adtxoptunprs4);
            bgTabIcon.setImageResource(R.drawable.adtxoptunprs5);
        }
        if (currentTabid == R.id.rltvtxfntvw) {
            keyboardTabIcon.setImageResource(R.drawable.adtxoptunprs1);
            fontTabIcon.setImageResource(R.drawable.adtxoptprs2);
            colorTabIcon.setImageResource(R.drawable.adtxoptunprs3);
            shadowTabIcon.setImageResource(R.drawable.adtxoptunprs4);
            bgTabIcon.setImageResource(R.drawable.adtxoptunprs5);
        }
        if (currentTabid == R.id.adtxclropt) {
            keyboardTabIcon.setImageResource(R.drawable.adtxoptunprs1);
            fontTabIcon.setImageResource(R.drawable.adtxoptunprs2);
            colorTabIcon.setImageResource(R.drawable.adtxoptprs3);
            shadowTabIcon.setImageResource(R.drawable.adtxoptunprs4);
            bgTabIcon.setImageResource(R.drawable.adtxoptunprs5);
        }
        if (currentTabid == R.id.rltvadtxshdw) {
            keyboardTabIcon.setImageResource(R.drawable.adtxoptunprs1);
            fontTabIcon.setImageResource(R.drawable.adtxoptunprs2);
            colorTabIcon.setImageResource(R.drawable.adtxoptunprs3);
            shadowTabIcon.setImageResource(R.drawable.adtxoptprs4);
            bgTabIcon.setImageResource(R.drawable.adtxoptunprs5);
        }
        if (currentTabid == R.id.rltvadtxbkg) {
            keyboardTabIcon.setImageResource(R.drawable.adtxoptunprs1);
            fontTabIcon.setImageResource(R.drawable.adtxoptunprs2);
            colorTabIcon.setImageResource(R.drawable.adtxoptunprs3);
            shadowTabIcon.setImageResource(R.drawable.adtxoptunprs4);
            bgTabIcon.setImageResource(R.drawable.adtxoptprs5);
        }
    }

    /**
     * Called on every layout pass of the preview's tree, which makes it the only place keyboard
     * open and close is detected.
     */
    class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            if (isKeyboardOpen(previewText.getRootView())) {
                // INVISIBLE rather than GONE, so the panel keeps its space while the keyboard
                // covers it.
                bottomPanel.setVisibility(View.INVISIBLE);
                changeTabStatus(R.id.adtxkbdopt);
                keyboardHidden =false;
            }else{
                // Restores the panel tab only after the keyboard has been seen open. Clicking
                // currentTab shows its panel again and makes bottomPanel visible.
                if(!keyboardHidden) {
                    changeTabStatus(currentTab.getId());
                    currentTab.performClick();
                }
            }

        }
    }

    /**
     * Turns a grid position into a drawable name, records it for saving and draws it tiled at the
     * preview's current size.
     */
    class BgImageItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            backgroundImageView.setVisibility(View.VISIBLE);
            // For example, position 3 gives "custxbkgs3", matching usrbgimage[3].
            String drawableName = "custxbkgs" + String.valueOf(i);
            int resId = getResources().getIdentifier(drawableName, "drawable", getPackageName());
            drawbgName = drawableName;
            // An image choice resets the colour sentinel, so the saved state records the image and
            // not a colour.
            bgColor = Color.TRANSPARENT;
            backgroundImageView.setImageBitmap(createTiledBitmap(SetYourTextpagescreen_activity.this, resId, previewText.getWidth(), previewText.getHeight()));
        }
    }

    // Fills a bitmap of the given size by repeating the drawable as a tile.
    private Bitmap createTiledBitmap(Context context, int drawableId, int targetWidth, int targetHeight) {
        // Both sizes must be positive for Bitmap.createBitmap, which is why callers use the
        // preview's size only after layout.
        Rect rect = new Rect(0, 0, targetWidth, targetHeight);
        Paint paint = new Paint();
        // REPEAT in both directions tiles from the origin and crops at the edges. For example, a
        // 64x64 tile fills a 300x120 target about 4.7 times across and 1.9 times down.
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(context.getResources(), drawableId, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawRect(rect, paint);
        return result;
    }
}
