// STAND-IN: saturation as a CPU colour matrix (see GPUImageFilter).
package max.out.ms.smarty.EditImage.GPUImageProcessing;

import android.graphics.ColorMatrix;

public class GPUImageSaturationFilter extends GPUImageFilter {
	private float saturation;

	/** 0 is grey, 1 leaves the image as it is, above 1 strengthens the colours. */
	public GPUImageSaturationFilter(float saturation) {
		this.saturation = saturation;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	@Override
	protected ColorMatrix colorMatrix() {
		ColorMatrix m = new ColorMatrix();
		m.setSaturation(saturation);
		return m;
	}
}
