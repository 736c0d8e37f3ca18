// STAND-IN for a GPU image filter (these machines have no GL): each filter is worked out on the
// CPU, as a colour matrix here and as a convolution in GPUImageSharpenFilter.
package max.out.ms.smarty.EditImage.GPUImageProcessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageFilter {

	/** The colour matrix for the filter's current setting; subclasses give theirs. */
	protected ColorMatrix colorMatrix() {
		return new ColorMatrix();
	}

	/** Returns a new bitmap: source with this filter applied. */
	public Bitmap apply(Bitmap source) {
		Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix()));
		new Canvas(out).drawBitmap(source, 0, 0, paint);
		return out;
	}
}
