/*
 * Exercises EditActivity6 on a 480x800 screen with a 480x240 photo split into two colours. Each of
 * the six adjustment tools commits a changed bitmap6 on save, while back discards the preview. The
 * effects strip overlays a chosen image whose alpha follows a seek bar, and save merges it into
 * EditActivity.imageBitmap. Returning from FilterActivity shows whatever bitmap6 then holds.
 * Static fields carry the photo in and the result out, so setUp resets them before building the
 * activity.
 */
package max.out.ms.smarty;

import static org.junit.Assert.*;
import static max.out.ms.smarty.TestSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class EditActivity6Test {
	/**
	 * Two colours far apart in every channel, so a changed or misplaced pixel shows up in the
	 * comparisons.
	 */
	static final int A = Color.rgb(200, 80, 40), B = Color.rgb(40, 120, 200);
	EditActivity6 activity;

	/** 480x240, left half A, right half B. */
	static Bitmap photo() {
		int[] px = new int[480 * 240];
		for (int i = 0; i < px.length; i++) {
			// i % 480 is the column, so columns 0 to 239 get A and 240 to 479 get B. The copy
			// gives a mutable bitmap, since createBitmap from an int array returns an immutable
			// one.
			px[i] = i % 480 < 240 ? A : B;
		}
		return Bitmap.createBitmap(px, 480, 240, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * Reads the whole bitmap with stride equal to its width, so two arrays compare pixel for
	 * pixel.
	 */
	static int[] pixels(Bitmap b) {
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return px;
	}

	@Before
	public void setUp() {
		MainActivity.screenWidth = 480;
		MainActivity.screenHeight = 800;
		EditActivity.imageBitmap = photo();
		activity = Robolectric.buildActivity(EditActivity6.class).setup().get();
		idle();
	}

	void click(int id) {
		// idle after each click lets posted main-looper work finish before the caller asserts.
		activity.findViewById(id).performClick();
		idle();
	}

	Bitmap shown(int id) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void eachAdjustmentSavedCommitsAChangedBitmapAndBackDropsIt() {
		SeekBar seekBar = activity.findViewById(R.id.adjustSeekBar);
		int[] tools = { R.id.contrast, R.id.exposure, R.id.saturation, R.id.sharpness, R.id.brightness, R.id.hue };
		for (int tool : tools) {
			int[] before = pixels(EditActivity6.bitmap6);
			click(R.id.adjust);
			click(tool);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.gpuLayout).getVisibility());
			// Setting 0 first makes the move to 70 a real change, so the seek bar's listener fires
			// whatever the tool's starting progress was.
			seekBar.setProgress(0);
			seekBar.setProgress(70);
			click(R.id.save);
			// The message carries the tool's id, so a failure names which of the six left the
			// pixels unchanged.
			assertFalse("tool " + tool, Arrays.equals(before, pixels(EditActivity6.bitmap6)));
			assertSame(EditActivity6.bitmap6, shown(R.id.imageView));
			assertEquals(View.GONE, activity.findViewById(R.id.gpuLayout).getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.toolLayout).getVisibility());
			assertFalse(activity.isFinishing());
		}

		int[] before = pixels(EditActivity6.bitmap6);
		click(R.id.adjust);
		click(R.id.contrast);
		seekBar.setProgress(10);
		// Back after moving the slider must leave bitmap6 pixel-identical and close the adjust
		// panel.
		click(R.id.back);
		assertArrayEquals(before, pixels(EditActivity6.bitmap6));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.adjustLayout).getVisibility());

		// save with no adjustment chosen keeps bitmap6 and stays on the screen
		Bitmap kept = EditActivity6.bitmap6;
		click(R.id.adjust);
		click(R.id.save);
		assertSame(kept, EditActivity6.bitmap6);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.toolLayout).getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void effectOverlayWithAlphaIsSavedAsTheComposite() {
		click(R.id.effects);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.effectLayout).getVisibility());
		Bitmap first = shown(R.id.effectImage);
		assertEquals(480, first.getWidth());
		assertEquals(240, first.getHeight());
		ImageView effect = activity.findViewById(R.id.effectImage);
		// The overlay starts at alpha 80 of 255 and matches the photo's 480 by 240 size.
		assertEquals(80, effect.getImageAlpha());

		TwoWayView list = activity.findViewById(R.id.twlist);
		View item = list.getChildAt(2);
		// Picks the third effect through the TwoWayView's item click, as a tap would.
		list.performItemClick(item, 2, list.getItemIdAtPosition(2));
		idle();
		Bitmap chosen = shown(R.id.effectImage);
		assertNotSame(first, chosen);
		// OR-ing 0xFF000000 sets the overlay pixel's alpha to opaque, so only its colour is
		// compared.
		assertEquals(Color.rgb(132, 81, 236), chosen.getPixel(240, 120) | 0xFF000000);

		((SeekBar) activity.findViewById(R.id.seekBarAlpha)).setProgress(255);
		assertEquals(255, effect.getImageAlpha());

		// Runs the save's AsyncTask inline, so imageBitmap is set when the click returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		click(R.id.save);
		idle();
		Bitmap saved = EditActivity.imageBitmap;
		assertEquals(480, saved.getWidth());
		assertEquals(240, saved.getHeight());
		// With the overlay at full alpha, the saved centre matches the effect colour, and x 2
		// still reads as A within assertColor's tolerance.
		assertColor(Color.rgb(132, 81, 236), saved.getPixel(240, 120));
		assertColor(A, saved.getPixel(2, 120));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void filtersReturnShowsBitmap6() {
		click(R.id.filters);
		Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(FilterActivity.class.getName(), next.getComponent().getClassName());
		Bitmap filtered = photo();
		// The test plants its own bitmap in bitmap6 and delivers RESULT_OK with no data, proving
		// the screen shows bitmap6 rather than reading the result intent.
		EditActivity6.bitmap6 = filtered;
		shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
		assertSame(filtered, shown(R.id.imageView));
	}

	/**
	 * Sums the absolute red, green and blue differences and allows under 24, ignoring alpha. Off
	 * by 7 in every channel is 21 and passes; off by 8 in each is 24 and fails.
	 */
	static void assertColor(int want, int got) {
		int d = Math.abs(Color.red(want) - Color.red(got)) + Math.abs(Color.green(want) - Color.green(got))
				+ Math.abs(Color.blue(want) - Color.blue(got));
		assertTrue(Integer.toHexString(got), d < 24);
	}
}
