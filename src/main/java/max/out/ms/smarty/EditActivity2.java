/*
 * Lets the user lay accessory stickers over the shared photo in EditActivity.imageBitmap, then
 * replaces that static field with a cropped snapshot and closes. onCreate scales the shared bitmap
 * to the screen and uses its size for saveLayout, the photo view and the sticker layer, so capture
 * and photo line up. Each category button fills a horizontal list from a static array and records
 * that array, which the item tap listener indexes to decode and add a centered sticker. Saving
 * hides borders, snapshots saveLayout on the main thread, crops transparent margins in the
 * background, then finishes.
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

public class EditActivity2 extends Activity implements View.OnClickListener, ResizableStickerView.TouchEventListener {

    /**
     * toolLayout holds the category buttons and toolLayout1 the sticker list; openAdapter shows
     * the list row and onBackPressed restores the buttons.
     */
    private LinearLayout toolLayout, toolLayout1;
    private ImageView sunglass, cap, stoles, tie, chain, earRings, reset, done;
    private FrameLayout saveLayout;
    boolean checksave = false;
    String fotoname;

    public static File savedFile;
    /**
     * Last view reported by a sticker's touch callbacks; showStickerBorders does nothing unless
     * this is a ResizableStickerView.
     */
    private View focusedView;
    private ImageView imageView;

    ProgressDialog dialog;
    private StickerAdapter adapter;

    /**
     * Parent of every sticker added; border toggling walks all its children.
     */
    private RelativeLayout stickerLayout;

    /**
     * Written on the main thread in onPreExecute and overwritten with the cropped copy in
     * doInBackground.
     */
    private Bitmap saveBitmap;

    private String color_Type;
    private RecyclerView recyclerView;
    /**
     * Held so the next openAdapter can remove it; without that, every category switch would add
     * another listener and one tap would add several stickers.
     */
    private RecyclerItemClickListener itemListener;

    private AdView adView;
    private RelativeLayout bannerAdContainer;
    /**
     * Static array set by onClick after openAdapter; item positions from the list index into it,
     * so it must match the adapter's array.
     */
    private static int[] itemList_Accessories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit2);

        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
        loadAdView();

        HelperClass.checkInternet(EditActivity2.this);

        imageView = (ImageView) findViewById(R.id.imageView);
        // Set before the resize below; the view keeps this bitmap, and the params set below give
        // it the resized width and height.
        imageView.setImageBitmap(EditActivity.imageBitmap);
        sunglass = (ImageView) findViewById(R.id.sunglass);
        sunglass.setOnClickListener(this);
        cap = (ImageView) findViewById(R.id.cap);
        cap.setOnClickListener(this);
        stoles = (ImageView) findViewById(R.id.stoles);
        stoles.setOnClickListener(this);
        tie = (ImageView) findViewById(R.id.tie);
        tie.setOnClickListener(this);
        chain = (ImageView) findViewById(R.id.chain);
        chain.setOnClickListener(this);
        earRings = (ImageView) findViewById(R.id.earRings);
        earRings.setOnClickListener(this);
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

        dialog = new ProgressDialog(EditActivity2.this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);

        // The resized bitmap's dimensions drive the sizes of saveLayout, imageView and
        // stickerLayout, so the save snapshot covers just the photo.
        EditActivity.imageBitmap = HelperClass.resizeBitmap(EditActivity.imageBitmap, (int) MainActivity.screenWidth, (int) MainActivity.screenHeight);

        // third argument is the layout weight
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(EditActivity.imageBitmap.getWidth(), EditActivity.imageBitmap.getHeight(), 17.0F);
        layoutParams.setMargins(0, 0, 0, 0);
        saveLayout.setLayoutParams(layoutParams);

        // imageView and stickerLayout share one centered params object, so the sticker layer
        // exactly overlays the photo.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(EditActivity.imageBitmap.getWidth(), EditActivity.imageBitmap.getHeight(), Gravity.CENTER);
        layoutParams1.setMargins(0, 0, 0, 0);
        imageView.setLayoutParams(layoutParams1);
        stickerLayout.setLayoutParams(layoutParams1);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sunglass:
                openAdapter(HelperClass.SunglassItem);
                itemList_Accessories=HelperClass.SunglassItem;
                break;
            case R.id.tie:
                openAdapter(HelperClass.TieItem);
                itemList_Accessories=HelperClass.TieItem;
                break;
            case R.id.stoles:
                openAdapter(HelperClass.StolesItem);
                itemList_Accessories=HelperClass.StolesItem;
                break;
            case R.id.cap:
                openAdapter(HelperClass.CapItem);
                itemList_Accessories=HelperClass.CapItem;
                break;
            case R.id.chain:
                openAdapter(HelperClass.ChainItem);
                itemList_Accessories=HelperClass.ChainItem;
                break;

            case R.id.earRings:
                openAdapter(HelperClass.EarringsItem);
                itemList_Accessories=HelperClass.EarringsItem;
                break;


            // Hiding borders first keeps the selection frames out of the snapshot; checksave makes
            // the dialog show its message.
            case R.id.save:
                hideStickerBorders();
                checksave = true;
                new asynsaving().execute();
                break;
            // Acts as back: closes an open sticker list, otherwise leaves without saving.
            case R.id.reset:
                onBackPressed();
                break;
            // Tapping the canvas outside the stickers clears all borders.
            case R.id.saveLayout:
                hideStickerBorders();
                break;
        }
    }

    /**
     * Reuses the RecyclerView found in onCreate and gives it a new adapter and click listener on
     * each category change.
     */
    private void openAdapter(int[] itemList) {

        toolLayout.setVisibility(View.GONE);
        toolLayout1.setVisibility(View.VISIBLE);

        adapter = new StickerAdapter(EditActivity2.this, itemList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(EditActivity2.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Clears any plain touch listener so only the item touch listener handles taps.
        recyclerView.setOnTouchListener(null);

        recyclerView.removeOnItemTouchListener(itemListener);
        recyclerView.addOnItemTouchListener(itemListener = new RecyclerItemClickListener(EditActivity2.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Decodes from itemList_Accessories, not the itemList argument, so it relies on
                // onClick having stored the same array.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), itemList_Accessories[position]);
                addSticker(0, bitmap);

            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

    }

    private void addSticker(int resource, Bitmap bitmap) {

        ComponentInfo info = new ComponentInfo();
        // Places a 140dp square in the middle: with a 900px-wide layer at density 2, x = 450 - 140
        // = 310 and the width is 280px, centered on 450.
        info.setPOS_X(stickerLayout.getWidth() / 2 - ImageUtils.dpToPx(EditActivity2.this, 70));
        info.setPOS_Y(stickerLayout.getHeight() / 2 - ImageUtils.dpToPx(EditActivity2.this, 70));
        info.setWIDTH(ImageUtils.dpToPx(EditActivity2.this, 140));
        info.setHEIGHT(ImageUtils.dpToPx(EditActivity2.this, 140));
        info.setROTATION(0.0f);
        // Resource id 0 is passed; the image comes from the decoded bitmap.
        info.setRES_ID(resource);
        info.setBITMAP(bitmap);
        info.setCOLORTYPE(color_Type);
        info.setTYPE("STICKER");

        ResizableStickerView stickerView = new ResizableStickerView(EditActivity2.this);
        stickerView.setComponentInfo(info);
        // Attached before its listener and border are set; each new sticker appears with its
        // border on.
        stickerLayout.addView(stickerView);
        stickerView.setOnTouchCallbackListener(EditActivity2.this);
        stickerView.setBorderVisibility(true);
    }


    @Override
    public void onBackPressed() {
        // The first back press returns from the sticker list to the category row; the next one
        // leaves the activity.
        if (toolLayout1.getVisibility() == View.VISIBLE) {
            toolLayout1.setVisibility(View.GONE);
            toolLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onEdit(View v, String status) {

        // status must not be null.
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
        // A touch on a new sticker clears all borders and shifts focus; the matching onTouchUp
        // shows them again on every sticker.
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
     * Every child is cast to ResizableStickerView; any exception ends the loop quietly at that
     * child.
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
     * Computes the bounding box of pixels whose alpha is above zero; min starts at the size and
     * max at -1, so they stay crossed when nothing is visible. Visible pixels in x 5..14 and y
     * 0..3 give a 10x4 crop from (5,0).
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel packs ARGB into an int; shifting by 24 and masking with 255 isolates
                // alpha without the sign bits.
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
     * Saves in three steps: capture on the UI thread, crop in the background, then dismiss and
     * finish on the UI thread.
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

            // The drawing cache must be built before it is read; createBitmap copies it so the
            // snapshot outlives destroyDrawingCache.
            saveLayout.setDrawingCacheEnabled(true);
            saveLayout.buildDrawingCache();
            saveBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
            saveLayout.destroyDrawingCache();
            saveLayout.setDrawingCacheEnabled(false);

        }

        @Override
        protected Void doInBackground(Void... params) {

            // The pixel-by-pixel scan stays off the main thread; an entirely transparent snapshot
            // gives null here.
            saveBitmap = CropBitmapTransparency(saveBitmap);
            // Hands the result back through the shared static field for the screen that launched
            // this one.
            EditActivity.imageBitmap = saveBitmap;

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // Closes this screen once the shared bitmap has been replaced.
            finish();
        }
    }

    /**
     * Destroys any earlier banner before creating a fixed-height one, adding it to the container
     * and loading it.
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
        // Frees the banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


}
