// STAND-IN: hue rotation as a CPU colour matrix (see GPUImageFilter), the luminance-keeping
// hueRotate matrix of the SVG feColorMatrix filter.
package max.out.ms.smarty.EditImage.GPUImageProcessing;

import android.graphics.ColorMatrix;

public class GPUImageHueFilter extends GPUImageFilter {
	private static final float[] LUM = { 0.213f, 0.715f, 0.072f };
	private static final float[] SIN = { -0.213f, -0.715f, 0.928f, 0.143f, 0.140f, -0.283f, -0.787f, 0.715f, 0.072f };
	private float hue;

	/** In degrees; 0 leaves the image as it is. */
	public GPUImageHueFilter(float hue) {
		this.hue = hue;
	}

	public void setHue(float hue) {
		this.hue = hue;
	}

	@Override
	protected ColorMatrix colorMatrix() {
		double rad = Math.toRadians(hue);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float[] a = new float[20];
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				float id = row == col ? 1 : 0;
				a[row * 5 + col] = LUM[col] + cos * (id - LUM[col]) + sin * SIN[row * 3 + col];
			}
		}
		a[18] = 1;
		return new ColorMatrix(a);
	}
}
