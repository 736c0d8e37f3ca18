/*
 * Tests FilterActivity, which takes its input from the static EditActivity6.bitmap6 and shows it
 * as the background of the glsurfaceview_image view. Tapping a named button in the filter strip
 * changes the shown picture. Save stores a new filtered bitmap back into bitmap6 and finishes,
 * while back finishes with bitmap6 and its pixels untouched. Save with no input bitmap does
 * nothing and keeps the screen open.
 */
package max.out.ms.smarty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

	/**
	 * Sets the static input before building, since the screen reads it while starting, then idles
	 * the main looper so work posted during start-up is done.
	 */
	FilterActivity start(Bitmap bitmap6) {
		EditActivity6.bitmap6 = bitmap6;
		FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Taps the strip's button with this name. */
	static void tapFilter(FilterActivity activity, String name) {
		// Finds a filter by its button label; every strip child is cast to Button, and a name with
		// no match fails the test.
		LinearLayout strip = activity.findViewById(R.id.filter_strip);
		for (int i = 0; i < strip.getChildCount(); i++) {
			Button button = (Button) strip.getChildAt(i);
			if (button.getText().toString().equals(name)) {
				button.performClick();
				return;
			}
		}
		fail("no filter " + name);
	}

	/**
	 * A colour counts as gray when red, green and blue differ by less than 3, so 0x807F80 passes
	 * and 0x809080 fails; the colour's hex is the failure message.
	 */
	static void assertGray(int c) {
		assertTrue(Integer.toHexString(c), Math.abs(Color.red(c) - Color.green(c)) < 3
				&& Math.abs(Color.green(c) - Color.blue(c)) < 3);
	}

	@Test
	public void filterTappedThenSaveReplacesBitmap6AndFinishes() {
		Bitmap photo = EditActivity6Test.photo();
		FilterActivity activity = start(photo);
		Bitmap shown = ((BitmapDrawable) activity.findViewById(R.id.glsurfaceview_image).getBackground()).getBitmap();
		assertEquals(EditActivity6Test.A, shown.getPixel(10, 10));

		tapFilter(activity, "Gray");
		shown = ((BitmapDrawable) activity.findViewById(R.id.glsurfaceview_image).getBackground()).getBitmap();
		assertGray(shown.getPixel(10, 10));
		activity.findViewById(R.id.image_edit_save).performClick();

		Bitmap saved = EditActivity6.bitmap6;
		// Save makes a new bitmap instead of filtering the input in place.
		assertNotSame(photo, saved);
		assertEquals(480, saved.getWidth());
		assertGray(saved.getPixel(10, 10));
		assertGray(saved.getPixel(400, 10));
		// Both points are gray yet differ, so the filter kept the picture's content rather than
		// filling it with one flat colour.
		assertNotEquals(saved.getPixel(10, 10), saved.getPixel(400, 10));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backLeavesBitmap6() {
		Bitmap photo = EditActivity6Test.photo();
		FilterActivity activity = start(photo);
		tapFilter(activity, "Sepia");
		activity.findViewById(R.id.image_edit_back).performClick();
		assertSame(photo, EditActivity6.bitmap6);
		assertEquals(EditActivity6Test.A, photo.getPixel(10, 10));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveWithoutAnImageStaysOpen() {
		FilterActivity activity = start(null);
		tapFilter(activity, "Gray");
		activity.findViewById(R.id.image_edit_save).performClick();
		assertNull(EditActivity6.bitmap6);
		assertFalse(activity.isFinishing());
	}
}
