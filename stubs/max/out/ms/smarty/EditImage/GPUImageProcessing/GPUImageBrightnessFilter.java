// STAND-IN: brightness as a CPU colour matrix (see GPUImageFilter).
package max.out.ms.smarty.EditImage.GPUImageProcessing;

import android.graphics.ColorMatrix;

public class GPUImageBrightnessFilter extends GPUImageFilter {
	private float brightness;

	/** Added to each channel on a 0..1 scale; 0 leaves the image as it is. */
	public GPUImageBrightnessFilter(float brightness) {
		this.brightness = brightness;
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	@Override
	protected ColorMatrix colorMatrix() {
		float t = brightness * 255;
		return new ColorMatrix(new float[] { 1, 0, 0, 0, t, 0, 1, 0, 0, t, 0, 0, 1, 0, t, 0, 0, 0, 1, 0 });
	}
}
