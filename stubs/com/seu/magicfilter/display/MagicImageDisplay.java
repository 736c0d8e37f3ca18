// STAND-IN for a GL filter renderer (these machines have no GL): a few colour-matrix filters and
// none, worked out on the CPU; the filtered image is shown as the GLSurfaceView's background.
package com.seu.magicfilter.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;

import com.seu.magicfilter.utils.SaveTask;

public class MagicImageDisplay {
	/** The filters on offer, by index; 0 leaves the image as it is. */
	public static final String[] FILTER_NAMES = { "None", "Gray", "Sepia", "Invert", "Warm" };

	private final Context context;
	private final GLSurfaceView view;
	private Bitmap image;
	private int filter;

	public MagicImageDisplay(Context context, GLSurfaceView view) {
		this.context = context;
		this.view = view;
	}

	public void setImageBitmap(Bitmap bitmap) {
		image = bitmap;
		show();
	}

	/** Index into FILTER_NAMES. */
	public void setFilter(int filter) {
		this.filter = filter;
		show();
	}

	/**
	 * Hands the shown image, filtered, to the listener (null if there is no image). The bitmap
	 * argument is not read.
	 */
	public void savaImage(Bitmap bitmap, SaveTask.onPictureSaveListener listener) {
		listener.onSaved(filtered());
	}

	private void show() {
		Bitmap shown = filtered();
		view.setBackground(shown == null ? null : new BitmapDrawable(context.getResources(), shown));
	}

	private Bitmap filtered() {
		if (image == null) {
			return null;
		}
		ColorMatrix m = new ColorMatrix();
		if (filter == 1 || filter == 2) {
			m.setSaturation(0);
		}
		if (filter == 2) {
			ColorMatrix tint = new ColorMatrix();
			tint.setScale(1.0f, 0.85f, 0.65f, 1);
			m.postConcat(tint);
		} else if (filter == 3) {
			m.set(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
		} else if (filter == 4) {
			m.setScale(1.15f, 1.0f, 0.8f, 1);
		}
		Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(m));
		new Canvas(out).drawBitmap(image, 0, 0, paint);
		return out;
	}
}
