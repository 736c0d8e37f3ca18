/*
 * Tests the static helpers of HelperClass. Both forms of resizeBitmap are covered: one reads a
 * file path and subsamples it, the other fits a Bitmap inside a target. The tests also cover
 * resize, which covers a target, and checkInternet against shadowed network states. The two
 * RecyclerView adapters and the store intents of rateApp and moreApp are checked as well.
 */
package max.out.ms.smarty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelperClassTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void resizeBitmapFromFileSamplesDownByTheSmallerRatio() throws Exception {
		// 400x200 into 100x100 gives ratios 4 and 2; the smaller, 2, halves both sides to 200x100,
		// and 200x400 likewise gives 100x200. A target width of 0 leaves the image at full size.
		assertSize(200, 100, HelperClass.resizeBitmap(png(400, 200), 100, 100));
		assertSize(100, 200, HelperClass.resizeBitmap(png(200, 400), 100, 100));
		assertSize(400, 200, HelperClass.resizeBitmap(png(400, 200), 0, 100));
	}

	@Test
	public void resizeBitmapFitsInsideTheTargetKeepingItsShape() {
		// Scaled by the smaller of the two target ratios: 2000x1000 into 800x600 takes min(0.4,
		// 0.6) to 800x400, 1000x2000 takes min(0.8, 0.3) to 300x600, and 400x300 takes 2 on both
		// sides, so small images grow.
		assertSize(800, 400, HelperClass.resizeBitmap(bitmap(2000, 1000), 800, 600));
		assertSize(300, 600, HelperClass.resizeBitmap(bitmap(1000, 2000), 800, 600));
		assertSize(300, 600, HelperClass.resizeBitmap(bitmap(500, 1000), 800, 600));
		assertSize(800, 600, HelperClass.resizeBitmap(bitmap(400, 300), 800, 600));
		// A small image into a much wider, or much taller, target stays inside it.
		assertSize(200, 200, HelperClass.resizeBitmap(bitmap(100, 100), 800, 200));
		assertSize(200, 400, HelperClass.resizeBitmap(bitmap(100, 200), 200, 800));
		// A null bitmap gives a new bitmap of exactly the target size.
		assertSize(50, 40, HelperClass.resizeBitmap((Bitmap) null, 50, 40));
	}

	@Test
	public void resizeCoversTheTarget() {
		// Scaled by the larger ratio so both sides reach the target: 1000x1000 into 800x600 takes
		// max(0.8, 0.6) to 800x800, and 1000x500 into 600x800 takes max(0.6, 1.6) to 1600x800.
		assertSize(800, 800, HelperClass.resize(bitmap(1000, 1000), 800, 600));
		assertSize(1600, 800, HelperClass.resize(bitmap(1000, 500), 600, 800));
		Bitmap original = bitmap(10, 10);
		// A negative target hands back the same object.
		assertSame(original, HelperClass.resize(original, -1, 600));
	}

	@Test
	public void checkInternetIsTrueWhenMobileOrWifiIsConnected() {
		// Each call sets two shadowed network states; checkInternet must be false only when both
		// are off.
		TestSupport.network(false, false);
		assertFalse(HelperClass.checkInternet(app));
		TestSupport.network(false, true);
		assertTrue(HelperClass.checkInternet(app));
		TestSupport.network(true, false);
		assertTrue(HelperClass.checkInternet(app));
		// A wifi-only tablet has no mobile network info at all.
		TestSupport.network(false, true);
		// The mobile entry is removed outright, so checkInternet must cope with no info for that
		// network type.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertTrue(HelperClass.checkInternet(app));
	}

	@Test
	public void adaptersBindTheDrawableOfEachPosition() {
		int[] items = {R.drawable.beard1, R.drawable.tie3};
		RecyclerView parent = new RecyclerView(app);
		parent.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(app));
		parent.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
		StickerAdapter stickers = new StickerAdapter(app, items);
		StickerAdapter.MyViewHolder sh = stickers.onCreateViewHolder(parent, 0);
		// Binding position 1 on one adapter and 0 on the other shows that each takes the drawable
		// at the bound position, tie3 and beard1; sameAs compares size and pixels with a freshly
		// decoded copy.
		stickers.onBindViewHolder(sh, 1);
		DressAdapter dresses = new DressAdapter(app, items);
		DressAdapter.MyViewHolder dh = dresses.onCreateViewHolder(parent, 0);
		dresses.onBindViewHolder(dh, 0);
		assertEquals(2, stickers.getItemCount());
		assertTrue(((BitmapDrawable) sh.itemImageView.getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.tie3)));
		assertTrue(((BitmapDrawable) dh.itemImageView.getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.beard1)));
	}

	@Test
	public void rateAppFallsBackToTheWebPageWithoutAStoreAndMoreAppSearchesTheStore() {
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only a browser resolves the web page, and with checkActivities on, starting an intent
		// that nothing resolves throws. rateApp's store intent therefore fails, and it must fall
		// back to the web address.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(app).checkActivities(true);
		HelperClass.rateApp(app);
		assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());

		// With checks off, moreApp's store intent is recorded without any app to resolve it.
		shadowOf(app).checkActivities(false);
		HelperClass.moreApp(app);
		// The store search takes the publisher's name, not a web address.
		assertEquals("market://search?q=pub:\"max.out.ms\"",
				shadowOf(app).getNextStartedActivity().getData().toString());
	}

	private static Bitmap bitmap(int w, int h) {
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Writes a blank PNG of the given size to a new temp file in the cache and returns its path,
	 * which is the input the path form of resizeBitmap takes.
	 */
	private String png(int w, int h) throws Exception {
		File file = File.createTempFile("photo", ".png", app.getCacheDir());
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap(w, h).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/**
	 * Compared as one "WxH" string so a failure shows both sides at once.
	 */
	private static void assertSize(int w, int h, Bitmap b) {
		assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
	}
}
