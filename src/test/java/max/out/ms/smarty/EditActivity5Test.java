/*
 * Drives EditActivity5 by clicks on the shared 320px setup. It covers flipping the photo and
 * colouring the background from a 12-swatch dialog. It picks a background from the catalogue
 * online, then offline from the stored copy. It also checks storing on an AsyncTask, stepping out
 * with back, and saving the composite into EditActivity.imageBitmap. The base class runs
 * AsyncTasks inline, so most steps finish before the next assert; one test queues them instead to
 * show storing waits for the executor.
 */
package max.out.ms.smarty;

import static max.out.ms.smarty.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditActivity5Test extends Edit5TestBase {

	@Test
	public void flipMirrorsThePhoto() {
		// Blue goes at the left edge of the 40px-wide red photo. After the flip it must sit at x
		// 39 with red at x 0, and bitmap5 must be the very object the image view shows.
		EditActivity5.bitmap5.setPixel(0, 0, Color.BLUE);
		edit5.findViewById(R.id.flip).performClick();
		assertEquals(Color.BLUE, EditActivity5.bitmap5.getPixel(39, 0));
		assertEquals(Color.RED, EditActivity5.bitmap5.getPixel(0, 0));
		assertSame(EditActivity5.bitmap5, shown(edit5.findViewById(R.id.imageView)));
	}

	@Test
	public void colourPickerOkColoursTheBackgroundAndCancelLeavesIt() {
		ImageView bgImage = edit5.findViewById(R.id.bgImage);
		// Swatch 4 is 4 x 30 = 120 degrees from red, green. OK puts it on bgImage's background
		// colour and leaves its image empty.
		assertEquals(Color.GREEN, pickSwatch(4, DialogInterface.BUTTON_POSITIVE));
		assertNull(shown(bgImage));
		// Swatch 8 is 240 degrees, blue, but Cancel closes the dialog and the background stays the
		// green chosen before.
		assertEquals(Color.GREEN, pickSwatch(8, DialogInterface.BUTTON_NEGATIVE));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Taps a swatch of the 12 round the wheel from red (30 degrees apart) and closes with the button. */
	private int pickSwatch(int swatch, int button) {
		edit5.findViewById(R.id.bgColor).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup wheel = (ViewGroup) shadowOf(dialog).getView();
		// The dialog's root view has exactly 12 children, one per swatch, so the index picks the
		// hue directly.
		assertEquals(12, wheel.getChildCount());
		wheel.getChildAt(swatch).performClick();
		dialog.getButton(button).performClick();
		idle();
		return ((ColorDrawable) edit5.findViewById(R.id.bgImage).getBackground()).getColor();
	}

	@Test
	public void backgroundIsDownloadedAndStoredOnlineAndReadFromTheStoreOffline() throws Exception {
		// Both images are local PNGs reached through file URLs, so the download reads from the
		// cache folder.
		String preview = png("sky.png", Color.GRAY), picture = png("sea.png", Color.GREEN);
		db.addBackgroundImageData(new StickerData(1, 7, "Sky", url(preview), "free", 0, 0));
		db.addBackImageDetailData(new StickerData(1, 7, url(picture)));
		ImageView bgImage = edit5.findViewById(R.id.bgImage);
		RecyclerView categories = edit5.findViewById(R.id.recyclerViewList3), items = edit5.findViewById(R.id.recyclerViewList4);

		openBackground(categories, items);
		assertEquals(Color.GREEN, shown(bgImage).getPixel(5, 5));
		// Stored names go under frameDir. The preview is "00" + category name + file name, giving
		// 00Skysky.png. The picture is "00" + category id + file name, giving 007sea.png.
		File storedPreview = new File(HelperClass.frameDir, "00Skysky.png"), stored = new File(HelperClass.frameDir, "007sea.png");
		assertEquals(Color.GREEN, BitmapFactory.decodeFile(stored.getPath()).getPixel(5, 5));
		assertTrue(storedPreview.exists());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(stored.getPath()));

		// The media scanner's callback records the stored paths; Robolectric's scanner does not call back.
		db.updateBackImage_SavedPreviewPath(storedPreview.getPath(), url(preview));
		db.updateBackImageDetail_SavedframePath(stored.getPath(), url(picture));
		// With the source deleted and the network off, the second pick can only come from the
		// stored path recorded just above.
		new File(picture).delete();
		online(false);
		// Two backs close the items list and then the categories list, returning to the tool bar
		// before the second pick.
		edit5.onBackPressed();
		edit5.onBackPressed();
		assertEquals(View.VISIBLE, edit5.findViewById(R.id.toolLayout).getVisibility());
		bgImage.setImageDrawable(null);
		openBackground(categories, items);
		assertEquals(Color.GREEN, shown(bgImage).getPixel(5, 5));

		// Back order is items to categories, then categories closed to the tool bar, and only the
		// third back finishes the screen.
		edit5.onBackPressed();
		assertEquals(View.VISIBLE, categories.getVisibility());
		assertEquals(View.GONE, items.getVisibility());
		edit5.onBackPressed();
		assertEquals(View.GONE, categories.getVisibility());
		assertFalse(edit5.isFinishing());
		edit5.onBackPressed();
		assertTrue(edit5.isFinishing());
	}

	@Test
	public void storingABackgroundRunsOffTheUiThread() throws Exception {
		db.addBackgroundImageData(new StickerData(1, 7, "Sky", url(png("sky.png", Color.GRAY)), "free", 0, 0));
		List<Runnable> background = new ArrayList<>();
		// Tasks are queued, not run, so the click returns before any file is written; draining the
		// queue then writes the preview.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		File preview = new File(HelperClass.frameDir, "00Skysky.png");
		// Deleted first so a file left in frameDir by an earlier test cannot make the later check
		// pass.
		preview.delete();
		edit5.findViewById(R.id.bg).performClick();
		tap(edit5.findViewById(R.id.recyclerViewList3), 0);
		assertFalse(preview.exists());
		while (!background.isEmpty()) background.remove(0).run();
		assertTrue(preview.isFile());
	}

	private void openBackground(RecyclerView categories, RecyclerView items) {
		edit5.findViewById(R.id.bg).performClick();
		assertEquals(View.GONE, edit5.findViewById(R.id.toolLayout).getVisibility());
		tap(categories, 0);
		assertEquals(View.GONE, categories.getVisibility());
		tap(items, 0);
	}

	@Test
	public void saveHandsBackTheComposite() {
		// The colour dialog is closed with OK before saving. The composite comes back 320 by 320,
		// the screen width, with the red photo at its centre, and the screen finishes.
		edit5.findViewById(R.id.bgColor).performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		edit5.findViewById(R.id.save).performClick();
		idle();
		assertEquals(320, EditActivity.imageBitmap.getWidth());
		assertEquals(320, EditActivity.imageBitmap.getHeight());
		assertEquals(Color.RED, EditActivity.imageBitmap.getPixel(160, 160));
		assertTrue(edit5.isFinishing());
	}
}
