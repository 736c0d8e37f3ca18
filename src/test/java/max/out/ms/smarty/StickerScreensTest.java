/*
 * Drives the sticker editing screens in Robolectric on a generated 400x300 JPEG placed in the
 * static EditActivity.imageBitmap, which the screens draw over and replace on save. Each test
 * opens a screen, picks a category, taps the first list row with real touch events, then checks
 * layout, gestures, the reset button and the saved composite. Helpers build multi-pointer
 * MotionEvents, slide a pointer in small steps, and search the result for an item's centre colour.
 * setUp must run before every test because the photo and the screen size live in static fields
 * that all screens share.
 */
package max.out.ms.smarty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static max.out.ms.smarty.TestSupport.idle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;

/**
 * EditActivity1-4 as EditActivity starts them (a plain intent) on a JPEG photo in
 * EditActivity.imageBitmap: pick a category and an item, see it over the photo, save the cropped
 * composite back into EditActivity.imageBitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StickerScreensTest {
	/**
	 * The decoded JPEG the screens start from; save compares against it by identity to show the
	 * screen stored a new bitmap.
	 */
	private Bitmap photo;

	@Before
	public void setUp() {
		// The screens read this static size; 480 wide scales the 400x300 photo by 1.2 to 480x360,
		// the layer height asserted below.
		MainActivity.screenWidth = 480;
		MainActivity.screenHeight = 800;
		// Pixel i sits at column i%400 and row i/400; red rises by 1 every 4 columns and blue
		// every 4 rows, e.g. i=4004 (column 4, row 10) gives red 21, blue 42.
		int[] px = new int[400 * 300];
		for (int i = 0; i < px.length; i++) {
			px[i] = Color.rgb(20 + i % 400 / 4, 180, 40 + i / 400 / 4);
		}
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// Round-trips through JPEG at quality 90, so the screens get a decoded photo rather than
		// the raw pixel bitmap.
		Bitmap.createBitmap(px, 400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		photo = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
		EditActivity.imageBitmap = photo;
		// Runs AsyncTask work inline on the calling thread, so each idle() sees finished results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void styleScreenAddsHairAndSaves() throws Exception {
		stickerScreen(EditActivity1.class, R.id.hair, R.drawable.hairstyle_1);
	}

	@Test
	public void accessoryScreenAddsSunglassesAndSaves() throws Exception {
		stickerScreen(EditActivity2.class, R.id.sunglass, R.drawable.glasses_1);
	}

	@Test
	public void bodyScreenAddsSixPackAndSaves() throws Exception {
		stickerScreen(EditActivity3.class, R.id.sixPack, R.drawable.six_pack1);
	}

	/** Category, item, reset closing the strip, save: the composite comes back cropped to the photo. */
	private void stickerScreen(Class<? extends Activity> screen, int category, int item) throws Exception {
		Activity activity = open(screen);
		ResizableStickerView sticker = addFirstItem(activity, category);
		assertEquals(140, sticker.getWidth());
		// The sticker layer stays over the 480x360 photo, and the sticker starts in its middle.
		assertEquals(360, ((View) sticker.getParent()).getHeight());
		// 110 = (360 - 140) / 2, which holds when the sticker also starts 140 tall.
		assertEquals(110, sticker.getTop());

		// With the item strip open, one reset only closes it and brings back the category bar; the
		// screen stays open.
		activity.findViewById(R.id.reset).performClick();
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.toolLayout1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.toolLayout).getVisibility());
		assertFalse(activity.isFinishing());

		Bitmap composite = save(activity);
		// Child 2, whose click deletes the sticker in stickerMovesResizesAndDeletes, is hidden by
		// the time save finishes.
		assertEquals(View.INVISIBLE, sticker.getChildAt(2).getVisibility());
		assertEquals(480, composite.getWidth());
		assertEquals(360, composite.getHeight());
		// The item's centre colour must appear somewhere in the composite, within the tolerance of
		// contains.
		assertTrue(contains(composite, centre(item)));
		assertCrop(activity);
	}

	@Test
	public void stickerMovesResizesAndDeletes() {
		Activity activity = open(EditActivity1.class);
		ResizableStickerView sticker = addFirstItem(activity, R.id.mustache);
		int left = sticker.getLeft(), top = sticker.getTop(), width = sticker.getWidth();

		// Pressing hides child 2 for the length of the drag; it shows again after ACTION_UP.
		sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		assertEquals(View.INVISIBLE, sticker.getChildAt(2).getVisibility());
		// Two slides, +40,-30 then -10,+10, net +30,-20, which the sticker's left and top must
		// follow.
		slide(sticker, 100, 100, 140, 70);
		slide(sticker, 140, 70, 130, 80);
		sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 80));
		idle();
		assertEquals(left + 30, sticker.getLeft());
		assertEquals(top - 20, sticker.getTop());
		assertEquals(View.VISIBLE, sticker.getChildAt(2).getVisibility());

		// Child 3 is the resize handle: dragging it +40,+10 grows width by 40 and height by 10 and
		// leaves left where it was.
		View resize = sticker.getChildAt(3);
		resize.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
		slide(resize, 5, 5, 45, 15);
		resize.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 45, 15));
		idle();
		assertEquals(width + 40, sticker.getWidth());
		assertEquals(width + 10, sticker.getHeight());
		assertEquals(left + 30, sticker.getLeft());

		// Clicking child 2 removes the sticker, leaving the layer empty.
		sticker.getChildAt(2).performClick();
		idle();
		RelativeLayout layer = activity.findViewById(R.id.stickerLayout);
		assertEquals(0, layer.getChildCount());

		// The item strip is still open from addFirstItem, so the first reset only closes it and
		// the second finishes the screen.
		activity.findViewById(R.id.reset).performClick();
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.reset).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void outfitScreenShowsOutfitMovesPhotoAndSaves() throws Exception {
		Activity activity = open(EditActivity4.class);
		activity.findViewById(R.id.suits).performClick();
		idle();
		View saveLayout = activity.findViewById(R.id.saveLayout);
		assertEquals(View.GONE, saveLayout.getVisibility());
		// Back with the outfit strip open hides the strip and shows the save bar again instead of
		// finishing.
		activity.onBackPressed();
		assertEquals(View.VISIBLE, saveLayout.getVisibility());
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.suits).performClick();
		idle();
		// Picking an outfit puts it into mainImageView and closes the strip; no sticker is added
		// here.
		tapFirstItem(activity);
		assertEquals(View.VISIBLE, saveLayout.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.toolLayout1).getVisibility());
		assertNotNull(((ImageView) activity.findViewById(R.id.mainImageView)).getDrawable());

		ImageView image = activity.findViewById(R.id.imageView);
		// A one-finger drag from 10,10 to 40,30 translates the photo by 30,20, matrix entries 2
		// and 5.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
		float[] m = new float[9];
		image.getImageMatrix().getValues(m);
		assertEquals(30f, m[2], 0.01f);
		assertEquals(20f, m[5], 0.01f);

		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The second pointer at 200,100 gives a 100 px span; the move widens it to 200 px around
		// the same midpoint 150, so scale is 2 and x translation becomes 150 + 2*(30 - 150) = -90.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		image.getImageMatrix().getValues(m);
		assertEquals(2f, m[0], 0.01f);
		assertEquals(2 * 30 - 150, m[2], 0.01f);

		Bitmap composite = save(activity);
		assertTrue(contains(composite, centre(R.drawable.suits1)));
		assertCrop(activity);
	}

	private Activity open(Class<? extends Activity> screen) {
		// setup() runs create, start, resume and makes the window visible, so views are laid out
		// before the clicks.
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		idle();
		return activity;
	}

	private ResizableStickerView addFirstItem(Activity activity, int category) {
		// A category click opens the item strip (toolLayout1) and hides the category bar
		// (toolLayout).
		activity.findViewById(category).performClick();
		idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.toolLayout1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.toolLayout).getVisibility());
		tapFirstItem(activity);
		ViewGroup layer = activity.findViewById(R.id.stickerLayout);
		// Exactly one sticker after a single tap, so a tap adds one item and nothing was left from
		// before.
		assertEquals(1, layer.getChildCount());
		return (ResizableStickerView) layer.getChildAt(0);
	}

	private void tapFirstItem(Activity activity) {
		RecyclerView list = activity.findViewById(R.id.recyclerView);
		// Row 0 is the first laid-out child; a DOWN then an UP at its centre is what the screen's
		// item listener answers.
		View item = list.getChildAt(0);
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
		idle();
	}

	/** Clicks save and returns what the screen hands back, checking it replaced the photo and finished. */
	private Bitmap save(Activity activity) {
		activity.findViewById(R.id.save).performClick();
		idle();
		assertTrue(activity.isFinishing());
		// Identity check: the screen must store a new bitmap rather than leave the original in
		// place.
		assertNotSame(photo, EditActivity.imageBitmap);
		return EditActivity.imageBitmap;
	}

	/** CropBitmapTransparency of the screen: a dot's bounds from a partly transparent bitmap, null from a clear one. */
	private void assertCrop(Activity activity) throws Exception {
		// Looked up by reflection so one helper serves every screen class; getMethod finds only
		// public methods.
		Method crop = activity.getClass().getMethod("CropBitmapTransparency", Bitmap.class);
		Bitmap clear = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		// A fully transparent bitmap has no visible bounds, so the crop returns null.
		assertNull(crop.invoke(activity, clear));
		clear.setPixel(3, 2, Color.RED);
		// Alpha 1 still counts as visible: bounds run x 3..7 and y 2..5, giving 5x4 with the red
		// dot at the top-left.
		clear.setPixel(7, 5, Color.argb(1, 0, 0, 0));
		Bitmap cropped = (Bitmap) crop.invoke(activity, clear);
		assertEquals(5, cropped.getWidth());
		assertEquals(4, cropped.getHeight());
		assertEquals(Color.RED, cropped.getPixel(0, 0));
	}

	private static int centre(int drawable) {
		// Decodes the drawable at the test density and samples its middle pixel.
		Bitmap item = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
		return item.getPixel(item.getWidth() / 2, item.getHeight() / 2);
	}

	private static boolean contains(Bitmap bitmap, int colour) {
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int p = bitmap.getPixel(x, y);
				// Sum of absolute RGB differences under 24 allows for JPEG and scaling changes;
				// alpha is ignored and the first match returns.
				if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
						+ Math.abs(Color.blue(p) - Color.blue(colour)) < 24) {
					return true;
				}
			}
		}
		return false;
	}

	/** Moves the pointer in half-pixel steps along x, as touch screens report fractional positions. */
	private static void slide(View view, float x0, float y0, float x1, float y1) {
		// Two MOVE events per pixel of x distance, e.g. 100 to 140 gives 80 steps; equal x gives
		// zero steps and sends nothing.
		int steps = (int) Math.abs(2 * (x1 - x0));
		for (int i = 1; i <= steps; i++) {
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps));
		}
	}

	/** A touch with one pointer per x, y pair, raw coordinates equal to the given ones. */
	private static MotionEvent touch(int action, float... xy) {
		// Pointer i gets id i and coordinates xy[2i], xy[2i+1]; an odd trailing value is dropped.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down and event times 0, no meta or button state, precision 1, device 0, no edge flags or
		// flags; the touchscreen source makes views treat it as a finger.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

}
