/*
 * Lets the user place resizable picture stickers over the photo held in the shared static
 * EditActivity.imageBitmap, then writes the flattened result back to that same field. onCreate
 * scales the bitmap to the screen and sizes the photo view and sticker layer to match it. A
 * category button opens a horizontal picker, and tapping an item decodes its drawable and adds a
 * ResizableStickerView to stickerLayout. Touch callbacks from the stickers move focus and toggle
 * their borders. Save hides the borders, snapshots saveLayout, crops away transparent margins off
 * the UI thread, stores the crop in EditActivity.imageBitmap and finishes the activity.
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

public class EditActivity3 extends Activity implements View.OnClickListener ,
        ResizableStickerView.TouchEventListener {

private ImageView done,reset,sixPack,eightPack,chest,pimpleEraser,imageView;
private FrameLayout saveLayout;
private RelativeLayout stickerLayout,bannerAdContainer;
private RecyclerView recyclerView;
private RecyclerItemClickListener itemListener;
private LinearLayout toolLayout,toolLayout1;
private View focusedView;
private Bitmap saveBitmap;
   private AdView adView;
  private String color_Type;
  /**
   * The drawable array of the category picked last. Category clicks set it, and the picker's item
   * listener reads it at tap time to turn a position into a resource ID. It is static, so every
   * instance of this activity shares it.
   */
  private static int[] itemList_makeover;
   public static File savedFile;
    private StickerAdapter stickerAdapter;
    String fotoname;
    ProgressDialog dialog;
    /**
     * Set only by the save button. When true, onPreExecute gives the progress dialog its
     * "Saving..." text.
     */
    boolean checksave=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit3);

        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
        loadAdView();
         HelperClass.checkInternet(EditActivity3.this);

        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setImageBitmap(EditActivity.imageBitmap);

       pimpleEraser = (ImageView) findViewById(R.id.pimpleEraser);
        pimpleEraser.setOnClickListener(this);

        sixPack = (ImageView) findViewById(R.id.sixPack);
        sixPack.setOnClickListener(this);

        eightPack = (ImageView) findViewById(R.id.eightPack);
        eightPack.setOnClickListener(this);

        chest = (ImageView) findViewById(R.id.chest);
        chest.setOnClickListener(this);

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

        dialog=new ProgressDialog(EditActivity3.this,ProgressDialog.THEME_DEVICE_DEFAULT_DARK);

 // The layout sizes below are read from the result of this resize, so the edit area matches the
 // scaled image in pixels.
 EditActivity.imageBitmap = HelperClass.resizeBitmap(EditActivity.imageBitmap, (int) MainActivity.screenWidth, (int) MainActivity.screenHeight);

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(EditActivity.imageBitmap.getWidth(), EditActivity.imageBitmap.getHeight(), Gravity.CENTER);
        params.setMargins(0, 0, 0, 0);
        saveLayout.setLayoutParams(params);

        // The same params go to both the photo view and the sticker layer, so the two overlap
        // exactly and sticker coordinates line up with image pixels.
        FrameLayout.LayoutParams params1=new FrameLayout.LayoutParams(EditActivity.imageBitmap.getWidth(),EditActivity.imageBitmap.getHeight(), Gravity.CENTER);
        params1.setMargins(0, 0, 0, 0);
        imageView.setLayoutParams(params1);
        stickerLayout.setLayoutParams(params1);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.chest:
                // openAdapter runs before itemList_makeover is updated. This works because the
                // item listener reads the field only when an item is tapped, which happens later.
                openAdapter(HelperClass.ChestItem);
                itemList_makeover=HelperClass.ChestItem;

                break;

            case R.id.eightPack:
                openAdapter(HelperClass.EightPackItem);
                itemList_makeover=HelperClass.EightPackItem;
                break;

            case R.id.reset:
                // Reset shares the back logic: it closes the picker if it is open, and otherwise
                // leaves the activity.
                onBackPressed();

                break;
            case R.id.saveLayout:
                // Tapping empty space in the edit area clears the selection borders from all
                // stickers.
                hideStickerBorders();
                break;

            case R.id.sixPack:
                openAdapter(HelperClass.SixPackItem);
                itemList_makeover=HelperClass.SixPackItem;
                break;

            case R.id.save:
                // Borders are hidden before the snapshot so they do not get drawn into the saved
                // image.
                hideStickerBorders();

              checksave=true;
                new asynsaving().execute();
                break;

        }
    }

    /**
     * Swaps the category toolbar for the picker row and shows stickerArray in a horizontal list.
     */
    private void openAdapter(int[] stickerArray) {

        toolLayout.setVisibility(View.GONE);
        toolLayout1.setVisibility(View.VISIBLE);
        stickerAdapter = new StickerAdapter(EditActivity3.this, stickerArray);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditActivity3.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(stickerAdapter);

        // Drops the listener added by the previous call, so repeated category taps do not stack
        // listeners that would each add a sticker for one tap.
        recyclerView.removeOnItemTouchListener(itemListener);
        recyclerView.addOnItemTouchListener(itemListener =
                new RecyclerItemClickListener(EditActivity3.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), itemList_makeover[position]);

                        // The resource ID is passed as 0; the decoded bitmap alone carries the
                        // sticker image.
                        addSticker(0, bitmap);


                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );


    }

    /**
     * Centres a 140dp square sticker in stickerLayout. Example: layout width 1080px at density 3
     * makes 70dp equal 210px, so POS_X = 540 - 210 = 330 and the 420px-wide sticker spans
     * 330..750, centred on 540. The layout must already be measured, since its width and height
     * are read here.
     */
    private void addSticker(int resID, Bitmap bitmap) {
        ComponentInfo info = new ComponentInfo();

                info.setPOS_X((stickerLayout.getWidth() / 2 - ImageUtils.dpToPx(EditActivity3.this, 70)));
                info.setPOS_Y((stickerLayout.getHeight() / 2 - ImageUtils.dpToPx(EditActivity3.this, 70)));
                info.setWIDTH(ImageUtils.dpToPx(EditActivity3.this, 140));
                info.setHEIGHT(ImageUtils.dpToPx(EditActivity3.this, 140));
                info.setROTATION(0);
                info.setRES_ID(resID);
                info.setBITMAP(bitmap);
                info.setCOLORTYPE(color_Type);
                info.setTYPE("STICKER");
             ResizableStickerView stickerView = new ResizableStickerView(EditActivity3.this);
                stickerView.setComponentInfo(info);
                stickerLayout.addView(stickerView);
         // Registering this activity routes the sticker's touch and edit events to onTouchDown,
         // onTouchUp and onEdit below.
         stickerView.setOnTouchCallbackListener(EditActivity3.this);
               stickerView.setBorderVisibility(true);

    }

  @Override
    public void onBackPressed() {
        // The first back press closes the picker and restores the category toolbar; only a press
        // with the picker hidden leaves the activity.
        if (toolLayout1.getVisibility() == View.VISIBLE) {
            toolLayout1.setVisibility(View.GONE);
            toolLayout.setVisibility(View.VISIBLE);
        }else
            super.onBackPressed();
    }
    @Override
    public void onEdit(View v,String status) {

        // "gone" moves focus to v and raises the sticker layer. Any other status re-shows all
        // borders.
        if(status.equals("gone")) {
            if (v != focusedView) {
                focusedView = v;
                if (focusedView instanceof ResizableStickerView) {
                    stickerLayout.bringToFront();
                }
            }
            if (focusedView instanceof ResizableStickerView) {

            }
        }else {
            showStickerBorders();
        }

    }

    @Override
    public void onDelete() {

    }

    @Override
    public void onTouchDown(View v) {
        // Touching a sticker other than the focused one clears every border first. The touched
        // sticker's border then comes back through onTouchUp.
        if (v != focusedView) {
            hideStickerBorders();
            focusedView = v;
            // Raising stickerLayout keeps the touched sticker above the photo view in the frame.
            if (focusedView instanceof ResizableStickerView) {
                stickerLayout.bringToFront();
            }

        }
        if (focusedView instanceof ResizableStickerView) {

        }
    }

    @Override
    public void onTouchUp(View v) {
        // Fires after any touch ends and re-shows the borders of all stickers while a sticker
        // holds focus.
        showStickerBorders();
    }

    private void showStickerBorders(){
        // Every child is cast to ResizableStickerView. Any exception in the loop, such as a cast
        // failure, is caught and ignored, and the remaining children are left as they were.
        try {
            if (focusedView instanceof ResizableStickerView) {
                final int count = stickerLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    ((ResizableStickerView) stickerLayout.getChildAt(i)).setBorderVisibility(true);
                }
            }
        }catch (Exception ex){}

    }


    /**
     * Checks each child's type before touching its border; children of other types are skipped.
     */
    public void hideStickerBorders(){
        final int count = stickerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = stickerLayout.getChildAt(i);
            if (child instanceof ResizableStickerView) {
                ((ResizableStickerView) child).setBorderVisibility(false);
            } else   if (child instanceof AutofitTextRel) {
                ((ResizableStickerView) child).setBorderVisibility(false);
            }
        }
    }


    /**
     * Finds the bounding box of all pixels with nonzero alpha and returns a bitmap of just that
     * box. Example: a 100x50 source whose visible pixels lie in x 10..19 and y 5..9 yields a 10x5
     * bitmap taken from (10,5). Every pixel is read with getPixel, so the cost grows with width
     * times height.
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // The minimums start past the far edge and the maximums at -1, so any single visible pixel
        // sets all four bounds.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++)
        {
            for (int x = 0; x < sourceBitmap.getWidth(); x++)
            {
                // In an ARGB colour int, alpha is the top 8 bits: shift right by 24 and mask to
                // 0..255.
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
        // If no pixel was visible, the bounds never move and max stays below min, so null is
        // returned; the +1 below makes the bounds inclusive.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);

    }


    /**
     * Saves in three steps. The snapshot is taken on the UI thread in onPreExecute, the crop runs
     * on a worker thread, and the dialog is closed and the activity finished back on the UI
     * thread.
     */
    private  class  asynsaving extends AsyncTask< Void, Void, Void> {
      Bitmap bitmap;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (checksave)
            {
                dialog.setMessage("Saving...");
            }

            dialog.show();
            // Making the dialog non-cancelable keeps the user from interacting while the crop
            // runs.
            dialog.setCancelable(false);

            saveLayout.setDrawingCacheEnabled(true);
            saveLayout.buildDrawingCache();
            // A separate bitmap is taken from the drawing cache before the cache is destroyed two
            // lines below.
            bitmap = Bitmap.createBitmap( saveLayout.getDrawingCache());
            saveBitmap=bitmap;
            saveLayout.destroyDrawingCache();
            saveLayout.setDrawingCacheEnabled(false);

        }

        @Override
        protected Void doInBackground(Void...params) {
            // If the snapshot is fully transparent, the crop returns null, and that null is what
            // gets stored in EditActivity.imageBitmap.
            saveBitmap= CropBitmapTransparency(saveBitmap);
            EditActivity.imageBitmap=saveBitmap;
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }

             // Finishing returns to the previous screen, which can read the edited image from
             // EditActivity.imageBitmap.
             finish();
        }
    }

    private void loadAdView(){
        // Any earlier banner is destroyed before a new one is made, so calling this again replaces
        // the ad instead of adding a second one.
        if(adView !=null){
            adView.destroy();
            adView=null;
        }

        // A 50dp-high banner whose placement ID comes from a string resource. It is added to the
        // container before loading so it can show once the ad arrives.
        adView=new AdView(this,getString(R.string.banner_home_footer),AdSize.BANNER_HEIGHT_50);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        bannerAdContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources before the activity goes away.
        if(adView!=null){
            adView.destroy();
        }
        super.onDestroy();
    }
}
