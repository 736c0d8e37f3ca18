/*
 * Lets the user edit a photo taken from EditActivity.imageBitmap on a square canvas the width of
 * the screen, then hands the result back to that same field. Tool buttons flip the base image,
 * open the eraser, sticker and text screens, set a background color, or browse background images.
 * Results from the other screens arrive in onActivityResult and become draggable sticker or text
 * views in two stacked layers. Background categories and images come from DataBaseHandler; when
 * online they are downloaded, cached under HelperClass.frameDir, and their scanned paths are
 * written back to the database. Saving captures the canvas, trims its transparent margins in the
 * background and finishes the activity.
 */
package max.out.ms.smarty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler and as the touch callback for every sticker and text view it
 * creates, so focus and border handling for both layers happen here.
 */
public class EditActivity5 extends Activity implements View.OnClickListener, ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener {
    private ImageView back;
    private ImageView imageView;
    private ImageView done;
    private RecyclerView recyclerView;
    private RelativeLayout stickerLayout;
    private FrameLayout saveLayout;
    /**
     * Holds the canvas snapshot taken on the UI thread in asynsaving, which the background step
     * then replaces with its cropped copy.
     */
    private Bitmap saveBitmap;
    /**
     * Static so other code can reach the text layer; in edit mode the last child of this layout is
     * the text view that gets replaced.
     */
    static RelativeLayout textLayout;
    private ImageView text;
    private ImageView stickers;
    private ImageView flip;
    private ImageView eraser;

    private StickerAdapter stickerAdapter;
    /**
     * The sticker or text view touched most recently; its type decides which layer is brought to
     * the front and whose borders are shown.
     */
    private View focusedView;
    /**
     * Starting color for the picker; this class never reassigns it, so the picker opens on red
     * each time.
     */
    private int currentBackgroundColor = Color.RED;
    /**
     * When true, the next text result updates the last text view instead of adding a new one; it
     * is cleared after every text result.
     */
    private boolean editMode = false;
    ProgressDialog dialog;

    /**
     * Current base image, shared statically. Flip replaces it, and the eraser result only
     * redisplays this field, so an eraser change must be stored here before that screen returns.
     */
    public static Bitmap bitmap5;
    /**
     * Only decides whether the save dialog gets its "Saving..." message.
     */
    boolean checksave = false;
    private RelativeLayout bannerAdContainer;
    private AdView adView;
    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    RecyclerView recyclerView3;
    RecyclerView recyclerView4;
    /**
     * Kept so a list can remove its previous touch listener before adding a new one, which stops
     * handlers from piling up when a list is reopened.
     */
    RecyclerItemClickListener categoryListener, itemListener;
    DataBaseHandler dataBaseHandler;

    FramePreviewAdapter frameMainAdapter1;
    FramePreviewAdapter frameMainAdapter2;
    FramePreviewAdapter framePreviewAdapter1;
    FramePreviewAdapter framePreviewAdapter2;
    private LinearLayout toolLayout;
    private LinearLayout toolLayout1;
    private FrameLayout recyclerLayout;
    private ImageView bg;

    /**
     * Background categories in database order; positions from recyclerView3 index into this list,
     * and the cache callback for option 3 reads it.
     */
    ArrayList<StickerData> backgroundImage = new ArrayList<>();
    public ArrayList<StickerData> bgDetailData = new ArrayList<>();
    /**
     * Detail rows for the chosen category only; positions from recyclerView4 and cache option 4
     * index into this filtered list.
     */
    public ArrayList<StickerData> bgDetailData1 = new ArrayList<>();
    ArrayList<StickerData> frame = new ArrayList<>();
    ArrayList<StickerData> framedata = new ArrayList<>();
    ArrayList<StickerData> frameData1 = new ArrayList<>();
    private ImageView bgImage;
    private ImageView bgColor;
    private String color_Type;
    ProgressDialog mProgressDialog;
    public static File savedFile;
    /**
     * The file most recently written by saveFrameSDCard; its path is the one passed to the media
     * scanner.
     */
    public File pipFile;
    String fotoname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit5);

        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
        loadAdView();

        HelperClass.checkInternet(EditActivity5.this);


        // bitmap5 starts as the same Bitmap object EditActivity holds; flipping builds a new
        // bitmap, so the object EditActivity holds is not changed by a flip.
        bitmap5 = EditActivity.imageBitmap;
        imageView = (ImageView) findViewById(R.id.imageView);
        bgImage = (ImageView) findViewById(R.id.bgImage);

        imageView.setImageBitmap(EditActivity.imageBitmap);

        eraser = (ImageView) findViewById(R.id.eraser);
        eraser.setOnClickListener(this);
        bg = (ImageView) findViewById(R.id.bg);
        bg.setOnClickListener(this);
        bgColor = (ImageView) findViewById(R.id.bgColor);
        bgColor.setOnClickListener(this);
        text = (ImageView) findViewById(R.id.text);
        text.setOnClickListener(this);
        stickers = (ImageView) findViewById(R.id.stickers);
        stickers.setOnClickListener(this);
        flip = (ImageView) findViewById(R.id.flip);
        flip.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        done = (ImageView) findViewById(R.id.save);
        done.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        saveLayout = (FrameLayout) findViewById(R.id.saveLayout);
        saveLayout.setOnClickListener(this);
        stickerLayout = (RelativeLayout) findViewById(R.id.stickerLayout);
        textLayout = (RelativeLayout) findViewById(R.id.textStickerLayout);
        toolLayout = (LinearLayout) findViewById(R.id.toolLayout);
        toolLayout1 = (LinearLayout) findViewById(R.id.toolLayout1);
        dataBaseHandler = new DataBaseHandler(EditActivity5.this);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerViewList1);
        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerViewList2);
        recyclerView3 = (RecyclerView) findViewById(R.id.recyclerViewList3);
        recyclerView4 = (RecyclerView) findViewById(R.id.recyclerViewList4);
        recyclerLayout = (FrameLayout) findViewById(R.id.recyclerLayout);
        dialog = new ProgressDialog(EditActivity5.this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        // The capture area is a square of MainActivity.screenWidth, so on a 1080 px wide screen
        // the save snapshot is 1080x1080 before cropping.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) MainActivity.screenWidth, (int) MainActivity.screenWidth, Gravity.CENTER);
        lp.setMargins(0, 0, 0, 0);
        saveLayout.setLayoutParams(lp);

        // The photo view gets the same square so the image fills the area that is captured.
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams((int) MainActivity.screenWidth, (int) MainActivity.screenWidth, Gravity.CENTER);
        lp1.setMargins(0, 0, 0, 0);
        imageView.setLayoutParams(lp1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eraser:
                toolLayout.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.GONE);
                Intent intent1 = new Intent(EditActivity5.this, EraserActivity.class);
                startActivityForResult(intent1, 11113);
                break;
            case R.id.stickers:
                toolLayout.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.GONE);
                Intent intent = new Intent(EditActivity5.this, StickerActivity.class);
                startActivityForResult(intent, 11112);
                break;
            case R.id.text:
                toolLayout.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.GONE);

                Intent intenttext = new Intent(EditActivity5.this, TextActivity.class);
                startActivityForResult(intenttext, 11111);
                break;
            case R.id.save:
                // Borders are hidden before the capture so that selection frames are not drawn
                // into the saved image.
                hideStickerBorders();
                checksave = true;
                new asynsaving().execute();
                break;
            case R.id.flip:
                toolLayout.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.GONE);
                Bitmap sourceBitmap = bitmap5;
                Matrix matrix = new Matrix();
                // preScale(-1, 1) mirrors on the x axis; createBitmap returns a new bitmap of the
                // same size, so flipping twice brings back the original orientation.
                matrix.preScale(-1, 1);
                bitmap5 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(bitmap5);
                break;
            case R.id.back:
                onBackPressed();
                break;
            // Tapping the empty canvas deselects everything by hiding all borders.
            case R.id.saveLayout:
                hideStickerBorders();
                break;
            case R.id.bg:
                toolLayout.setVisibility(View.GONE);
                recyclerLayout.setVisibility(View.VISIBLE);
                openBGLayoutAdapter();
                break;
            case R.id.bgColor:
                toolLayout.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.GONE);
                openBGColorLayout();
                break;
        }
    }

    /**
     * Only the OK button changes anything; the live-selection and cancel listeners are empty, so
     * dragging around the wheel previews nothing.
     */
    private void openBGColorLayout() {
        ColorPickerDialogBuilder
                .with(EditActivity5.this)
                .setTitle("Choose color")
                .initialColor(currentBackgroundColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The color is set first and then the image bitmap is cleared, so an
                        // earlier background image no longer covers the new color.
                        EditActivity5.this.bgImage.setBackgroundColor(selectedColor);
                        EditActivity5.this.bgImage.setImageBitmap(null);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();
    }

    /**
     * Shows a horizontal list of drawable resource ids; a tap decodes that resource and adds it as
     * a sticker with resource id 0.
     */
    private void openAdapter(final int[] item) {
        stickerAdapter = new StickerAdapter(this, item);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditActivity5.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(stickerAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), item[position]);
                addSticker(0, bitmap);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }


    /**
     * Places a new sticker as a 140 dp square centered on the canvas. Example: with a 1080 px
     * canvas and a density of 3, 70 dp is 210 px, so POS_X = 540 - 210 = 330 and the size is 420
     * px.
     */
    private void addSticker(int res_id, Bitmap bmp) {
        ComponentInfo componentInfo = new ComponentInfo();
        componentInfo.setPOS_X(saveLayout.getWidth() / 2 - ImageUtils.dpToPx(this, 70));
        componentInfo.setPOS_Y(saveLayout.getHeight() / 2 - ImageUtils.dpToPx(this, 70));
        componentInfo.setWIDTH(ImageUtils.dpToPx(this, 140));
        componentInfo.setHEIGHT(ImageUtils.dpToPx(this, 140));
        componentInfo.setROTATION(0);
        componentInfo.setRES_ID(res_id);
        componentInfo.setBITMAP(bmp);
        componentInfo.setCOLORTYPE(color_Type);
        componentInfo.setTYPE("STICKER");

        ResizableStickerView resizableSticker = new ResizableStickerView(EditActivity5.this);
        resizableSticker.setComponentInfo(componentInfo);
        // The view is added to the layout before its listener and border are set; the border
        // starts visible, marking the new sticker as selected.
        stickerLayout.addView(resizableSticker);
        resizableSticker.setOnTouchCallbackListener(this);
        resizableSticker.setBorderVisibility(true);
        // The sticker layer is resized to the same screen-width square as the canvas, so sticker
        // coordinates line up with the captured area.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) MainActivity.screenWidth, (int) MainActivity.screenWidth, Gravity.CENTER);
        lp.setMargins(0, 0, 0, 0);
        stickerLayout.setLayoutParams(lp);
    }

    @Override
    public void onDoubleTap() {
    }

    @Override
    public void onDelete() {

    }

    /**
     * Reloads categories and their detail rows from the database into fresh StickerData copies;
     * clearing first keeps repeated opens from duplicating entries. It then shows the category
     * list.
     */
    private void openBGLayoutAdapter() {
        List<StickerData> backgroundList = dataBaseHandler.getBackgroundImageData();

        backgroundImage.clear();
        for (StickerData sticker : backgroundList) {
            String log = " Id: " + sticker.getsNo() + " cat id: " + sticker.getCatId() + " cat name: " + sticker.getCatName() + " preview image" + sticker.getPreviewImage();

            backgroundImage.add(new StickerData(sticker.sNo, sticker.catId, sticker.catName, sticker.previewImage, sticker.savedSDCardImage, sticker.CurrencyType, sticker.Price, sticker.IsLock));

        }


        List<StickerData> backgroundDetailList = dataBaseHandler.getBackgroundImageDetailData();

        bgDetailData.clear();
        for (StickerData sticker : backgroundDetailList) {
            String log = " Id: " + sticker.getsNo() + " cat id: " + sticker.getCatId() + " background image" + sticker.getBackgroundImage();

            bgDetailData.add(new StickerData(sticker.sNo, sticker.catId, sticker.backgroundImage, sticker.savedSDCardImage));

        }

        openBGPreviewListAdapter();

    }

    /**
     * Shows the category row and hides the detail row; onBackPressed undoes this in the reverse
     * order.
     */
    private void openBGPreviewListAdapter() {

        recyclerView3.removeAllViews();
        recyclerView4.removeAllViews();

        recyclerView3.setVisibility(View.VISIBLE);
        recyclerView4.setVisibility(View.GONE);

        // Each pass builds the same adapter over the whole list in mode 1, so only the last one is
        // kept; with an empty list the loop never runs and frameMainAdapter2 keeps its earlier
        // value, which is null on the first open.
        for (int i = 0; i < backgroundImage.size(); i++) {
            try {
                frameMainAdapter2 = new FramePreviewAdapter(EditActivity5.this, backgroundImage, 1);
            } catch (Exception mes) {
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditActivity5.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView3.setLayoutManager(linearLayoutManager);
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setItemAnimator(new DefaultItemAnimator());
        recyclerView3.setAdapter(frameMainAdapter2);
        // The old category listener is removed before the new one is stored and added, so one tap
        // runs one handler.
        recyclerView3.removeOnItemTouchListener(categoryListener);
        recyclerView3.addOnItemTouchListener(categoryListener = new RecyclerItemClickListener(this, recyclerView3, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                // Rebuilds the detail list for the tapped category by matching catId; for example,
                // tapping a category with catId 5 keeps only the detail rows whose catId is 5.
                bgDetailData1.clear();

                for (int i = 0; i < bgDetailData.size(); i++) {

                    if (bgDetailData.get(i).getCatId() == backgroundImage.get(position).getCatId()) {
                        bgDetailData1.add(bgDetailData.get(i));
                    }

                }


                // Online, the category preview is cached with option 3 in the background while the
                // detail list opens at once, without waiting for the download. Offline, the detail
                // list opens only if the category already has a cached file path.
                if (HelperClass.checkInternet(EditActivity5.this)) {
                    saveFrameSDCard1(3, backgroundImage.get(position).previewImage, backgroundImage.get(position).catName, position);
                    open2ndLayout_bg();
                } else {

                    if (backgroundImage.get(position).savedSDCardImage != null) {
                        open2ndLayout_bg();
                    }
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

    }

    /**
     * Derives the cache file name from "00", the category name and the last URL path segment. For
     * example, a URL ending in "/bg/a1.png" with catName "Nature" gives "00Naturea1.png". The work
     * runs on a background AsyncTask.
     */
    private void saveFrameSDCard1(final int option, final String url, final String catName, final int position) {

        String[] parts = url.split("/");
        final String lastString = parts[parts.length - 1];
        // The download and the file write run off the UI thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                saveFrameSDCard(option, url, ("00" + catName + lastString), position);
                return null;
            }
        }.execute();
    }

    /**
     * Downloads the image, writes it as a PNG, then has the media scanner index the file. The scan
     * callback records the scanned path in the database under the item's remote URL: option 1
     * frame preview, 2 frame detail, 3 background preview, 4 background detail. The item is looked
     * up by position only when the scan finishes, so the list must still hold the same order then;
     * errors there are logged.
     */
    private void saveFrameSDCard(final int value, final String url, String fileName, final int position) {
        Bitmap bmImg = null;
        try {
            try (InputStream in = new URL(url).openStream()) {
                bmImg = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed download leaves bmImg null; then no file is written and nothing is recorded.
        if (bmImg == null) {
            return;
        }

        // mkdir creates only the last directory level, so the parent of frameDir must already
        // exist.
        if (!HelperClass.frameDir.exists()) {
            HelperClass.frameDir.mkdir();
        }

        pipFile = new File(HelperClass.frameDir, fileName);

        // PNG is lossless, so the quality value 100 has no effect; a write error is ignored and
        // the scan still runs.
        try (FileOutputStream fos = new FileOutputStream(pipFile)) {
            bmImg.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception ex) {

        }

        try {
            MediaScannerConnection.scanFile(EditActivity5.this, new String[]{pipFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    try {
                        if (value == 1) {
                            Log.e("path sd card 1", path);
                            dataBaseHandler.updateFrame_SavedPreviewPath(path, frame.get(position).previewImage);


                        } else if (value == 2) {

                            Log.e("path sd card 2", path);
                            dataBaseHandler.updateFrameDetail_SavedframePath(path, frameData1.get(position).backgroundImage);

                        } else if (value == 3) {

                            Log.e("path sd card 2", path);
                            dataBaseHandler.updateBackImage_SavedPreviewPath(path, backgroundImage.get(position).previewImage);

                        } else if (value == 4) {

                            Log.e("path sd card 2", path);
                            dataBaseHandler.updateBackImageDetail_SavedframePath(path, bgDetailData1.get(position).backgroundImage);
                        }
                    } catch (Exception e) {
                        Log.e("Exception", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
        }


    }

    /**
     * Swaps the category row for the detail row and fills it from bgDetailData1 with a mode 2
     * adapter; as in the category list, the loop keeps only the last adapter it builds.
     */
    private void open2ndLayout_bg() {

        recyclerView3.setVisibility(View.GONE);
        recyclerView4.setVisibility(View.VISIBLE);

        recyclerView4.removeAllViews();
        for (int i = 0; i < bgDetailData1.size(); i++) {
            try {
                framePreviewAdapter2 = new FramePreviewAdapter(EditActivity5.this, bgDetailData1, 2);
            } catch (Exception mes) {
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditActivity5.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView4.setLayoutManager(linearLayoutManager);
        recyclerView4.setHasFixedSize(true);
        recyclerView4.setItemAnimator(new DefaultItemAnimator());
        recyclerView4.setAdapter(framePreviewAdapter2);
        // The old item listener is removed first so that reopening the detail list does not double
        // the handlers.
        recyclerView4.removeOnItemTouchListener(itemListener);
        recyclerView4.addOnItemTouchListener(itemListener = new RecyclerItemClickListener(this, recyclerView4, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                try {
                    // Online, the same URL is fetched twice: DownloadBGImage_online shows it under
                    // a progress dialog, and saveFrameSDCard1 caches it with option 4. Offline,
                    // the cached file is shown only if a saved path exists; otherwise the tap does
                    // nothing.
                    if (HelperClass.checkInternet(EditActivity5.this)) {
                        new DownloadBGImage_online().execute(bgDetailData1.get(position).backgroundImage.toString());
                        saveFrameSDCard1(4, bgDetailData1.get(position).backgroundImage, String.valueOf(bgDetailData1.get(position).catId), position);

                    } else {
                        String image = bgDetailData1.get(position).savedSDCardImage;
                        if (image != null) {
                            // The background color is made transparent so that an earlier color
                            // does not show around the image.
                            bgImage.setBackgroundColor(Color.TRANSPARENT);
                            bgImage.setImageBitmap(BitmapFactory.decodeFile(image));
                        }
                    }
                } catch (Exception e) {
                }


            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode
                ) {
            case 11111:
                try {
                    // Missing extras fall back to defaults, for example a 200 dp box, text alpha
                    // 100 and background alpha 255.
                    Bundle bundle = data.getExtras();
                    TextInfo textInfo = new TextInfo();
                    textInfo.setPOS_X(bundle.getInt("X", 0));
                    textInfo.setPOS_Y(bundle.getInt("Y", 0));
                    textInfo.setWIDTH(bundle.getInt("wi", ImageUtils.dpToPx(EditActivity5.this, 200)));
                    textInfo.setHEIGHT(bundle.getInt("he", ImageUtils.dpToPx(EditActivity5.this, 200)));
                    textInfo.setTEXT(bundle.getString("text", ""));
                    textInfo.setFONT_NAME(bundle.getString("fontName", ""));
                    textInfo.setTEXT_COLOR(bundle.getInt("tColor", Color.parseColor("#4149b6")));
                    textInfo.setTEXT_ALPHA(bundle.getInt("tAlpha", 100));
                    textInfo.setSHADOW_COLOR(bundle.getInt("shadowColor", Color.parseColor("#7641b6")));
                    textInfo.setSHADOW_PROG(bundle.getInt("shadowProg", 5));
                    textInfo.setBG_COLOR(bundle.getInt("bgColor", 0));
                    textInfo.setBG_DRAWABLE(bundle.getString("bgDrawable", "0"));
                    textInfo.setBG_ALPHA(bundle.getInt("bgAlpha", 255));
                    textInfo.setROTATION(bundle.getFloat("rotation", 0));
                    // In edit mode the last child of textLayout is taken as the text being edited,
                    // so any later addition to that layout would change which view is updated.
                    if (editMode) {
                        AutofitTextRel textRl1 = (AutofitTextRel) textLayout.getChildAt(textLayout.getChildCount() - 1);
                        textRl1.setTextInfo(textInfo);
                        editMode = false;
                    } else {

                        AutofitTextRel textRl = new AutofitTextRel(EditActivity5.this);
                        textLayout.addView(textRl);
                        textRl.setTextInfo(textInfo);
                        textRl.setOnTouchCallbackListener(this);
                        textRl.setBorderVisibility(true);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) MainActivity.screenWidth, (int) MainActivity.screenWidth, Gravity.CENTER);
                        lp.setMargins(0, 0, 0, 0);
                        textLayout.setLayoutParams(lp);


                    }
                } catch (Exception e) {
                }
                // Cleared again here so the flag resets even when reading the extras throws.
                editMode = false;

                break;
            case 11112:
                // The sticker screen hands back its bitmap through the static
                // HelperClass.StickerBitmap, not through the result intent.
                if (HelperClass.StickerBitmap != null) {
                    addSticker(0, HelperClass.StickerBitmap);
                }
                break;
            case 11113:
                imageView.setImageBitmap(bitmap5);
                break;
        }
    }

    @Override
    public void onEdit(View v, String status) {

        if (status.equals("gone")) {
            if (v != focusedView) {
                focusedView = v;
                if (focusedView instanceof ResizableStickerView) {
                    stickerLayout.bringToFront();
                } else if (focusedView instanceof AutofitTextRel) {
                    textLayout.bringToFront();
                }
            }
            if (focusedView instanceof ResizableStickerView) {

            } else {
            }
        } else {
            showStickerBorders();
        }
    }

    @Override
    public void onTouchDown(View v) {

        if (v != focusedView) {
            hideStickerBorders();
            focusedView = v;
            if (focusedView instanceof ResizableStickerView) {
                stickerLayout.bringToFront();
            } else {
                textLayout.bringToFront();
            }
        }
        if (focusedView instanceof ResizableStickerView) {

        } else {
        }

    }

    @Override
    public void onTouchUp(View v) {

        // After a touch ends, the borders of every view in the focused layer are shown again.
        showStickerBorders();
    }

    /**
     * Shows borders for every child of the focused view's layer, not just the focused view. Any
     * casting failure is caught, so the loop stops without a message.
     */
    private void showStickerBorders() {
        try {
            if (focusedView instanceof ResizableStickerView) {
                int childCount = stickerLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = stickerLayout.getChildAt(i);
                    ((ResizableStickerView) child).setBorderVisibility(true);

                }
            }
            if (focusedView instanceof AutofitTextRel) {
                int childCount = textLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = textLayout.getChildAt(i);
                    ((AutofitTextRel) child).setBorderVisibility(true);

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Walks both layers and hides each border; it is called before saving, on canvas taps and when
     * focus changes.
     */
    public void hideStickerBorders() {

        int childCount = stickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerLayout.getChildAt(i);
            if (child instanceof ResizableStickerView) {
                ((ResizableStickerView) child).setBorderVisibility(false);

            } else if (child instanceof AutofitTextRel) {
                ((ResizableStickerView) child).setBorderVisibility(false);

            }
        }
        int childCount1 = textLayout.getChildCount();
        for (int i = 0; i < childCount1; i++) {
            View child = textLayout.getChildAt(i);
            if (child instanceof ResizableStickerView) {
                ((ResizableStickerView) child).setBorderVisibility(false);

            } else if (child instanceof AutofitTextRel) {
                ((AutofitTextRel) child).setBorderVisibility(false);

            }
        }
    }

    @Override
    public void onBackPressed() {
        if (recyclerView4.getVisibility() == View.VISIBLE) {
            recyclerView4.setVisibility(View.GONE);
            recyclerView3.setVisibility(View.VISIBLE);
        } else if (recyclerView3.getVisibility() == View.VISIBLE) {
            recyclerView3.setVisibility(View.GONE);
            toolLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Saves in three steps: the UI thread captures the canvas, the background thread trims it and
     * publishes it to EditActivity.imageBitmap, and the UI thread then closes the dialog and
     * finishes.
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
            // The drawing cache must be enabled and built before it is read; createBitmap copies
            // it, so the cache can be destroyed right away.
            saveLayout.setDrawingCacheEnabled(true);
            saveLayout.buildDrawingCache();
            saveBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
            saveLayout.destroyDrawingCache();
            saveLayout.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // If the whole canvas is transparent the crop returns null, and null is what
            // EditActivity receives.
            saveBitmap = CropBitmapTransparency(saveBitmap);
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
     * Scans every pixel and keeps the bounding box of those whose alpha (the top 8 bits of the
     * ARGB int) is above zero. Example: in a 4x4 bitmap with opaque pixels only at (1,1) and
     * (2,3), minX=1, maxX=2, minY=1 and maxY=3, so the crop starts at (1,1) and is 2x3. A
     * 1080x1080 canvas costs 1,166,400 getPixel calls.
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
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
        // The minimums start at the width and height and the maximums at -1, so if no pixel is
        // visible the maximums stay below the minimums.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Fetches one background image: the progress dialog is shown on the UI thread, the download
     * runs in the background, and the image is applied back on the UI thread.
     */
    private class DownloadBGImage_online extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(EditActivity5.this);
            // Set progressdialog title
            mProgressDialog.setTitle("wait please...");
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... URL) {

            // Only the first URL passed to execute is used.
            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                try (InputStream input = new java.net.URL(imageURL).openStream()) {
                    // Decode Bitmap
                    bitmap = BitmapFactory.decodeStream(input);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // Set the bitmap into ImageView; a failed download keeps the current background.
            if (result != null) {
                bgImage.setBackgroundColor(Color.TRANSPARENT);
                bgImage.setImageBitmap(result);
            }

            // The dialog is dismissed whether or not the download worked.
            mProgressDialog.dismiss();
        }
    }

    /**
     * Destroys any earlier banner before creating a new one with the unit id from resources, then
     * registers the test device, attaches the banner to its container and starts loading.
     */
    private void loadAdView() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        adView = new AdView(EditActivity5.this, getString(R.string.banner_home_footer), AdSize.BANNER_HEIGHT_50);

        AdSettings.addTestDevice("TEST_DEVICE_HASH");
        bannerAdContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
