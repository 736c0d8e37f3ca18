/*
 * Tests MainActivity, which measures the display into its screenWidth and screenHeight statics,
 * asks for storage and camera permissions, and makes the HelperClass.path folder. Its gallery and
 * camera buttons start a pick for a result, and the pick helper answers it through the shadow and
 * returns whatever started next. A picked photo is copied to a file, or a camera thumbnail is
 * saved to one, and that path goes to EditActivity as image_path. A cancelled pick starts nothing.
 * EditActivity is also shown opening a picture upright according to its EXIF orientation.
 */
package max.out.ms.smarty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@Test
	public void measuresScreenAsksPermissionsAndMakesDataFolder() {
		// Zeroed first so the checks prove this activity wrote them, not another test.
		MainActivity.screenWidth = MainActivity.screenHeight = 0;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, MainActivity.screenWidth, 0);
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, MainActivity.screenHeight, 0);
		assertTrue(MainActivity.screenWidth > 0);
		assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
				.containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)));
		assertTrue(HelperClass.path.isDirectory());
	}

	/** Clicks the button, checks the pick intent and answers it; returns the intent started next. */
	private Intent pick(MainActivity activity, int button, String action, int resultCode, Intent data) {
		activity.findViewById(button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		shadowOf(activity).getNextStartedActivity(); // the pick itself, on the plain list too
		shadowOf(activity).receiveResult(started.intent, resultCode, data);
		// Null when the activity started nothing after the result, as for a cancelled pick.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void galleryAndCameraPhotosOpenEditorAndCancelOpensNothing() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		byte[] png = Files.readAllBytes(EditActivityTest.photo(30, 20, Color.BLUE).toPath());
		// The URI need only be registered with the shadow resolver; the bytes behind it are the
		// PNG just written.
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
		Intent edit = pick(activity, R.id.gallery, Intent.ACTION_PICK, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		// The file handed to the editor holds the picked bytes unchanged.
		assertArrayEquals(png, Files.readAllBytes(new File(edit.getStringExtra("image_path")).toPath()));

		Bitmap thumbnail = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
		thumbnail.eraseColor(Color.GREEN);
		edit = pick(activity, R.id.camera, MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK,
				new Intent().putExtra("data", thumbnail));
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		Bitmap saved = BitmapFactory.decodeFile(edit.getStringExtra("image_path"));
		assertEquals(16, saved.getWidth());
		// Tolerances of 4 let the saved colour differ slightly from pure green.
		assertEquals(255, Color.green(saved.getPixel(8, 6)), 4);
		assertEquals(0, Color.red(saved.getPixel(8, 6)), 4);

		assertNull(pick(activity, R.id.gallery, Intent.ACTION_PICK, Activity.RESULT_CANCELED, null));
	}

	@Test
	public void pickedPhotoTakenTurnedOpensUpright() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		File jpeg = new File(activity.getCacheDir(), "turned.jpg");
		Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		photo.setPixel(0, 0, Color.WHITE);
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		ExifInterface exif = new ExifInterface(jpeg.getPath());
		// Tags the file as shot turned 90 degrees, so the 30x20 pixels should open as a 20x30
		// upright picture.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		Uri uri = Uri.parse("content://media/external/images/media/8");
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(jpeg));
		Intent edit = pick(activity, R.id.gallery, Intent.ACTION_PICK, Activity.RESULT_OK, new Intent().setData(uri));

		// Built from the intent the pick produced, so the editor loads the copied file and applies
		// its orientation.
		Robolectric.buildActivity(EditActivity.class, edit).setup();
		assertEquals(20, EditActivity.imageBitmap.getWidth());
		assertEquals(30, EditActivity.imageBitmap.getHeight());
		// Turned clockwise: the top left corner goes to the top right.
		assertEquals(255, Color.red(EditActivity.imageBitmap.getPixel(19, 0)), 40);
	}
}
