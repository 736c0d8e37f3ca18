// SHELL: compiles only; to be written for real.
package max.out.ms.smarty.EditImage.GPUImageProcessing;

public class GPUImageContrastFilter extends GPUImageFilter {
	public GPUImageContrastFilter(float value) {
	}
}
