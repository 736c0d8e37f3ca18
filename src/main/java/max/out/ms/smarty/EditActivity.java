/*
 * Shows a photo in an editing hub, hands each tool button to a sub-screen started for result, and
 * on return redraws the view from the static imageBitmap field, so any change made to that field
 * while the sub-screen was open becomes visible. The background eraser and frames tools first need
 * a catalogue database; if it is missing, asyncatalogue builds it from an encrypted asset before
 * opening the tool. Saving captures saveLayout on the UI thread, crops transparent edges and
 * writes a JPEG in the background, then offers a feedback dialog. A banner ad is created in
 * onCreate and destroyed in onDestroy.
 */
package max.out.ms.smarty;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import max.out.ms.smarty.FileSecurity.CryptoException;
import max.out.ms.smarty.FileSecurity.CryptoUtils;

public class EditActivity extends Activity implements View.OnClickListener {
	FrameLayout saveLayout;
	private ImageView back;
	private ImageView save;
	private ImageView manStyles, accessories, makeover, dresses, bgeraser, effects, frames, blur;
	private ImageView mainImageView;
	/**
	 * Static and shared: onCreate replaces it with a freshly resized picture, and onActivityResult
	 * reads it back for every request code from 101 to 108.
	 */
	public static Bitmap imageBitmap;
	private Bitmap saveBitmap;
	/**
	 * Set to true only by the save button; it picks a timestamped file name over the fixed
	 * Image.jpg and gates the result toast and dialog.
	 */
	boolean checksave = false;
	ProgressDialog dialog;
	LinearLayout layout1, layout2;
	/**
	 * Static, so the Cancel button of the feedback dialog can read the path of the last saved
	 * file.
	 */
	public static File savedFile;
	String fotoname;
	private AdView adView;
	private RelativeLayout bannerAdContainer;
	DataBaseHandler dataBaseHandler;
	ProgressDialog catalogueDialog;
	private ImageView more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
		loadAdView();
		HelperClass.checkInternet(EditActivity.this);
		dataBaseHandler = new DataBaseHandler(this);
		mainImageView = (ImageView) findViewById(R.id.mainImageView);
		// Decodes the file named by the image_path extra, scaled to MainActivity's screen size
		// truncated to int.
		imageBitmap=HelperClass.resizeBitmap(getIntent().getStringExtra("image_path"),(int)MainActivity.screenWidth,(int)MainActivity.screenHeight);
		mainImageView.setImageBitmap(imageBitmap);

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		save = (ImageView) findViewById(R.id.save);
		save.setOnClickListener(this);
		manStyles = (ImageView) findViewById(R.id.manStyles);
		manStyles.setOnClickListener(this);
		accessories = (ImageView) findViewById(R.id.accessories);
		accessories.setOnClickListener(this);
		makeover = (ImageView) findViewById(R.id.makeover);
		makeover.setOnClickListener(this);
		dresses = (ImageView) findViewById(R.id.dresses);
		dresses.setOnClickListener(this);
		bgeraser = (ImageView) findViewById(R.id.bgEraser);
		bgeraser.setOnClickListener(this);
		effects = (ImageView) findViewById(R.id.effects);
		effects.setOnClickListener(this);
		blur = (ImageView) findViewById(R.id.blur);
		blur.setOnClickListener(this);
		frames = (ImageView) findViewById(R.id.frames);
		frames.setOnClickListener(this);
		more=(ImageView)findViewById(R.id.more) ;
		more.setOnClickListener(this);
		dialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
		saveLayout = (FrameLayout) findViewById(R.id.saveLayout);
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		// asynsaving hides layout2 before capturing saveLayout, so that layout is left out of the
		// saved image.
		layout1.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			startActivity(new Intent(EditActivity.this, MainActivity.class));
			break;
		case R.id.save:
			checksave = true;
			// A new task is built for each click, because an AsyncTask instance can be executed
			// only once.
			new asynsaving().execute();
			break;
		case R.id.more:
			HelperClass.moreApp(EditActivity.this);
			break;

		case R.id.manStyles:
					// Request codes 101 to 108 follow the tool positions, and onActivityResult
					// handles all of them in the same way.
					startActivityForResult(new Intent(EditActivity.this, EditActivity1.class), 101);
			break;
		case R.id.accessories:
					startActivityForResult(new Intent(EditActivity.this, EditActivity2.class), 102);
			break;
		case R.id.makeover:
					startActivityForResult(new Intent(EditActivity.this, EditActivity3.class), 103);
			break;
		case R.id.dresses:
					startActivityForResult(new Intent(EditActivity.this, EditActivity4.class), 104);
			break;
		case R.id.bgEraser:
			// Positions 5 and 8 are the only indexes openActivity acts on; both may need the
			// catalogue database built first.
			btnPositionClick(5);
			break;
		case R.id.effects:
					startActivityForResult(new Intent(EditActivity.this, EditActivity6.class), 106);
			break;
		case R.id.blur:
					startActivityForResult(new Intent(EditActivity.this, EditActivity7.class), 107);
			break;
		case R.id.frames:
			btnPositionClick(8);
			break;
			 default:
		         break;
		}
	}

	private void btnPositionClick(int i) {
		// Looks in the app's database directory, not in posterData. If the database is there but
		// storage or camera permission is missing, MainActivity opens instead of the tool; if it
		// is absent, the tool opens after the build whatever the permissions.
		if (doesDatabaseExist(this, "postercollectionDB_1122108")) {
			if (checkStoragePermission() && checkCameraPermission()) {
				openActivity(i);
			} else {
				startActivity(new Intent(EditActivity.this, MainActivity.class));
			}
		} else {
			// The index goes through doInBackground and comes back to onPostExecute, so the right
			// screen opens after the build.
			new asyncatalogue().execute(i);
		}
	}

	private void openActivity(int index) {
		switch (index) {


			case 5:
				startActivityForResult(new Intent(EditActivity.this, EditActivity5.class), 105);
				break;
			case 8:
				startActivityForResult(new Intent(EditActivity.this, EditActivity8.class), 108);
				break;
			 default:
		         break;
		}
	}

	/**
	 * Runs the first-use catalogue work off the UI thread while the dialog shows, then dismisses
	 * the dialog and opens the requested screen, also when that work failed.
	 */
	private class asyncatalogue extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in an activity field and made non-cancelable, so the user waits until
			// onPostExecute dismisses it.
			catalogueDialog = new ProgressDialog(EditActivity.this);
			catalogueDialog.setMessage("wait please...");
			catalogueDialog.setCancelable(false);
			catalogueDialog.show();
		}

		@Override
		protected Integer doInBackground(Integer... index) {
			try {
				createDataBaseAndDecryptDBInAsset(index[0]);

			} catch (IOException e) {
				e.printStackTrace();
			}
			// The index is returned even when the build threw, so the tool screen still opens.
			return index[0];
		}

		@Override
		protected void onPostExecute(Integer index) {
			catalogueDialog.dismiss();
			openActivity(index);
		}
	}

	/**
	 * Copies the asset into posterData/postercollection1, decrypts it into
	 * posterData/postercollectionDB_1122108, and deletes the copy. The database handler then
	 * creates and opens the database, and the decrypted file is deleted as well. Each step only
	 * runs if the file from the step before exists.
	 */
	private void createDataBaseAndDecryptDBInAsset(final int index) throws IOException {
		// The working folder sits at the external storage root, outside the app's private
		// directories.
		File posterFolder = new File(Environment.getExternalStorageDirectory() + "/posterData");
		getAssets();
		// The asset is opened before the folder check. If the asset is absent, this throws
		// IOException before any file work.
		InputStream in = getAssets().open("postercollectionDB_1122108");
		File currentDB = new File(posterFolder + "/postercollectionDB_1122108");
		File encryptedDB = new File(posterFolder + "/postercollection1");
		if (!posterFolder.exists()) {
			posterFolder.mkdirs();
		}
		if (isAssetExists("postercollectionDB_1122108")) {
			// The try-with-resources closes the asset stream opened above together with the output
			// file once the copy ends.
			try (in; OutputStream out = new FileOutputStream(encryptedDB)) {
				// Transfer bytes from in to out
				byte[] buf = new byte[1024];
				int len;
				// read returns -1 at the end of the stream, which stops the loop; each pass writes
				// only the len bytes actually read.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.flush();
			}
		} else {
			Log.e("Status2", "not exist");
		}
		if (encryptedDB.exists()) {
			try {
				// A decryption failure is only logged; the encrypted copy is still deleted below.
				CryptoUtils.decrypt(HelperClass.key, encryptedDB, currentDB, EditActivity.this);
			} catch (CryptoException ex) {
				System.out.println(ex.getMessage());
				ex.printStackTrace();
			}
			if (encryptedDB.exists()) {
				encryptedDB.delete();
			}
		}
		if (currentDB.exists()) {
			try {
				// Create and open are in separate try blocks, so opening is still attempted when
				// creating fails.
				dataBaseHandler.createDataBase();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				Log.e("MainActivity", "Unable to create database");
			}
			try {
				dataBaseHandler.openDataBase();
			} catch (Exception sqle) {
				Log.e("MainActivity", sqle.getMessage());
			}
			// Deleted after the handler has run, so the decrypted copy does not stay in
			// posterData.
			if (currentDB.exists()) {
				currentDB.delete();
			}
		}
	}

	/**
	 * Returns true when the asset can be opened, and false when open throws IOException.
	 */
	private boolean isAssetExists(String filePath) {
		AssetManager assetManager = getResources().getAssets();
		InputStream inputStream = null;
		try {
			inputStream = assetManager.open(filePath);
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Only reads the current grant state; no permission is requested here.
	 */
	private boolean checkStoragePermission() {
		int result = ContextCompat.checkSelfPermission(EditActivity.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	private boolean checkCameraPermission() {
		int result = ContextCompat.checkSelfPermission(EditActivity.this,
				Manifest.permission.CAMERA);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks only that the file exists, not what it contains.
	 */
	private static boolean doesDatabaseExist(Context context, String dbName) {
		File dbFile = context.getDatabasePath(dbName);
		return dbFile.exists();
	}

	private class asynsaving extends AsyncTask<Void, Void, Void> {
		private boolean saved;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only the message is conditional; the dialog is shown in both cases.
			if (checksave)
				dialog.setMessage("Saving...");
			dialog.show();
			dialog.setCancelable(false);
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.GONE);
			// The capture must happen here on the UI thread because it draws views; createBitmap
			// copies the cache, so destroying the cache afterwards leaves saveBitmap intact.
			saveLayout.setDrawingCacheEnabled(true);
			saveLayout.buildDrawingCache();
			saveBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
			saveLayout.destroyDrawingCache();
			saveLayout.setDrawingCacheEnabled(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			saveBitmap=CropBitmapTransparency(saveBitmap);
			if (!HelperClass.SavedImage.exists()) {
				HelperClass.SavedImage.mkdirs();
			}

			String iname;
			// With checksave, the name is Image followed by the current time in milliseconds, so
			// each save makes a new file; otherwise Image.jpg is overwritten.
			if (checksave)
				iname = "Image" + System.currentTimeMillis() + ".jpg";
			else
				iname = "Image.jpg";
			fotoname = iname;
			// savedFile is static, and its path is what the Cancel button passes on to
			// ShareActivity.
			savedFile = new File(HelperClass.SavedImage, iname);
			// A fully transparent capture crops to null, and compress then throws.
			try (FileOutputStream out = new FileOutputStream(savedFile)) {
				// Quality 100 is the highest JPEG setting; saved takes compress's own result,
				// which onPostExecute reads.
				saved = saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();

			} catch (Exception e) {
				saved = false;
				// Removes a partly written file when the write fails.
				savedFile.delete();
			}
			try {
				// Asks the media scanner to index the file so it appears in galleries; it runs
				// even after a failed save, and any exception is ignored.
				MediaScannerConnection.scanFile(EditActivity.this, new String[] { savedFile.toString() }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {
								Log.i("ExternalStorage", "Scanned " + path + ":");
								Log.i("ExternalStorage", "-> uri=" + uri);
							}
						});
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog.isShowing())
				dialog.dismiss();
			// A failed save gets a short toast; a successful one gets the feedback dialog plus a
			// toast with the file path.
			if (checksave && !saved) {
				Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
			} else if (checksave) {
				AlertDialog.Builder feedbackDialog = new AlertDialog.Builder(EditActivity.this);
				feedbackDialog.create();
				feedbackDialog.setTitle("Please Provide Your FeedBack");
				feedbackDialog.setIcon(R.mipmap.ic_launcher);
				feedbackDialog.setMessage("Thank You for using our application,Please share your experience and feedback with us ,Click on Ok to continue ");
				feedbackDialog.setCancelable(false);
				feedbackDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override

					public void onClick(DialogInterface dialogInterface, int i) {

						HelperClass.rateApp(getApplicationContext());

					}

				});

				feedbackDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override

					public void onClick(DialogInterface dialog, int which) {

						asynsaving.this.cancel(true);

						// ShareActivity receives the saved file's path under the same image_path
						// key this activity reads in onCreate.
						Intent intent = new Intent(EditActivity.this, ShareActivity.class);

						intent.putExtra("image_path", savedFile.toString());

						startActivity(intent);

					}

				});
				feedbackDialog.setNeutralButton("More", new DialogInterface.OnClickListener() {

					@Override

					public void onClick(DialogInterface dialog, int which) {

						HelperClass.moreApp(getApplication());

					}

				});

				feedbackDialog.show();
				Toast.makeText(getApplicationContext(), "Image Successfully Save to:" + savedFile.getPath(),
						Toast.LENGTH_SHORT).show();
			}

		}
	}
	/**
	 * Bounds start inverted (min at the bitmap size, max at -1) so the first visible pixel sets
	 * them all; every pixel is read with getPixel and alpha is its top byte. Example: in a 4x3
	 * bitmap with visible pixels only at (1,1) and (2,1), the result is the 2x1 region at (1,1).
	 */
	public Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
	{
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
		// With no visible pixel, maxX stays -1 and minX stays at the width, so the test is true.
		if((maxX < minX) || (maxY < minY))
			return null; // Bitmap is entirely transparent

		// crop bitmap to non-transparent area and return:
		return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode and data are not read, so the view is redrawn even when the sub-screen was
		// cancelled.
		switch (requestCode) {
		case 101:
			mainImageView.setImageBitmap(imageBitmap);
			break;
		case 102:
			mainImageView.setImageBitmap(imageBitmap);

			break;
		case 103:
			mainImageView.setImageBitmap(imageBitmap);

			break;
		case 104:
			mainImageView.setImageBitmap(imageBitmap);

			break;
		case 105:
			mainImageView.setImageBitmap(imageBitmap);

			break;
		case 106:
			mainImageView.setImageBitmap(imageBitmap);

			break;
		case 107:
			mainImageView.setImageBitmap(imageBitmap);

			break;
		case 108:
			mainImageView.setImageBitmap(imageBitmap);

			break;
		 default:
	         break;
		}
	}

	/**
	 * Any previous banner is destroyed first, so calling this again leaves one live AdView; the
	 * placement id comes from a string resource and the banner is 50 dp high.
	 */
	private void loadAdView() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		adView = new AdView(this, getString(R.string.banner_home_footer), AdSize.BANNER_HEIGHT_50);
		// Add the test device id
		AdSettings.addTestDevice("26faef2c-e2b9-4a0d-8256-968dfcf9ab72");
		bannerAdContainer.addView(adView);
		adView.loadAd();
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed before super.onDestroy so the ad view is released while the
		// activity still exists.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
