// STAND-IN: sharpening worked out on the CPU with a 3x3 convolution (see GPUImageFilter).
package max.out.ms.smarty.EditImage.GPUImageProcessing;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GPUImageSharpenFilter extends GPUImageFilter {
	private float sharpness;

	/** 0 leaves the image as it is, above 0 sharpens, below 0 softens. */
	public GPUImageSharpenFilter(float sharpness) {
		this.sharpness = sharpness;
	}

	public void setSharpness(float sharpness) {
		this.sharpness = sharpness;
	}

	/** Kernel: centre 1 + 4s, the four edge neighbours -s; pixels past the border repeat the edge. */
	@Override
	public Bitmap apply(Bitmap source) {
		int w = source.getWidth(), h = source.getHeight();
		int[] in = new int[w * h], out = new int[w * h];
		source.getPixels(in, 0, w, 0, 0, w, h);
		float s = sharpness;
		int[] ch = new int[3];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = in[y * w + x];
				int l = in[y * w + Math.max(x - 1, 0)], r = in[y * w + Math.min(x + 1, w - 1)];
				int u = in[Math.max(y - 1, 0) * w + x], d = in[Math.min(y + 1, h - 1) * w + x];
				for (int i = 0; i < 3; i++) {
					int shift = 16 - 8 * i;
					float sum = (1 + 4 * s) * ((c >> shift) & 255) - s * (((l >> shift) & 255) + ((r >> shift) & 255)
							+ ((u >> shift) & 255) + ((d >> shift) & 255));
					ch[i] = Math.max(0, Math.min(255, Math.round(sum)));
				}
				out[y * w + x] = Color.argb(Color.alpha(c), ch[0], ch[1], ch[2]);
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}
}
