// STAND-IN: contrast as a CPU colour matrix (see GPUImageFilter).
package max.out.ms.smarty.EditImage.GPUImageProcessing;

import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageFilter {
	private float contrast;

	/** 1 leaves the image as it is; below 1 flattens it, above 1 stretches it about mid-grey. */
	public GPUImageContrastFilter(float contrast) {
		this.contrast = contrast;
	}

	public void setContrast(float contrast) {
		this.contrast = contrast;
	}

	@Override
	protected ColorMatrix colorMatrix() {
		float c = contrast, t = 127.5f * (1 - c);
		return new ColorMatrix(new float[] { c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0 });
	}
}
