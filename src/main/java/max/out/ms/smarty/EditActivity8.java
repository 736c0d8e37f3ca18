/*
 * Shows the shared photo from EditActivity.imageBitmap and lets the user mirror it and lay a frame
 * image over it inside saveLayout. Frames are picked from two lists built from DataBaseHandler
 * rows: recyclerView1 holds categories, and tapping one fills recyclerView2 with that category's
 * frames. When HelperClass.checkInternet reports a connection, images are fetched by URL and also
 * written to HelperClass.frameDir, and the file path is stored back in the database. Offline, only
 * rows with a saved file respond. Save captures saveLayout, crops its transparent border, puts the
 * result in EditActivity.imageBitmap and finishes; back steps from the frame list to the category
 * list before leaving.
 */
package max.out.ms.smarty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class EditActivity8 extends Activity implements View.OnClickListener {

	/**
	 * recyclerView is the sticker strip filled by openAdapter, recyclerView1 lists frame
	 * categories and recyclerView2 lists the frames of the category last tapped.
	 */
	private RecyclerView recyclerView, recyclerView1, recyclerView2;
	/**
	 * Kept so open2ndLayout can detach the previous tap listener before adding a new one;
	 * otherwise each category tap would stack another listener and one frame tap would start
	 * several downloads.
	 */
	private RecyclerItemClickListener itemListener;
	private StickerAdapter stickerAdapter;
	private ImageView imageView, done, back, flip, frameView;
	private RelativeLayout stickerLayout;
	public static File savedFile;
	/**
	 * Filled from saveLayout's drawing cache on the UI thread in asynsaving.onPreExecute, then
	 * replaced by its cropped copy in the background.
	 */
	private Bitmap saveBitmap;
	private FrameLayout saveLayout;
	private LinearLayout toolLayout;
	DataBaseHandler dataBaseHandler;
	/**
	 * frame holds one row per category, framedata every frame row of every category, and
	 * frameData1 the rows of framedata whose catId matches the tapped category, rebuilt on each
	 * category tap.
	 */
	ArrayList<StickerData> frame = new ArrayList<StickerData>();
	ArrayList<StickerData> framedata = new ArrayList<StickerData>();
	ArrayList<StickerData> frameData1 = new ArrayList<StickerData>();
	FramePreviewAdapter frameMainAdapter1, framePreviewAdapter1;
	/**
	 * Set by the save button before asynsaving starts; it decides the "Saving..." message and
	 * whether the activity finishes afterwards.
	 */
	boolean checksave = false;
	private RelativeLayout bannerAdContainer;
	private AdView adView;
	private File pipFile;
	ProgressDialog dialog;
	private String color_Type;
	String fotoname;
	/**
	 * Replaced by each DownloadFrameImage task in onPreExecute and dismissed in its onPostExecute.
	 */
	ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit8);

		bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
		loadAdView();
		HelperClass.checkInternet(this);
		imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setImageBitmap(EditActivity.imageBitmap);

		dataBaseHandler = new DataBaseHandler(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		flip = (ImageView) findViewById(R.id.flip);
		flip.setOnClickListener(this);
		done = (ImageView) findViewById(R.id.save);
		done.setOnClickListener(this);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		saveLayout = (FrameLayout) findViewById(R.id.saveLayout);
		stickerLayout = (RelativeLayout) findViewById(R.id.stickerLayout);
		toolLayout = (LinearLayout) findViewById(R.id.toolLayout);
		recyclerView1 = (RecyclerView) findViewById(R.id.recyclerViewList1);
		recyclerView2 = (RecyclerView) findViewById(R.id.recyclerViewList2);
		frameView = (ImageView) findViewById(R.id.frameView);
		dialog = new ProgressDialog(EditActivity8.this,
				ProgressDialog.THEME_DEVICE_DEFAULT_DARK);

		// Loads the database rows and fills the category strip before the photo is resized below.
		openFrameLayoutAdapter();

		// Replaces the shared bitmap with one fitted to the screen. saveLayout is then sized to
		// exactly that bitmap so the captured area matches the photo.
		EditActivity.imageBitmap = HelperClass.resizeBitmap(
				EditActivity.imageBitmap, (int) MainActivity.screenWidth,
				(int) MainActivity.screenHeight);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				EditActivity.imageBitmap.getWidth(),
				EditActivity.imageBitmap.getHeight(), Gravity.CENTER);
		params.setMargins(0, 0, 0, 0);
		saveLayout.setLayoutParams(params);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.flip:
			// Flip horizontal

			Bitmap sourceBitmap = EditActivity.imageBitmap;

			Matrix matrix = new Matrix();
			// A horizontal scale of -1 mirrors across the vertical axis; createBitmap maps the
			// result back into place, so the new bitmap keeps the source size.
			matrix.preScale(-1.0f, 1.0f);

			// The shared bitmap is replaced, so the save and the calling screen see the mirrored
			// photo; a second tap mirrors it back.
			EditActivity.imageBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
					sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix,
					true);

			imageView.setImageBitmap(EditActivity.imageBitmap);

			break;
		case R.id.save:
			checksave = true;
			// A new task is created on every tap because an AsyncTask instance can execute only
			// once.
			new asynsaving().execute();
			break;

		}
	}

	/**
	 * Builds a horizontal strip from drawable resource ids; a tap decodes the resource at that
	 * position and places it with addSticker, passing resId 0 alongside the bitmap.
	 */
	private void openAdapter(final int[] item) {
		stickerAdapter = new StickerAdapter(this, item);
		LinearLayoutManager mLayout = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(mLayout);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(stickerAdapter);

		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
				recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						item[position]);
				addSticker(0, bitmap);

			}

			@Override
			public void onLongItemClick(View view, int position) {

			}
		}));

	}

	/**
	 * Centres a 140dp square sticker on saveLayout by putting its top-left corner 70dp left of and
	 * above the centre. Example at density 3: 70dp is 210px, so on a 1080px-wide layout POS_X is
	 * 540 - 210 = 330 and the 420px sticker spans 330 to 750, centred on 540. saveLayout must
	 * already be laid out, or its width and height read as 0.
	 */
	private void addSticker(int resId, Bitmap bitmap) {
		ComponentInfo componentInfo = new ComponentInfo();
		componentInfo
				.setPOS_X((this.saveLayout.getWidth() / 2) - ImageUtils
						.dpToPx(this, 70));
		componentInfo
				.setPOS_Y((this.saveLayout.getHeight() / 2) - ImageUtils
						.dpToPx(this, 70));
		componentInfo.setWIDTH(ImageUtils.dpToPx(this, 140));
		componentInfo.setHEIGHT(ImageUtils.dpToPx(this, 140));
		componentInfo.setROTATION(0.0f);
		componentInfo.setRES_ID(resId);
		componentInfo.setBITMAP(bitmap);
		componentInfo.setCOLORTYPE(color_Type);
		componentInfo.setTYPE("STICKER");

		ResizableStickerView iv = new ResizableStickerView(this);
		iv.setComponentInfo(componentInfo);
		this.stickerLayout.addView(iv);
		// The border is switched on after the view is attached to stickerLayout.
		iv.setBorderVisibility(true);

		// On each sticker added, stickerLayout is set to a centred square as wide as the screen.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) MainActivity.screenWidth, (int) MainActivity.screenWidth,
				Gravity.CENTER);

		params.setMargins(0, 0, 0, 0);
		stickerLayout.setLayoutParams(params);
	}

	private void openFrameLayoutAdapter() {
		List<StickerData> frameList = dataBaseHandler.getFrameData();
		// Both lists are cleared before filling, so calling this again does not duplicate rows.
		frame.clear();
		for (StickerData stickerData : frameList) {
			String log = " Id: " + stickerData.getsNo() + " cat id: "
					+ stickerData.getCatId() + " cat name: "
					+ stickerData.getCatName() + " preview image"
					+ stickerData.getPreviewImage();

			frame.add(new StickerData(stickerData.sNo, stickerData.catId,
					stickerData.catName, stickerData.previewImage,
					stickerData.savedSDCardImage, stickerData.CurrencyType,
					stickerData.Price, stickerData.IsLock));
		}

		List<StickerData> detail = dataBaseHandler.getFrameDetailData();
		framedata.clear();
		for (StickerData stickerData : detail) {
			String log = " Id: " + stickerData.getsNo() + " cat id: "
					+ stickerData.getCatId() + " background image"
					+ stickerData.getBackgroundImage();
			// Frame rows carry only the id, category id, image URL and saved file path.
			framedata.add(new StickerData(stickerData.sNo, stickerData.catId,
					stickerData.backgroundImage, stickerData.savedSDCardImage));
		}

		openPreviewListAdapter();
	}

	private void openPreviewListAdapter() {
		recyclerView1.removeAllViews();
		recyclerView2.removeAllViews();

		// The category strip is shown first; the frame strip appears only after a category tap.
		recyclerView1.setVisibility(View.VISIBLE);
		recyclerView2.setVisibility(View.GONE);

		// An adapter is built only when frame has at least one row, and the one from the last pass
		// is set below; an exception keeps whatever adapter the field already held.
		for (int i = 0; i < frame.size(); i++) {
			try {
				frameMainAdapter1 = new FramePreviewAdapter(EditActivity8.this,
						frame, 1);
			} catch (Exception e) {

			}
		}

		LinearLayoutManager mLayout = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		recyclerView1.setLayoutManager(mLayout);
		recyclerView1.setHasFixedSize(true);
		recyclerView1.setItemAnimator(new DefaultItemAnimator());
		recyclerView1.setAdapter(frameMainAdapter1);

		recyclerView1.addOnItemTouchListener(new RecyclerItemClickListener(this,
                recyclerView1, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Example: if the tapped category has catId 3 and framedata holds catIds 1, 3, 3,
                // 5, frameData1 ends with the two rows of category 3.
                frameData1.clear();

                for (int i = 0; i < framedata.size(); i++) {

                    if (framedata.get(i).getCatId() == frame.get(position)
                            .getCatId()) {

                        frameData1.add(framedata.get(i));

                    }

                }

                // The frame list opens at once from the data already loaded; the online branch
                // also fetches the category's preview image in the background and records its
                // saved path, with mode 1.
                open2ndLayout();

                if (HelperClass.checkInternet(EditActivity8.this)) {

                    saveFrameSDCard1(1, frame.get(position).previewImage,
                            frame.get(position).catName, (position));
                    open2ndLayout();
                } else {

                    if (frame.get(position).savedSDCardImage != null) {
                        open2ndLayout();

                    }

                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
		}));

	}

	private void open2ndLayout() {

		recyclerView1.setVisibility(View.GONE);
		recyclerView2.setVisibility(View.VISIBLE);
		recyclerView2.removeAllViews();
		for (int i = 0; i < frameData1.size(); i++) {
			try {
				framePreviewAdapter1 = new FramePreviewAdapter(EditActivity8.this,
						frameData1, 2);
			} catch (Exception e) {

			}
		}

		LinearLayoutManager mLayout = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		recyclerView2.setLayoutManager(mLayout);
		recyclerView2.setHasFixedSize(true);
		recyclerView2.setItemAnimator(new DefaultItemAnimator());
		recyclerView2.setAdapter(framePreviewAdapter1);

		// On the first call itemListener is still null; later calls remove the listener added last
		// time, so exactly one stays attached.
		recyclerView2.removeOnItemTouchListener(itemListener);
		recyclerView2.addOnItemTouchListener(itemListener = new RecyclerItemClickListener(this,
                recyclerView2, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Online, one task fetches the frame and shows it, while saveFrameSDCard1 fetches
                // the same URL again to store it, with mode 2. Offline, the saved file is decoded
                // on the UI thread and shown directly. Exceptions, such as a missing saved path,
                // are swallowed and the tap does nothing.
                try {
                    if (HelperClass.checkInternet(EditActivity8.this)) {

                        new DownloadFrameImage_online().execute(frameData1.get(
                                position).backgroundImage
                                .toString());

                        saveFrameSDCard1(2, frameData1.get(position).backgroundImage,
                                String.valueOf(frameData1.get(position).catId),
                                (position));
                    } else {

                        if (frameData1.get(position).savedSDCardImage != null) {

                            new DownloadFrameImage_offline().execute(frameData1
                                    .get(position).savedSDCardImage
                                    .toString());

                            Bitmap myBitmap = BitmapFactory
                                    .decodeFile(frameData1
                                            .get(position).savedSDCardImage
                                            .toString());
                            setFrameBitmap(myBitmap);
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

	/**
	 * frameView is first sized to the shared bitmap, then resized to saveLayout's measured size on
	 * the next layout pass.
	 */
	private void setFrameBitmap(final Bitmap myBitmap) {

		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
				EditActivity.imageBitmap.getWidth(),
				EditActivity.imageBitmap.getHeight(), Gravity.CENTER);
		params1.setMargins(0, 0, 0, 0);
		frameView.setLayoutParams(params1);

		frameView.setImageBitmap(myBitmap);

		saveLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removing the listener makes it run once per call; setting frameView's
						// layout params starts another layout pass, which would call it again
						// without this.
						saveLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						Log.e("width/height", saveLayout.getWidth() + "/"
								+ saveLayout.getHeight());

						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
								saveLayout.getWidth(), saveLayout.getHeight(),
								Gravity.CENTER);

						params.setMargins(0, 0, 0, 0);
						frameView.setLayoutParams(params);
					}
				});

	}

	/**
	 * The stored file name is "00" plus catName plus the last "/" segment of the URL. Example:
	 * catName "7" and a URL ending in "f1.png" give "007f1.png"; a URL with no "/" is used whole.
	 */
	private void saveFrameSDCard1(final int value, final String url, final String catName,
			final int position) {

		String[] parts = url.split("/");
		final String lastWord = parts[parts.length - 1];
		// The download and the file write run off the UI thread.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				saveFrameSDCard(value, url, "00" + catName + lastWord, position);
				return null;
			}
		}.execute();
	}

	/**
	 * Runs on a background thread. It downloads and decodes the image, writes it as a PNG into
	 * frameDir and asks the media scanner to index it, and the scan callback stores the path.
	 */
	private void saveFrameSDCard(final int value, String url,
			String fileName, final int position) {
		Bitmap bitmap = null;
		try {
			try (InputStream in = new URL(url).openStream()) {
				bitmap = BitmapFactory.decodeStream(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed download leaves bitmap null; then no file is written and nothing is recorded.
		if (bitmap == null) {
			return;
		}

		// mkdir creates only the last directory level, so frameDir's parent must already exist.
		if (!HelperClass.frameDir.exists()) {
			HelperClass.frameDir.mkdir();
		}

		pipFile = new File(HelperClass.frameDir, fileName);

		// PNG is lossless, so the quality of 100 has no effect. A failed write is swallowed and
		// the scan is still requested.
		try (FileOutputStream out = new FileOutputStream(pipFile)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();

		} catch (Exception e) {

		}

		try {
			// The callback uses value to pick what to update: 1 stores the preview path, keyed by
			// the category's previewImage URL; 2 stores the frame path, keyed by its
			// backgroundImage URL; 3 and 4 only log. frame and frameData1 are read when the scan
			// completes, not when the download started.
			MediaScannerConnection.scanFile(this,
					new String[] { pipFile.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {

							try {

								if (value == 1) {
									Log.e("path sd card 1", path);
									dataBaseHandler
											.updateFrame_SavedPreviewPath(
													path,
													frame.get(position).previewImage);

								} else if (value == 2) {
									Log.e("path sd card 2", path);
									dataBaseHandler
											.updateFrameDetail_SavedframePath(
													path,
													frameData1.get(position).backgroundImage);
								} else if (value == 3) {
									Log.e("path sd card 2", path);
								} else if (value == 4) {
									Log.e("path sd card 2", path);
								}

							} catch (Exception e) {

								Log.e("Exception", e.getMessage());
							}
						}
					});

		} catch (Exception e) {
		}

	}

	@Override
	public void onBackPressed() {
		// Back first returns from the frame list to the category list, and leaves the activity
		// only from the category list; if neither list is visible it does nothing.
		if (recyclerView2.getVisibility() == View.VISIBLE) {

			recyclerView2.setVisibility(View.GONE);
			recyclerView1.setVisibility(View.VISIBLE);

		} else if (recyclerView1.getVisibility() == View.VISIBLE) {

			super.onBackPressed();

		}
	}

	/**
	 * Finds the smallest rectangle holding every pixel whose alpha is above 0, reading each pixel
	 * with getPixel, and returns a copy cut to it. Example: in a 4x4 bitmap whose only visible
	 * pixels are (1,1) and (2,3), the bounds are x 1 to 2 and y 1 to 3, so the result is 2x3 taken
	 * from (1,1).
	 */
	public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
		int minX = sourceBitmap.getWidth();
		int minY = sourceBitmap.getHeight();
		// The minimums start past the last pixel and the maximums below 0, so the first visible
		// pixel sets all four bounds.
		int maxX = -1;
		int maxY = -1;
		for (int y = 0; y < sourceBitmap.getHeight(); y++) {
			for (int x = 0; x < sourceBitmap.getWidth(); x++) {
				// The top 8 bits of the ARGB int are the alpha channel.
				int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
				if (alpha > 0) // pixel is not 100% transparent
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

		// The bounds stay crossed only when no pixel has alpha above 0.
		if ((maxX < minX) || (maxY < minY))

			return null; // Bitmap is entirely transparent

		// crop bitmap to non-transparent area and return:
		return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1,
				(maxY - minY) + 1);

	}

	/**
	 * Any earlier banner is destroyed first so only one is attached and loading at a time.
	 */
	private void loadAdView() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}

		adView = new AdView(this, getString(R.string.banner_home_footer),
				com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		AdSettings.addTestDevice("00000000-0000-0000-0000-000000000000");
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

	/**
	 * The capture runs in onPreExecute because the view's drawing cache must be read on the UI
	 * thread; only the pixel scan runs in the background.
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
			saveLayout.setDrawingCacheEnabled(true);
			// The cache is copied before it is disabled, because disabling it releases the cache
			// bitmap the view owns.
			saveBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
			saveLayout.setDrawingCacheEnabled(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			saveBitmap = CropBitmapTransparency(saveBitmap);
			// The cropped capture, or null if it was fully transparent, replaces the shared bitmap
			// the calling screen reads.
			EditActivity.imageBitmap = saveBitmap;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (checksave) {
				finish();

			}
		}
	}

	private class DownloadFrameImage_online extends
			AsyncTask<String, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(EditActivity8.this);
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

			String imageURL = URL[0];

			Bitmap bitmap = null;
			try {

				URL url = new URL(imageURL);
				try (InputStream in = url.openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			// Returns null when the URL cannot be opened or read.
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// Set the bitmap into ImageView; a failed download keeps the current frame.
			if (result != null) {
				setFrameBitmap(result);
			}

			mProgressDialog.dismiss();

		}
	}

	/**
	 * Shows a loading dialog while the saved frame file is decoded off the UI thread;
	 * onPostExecute only dismisses the dialog, because the tap handler shows the frame itself.
	 */
	private class DownloadFrameImage_offline extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(EditActivity8.this);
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

			String imageURL = URL[0];

			Bitmap bitmap = null;
			try {

				// decodeFile returns null when the file is missing or cannot be decoded.
				bitmap = BitmapFactory.decodeFile(imageURL);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			mProgressDialog.dismiss();

		}
	}
}
