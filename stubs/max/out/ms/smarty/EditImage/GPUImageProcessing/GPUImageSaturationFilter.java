// SHELL: compiles only; to be written for real.
package max.out.ms.smarty.EditImage.GPUImageProcessing;

public class GPUImageSaturationFilter extends GPUImageFilter {
	public GPUImageSaturationFilter(float value) {
	}
}
