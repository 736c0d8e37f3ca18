// SHELL: compiles only; to be written for real.
package max.out.ms.smarty.EditImage.Edit;

import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageFilter;

public class GPUImageFilterTools {
	public static class FilterAdjuster {
		public FilterAdjuster(GPUImageFilter filter) {
		}

		public boolean canAdjust() {
			return false;
		}

		public void adjust(int percentage) {
		}
	}
}
