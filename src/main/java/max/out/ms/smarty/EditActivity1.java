/*
 * Lets the user place resizable stickers over the shared photo in EditActivity.imageBitmap, then
 * writes the flattened result back to that same static field and closes. onCreate scales the
 * shared bitmap to the screen and sizes saveLayout, the photo view and the sticker layer from it,
 * so the saved snapshot matches the photo area. A category button swaps the tool row for a
 * horizontal sticker list, and tapping an item adds a centered sticker built from the last chosen
 * static array. Saving hides borders, snapshots saveLayout on the main thread, crops transparent
 * margins on a background thread, then finishes.
 */
package max.out.ms.smarty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

public class EditActivity1 extends Activity implements View.OnClickListener, ResizableStickerView.TouchEventListener {

    /**
     * toolLayout holds the category buttons and toolLayout1 holds the sticker list; openAdapter
     * and onBackPressed toggle them so one is shown at a time.
     */
    private LinearLayout toolLayout, toolLayout1;
    private ImageView hair, mustache, beard, eyeBrows, eyeBall, reset, done;
    private FrameLayout saveLayout;
    boolean checksave = false;
    String fotoname;

    public static File savedFile;
    /**
     * The view last reported by a sticker's touch callbacks; showStickerBorders acts only while
     * this is a ResizableStickerView, so it does nothing until a sticker has been touched.
     */
    private View focusedView;
    private ImageView imageView;

    ProgressDialog dialog;
    private StickerAdapter adapter;

    /**
     * Parent of every sticker added by addSticker; hideStickerBorders and showStickerBorders walk
     * its children.
     */
    private RelativeLayout stickerLayout;

    /**
     * Set on the main thread in onPreExecute, then read and replaced by the cropped copy in
     * doInBackground.
     */
    private Bitmap saveBitmap;

    /**
     * Passed as it stands into each new sticker's ComponentInfo.
     */
    private String color_Type;
    private RecyclerView recyclerView;
    /**
     * Kept so openAdapter can remove the previous listener before adding a new one; otherwise each
     * category switch would stack listeners and one tap would add several stickers.
     */
    private RecyclerItemClickListener itemListener;

    private AdView adView;
    private RelativeLayout bannerAdContainer;
    /**
     * Set by onClick right after openAdapter; the item click listener indexes it by adapter
     * position, so it must be the same array the adapter was built from.
     */
    private static int[] itemList_style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit1);

        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
        loadAdView();

        HelperClass.checkInternet(EditActivity1.this);

        imageView = (ImageView) findViewById(R.id.imageView);
        // The view gets the bitmap before the resize below; it keeps that bitmap object, and the
        // layout params set below give it the resized dimensions.
        imageView.setImageBitmap(EditActivity.imageBitmap);
        hair = (ImageView) findViewById(R.id.hair);
        hair.setOnClickListener(this);
        mustache = (ImageView) findViewById(R.id.mustache);
        mustache.setOnClickListener(this);
        beard = (ImageView) findViewById(R.id.beard);
        beard.setOnClickListener(this);
        eyeBrows = (ImageView) findViewById(R.id.eyeBrows);
        eyeBrows.setOnClickListener(this);
        eyeBall = (ImageView) findViewById(R.id.eyeBall);
        eyeBall.setOnClickListener(this);
        reset = (ImageView) findViewById(R.id.reset);
        reset.setOnClickListener(this);
        done = (ImageView) findViewById(R.id.save);
        done.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        saveLayout = (FrameLayout) findViewById(R.id.saveLayout);
        saveLayout.setOnClickListener(this);
        stickerLayout = (RelativeLayout) findViewById(R.id.stickerLayout);
        toolLayout = (LinearLayout) findViewById(R.id.toolLayout);
        toolLayout1 = (LinearLayout) findViewById(R.id.toolLayout1);

        dialog = new ProgressDialog(EditActivity1.this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);

        // The returned bitmap's width and height size saveLayout, imageView and stickerLayout, so
        // the snapshot taken on save covers exactly the photo area.
        EditActivity.imageBitmap = HelperClass.resizeBitmap(EditActivity.imageBitmap, (int) MainActivity.screenWidth, (int) MainActivity.screenHeight);

        // third argument is the layout weight
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(EditActivity.imageBitmap.getWidth(), EditActivity.imageBitmap.getHeight(), 17.0F);
        layoutParams.setMargins(0, 0, 0, 0);
        saveLayout.setLayoutParams(layoutParams);

        // One params object is shared by imageView and stickerLayout, both centered, so the
        // sticker layer sits exactly over the photo.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(EditActivity.imageBitmap.getWidth(), EditActivity.imageBitmap.getHeight(), Gravity.CENTER);
        layoutParams1.setMargins(0, 0, 0, 0);
        imageView.setLayoutParams(layoutParams1);
        stickerLayout.setLayoutParams(layoutParams1);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eyeBrows:
                openAdapter(HelperClass.EyeBrowsItem);
                itemList_style = HelperClass.EyeBrowsItem;
                break;
            case R.id.hair:
                openAdapter(HelperClass.HairItem);
                itemList_style = HelperClass.HairItem;
                break;
            case R.id.beard:
                openAdapter(HelperClass.BeardItem);
                itemList_style = HelperClass.BeardItem;
                break;
            case R.id.mustache:
                openAdapter(HelperClass.MustacheItem);
                itemList_style = HelperClass.MustacheItem;
                break;

            case R.id.eyeBall:
                openAdapter(HelperClass.EyeBallItem);
                itemList_style = HelperClass.EyeBallItem;
                break;


            // Borders are hidden before the task starts so the selection frames are not captured
            // in the snapshot; checksave makes the dialog show its message.
            case R.id.save:
                hideStickerBorders();
                checksave = true;
                new asynsaving().execute();
                break;
            // Closes the sticker list if it is open; otherwise leaves the screen without saving.
            case R.id.reset:
                onBackPressed();
                break;
            // A tap on the canvas outside any sticker clears every border.
            case R.id.saveLayout:
                hideStickerBorders();
                break;
        }
    }

    /**
     * Builds a fresh adapter and click listener on every category change; the caller records the
     * matching array right after this returns.
     */
    private void openAdapter(int[] itemList) {

        toolLayout1.setVisibility(View.VISIBLE);
        toolLayout.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        adapter = new StickerAdapter(EditActivity1.this, itemList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(EditActivity1.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.removeOnItemTouchListener(itemListener);
        recyclerView.addOnItemTouchListener(itemListener = new RecyclerItemClickListener(EditActivity1.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Decodes from itemList_style rather than the itemList argument, so it depends on
                // onClick having stored the same array.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), itemList_style[position]);
                addSticker(0, bitmap);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

    }

    private void addSticker(int resource, Bitmap bitmap) {

        ComponentInfo info = new ComponentInfo();
        // Centers a 140dp square: at density 3 on a 1080px-wide layer, x = 540 - 210 = 330 and the
        // width is 420px, so the sticker's middle is at 540.
        info.setPOS_X(stickerLayout.getWidth() / 2 - ImageUtils.dpToPx(EditActivity1.this, 70));
        info.setPOS_Y(stickerLayout.getHeight() / 2 - ImageUtils.dpToPx(EditActivity1.this, 70));
        info.setWIDTH(ImageUtils.dpToPx(EditActivity1.this, 140));
        info.setHEIGHT(ImageUtils.dpToPx(EditActivity1.this, 140));
        info.setROTATION(0.0f);
        // A resource id of 0 is passed; the decoded bitmap carries the image.
        info.setRES_ID(resource);
        info.setBITMAP(bitmap);
        info.setCOLORTYPE(color_Type);
        info.setTYPE("STICKER");

        ResizableStickerView stickerView = new ResizableStickerView(EditActivity1.this);
        stickerView.setComponentInfo(info);
        // The sticker is attached before its listener and border are set, and the new sticker
        // shows its border at once.
        stickerLayout.addView(stickerView);
        stickerView.setOnTouchCallbackListener(EditActivity1.this);
        stickerView.setBorderVisibility(true);
    }


    @Override
    public void onBackPressed() {
        // First back press closes the sticker list and restores the category row; only a second
        // press leaves the activity.
        if (toolLayout1.getVisibility() == View.VISIBLE) {
            toolLayout1.setVisibility(View.GONE);
            toolLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onEdit(View v, String status) {

        // status must be non-null, or equals throws.
        if (status.equals("gone")) {
            if (v != focusedView) {
                focusedView = v;

                if (focusedView instanceof ResizableStickerView) {
                    stickerLayout.bringToFront();
                }
            }
            if (focusedView instanceof ResizableStickerView) {
            }
        } else {
            showStickerBorders();
        }
    }

    @Override
    public void onTouchDown(View v) {
        // Touching a different sticker clears all borders and moves focus; onTouchUp then shows
        // borders again, so after any release every sticker is framed.
        if (v != focusedView) {
            hideStickerBorders();
            focusedView = v;

            if (focusedView instanceof ResizableStickerView) {
                stickerLayout.bringToFront();
            }
        }
        if (focusedView instanceof ResizableStickerView) {
        }
    }

    @Override
    public void onTouchUp(View v) {
        showStickerBorders();
    }

    /**
     * Casts every child to ResizableStickerView; the catch ends the loop silently at the first
     * child that throws.
     */
    private void showStickerBorders() {
        try {
            if (focusedView instanceof ResizableStickerView) {
                int count = stickerLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    ((ResizableStickerView) stickerLayout.getChildAt(i)).setBorderVisibility(true);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDelete() {

    }

    public void hideStickerBorders() {

        int count = stickerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = stickerLayout.getChildAt(i);
            if (view instanceof ResizableStickerView) {
                ((ResizableStickerView) view).setBorderVisibility(false);
            } else if (view instanceof AutofitTextRel) {
                ((ResizableStickerView) view).setBorderVisibility(false);
            }
        }
    }


    /**
     * Finds the bounding box of pixels with nonzero alpha. Min values start at the size and max at
     * -1, so they cross only when no such pixel exists. For a 100x100 bitmap whose visible pixels
     * span x 10..29 and y 40..49 it returns a 20x10 crop from (10,40).
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel returns packed ARGB; the shift moves alpha to the low byte and the mask
                // drops sign-extended bits, giving 0..255.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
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
     * Runs the save in three steps: snapshot on the UI thread, crop off it, then dismiss and
     * finish back on it.
     */
    private class asynsaving extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (checksave) {
                dialog.setMessage("Saving...");
            }
            dialog.show();
            dialog.setCancelable(false);

            // The cache must be enabled and built before reading it; createBitmap copies it so the
            // snapshot survives destroyDrawingCache.
            saveLayout.setDrawingCacheEnabled(true);
            saveLayout.buildDrawingCache();
            saveBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
            saveLayout.destroyDrawingCache();
            saveLayout.setDrawingCacheEnabled(false);

        }

        @Override
        protected Void doInBackground(Void... params) {

            // The per-pixel scan runs here to keep the main thread free; a fully transparent
            // snapshot yields null.
            saveBitmap = CropBitmapTransparency(saveBitmap);

            // Publishes the result through the shared static field so the screen that started this
            // one can read it after finish.
            EditActivity.imageBitmap = saveBitmap;

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            finish();
        }
    }

    /**
     * Destroys any existing banner before making a new one, then attaches it to the container and
     * starts loading.
     */
    private void loadAdView() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        adView = new AdView(this, getString(R.string.banner_home_footer), AdSize.BANNER_HEIGHT_50);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        bannerAdContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
