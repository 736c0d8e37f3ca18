/*
 * Lets the user adjust, filter and overlay effects on the image held in EditActivity.imageBitmap,
 * then writes the result back there and closes. onCreate copies that image into the static bitmap6
 * and shows it in a screen-width square, and the click handler switches between a tool bar, an
 * adjust panel and an effects panel. In the adjust panel each tool puts a fresh GPUImageView over
 * the image with one of six preset filters that a seek bar drives, and confirming captures that
 * render back into bitmap6. Saving from any other state snapshots the whole save area on the UI
 * thread, trims its transparent border on a background thread, stores it in
 * EditActivity.imageBitmap and finishes the activity.
 */
package max.out.ms.smarty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import max.out.ms.smarty.EditImage.Edit.GPUImageFilterTools;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageBrightnessFilter;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageContrastFilter;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageExposureFilter;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageFilter;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageHueFilter;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageSaturationFilter;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageSharpenFilter;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageView;

import org.lucasr.twowayview.TwoWayView;

public class EditActivity6 extends Activity implements View.OnClickListener {

    private ImageView imageView, back, done, adjust,
            effects, filter, contrast, exposure,
            saturation, sharpness, brightness, hue,
            effectimg;

    /**
     * Working copy of the image, shared statically; the adjust tools replace it with the resized
     * and captured GPU render, and the filter screen's result is reread from it.
     */
    public static Bitmap bitmap6;
    private Bitmap saveBitmap;
    /**
     * Single seek bar shared by all six adjust tools; setSeekBar rebinds its listener each time a
     * tool is chosen.
     */
    SeekBar adjustSeekBar;
    private LinearLayout effectLayout,
            adjustLayout, toolLayout, toolLayout1;
    private RecyclerView recyclerView;
    private StickerAdapter stickerAdapter;
    FrameLayout gpuLayout;
    private FrameLayout saveLayout;
    public GPUImageView gpuImageView;
    ProgressDialog dialog;
    private RelativeLayout stickerLayout;

    SeekBar seekBarAlpha;
    private String color_Type;

    String fotoname;

    /**
     * One adjuster per entry of filters, at the same index, so filters.get(i) and
     * mFilterAdjuster_list.get(i) always wrap the same filter.
     */
    ArrayList<GPUImageFilterTools.FilterAdjuster> mFilterAdjuster_list = new ArrayList<>();

    /**
     * Order is fixed by initGPUview: 0 contrast, 1 exposure, 2 saturation, 3 sharpness, 4
     * brightness, 5 hue, the same indices onClick passes to setSeekBar.
     */
    ArrayList<GPUImageFilter> filters = new ArrayList<>();

    public static File savedFile;

    TwoWayView twList;

    /**
     * Opacity of the effect overlay, first applied to effectimg in applyEffectFilter and then set
     * to each alpha seek bar position.
     */
    int alpha = 80;

    /**
     * Set only by the save branch of onClick, so the "Saving..." message is shown only for a real
     * save.
     */
    boolean checksave = false;

    private RelativeLayout bannerAdContainer;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit6);

        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);

        loadAdView();

        HelperClass.checkInternet(this);

        // Takes the image the previous screen stored; every edit here works on bitmap6 until the
        // save writes back.
        bitmap6 = EditActivity.imageBitmap;

        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setImageBitmap(bitmap6);

        adjust = (ImageView) findViewById(R.id.adjust);
        adjust.setOnClickListener(this);
        effects = (ImageView) findViewById(R.id.effects);
        effects.setOnClickListener(this);
        filter = (ImageView) findViewById(R.id.filters);
        filter.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        done = (ImageView) findViewById(R.id.save);
        done.setOnClickListener(this);
        adjustSeekBar = (SeekBar) findViewById(R.id.adjustSeekBar);


        effectimg = (ImageView) findViewById(R.id.effectImage);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        saveLayout = (FrameLayout) findViewById(R.id.saveLayout);
        stickerLayout = (RelativeLayout) findViewById(R.id.stickerLayout);
        toolLayout = (LinearLayout) findViewById(R.id.toolLayout);
        toolLayout1 = (LinearLayout) findViewById(R.id.toolLayout1);
        adjustLayout = (LinearLayout) findViewById(R.id.adjustLayout);


        gpuLayout = (FrameLayout) findViewById(R.id.gpuLayout);
        effectLayout = (LinearLayout) findViewById(R.id.effectLayout);


        seekBarAlpha = (SeekBar) findViewById(R.id.seekBarAlpha);


        dialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);

        contrast = (ImageView) findViewById(R.id.contrast);
        exposure = (ImageView) findViewById(R.id.exposure);
        saturation = (ImageView) findViewById(R.id.saturation);
        sharpness = (ImageView) findViewById(R.id.sharpness);
        brightness = (ImageView) findViewById(R.id.brightness);
        hue = (ImageView) findViewById(R.id.hue);

        contrast.setOnClickListener(this);
        exposure.setOnClickListener(this);
        saturation.setOnClickListener(this);
        sharpness.setOnClickListener(this);
        brightness.setOnClickListener(this);
        hue.setOnClickListener(this);

        // Must run before any adjust tool is tapped, because setSeekBar's listener indexes filters
        // and mFilterAdjuster_list directly.
        initGPUview();

        // The area is a square whose side is the screen width.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams
                (((int) MainActivity.screenWidth),((int) MainActivity.screenWidth),Gravity.CENTER);
        params.setMargins(0,0,0,0);
        saveLayout.setLayoutParams(params);

        FrameLayout.LayoutParams params1=new FrameLayout.LayoutParams
                (((int) MainActivity.screenWidth),((int) MainActivity.screenWidth),Gravity.CENTER);
        params1.setMargins(0,0,0,0);
        imageView.setLayoutParams(params1);


    }

    /**
     * Tool taps map to filter indices 0 to 5; panel taps toggle which of the three bottom layouts
     * is visible and swap the done icon, which the save case reads to decide between confirming an
     * adjustment and saving the whole image.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.contrast: {
                setSeekBar(0);
            }
            break;
            case R.id.exposure: {
                setSeekBar(1);
            }
            break;
            case R.id.saturation: {
                setSeekBar(2);
            }
            break;
            case R.id.sharpness: {
                setSeekBar(3);
            }
            break;
            case R.id.brightness: {
                setSeekBar(4);
            }
            break;
            case R.id.hue: {
                setSeekBar(5);
            }
            break;
            case R.id.adjust:
                toolLayout.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.VISIBLE);
                effectLayout.setVisibility(View.GONE);

                done.setBackground(getDrawable(R.drawable.done));
                break;

            case R.id.filters:
                toolLayout.setVisibility(View.VISIBLE);
                adjustLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);

                // Request code 6666 is matched in onActivityResult to redisplay bitmap6 when the
                // filter screen returns.
                startActivityForResult(new Intent(this, FilterActivity.class), 6666);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.effects:
                toolLayout.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.VISIBLE);

                done.setBackground(getDrawable(R.drawable.done));
                applyEffectFilter();
                break;
            case R.id.save: {
                // Only the adjust panel is checked, so with the effects panel open a tap on save
                // goes straight to the full save, overlay included.
                if (adjustLayout.getVisibility() == View.VISIBLE) {
                    try {
                        // The capture happens only when a tool was tapped and gpuLayout is
                        // showing; if it throws, bitmap6 keeps its earlier value and the panel
                        // still closes.
                        if (gpuLayout.getVisibility() == View.VISIBLE) bitmap6 = gpuImageView.capture();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    imageView.setImageBitmap(bitmap6);
                    imageView.setVisibility(View.VISIBLE);
                    gpuLayout.setVisibility(View.GONE);
                    adjustLayout.setVisibility(View.GONE);
                    toolLayout.setVisibility(View.VISIBLE);
                    done.setBackground(getDrawable(R.drawable.save01));

                } else {
                    checksave = true;
                    // Each save starts a new task instance, since an AsyncTask can be executed
                    // only once.
                    new asynsaving().execute();
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * Runs one save: onPreExecute grabs the on-screen pixels on the UI thread, doInBackground
     * crops them off the main thread, and onPostExecute closes the dialog and the activity.
     */
    private class asynsaving extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (checksave) {
                dialog.setMessage("Saving...");
            }
            // The dialog is made non-cancelable right after it appears, so it cannot be dismissed
            // while the save is running.
            dialog.show();

            dialog.setCancelable(false);

            // The drawing cache has to be built on the UI thread, which is why the snapshot is
            // taken here rather than in doInBackground.
            saveLayout.setDrawingCacheEnabled(true);
            saveLayout.buildDrawingCache();
            // saveBitmap is created from the cache before destroyDrawingCache frees it, so the
            // background step works on a bitmap that outlives the cache.
            saveBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
            saveLayout.destroyDrawingCache();
            saveLayout.setDrawingCacheEnabled(false);


        }

        @Override
        protected Void doInBackground(Void... voids) {

            // If every pixel of the snapshot is transparent, the crop returns null and null is
            // what gets stored.
            saveBitmap = CropBitmapTransparency(saveBitmap);
            // Hands the result back through the shared static field instead of a result Intent.
            EditActivity.imageBitmap = saveBitmap;

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // Finishing only after the store ensures the previous screen sees the new image when
            // it resumes.
            finish();
        }
    }

    /**
     * Every filter starts at 2.0f; the matching FilterAdjuster maps seek bar progress onto that
     * filter, so the list positions define the tool numbering.
     */
    private void initGPUview() {
        filters.add(new GPUImageContrastFilter(2.0f));
        filters.add(new GPUImageExposureFilter(2.0f));
        filters.add(new GPUImageSaturationFilter(2.0f));
        filters.add(new GPUImageSharpenFilter(2.0f));
        filters.add(new GPUImageBrightnessFilter(2.0f));
        filters.add(new GPUImageHueFilter(2.0f));

        for (int i = 0; i < filters.size(); i++) {
            mFilterAdjuster_list.add(new GPUImageFilterTools.FilterAdjuster(filters.get(i)));
        }
    }

    /**
     * Shows the live preview for one tool: hides the plain image, rebuilds the GPU view from
     * bitmap6 and binds the seek bar to the chosen filter index.
     */
    private void setSeekBar(final int filterType) {
        imageView.setVisibility(View.GONE);
        gpuLayout.setVisibility(View.VISIBLE);

        ImageView adjustShowIcon = (ImageView) findViewById(R.id.adjustShowIcon);
        if (filterType == 0) {
            adjustShowIcon.setImageResource(R.drawable.contrast);
        } else if (filterType == 1) {
            adjustShowIcon.setImageResource(R.drawable.exposure);
        } else if (filterType == 2) {
            adjustShowIcon.setImageResource(R.drawable.saturation);
        } else if (filterType == 3) {
            adjustShowIcon.setImageResource(R.drawable.sharpness);
        } else if (filterType == 4) {
            adjustShowIcon.setImageResource(R.drawable.brightness);
        } else if (filterType == 5) {
            adjustShowIcon.setImageResource(R.drawable.hue);
        }

        // Clears the previous tool's GPUImageView so only one preview view sits in gpuLayout.
        if (gpuLayout.getChildCount() > 0) {
            gpuLayout.removeAllViews();
        }
        gpuImageView = new GPUImageView(this);
        // bitmap6 itself is overwritten with the resized bitmap, so later captures, overlays and
        // saves work at this size even if the adjustment is cancelled.
        bitmap6 = HelperClass.resizeBitmap(bitmap6, (int) MainActivity.screenWidth, (int) MainActivity.screenHeight);
        gpuImageView.setImage(bitmap6);
        // gpuLayout and the GPU view are sized to the resized bitmap's pixels and pinned to the
        // top, so the render lines up with its source.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap6.getWidth(), bitmap6.getHeight(), Gravity.TOP);
        params.setMargins(0, 0, 0, 0);
        gpuLayout.setLayoutParams(params);
        gpuImageView.setLayoutParams(params);
        gpuLayout.addView(gpuImageView);

        // Replaces any listener from an earlier tool, so the bar only ever drives the most
        // recently chosen filter; filterType is captured per call.
        adjustSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change reapplies the filter, sets its strength from the raw progress value
                // and asks for a redraw, so the preview follows the thumb as it moves.
                if (filterType == 0) {
                    gpuImageView.setFilter(filters.get(0));
                    mFilterAdjuster_list.get(0).canAdjust();
                    mFilterAdjuster_list.get(0).adjust(progress);
                    gpuImageView.requestRender();
                } else if (filterType == 1) {
                    gpuImageView.setFilter(filters.get(1));
                    mFilterAdjuster_list.get(1).canAdjust();
                    mFilterAdjuster_list.get(1).adjust(progress);
                    gpuImageView.requestRender();
                } else if (filterType == 2) {
                    gpuImageView.setFilter(filters.get(2));
                    mFilterAdjuster_list.get(2).canAdjust();
                    mFilterAdjuster_list.get(2).adjust(progress);
                    gpuImageView.requestRender();
                } else if (filterType == 3) {
                    gpuImageView.setFilter(filters.get(3));
                    mFilterAdjuster_list.get(3).canAdjust();
                    mFilterAdjuster_list.get(3).adjust(progress);
                    gpuImageView.requestRender();
                } else if (filterType == 4) {
                    gpuImageView.setFilter(filters.get(4));
                    mFilterAdjuster_list.get(4).canAdjust();
                    mFilterAdjuster_list.get(4).adjust(progress);
                    gpuImageView.requestRender();
                } else if (filterType == 5) {
                    gpuImageView.setFilter(filters.get(5));
                    mFilterAdjuster_list.get(5).canAdjust();
                    mFilterAdjuster_list.get(5).adjust(progress);
                    gpuImageView.requestRender();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (filterType == 0) {
                } else if (filterType == 1) {
                } else if (filterType == 2) {
                } else if (filterType == 3) {
                } else if (filterType == 4) {
                } else if (filterType == 5) {
                }
            }
        });
    }

    /**
     * Fills the horizontal list with the given drawable ids; tapping position p decodes item[p]
     * and adds it as a sticker.
     */
    private void openAdapter(final int[] item) {
        stickerAdapter = new StickerAdapter(this, item);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(stickerAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), item[position]);
                addSticker(0, bitmap);
            }


            @Override
            public void onLongItemClick(View view, int position) {

            }
        })
        );
    }


    /**
     * Places a 140dp square sticker whose top-left is 70dp left of and above the save area's
     * centre, so it sits centred; on a 1080px wide area with 3x density the left edge is 540 minus
     * 210, giving 330.
     */
    private void addSticker(final int item, Bitmap bitmap) {

        ComponentInfo info = new ComponentInfo();
        info.setPOS_X(saveLayout.getWidth() / 2 - ImageUtils.dpToPx(this, 70));
        info.setPOS_Y(saveLayout.getHeight() / 2 - ImageUtils.dpToPx(this, 70));
        info.setWIDTH(ImageUtils.dpToPx(this, 140));
        info.setHEIGHT(ImageUtils.dpToPx(this, 140));
        info.setROTATION(0.00f);
        info.setRES_ID(item);
        info.setBITMAP(bitmap);
        info.setCOLORTYPE(color_Type);
        info.setTYPE("STICKER");

        final ResizableStickerView resizableStickerView = new ResizableStickerView(this);
        resizableStickerView.setComponentInfo(info);

        // The border is turned on after the view is attached, so the new sticker shows up as
        // selected.
        stickerLayout.addView(resizableStickerView);
        resizableStickerView.setBorderVisibility(true);

        // Keeps the sticker area the same screen-width square as the save area, so stickers fall
        // inside what the save captures.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams
                (((int) MainActivity.screenWidth),((int) MainActivity.screenWidth),Gravity.CENTER);
        params.setMargins(0,0,0,0);
        stickerLayout.setLayoutParams(params);

    }


    /**
     * Back unwinds one level: the adjust panel closes first, dropping the GPU preview and showing
     * bitmap6 again without capturing it; then the effects panel; only from the tool bar does the
     * activity close, without writing anything back.
     */
    @Override
    public void onBackPressed() {
        if (adjustLayout.getVisibility() == View.VISIBLE) {
            adjustLayout.setVisibility(View.GONE);
            toolLayout.setVisibility(View.VISIBLE);
            done.setBackground(getDrawable(R.drawable.save01));
            gpuLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

        } else if (effectLayout.getVisibility() == View.VISIBLE) {
            effectLayout.setVisibility(View.GONE);
            toolLayout.setVisibility(View.VISIBLE);
            done.setBackground(getDrawable(R.drawable.save01));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Any return from the filter screen redraws bitmap6, whatever resultCode is, so the view shows
     * the field's current value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6666) {
            imageView.setImageBitmap(bitmap6);
        }
    }

    /**
     * Opens the effects overlay with effectImages[5] as the default, scaled to bitmap6's exact
     * size so it lines up with the image below it.
     */
    private void applyEffectFilter() {
        // Kept in a one-element array so the anonymous click listener below can replace the
        // overlay bitmap.
        final Bitmap[] effectBitmaps = {
                BitmapFactory.decodeResource(getResources(), HelperClass.effectImages[5]),
        };

        effectBitmaps[0] = HelperClass.resizeBitmap(effectBitmaps[0], (int) MainActivity.screenWidth,
                (int) MainActivity.screenHeight);
        effectBitmaps[0] = Bitmap.createScaledBitmap(effectBitmaps[0], bitmap6.getWidth(), bitmap6.getHeight(), true);
        effectimg.setImageBitmap(effectBitmaps[0]);
        twList = (TwoWayView) findViewById(R.id.twlist);
        imageadapter imageadapter1 = new imageadapter(this, HelperClass.effectImages);
        try {
            twList.setAdapter(imageadapter1);
        } catch (Exception e) {
        }
        // Applies the stored opacity at once, so reopening the panel keeps the last alpha chosen.
        effectimg.setAlpha(alpha);
        twList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap loads that effect image, resizes it the same way as the default and scales
                // it to bitmap6's current size.
                effectBitmaps[0] = BitmapFactory.decodeResource(getResources(), HelperClass.effectImages[position]);
                effectBitmaps[0] = HelperClass.resizeBitmap(effectBitmaps[0], (int) MainActivity.screenWidth,
                        (int) MainActivity.screenHeight);
                effectimg.setVisibility(View.VISIBLE);
                effectBitmaps[0] = Bitmap.createScaledBitmap(effectBitmaps[0], bitmap6.getWidth(), bitmap6.getHeight(), true);
                effectimg.setImageBitmap(effectBitmaps[0]);
            }
        });
        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is used directly as the 0 to 255 image alpha and is also stored in
                // alpha for the next time the panel opens.
                alpha = progress;
                effectimg.setImageAlpha(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * Scans every pixel, reads its alpha from the top byte of the ARGB int, and widens a bounding
     * box around each pixel whose alpha is nonzero. The box starts inverted (min at the size, max
     * at -1), so a bitmap with no visible pixel keeps max below min and returns null. For a 4x3
     * bitmap whose only visible pixels are (1,1) and (2,1) the box is x 1 to 2 and y 1 to 1,
     * giving a 2x1 crop at (1,1).
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1, maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // This alpha is a local that shadows the overlay opacity field; the field is left
                // untouched.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent
        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * load Adview
     */
    private void loadAdView() {
        // Destroys any earlier banner before creating a new one, so one ad view at most is alive
        // and attached.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        // The placement id comes from a string resource; the banner is 50dp high.
        adView = new AdView(this, getString(R.string.banner_home_footer), AdSize.BANNER_HEIGHT_50);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        // Add the ad view to your activity layout
        bannerAdContainer.addView(adView);

        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources with the activity; adView can be null only if the
        // activity is torn down before loadAdView has run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
