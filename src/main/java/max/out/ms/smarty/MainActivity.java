package max.out.ms.smarty;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Launcher: measures the screen, asks for the permissions the edit screens need, and hands a
 * photo from the gallery or the camera to EditActivity through HelperClass.SavedImage_temp.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	public static float screenWidth, screenHeight;
	private static final int PICK_GALLERY = 1, PICK_CAMERA = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(permissions[2]) != PackageManager.PERMISSION_GRANTED)) {
			requestPermissions(permissions, 100);
		}
		HelperClass.path.mkdirs();
		findViewById(R.id.gallery).setOnClickListener(this);
		findViewById(R.id.camera).setOnClickListener(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The data folder needs the storage permission, which may only now be granted.
		HelperClass.path.mkdirs();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gallery) {
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_GALLERY);
		} else {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_CAMERA);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			OutputStream out = new FileOutputStream(HelperClass.SavedImage_temp);
			if (requestCode == PICK_GALLERY) {
				// The picked file is copied as it is, so its format and size are kept unless it is turned below.
				InputStream in = getContentResolver().openInputStream(data.getData());
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
			} else {
				// Without EXTRA_OUTPUT the camera returns only a thumbnail, in the "data" extra.
				Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
				thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
			out.close();
			// EditActivity reads no EXIF orientation, so a photo stored turned is turned upright
			// here, decoded sampled to the screen as EditActivity does.
			String photo = HelperClass.SavedImage_temp.getPath();
			int rotation = ExifUtils.getExifRotation(photo);
			if (rotation != 0) {
				Bitmap bitmap = HelperClass.resizeBitmap(photo, (int) screenWidth, (int) screenHeight);
				Matrix matrix = new Matrix();
				matrix.postRotate(rotation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				out = new FileOutputStream(photo);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent(MainActivity.this, EditActivity.class);
		intent.putExtra("image_path", HelperClass.SavedImage_temp.getPath());
		startActivity(intent);
	}
}
