// SHELL: compiles only; to be written for real.
package max.out.ms.smarty.EditImage.GPUImageProcessing;

public class GPUImageSharpenFilter extends GPUImageFilter {
	public GPUImageSharpenFilter(float value) {
	}
}
