/*
 * Tests StickerActivity, the sticker picker reached from EditActivity5, using the catalogue
 * database db and the edit5 screen from the base class. Category rows come from addStickerData and
 * sticker rows from addStickerDetailData, with the second number tying stickers to their category.
 * Tapping a category fetches its preview into HelperClass.stickerDir and opens the sticker list.
 * Tapping a sticker saves it, puts it in HelperClass.StickerBitmap and finishes, after which edit5
 * adds a ResizableStickerView. Offline, only rows with stored paths open; online, the downloads
 * run as background tasks.
 */
package max.out.ms.smarty;

import static max.out.ms.smarty.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerActivityTest extends Edit5TestBase {

	@Test
	public void categoryThenStickerIsDownloadedStoredAndAddedToThePhoto() throws Exception {
		// url wraps a local PNG path, so each fetch reads a file: gray for the category preview,
		// yellow for the sticker.
		db.addStickerData(new StickerData(1, 3, "Cats", url(png("cats.png", Color.GRAY)), "free", 0, 0));
		db.addStickerDetailData(new StickerData(1, 3, url(png("star.png", Color.YELLOW))));
		edit5.findViewById(R.id.stickers).performClick();
		StickerActivity screen = started(StickerActivity.class);
		tap(screen.findViewById(R.id.recycler_StickerView_main), 0);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.frameLayout_sub).getVisibility());
		tap(screen.findViewById(R.id.recycler_StickerView_sub), 0);
		// The picked sticker is the yellow one, and both it and the category preview are saved in
		// stickerDir under the names checked here.
		assertEquals(Color.YELLOW, HelperClass.StickerBitmap.getPixel(5, 5));
		assertTrue(new File(HelperClass.stickerDir, "00Catscats.png").exists());
		assertEquals(Color.YELLOW, BitmapFactory.decodeFile(new File(HelperClass.stickerDir, "003star.png").getPath()).getPixel(5, 5));
		assertTrue(screen.isFinishing());

		returnTo(screen);
		RelativeLayout layer = edit5.findViewById(R.id.stickerLayout);
		// Returning to edit5 adds exactly one sticker view to its sticker layer.
		assertEquals(1, layer.getChildCount());
		assertTrue(layer.getChildAt(0) instanceof ResizableStickerView);

		// Backing out of the picker adds nothing, though a sticker was picked before.
		edit5.findViewById(R.id.stickers).performClick();
		screen = started(StickerActivity.class);
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		returnTo(screen);
		assertEquals(1, layer.getChildCount());
	}

	@Test
	public void offlineOnlyStoredFilesOpenAndBackReturnsToTheCategories() throws Exception {
		// stored is a blue file set as the saved path of the Cats preview and of sticker a, so
		// offline the blue file is what sticker a shows.
		String stored = png("stored.png", Color.BLUE), cats = url(png("c.png", Color.RED)), a = url(png("a.png", Color.RED));
		db.addStickerData(new StickerData(1, 3, "Cats", cats, "free", 0, 0));
		db.addStickerData(new StickerData(2, 4, "Dogs", url(png("d.png", Color.RED)), "free", 0, 0));
		db.addStickerDetailData(new StickerData(1, 3, a));
		db.addStickerDetailData(new StickerData(2, 3, url(png("b.png", Color.RED))));
		db.updateSticker_SavedPreviewPath(stored, cats);
		db.updateStickerDetail_SavedframePath(stored, a);
		// With no network, only rows with a stored path open; Dogs has none, so its tap leaves the
		// sticker list hidden.
		online(false);
		StickerActivity screen = Robolectric.buildActivity(StickerActivity.class).setup().get();
		RecyclerView categories = screen.findViewById(R.id.recycler_StickerView_main);
		View stickers = screen.findViewById(R.id.frameLayout_sub);
		tap(categories, 1);
		assertEquals(View.GONE, stickers.getVisibility());
		tap(categories, 0);
		assertEquals(View.VISIBLE, stickers.getVisibility());
		// Back while the sticker list is open only closes the list and keeps the screen.
		screen.onBackPressed();
		assertEquals(View.GONE, stickers.getVisibility());
		assertFalse(screen.isFinishing());
		tap(categories, 0);
		tap(screen.findViewById(R.id.recycler_StickerView_sub), 0);
		assertEquals(Color.BLUE, HelperClass.StickerBitmap.getPixel(5, 5));
		assertTrue(screen.isFinishing());

		screen = Robolectric.buildActivity(StickerActivity.class).setup().get();
		tap(screen.findViewById(R.id.recycler_StickerView_main), 0);
		// Sticker b has no stored file, so offline its tap sets no bitmap but still finishes the
		// screen.
		tap(screen.findViewById(R.id.recycler_StickerView_sub), 1);
		assertNull(HelperClass.StickerBitmap);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void onlineTapsDownloadAndSaveOffTheUiThread() throws Exception {
		List<Runnable> queue = new ArrayList<>();
		// AsyncTasks are queued instead of run, so the test can see the screen before and after
		// each download.
		ShadowPausedAsyncTask.overrideExecutor(queue::add);
		db.addStickerData(new StickerData(1, 5, "Owls", url(png("owls.png", Color.GRAY)), "free", 0, 0));
		db.addStickerDetailData(new StickerData(1, 5, url(png("owl.png", Color.GREEN))));
		StickerActivity screen = Robolectric.buildActivity(StickerActivity.class).setup().get();
		View stickers = screen.findViewById(R.id.frameLayout_sub);
		File saved = new File(HelperClass.stickerDir, "00Owlsowls.png");
		tap(screen.findViewById(R.id.recycler_StickerView_main), 0);
		assertEquals(View.GONE, stickers.getVisibility());
		assertFalse(saved.exists());
		// Runs the most recently queued task, the category download; idle then delivers its result
		// on the main looper.
		queue.remove(queue.size() - 1).run();
		idle();
		assertEquals(View.VISIBLE, stickers.getVisibility());
		assertTrue(saved.exists());
		tap(screen.findViewById(R.id.recycler_StickerView_sub), 0);
		// Until the sticker's download runs, nothing is picked and the screen stays open.
		assertNull(HelperClass.StickerBitmap);
		assertFalse(screen.isFinishing());
		queue.remove(queue.size() - 1).run();
		idle();
		assertEquals(Color.GREEN, HelperClass.StickerBitmap.getPixel(5, 5));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aFailedDownloadSavesNothingAndAnEmptyCategoryShowsNoStickers() throws Exception {
		// The url names a file that does not exist, so the preview download fails; category 6 has
		// no sticker rows.
		db.addStickerData(new StickerData(1, 6, "Gone", url(app.getCacheDir() + "/gone.png"), "free", 0, 0));
		StickerActivity screen = Robolectric.buildActivity(StickerActivity.class).setup().get();
		tap(screen.findViewById(R.id.recycler_StickerView_main), 0);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.frameLayout_sub).getVisibility());
		assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_StickerView_sub)).getAdapter().getItemCount());
		File file = new File(HelperClass.stickerDir, "00Gonegone.png");
		assertFalse(file.exists());
		// Nothing is passed to the media scanner for the failed file either.
		assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
	}
}
