/*
 * Checks EditActivity7's blur. Back leaves EditActivity.imageBitmap as the original object, while
 * save stores the blurred preview there and finishes.
 */
package max.out.ms.smarty;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivity7Test {

	private EditActivity7 open(Bitmap photo) {
		MainActivity.screenWidth = 480;
		MainActivity.screenHeight = 800;
		EditActivity.imageBitmap = photo;
		return Robolectric.buildActivity(EditActivity7.class).setup().get();
	}

	@Test
	public void blurSoftensEdgeAndSaveReturnsIt() {
		// Left half black, right half white.
		Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		for (int x = 0; x < 20; x++)
			for (int y = 0; y < 20; y++)
				photo.setPixel(x, y, Color.BLACK);

		// Back after moving the slider must finish and leave the very same photo object in
		// imageBitmap.
		EditActivity7 back = open(photo);
		((SeekBar) back.findViewById(R.id.seekBar)).setProgress(5);
		back.findViewById(R.id.back).performClick();
		assertTrue(back.isFinishing());
		assertSame(photo, EditActivity.imageBitmap);

		EditActivity7 activity = open(photo);
		((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(4);
		Bitmap preview = EditActivityTest.shown(activity, R.id.imageView);
		assertNotSame(photo, preview);
		// Next to the edge the box of 9 pixels mixes both halves; far from it nothing changes.
		assertEquals(255 * 4 / 9, Color.red(preview.getPixel(19, 10)));
		// At x 19 the 9-pixel box spans 15 to 23, holding 5 black and 4 white pixels, so 255*4/9 =
		// 113. At x 20 it spans 16 to 24, holding 5 white, so 255*5/9 = 141; the expectations use
		// truncating integer division.
		assertEquals(255 * 5 / 9, Color.red(preview.getPixel(20, 10)));
		assertEquals(Color.BLACK, preview.getPixel(2, 10));
		assertEquals(Color.WHITE, preview.getPixel(37, 10));
		activity.findViewById(R.id.save).performClick();
		assertTrue(activity.isFinishing());
		assertSame(preview, EditActivity.imageBitmap);
	}
}
