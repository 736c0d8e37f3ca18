package max.out.ms.smarty;

import android.content.Context;

/**
 * Unit conversions for the edit screens.
 */
public class ImageUtils {
	private ImageUtils() {
	}

	/**
	 * Converts density-independent pixels to whole screen pixels, rounded to the nearest one.
	 */
	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
