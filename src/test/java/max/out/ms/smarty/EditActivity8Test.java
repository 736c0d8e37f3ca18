/*
 * Tests EditActivity8's frame picker on a 320x470 screen over a 100x80 red photo with a blue
 * corner. setUp fills the frame tables with category 7, which has a yellow preview and two hollow
 * frames, green and cyan. It also adds a gray frame in category 8 that must never be listed. All
 * images are local PNGs reached through file URLs. The tests cover applying and storing a frame
 * online, storing on the AsyncTask executor, offline use of stored copies, flipping, the back
 * order and the saved composite.
 */
package max.out.ms.smarty;

import static org.junit.Assert.*;
import static max.out.ms.smarty.TestSupport.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivity8Test {
	private Application app;
	private DataBaseHandler db;
	private String frameA, frameB;
	private EditActivity8 activity;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// AsyncTasks run inline unless a test swaps in its own queue.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity.screenWidth = 320;
		MainActivity.screenHeight = 470;
		HelperClass.frameDir.mkdirs();
		Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// One blue pixel marks the top-left corner so a flip can be traced.
		photo.setPixel(0, 0, Color.BLUE);
		EditActivity.imageBitmap = photo;
		db = new DataBaseHandler(app);
		db.addFrameData(new StickerData(1, 7, "Gold", url(png("cat.png", Color.YELLOW, false)), "free", 0, 0));
		frameA = url(png("a.png", Color.GREEN, true));
		frameB = url(png("b.png", Color.CYAN, true));
		db.addFrameDetailData(new StickerData(1, 7, frameA));
		db.addFrameDetailData(new StickerData(2, 7, frameB));
		db.addFrameDetailData(new StickerData(3, 8, url(png("other.png", Color.GRAY, true))));
	}

	/** A frame: a 10px border of the colour around a transparent centre. */
	private File png(String name, int color, boolean hollow) throws Exception {
		Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		// A zeroed 44x44 array clears the square from 10 to 53 on both axes to transparent. That
		// leaves a 10px border, since 10 + 44 + 10 = 64.
		if (hollow) b.setPixels(new int[44 * 44], 0, 44, 10, 10, 44, 44);
		File f = new File(app.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	private static String url(File f) {
		return f.toURI().toString();
	}

	private void start(boolean on) {
		online(on);
		activity = Robolectric.buildActivity(EditActivity8.class).setup().get();
		idle();
	}

	private RecyclerView list(int id) {
		return activity.findViewById(id);
	}

	private Bitmap frameBitmap() {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.frameView)).getDrawable();
		// Null means the frame view has no drawable, so no frame has been applied.
		return d == null ? null : d.getBitmap();
	}

	private static Bitmap rowBitmap(RecyclerView rv, int position) {
		// Finds the row through the layout manager, so the position must already be laid out.
		ImageView row = (ImageView) rv.getLayoutManager().findViewByPosition(position);
		return ((BitmapDrawable) row.getDrawable()).getBitmap();
	}

	@Test
	public void onlineCategoryThenFrameAppliesAndStoresIt() {
		start(true);
		assertEquals(Color.YELLOW, rowBitmap(list(R.id.recyclerViewList1), 0).getPixel(32, 32));
		tap(list(R.id.recyclerViewList1), 0);
		assertEquals(View.VISIBLE, list(R.id.recyclerViewList2).getVisibility());
		// Only category 7's two frames are listed; the category-8 frame is left out.
		assertEquals(2, list(R.id.recyclerViewList2).getAdapter().getItemCount());
		assertEquals(Color.CYAN, rowBitmap(list(R.id.recyclerViewList2), 1).getPixel(0, 0));
		// Picking the category also stores its preview as "00" + category name + file name.
		assertTrue(new File(HelperClass.frameDir, "00Goldcat.png").isFile());

		tap(list(R.id.recyclerViewList2), 1);
		assertEquals(Color.CYAN, frameBitmap().getPixel(0, 0));
		// The applied frame is stored as "00" + category id + file name and handed to the media
		// scanner.
		File stored = new File(HelperClass.frameDir, "007b.png");
		assertTrue(stored.isFile());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(stored.toString()));
	}

	@Test
	public void storingRunsOffTheUiThreadAndAFailedDownloadKeepsTheFrame() {
		// A third frame in category 7 points at a file that does not exist, so downloading it
		// fails.
		db.addFrameDetailData(new StickerData(4, 7, url(new File(app.getCacheDir(), "gone.png"))));
		start(true);
		List<Runnable> background = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		File preview = new File(HelperClass.frameDir, "00Goldcat.png");
		preview.delete();
		// With tasks queued, the click returns before the preview is written; draining the queue
		// writes it.
		tap(list(R.id.recyclerViewList1), 0);
		assertFalse(preview.exists());
		while (!background.isEmpty()) background.remove(0).run();
		assertTrue(preview.isFile());

		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		tap(list(R.id.recyclerViewList2), 0);
		// Frame A is applied first, then the missing one; the failed download leaves the green
		// frame showing and stores no file.
		tap(list(R.id.recyclerViewList2), 2);
		assertEquals(Color.GREEN, frameBitmap().getPixel(0, 0));
		assertFalse(new File(HelperClass.frameDir, "007gone.png").exists());
	}

	@Test
	public void offlineAppliesOnlyAStoredFrame() throws Exception {
		File saved = png("saved.png", Color.MAGENTA, true);
		// Frame A's row gets a saved path to a magenta file, so offline it has a stored copy while
		// frame B has none.
		db.updateFrameDetail_SavedframePath(saved.getPath(), frameA);
		start(false);
		tap(list(R.id.recyclerViewList1), 0);
		// The stored file wins over the URL in the list, too.
		assertEquals(Color.MAGENTA, rowBitmap(list(R.id.recyclerViewList2), 0).getPixel(0, 0));
		// Offline, frame B has no stored copy, so nothing is applied; frame A then applies its
		// stored magenta copy.
		tap(list(R.id.recyclerViewList2), 1);
		assertNull(frameBitmap());
		tap(list(R.id.recyclerViewList2), 0);
		assertEquals(Color.MAGENTA, frameBitmap().getPixel(0, 0));
	}

	@Test
	public void flipMirrorsThePhoto() {
		start(false);
		Bitmap before = EditActivity.imageBitmap;
		activity.findViewById(R.id.flip).performClick();
		Bitmap after = EditActivity.imageBitmap;
		assertEquals(before.getWidth(), after.getWidth());
		// The width is unchanged and the blue corner moves to the last column.
		assertEquals(before.getPixel(0, 0), after.getPixel(after.getWidth() - 1, 0));
		assertEquals(Color.RED, after.getPixel(0, 0));
	}

	@Test
	public void backStepsFromFramesToCategoriesThenLeaves() {
		start(false);
		tap(list(R.id.recyclerViewList1), 0);
		activity.findViewById(R.id.back).performClick();
		assertEquals(View.VISIBLE, list(R.id.recyclerViewList1).getVisibility());
		assertEquals(View.GONE, list(R.id.recyclerViewList2).getVisibility());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveHandsBackThePhotoUnderTheFrame() {
		start(true);
		tap(list(R.id.recyclerViewList1), 0);
		tap(list(R.id.recyclerViewList2), 0);
		Bitmap photo = EditActivity.imageBitmap;
		activity.findViewById(R.id.save).performClick();
		idle();
		Bitmap out = EditActivity.imageBitmap;
		assertTrue(activity.isFinishing());
		assertEquals(photo.getWidth(), out.getWidth());
		assertEquals(photo.getHeight(), out.getHeight());
		// Green at x 2, mid-height, is the frame's border drawn over the photo. The centre shows
		// the red photo through the transparent middle, and the output keeps the photo's size.
		assertClose(Color.GREEN, out.getPixel(2, out.getHeight() / 2));
		assertClose(Color.RED, out.getPixel(out.getWidth() / 2, out.getHeight() / 2));
	}

	/**
	 * Compares the blue, green and red bytes, using shifts 0, 8 and 16, each within 8; alpha is
	 * not compared.
	 */
	private static void assertClose(int expected, int actual) {
		for (int shift = 0; shift <= 16; shift += 8) {
			assertEquals(expected >> shift & 255, actual >> shift & 255, 8);
		}
	}
}
