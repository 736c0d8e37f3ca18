// SHELL: compiles only; to be written for real.
package max.out.ms.smarty.EditImage.GPUImageProcessing;

public class GPUImageHueFilter extends GPUImageFilter {
	public GPUImageHueFilter(float value) {
	}
}
