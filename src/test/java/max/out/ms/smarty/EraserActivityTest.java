/*
 * Tests EraserActivity opened from the edit5 screen the base class builds, whose bitmap5 photo is
 * red at (20,20). A drag clears pixels to full transparency in a band whose width follows the
 * brushSize seek bar. Done hands the same erased bitmap back as EditActivity5.bitmap5, and saving
 * lays it over the chosen background colour. Back leaves bitmap5 as it was, and erasing leaves
 * EditActivity.imageBitmap unchanged.
 */
package max.out.ms.smarty;

import static max.out.ms.smarty.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;

public class EraserActivityTest extends Edit5TestBase {

	/** Drags a finger across the middle of the shown photo (40px shown 8 times larger). */
	private static Bitmap drag(EraserActivity eraser) {
		ImageView image = eraser.findViewById(R.id.eraserImage);
		float y = image.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			// Touch points x = 80, 160 and 240 at mid height; with the photo shown 8 times larger,
			// that is photo x 10, 20 and 30 at y 20. The erased band therefore runs through
			// (20,20) but not (5,20), and with the default brush it does not reach y 24.
			image.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 80 + 80 * i, y, 0));
		}
		return shown(image);
	}

	private EraserActivity openEraser() {
		edit5.findViewById(R.id.eraser).performClick();
		return started(EraserActivity.class);
	}

	@Test
	public void dragErasesAsWideAsTheBrushAndDoneShowsTheBackgroundThrough() {
		// As the app gets it: decoded from a JPEG, so marked as having no alpha.
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		EditActivity.imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		EditActivity.imageBitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
		// Read after the JPEG round trip, since JPEG can shift the red slightly; later checks
		// compare against this value rather than Color.RED.
		int red = EditActivity.imageBitmap.getPixel(20, 20);
		// Rebuilt so the screen starts from the no-alpha bitmap just decoded.
		edit5 = Robolectric.buildActivity(EditActivity5.class).setup().get();
		edit5.findViewById(R.id.bgColor).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((ViewGroup) shadowOf(dialog).getView()).getChildAt(4).performClick(); // green
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		EraserActivity eraser = openEraser();
		Bitmap erased = drag(eraser);
		assertEquals(0, Color.alpha(erased.getPixel(20, 20)));
		assertEquals(red, erased.getPixel(20, 24));
		assertEquals(red, erased.getPixel(5, 20));
		((SeekBar) eraser.findViewById(R.id.brushSize)).setProgress(100);
		drag(eraser);
		assertEquals(0, Color.alpha(erased.getPixel(20, 24)));
		// The static source photo is unchanged, so erasing works on a separate bitmap.
		assertEquals(red, EditActivity.imageBitmap.getPixel(20, 20));

		eraser.findViewById(R.id.eraserDone).performClick();
		assertTrue(eraser.isFinishing());
		returnTo(eraser);
		assertSame(erased, EditActivity5.bitmap5);
		assertSame(erased, shown(edit5.findViewById(R.id.imageView)));
		edit5.findViewById(R.id.save).performClick();
		idle();
		// After save, one point shows the green background through the erased band while another
		// keeps the photo's red.
		assertEquals(Color.GREEN, EditActivity.imageBitmap.getPixel(160, 160));
		assertEquals(red, EditActivity.imageBitmap.getPixel(160, 300));
	}

	@Test
	public void backLeavesThePhotoAsItWas() {
		// Back must keep the very same bitmap5 object and its red pixel, even after a drag.
		Bitmap before = EditActivity5.bitmap5;
		EraserActivity eraser = openEraser();
		drag(eraser);
		eraser.findViewById(R.id.eraserBack).performClick();
		assertTrue(eraser.isFinishing());
		returnTo(eraser);
		assertSame(before, EditActivity5.bitmap5);
		assertEquals(Color.RED, before.getPixel(20, 20));
	}
}
