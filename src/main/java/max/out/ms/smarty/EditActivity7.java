/*
 * Shows the shared EditActivity.imageBitmap and, as the seek bar moves, replaces the preview with
 * a fresh box blur of that same source at the chosen radius, so blurs never stack. Save writes the
 * latest blur back into EditActivity.imageBitmap before finishing. Back, or save with the bar at
 * zero, finishes and leaves the shared bitmap unchanged. A banner ad is loaded into the layout's
 * container on create and destroyed on destroy.
 */
package max.out.ms.smarty;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;

/**
 * Blurs EditActivity.imageBitmap: the seek bar sets the blur radius of the preview, and save
 * hands the preview back through EditActivity.imageBitmap.
 */
public class EditActivity7 extends Activity implements View.OnClickListener {
	private ImageView imageView;
	/**
	 * The last blur made, or null when the bar sits at zero; onClick checks it to decide whether
	 * save changes anything.
	 */
	private Bitmap blurred;
	private RelativeLayout bannerAdContainer;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit7);
		bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
		loadAdView();
		imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setImageBitmap(EditActivity.imageBitmap);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		((SeekBar) findViewById(R.id.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is the radius in pixels, always applied to the unblurred source. For
				// example, moving from 5 back to 3 gives a radius-3 blur of the original, not a
				// blur of the radius-5 result.
				blurred = progress > 0 ? blur(EditActivity.imageBitmap, progress) : null;
				imageView.setImageBitmap(blurred != null ? blurred : EditActivity.imageBitmap);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.save && blurred != null) {
			EditActivity.imageBitmap = blurred;
		}
		finish();
	}

	/**
	 * Box blur of the given radius, run along the rows and then along the columns.
	 */
	static Bitmap blur(Bitmap source, int radius) {
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		// Each pass writes its output transposed, so the second call swaps w and h. For a 3 by 2
		// image, the first pass returns three 2-wide rows, one per original column; the second
		// pass averages those and transposes back to 3 by 2.
		pixels = boxPass(boxPass(pixels, w, h, radius), h, w, radius);
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/**
	 * Averages each row of in (w by h) over a window of 2 * radius + 1, clamped at the edges, and
	 * writes the result transposed, so a second pass blurs the columns.
	 */
	private static int[] boxPass(int[] in, int w, int h, int radius) {
		int[] out = new int[w * h];
		int window = 2 * radius + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w;
			long[] sum = new long[4];
			for (int i = -radius; i <= radius; i++) {
				// Seeds the window for x = 0. Indices left of the row clamp to its first pixel, so
				// with radius 2 the first pixel counts three times and pixels 1 and 2 once each.
				add(sum, in[row + Math.min(Math.max(i, 0), w - 1)], 1);
			}
			for (int x = 0; x < w; x++) {
				out[x * h + y] = (int) (sum[0] / window) << 24 | (int) (sum[1] / window) << 16
						| (int) (sum[2] / window) << 8 | (int) (sum[3] / window);
				// Slides the window one step right by adding the pixel at x + radius + 1 and
				// dropping the one at x - radius, both clamped, so the sum always covers exactly
				// window samples.
				add(sum, in[row + Math.min(x + radius + 1, w - 1)], 1);
				add(sum, in[row + Math.max(x - radius, 0)], -1);
			}
		}
		return out;
	}

	private static void add(long[] sum, int color, int sign) {
		// The unsigned shift keeps alpha in 0 to 255 instead of sign-extending it.
		sum[0] += sign * (color >>> 24);
		sum[1] += sign * ((color >> 16) & 255);
		sum[2] += sign * ((color >> 8) & 255);
		sum[3] += sign * (color & 255);
	}

	private void loadAdView() {
		adView = new AdView(this, getString(R.string.banner_home_footer),
				com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		AdSettings.addTestDevice("00000000-0000-0000-0000-000000000000");
		bannerAdContainer.addView(adView);
		adView.loadAd();
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
