package max.out.ms.smarty;

import static max.out.ms.smarty.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;

public class EraserActivityTest extends Edit5TestBase {

	/** Drags a finger across the middle of the shown photo (40px shown 8 times larger). */
	private static Bitmap drag(EraserActivity eraser) {
		ImageView image = eraser.findViewById(R.id.eraserImage);
		float y = image.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			image.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 80 + 80 * i, y, 0));
		}
		return shown(image);
	}

	private EraserActivity openEraser() {
		edit5.findViewById(R.id.eraser).performClick();
		return started(EraserActivity.class);
	}

	@Test
	public void dragErasesAsWideAsTheBrushAndDoneHandsItBack() {
		EraserActivity eraser = openEraser();
		Bitmap erased = drag(eraser);
		assertEquals(0, Color.alpha(erased.getPixel(20, 20)));
		assertEquals(Color.RED, erased.getPixel(20, 24));
		assertEquals(Color.RED, erased.getPixel(5, 20));
		((SeekBar) eraser.findViewById(R.id.brushSize)).setProgress(100);
		drag(eraser);
		assertEquals(0, Color.alpha(erased.getPixel(20, 24)));
		assertEquals(Color.RED, EditActivity.imageBitmap.getPixel(20, 20));

		eraser.findViewById(R.id.eraserDone).performClick();
		assertTrue(eraser.isFinishing());
		returnTo(eraser);
		assertSame(erased, EditActivity5.bitmap5);
		assertSame(erased, shown(edit5.findViewById(R.id.imageView)));
	}

	@Test
	public void backLeavesThePhotoAsItWas() {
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
