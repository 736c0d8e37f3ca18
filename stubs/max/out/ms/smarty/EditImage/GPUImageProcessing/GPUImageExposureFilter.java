// STAND-IN: exposure as a CPU colour matrix (see GPUImageFilter).
package max.out.ms.smarty.EditImage.GPUImageProcessing;

import android.graphics.ColorMatrix;

public class GPUImageExposureFilter extends GPUImageFilter {
	private float exposure;

	/** In stops: each channel is multiplied by 2^exposure; 0 leaves the image as it is. */
	public GPUImageExposureFilter(float exposure) {
		this.exposure = exposure;
	}

	public void setExposure(float exposure) {
		this.exposure = exposure;
	}

	@Override
	protected ColorMatrix colorMatrix() {
		ColorMatrix m = new ColorMatrix();
		float f = (float) Math.pow(2, exposure);
		m.setScale(f, f, f, 1);
		return m;
	}
}
