/*
 * Robolectric tests of EditActivity, which is opened straight from an intent whose image_path
 * names a 200x100 red PNG. The screen-size statics that MainActivity normally measures are fixed
 * at 480x800. Each tool button is expected to start its screen for a result with a fixed request
 * code, and the returned static EditActivity.imageBitmap is then shown. Saving writes a JPEG into
 * HelperClass.SavedImage and records it in EditActivity.savedFile, and the dialog's negative
 * button hands that path to ShareActivity. The frames and bgEraser buttons pass through a gate
 * that, on first use, moves a catalogue database out of the external posterData folder off the UI
 * thread behind a progress dialog; later the gate needs both permissions.
 */
package max.out.ms.smarty;

import static org.junit.Assert.*;
import static max.out.ms.smarty.TestSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
	/**
	 * Name of the catalogue database file, checked both at the app's database path and inside the
	 * external posterData folder.
	 */
	static final String DB = "postercollectionDB_1122108";
	EditActivity activity;

	/** Writes a w x h PNG of one colour and returns it. */
	static File photo(int w, int h, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		// Every call writes the same cache file, so a later call replaces the picture an earlier
		// one wrote; other test classes reuse this helper.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	/**
	 * Returns the bitmap an ImageView shows; the casts fail the test with ClassCastException if
	 * the view holds anything but a BitmapDrawable, and a view with no drawable gives
	 * NullPointerException.
	 */
	static Bitmap shown(Activity a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	@Before
	public void setUp() throws Exception {
		// The editor is built here without MainActivity, which is what fills these statics
		// (MainActivityTest shows it measuring the display), so they are set by hand before every
		// test.
		MainActivity.screenWidth = 480;
		MainActivity.screenHeight = 800;
		// The catalogue gate's task runs at once unless a test holds it back.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
				.putExtra("image_path", photo(200, 100, Color.RED).getPath());
		activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
	}

	/**
	 * Clicks, lets the main looper run whatever the click posted (the gate's work included), then
	 * checks the next activity started for a result by screen class and request code. It returns
	 * that intent so the caller can send a result back; if nothing was started, started is null
	 * and the test fails on the next line.
	 */
	private ShadowActivity.IntentForResult click(int id, Class<?> screen, int requestCode) {
		activity.findViewById(id).performClick();
		idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	@Test
	public void showsPhotoOpensToolsAndShowsTheirResult() {
		// On a 480x800 screen the 200x100 photo is shown at its own width of 200.
		assertEquals(200, shown(activity, R.id.mainImageView).getWidth());
		int[] ids = { R.id.manStyles, R.id.accessories, R.id.makeover, R.id.dresses, R.id.effects, R.id.blur };
		Class<?>[] screens = { EditActivity1.class, EditActivity2.class, EditActivity3.class,
				EditActivity4.class, EditActivity6.class, EditActivity7.class };
		// Request codes pair with ids and screens by index, so effects starts EditActivity6 with
		// 106; bgEraser (105) and frames (108) go through the catalogue gate and are tested
		// separately below.
		int[] codes = { 101, 102, 103, 104, 106, 107 };
		for (int i = 0; i < ids.length; i++) {
			ShadowActivity.IntentForResult started = click(ids[i], screens[i], codes[i]);
			// A fresh bitmap each pass, 10 to 15 pixels wide, so assertSame proves the result
			// handler reads the static after each return instead of keeping an older bitmap.
			EditActivity.imageBitmap = Bitmap.createBitmap(10 + i, 10, Bitmap.Config.ARGB_8888);
			shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
			assertSame(EditActivity.imageBitmap, shown(activity, R.id.mainImageView));
		}
		activity.findViewById(R.id.back).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.more).performClick();
		// The more button opens a store search by URI; only its prefix is checked here, and
		// HelperClassTest checks the whole query.
		assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("market://search"));
	}

	@Test
	public void saveWritesCroppedJpegAndCancelOpensShare() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity.findViewById(R.id.save).performClick();
		idle();
		// Once the save has run, layout2 is left hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.layout2).getVisibility());
		File saved = EditActivity.savedFile;
		assertEquals(HelperClass.SavedImage, saved.getParentFile());
		byte[] bytes = Files.readAllBytes(saved.toPath());
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the output is a JPEG even though the
		// source was a PNG.
		assertEquals((byte) 0xFF, bytes[0]);
		assertEquals((byte) 0xD8, bytes[1]);
		// Only the fitted photo is kept: the transparent margins are left out.
		Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
		// The 200x100 photo keeps its 2:1 shape across the save layout's width, so a layout 480
		// wide would give a 480x240 JPEG, give or take one pixel of rounding.
		int width = activity.findViewById(R.id.saveLayout).getWidth();
		assertEquals(width, jpeg.getWidth());
		assertEquals(width / 2, jpeg.getHeight(), 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button of the dialog shown after saving opens ShareActivity with the saved
		// path.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(saved.toString(), share.getStringExtra("image_path"));
	}

	@Test
	public void gateOnFirstUseOpensScreenAndImportsCatalogue() throws Exception {
		// First use with no database and no posterData folder: the screen still opens and no
		// database file is made.
		click(R.id.frames, EditActivity8.class, 108);
		assertFalse(activity.getDatabasePath(DB).exists());

		// DataBaseHandler writes to getDatabasePath(DB), so the row added here lands in the file
		// the rename below moves out; closing first leaves the file free to move.
		DataBaseHandler source = new DataBaseHandler(activity);
		source.addFrameData(new StickerData(1, 7, "Party", "http://frames/7.png", "INR", 0, 0));
		source.close();
		File posterData = new File(Environment.getExternalStorageDirectory(), "posterData");
		posterData.mkdirs();
		assertTrue(activity.getDatabasePath(DB).renameTo(new File(posterData, DB)));
		// This time the gate finds posterData/DB and imports it before opening the screen.
		click(R.id.bgEraser, EditActivity5.class, 105);
		assertEquals("Party", new DataBaseHandler(activity).getFrameData().get(0).getCatName());
		// The import moves the file, so the external copy is gone afterwards.
		assertFalse(new File(posterData, DB).exists());
	}

	@Test
	public void gateWorksOffTheUiThreadAndClosesItsDialogWhenTheCopyFails() throws Exception {
		File posterData = new File(Environment.getExternalStorageDirectory(), "posterData");
		// posterData is made a plain file rather than a folder, so copying from it fails; the
		// screen must still open and the progress dialog must not be left showing.
		assertTrue(posterData.createNewFile());
		click(R.id.frames, EditActivity8.class, 108);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		posterData.delete();
		List<Runnable> background = new ArrayList<>();
		// Background work is now queued instead of run, which holds the gate between showing its
		// dialog and finishing.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		activity.findViewById(R.id.bgEraser).performClick();
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		// Runs the gate's queued background step; idle then delivers its result on the main
		// looper, which starts the screen with 105 and closes the dialog.
		background.remove(0).run();
		idle();
		assertEquals(105, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void saveOfAClearPictureWritesNothingAndSaysSo() throws Exception {
		// A fully transparent picture leaves nothing to crop, so save writes no file, shows no
		// dialog and reports this in a toast.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
				.putExtra("image_path", photo(200, 100, Color.TRANSPARENT).getPath());
		activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		activity.findViewById(R.id.save).performClick();
		idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
		// savedFile is still set when nothing is written; only the file behind it does not exist.
		assertFalse(EditActivity.savedFile.exists());
	}

	@Test
	public void gateLaterNeedsBothPermissions() {
		// Creating the database first takes the gate past its first-use import to its permission
		// check.
		new DataBaseHandler(activity).getWritableDatabase().close();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// With only CAMERA granted, the click leads back to MainActivity instead of the frames
		// screen.
		activity.findViewById(R.id.frames).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(R.id.frames, EditActivity8.class, 108);
	}
}
