/*
 * Shows the photo from the shared static EditActivity.imageBitmap in a touch-transformable view
 * and overlays an outfit image chosen from a grid picker. Category buttons hide the edit area and
 * show a three-column grid, and tapping an item puts that drawable in mainView and restores the
 * edit area. One- and two-finger gestures on imageView drive a Matrix for drag, pinch-zoom and
 * rotation. Save snapshots saveLayout, crops away fully transparent margins on a worker thread,
 * stores the result back in EditActivity.imageBitmap and finishes.
 */
package max.out.ms.smarty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

public class EditActivity4 extends Activity implements View.OnClickListener, View.OnTouchListener {

private ImageView done,reset,suits,blazer,traditional,formal,jacket,imageView,mainView,flip;
private FrameLayout saveLayout;
private RelativeLayout bannerAdContainer;
private RecyclerView recyclerView;
private RecyclerItemClickListener itemListener;
private LinearLayout toolLayout,toolLayout1,topLayout;
private View focusedView;
private AdView adView;
private String color_Type;
/**
 * Drawable IDs of the category picked last. The grid's item listener reads it when an item is
 * tapped, and it is static, so every instance shares it.
 */
private static int[] itemList;
public static File savedFile;
private DressAdapter dressAdapter;
  String fotoname;
  ProgressDialog dialog;
  /**
   * Set only by the save button. When true, onPreExecute gives the progress dialog its "Saving..."
   * text.
   */
  boolean checksave=false;
  private Bitmap saveBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit4);

        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
        loadAdView();
         HelperClass.checkInternet(EditActivity4.this);

        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setImageBitmap(EditActivity.imageBitmap);

        mainView = (ImageView) findViewById(R.id.mainImageView);

        suits = (ImageView) findViewById(R.id.suits);
        suits.setOnClickListener(this);

        blazer = (ImageView) findViewById(R.id.blazer);
        blazer.setOnClickListener(this);

        traditional = (ImageView) findViewById(R.id.traditional);
        traditional.setOnClickListener(this);

        formal = (ImageView) findViewById(R.id.formal);
        formal.setOnClickListener(this);

        jacket = (ImageView) findViewById(R.id.jacket);
        jacket.setOnClickListener(this);

        reset = (ImageView) findViewById(R.id.reset);
        reset.setOnClickListener(this);

        done = (ImageView) findViewById(R.id.save);
        done.setOnClickListener(this);

        flip = (ImageView) findViewById(R.id.flip);
        flip.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        saveLayout = (FrameLayout) findViewById(R.id.saveLayout);
        saveLayout.setOnClickListener(this);

        topLayout = (LinearLayout) findViewById(R.id.topLayout);

        toolLayout = (LinearLayout) findViewById(R.id.toolLayout);
        toolLayout1 = (LinearLayout) findViewById(R.id.toolLayout1);
        dialog=new ProgressDialog(EditActivity4.this,ProgressDialog.THEME_DEVICE_DEFAULT_DARK);

        // Scales the shared bitmap to the screen size in place, so later readers of
        // EditActivity.imageBitmap see the scaled version.
        EditActivity.imageBitmap= HelperClass.resizeBitmap(EditActivity.imageBitmap, (int) MainActivity.screenWidth, (int) MainActivity.screenHeight);

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(EditActivity.imageBitmap.getWidth(), EditActivity.imageBitmap.getHeight(), Gravity.CENTER);
        params.setMargins(0, 0, 0, 0);

        FrameLayout.LayoutParams params1=new FrameLayout.LayoutParams(EditActivity.imageBitmap.getWidth(),EditActivity.imageBitmap.getHeight(), Gravity.CENTER);
        params1.setMargins(0, 0, 0, 0);

        // Routes every touch on the photo view to onTouch, which moves, scales and rotates it
        // through the image matrix.
        imageView.setOnTouchListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.blazer:
                openAdapter(HelperClass.BlazerItem);
                itemList=HelperClass.BlazerItem;
                break;

            case R.id.formal:
                // The list field is set after openAdapter; this works because it is read only when
                // a grid item is tapped.
                openAdapter(HelperClass.FormalItem);
                itemList=HelperClass.FormalItem;
                break;

            case R.id.reset:
                onBackPressed();

                break;

            case R.id.suits:
                openAdapter(HelperClass.SuitsItem);
                itemList=HelperClass.SuitsItem;
                break;

            case R.id.traditional:
                openAdapter(HelperClass.TraditionalItem);
                itemList=HelperClass.TraditionalItem;
                break;

            case R.id.jacket:
                openAdapter(HelperClass.JacketItem);
                itemList=HelperClass.JacketItem;
                break;

            // Unlike EditActivity3, no borders need hiding here, so the snapshot starts right
            // away.
            case R.id.save:
                checksave=true;
                new asynsaving().execute();
                break;

        }
    }

    /**
     * Hides the toolbar, top bar and edit area so the three-column grid of the chosen category
     * fills the screen.
     */
    private void openAdapter(int[] dressArray) {

        toolLayout.setVisibility(View.GONE);
        toolLayout1.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        saveLayout.setVisibility(View.GONE);

        dressAdapter = new DressAdapter(EditActivity4.this, dressArray);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(EditActivity4.this,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(dressAdapter);

        // Drops the listener from the previous call so a tap is not handled once per earlier
        // category.
        recyclerView.removeOnItemTouchListener(itemListener);
        recyclerView.addOnItemTouchListener(itemListener =
                new RecyclerItemClickListener(EditActivity4.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Picking an item reverses openAdapter's visibility changes, so the user
                        // lands back on the edit area with the new outfit shown.
                        toolLayout.setVisibility(View.VISIBLE);
                        toolLayout1.setVisibility(View.GONE);
                        topLayout.setVisibility(View.VISIBLE);
                        saveLayout.setVisibility(View.VISIBLE);
                        mainView.setImageDrawable(getDrawable(itemList[position]));

                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );


    }

    /**
     * Centres a 140dp square on saveLayout. Example: a 720px-wide layout at density 2 makes 70dp
     * equal 140px, so POS_X = 360 - 140 = 220 and the 280px square spans 220..500.
     */
    private void addSticker(int resID, Bitmap bitmap) {
        ComponentInfo info = new ComponentInfo();

        info.setPOS_X((saveLayout.getWidth() / 2 - ImageUtils.dpToPx(EditActivity4.this, 70)));
        info.setPOS_Y((saveLayout.getHeight() / 2 - ImageUtils.dpToPx(EditActivity4.this, 70)));
        info.setWIDTH(ImageUtils.dpToPx(EditActivity4.this, 140));
        info.setHEIGHT(ImageUtils.dpToPx(EditActivity4.this, 140));
        info.setROTATION(0);
        info.setRES_ID(resID);
        info.setBITMAP(bitmap);
        info.setCOLORTYPE(color_Type);
        info.setTYPE("STICKER");
        ResizableStickerView stickerView = new ResizableStickerView(EditActivity4.this);
        stickerView.setComponentInfo(info);
        stickerView.setBorderVisibility(true);

        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams((int) MainActivity.screenWidth, (int) MainActivity.screenWidth, Gravity.CENTER);
        params.setMargins(0, 0, 0, 0);

    }

    @Override
    public void onBackPressed() {
        // Back first closes the grid and restores every hidden bar and the edit area; only when
        // the grid is already hidden does it leave the activity.
        if (toolLayout1.getVisibility() == View.VISIBLE) {
            toolLayout.setVisibility(View.VISIBLE);
            toolLayout1.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            saveLayout.setVisibility(View.VISIBLE);
        }else
            super.onBackPressed();
    }

    /**
     * Scans every pixel's alpha (the top 8 bits) for the bounding box of visible pixels and
     * returns just that region, or null when none is visible. Example: visible pixels only in x
     * 4..7, y 0..1 of an 8x8 source give a 4x2 bitmap at (4,0).
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for(int y = 0; y < sourceBitmap.getHeight(); y++)
        {
            for(int x = 0; x < sourceBitmap.getWidth(); x++)
            {
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if(alpha > 0)   // pixel is not 100% transparent
                {
                    if(x < minX)
                        minX = x;
                    if(x > maxX)
                        maxX = x;
                    if(y < minY)
                        minY = y;
                    if(y > maxY)
                        maxY = y;
                }
            }
        }
        if((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);

    }


    /**
     * Takes the snapshot on the UI thread, crops on a worker thread, then dismisses the dialog and
     * finishes on the UI thread.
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
            dialog.setCancelable(false);

            saveLayout.setDrawingCacheEnabled(true);
            saveLayout.buildDrawingCache();
            // A separate bitmap is taken from the drawing cache before the cache is destroyed
            // below.
            bitmap = Bitmap.createBitmap( saveLayout.getDrawingCache());
            saveBitmap=bitmap;
            saveLayout.destroyDrawingCache();
            saveLayout.setDrawingCacheEnabled(false);

        }

        @Override
        protected Void doInBackground(Void...params) {
            // A fully transparent snapshot crops to null, and that null is what gets stored in the
            // shared field.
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

            finish();
        }
    }


    /**
     * matrix is the transform being shown. savedMatrix is a snapshot from the start of the
     * gesture, and each move rebuilds matrix from it, so deltas replace each other instead of
     * adding up.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    // We can be in one of these 3 states
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * A gesture starts in DRAG on the first finger, moves to ZOOM on a second finger, and ends in
     * NONE when any finger lifts.
     */
    private int mode = NONE;

    // Remember some things for zooming
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float startRotation = 0f;
    private float newRot = 0f;
    /**
     * Filled on a second finger and cleared on down or up. In the shown code it is only checked
     * for null.
     */
    private float[] lastEvent = null;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true at the end consumes ACTION_DOWN, which is needed for the MOVE and UP
        // events of the same gesture to reach this listener.
        imageView = (ImageView) v;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers 10px or less apart give no zoom baseline, since a tiny oldDist would
                // blow up newDist/oldDist.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }

                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                // The angle of the finger pair at touch-down; later moves rotate by the change
                // from it.
                startRotation = rotation(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, so after going from two fingers to one,
                // further moves are ignored until a new touch begins.
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // Offset from the first touch. Example: down at (100,200) and now at (130,180)
                    // translates the saved matrix by (30,-20).
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    matrix.set(savedMatrix);
                    if (newDist > 10f) {
                        // Example: fingers 200px apart at the start and 300px now give scale 1.5
                        // about the starting midpoint.
                        float scale = (newDist / oldDist);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    // && binds tighter than ||, so rotation applies when lastEvent is set with two
                    // pointers down, or whenever three pointers are down.
                    if (lastEvent != null && event.getPointerCount() == 2||event.getPointerCount() == 3) {
                        newRot = rotation(event);
                        float r = newRot - startRotation;
                        float[] values = new float[9];
                        matrix.getValues(values);
                        float tx = values[2];
                        float ty = values[5];
                        float sx = values[0];
                        // The pivot is the view's half-size scaled by the x scale factor sx (used
                        // for both axes) and offset by the translation, which approximates the
                        // centre of the transformed image.
                        float xc = (imageView.getWidth() / 2) * sx;
                        float yc = (imageView.getHeight() / 2) * sx;
                        matrix.postRotate(r, tx + xc, ty + yc);
                    }
                }
                break;
        }

        imageView.setImageMatrix(matrix);
        return true;
    }

    /**
     * Euclidean distance between pointers 0 and 1, for example (0,0) and (30,40) give 50. It needs
     * at least two pointers down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

     /**
      * Stores the average of the first two pointers' positions in point, which is reused as the
      * zoom pivot.
      */
     private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0 in degrees from atan2, from -180 to 180. For
     * example, dx = 10 and dy = 10 give 45.
     */
    private float rotation(MotionEvent event) {
         double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    private void loadAdView(){
        // Destroys any earlier banner so that a second call replaces the ad instead of stacking
        // two.
        if(adView !=null){
            adView.destroy();
            adView=null;
        }

        // A 50dp-high banner whose placement ID comes from a string resource, added to its
        // container before loading.
        adView=new AdView(this,getString(R.string.banner_home_footer),AdSize.BANNER_HEIGHT_50);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        bannerAdContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if(adView!=null){
            adView.destroy();
        }
        super.onDestroy();
    }
}
