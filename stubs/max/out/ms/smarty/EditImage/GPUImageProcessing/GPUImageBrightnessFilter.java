// SHELL: compiles only; to be written for real.
package max.out.ms.smarty.EditImage.GPUImageProcessing;

public class GPUImageBrightnessFilter extends GPUImageFilter {
	public GPUImageBrightnessFilter(float value) {
	}
}
