/*
 * Turns a 0 to 100 seek bar value into a setting for one of six image adjustment filters.
 * FilterAdjuster keeps the filter it was built with, and canAdjust tells whether that filter's
 * type is one of the six. adjust maps the value linearly onto that type's range and passes it to
 * the filter's own setter.
 */
package max.out.ms.smarty.EditImage.Edit;

import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageBrightnessFilter;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageContrastFilter;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageExposureFilter;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageFilter;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageHueFilter;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageSaturationFilter;
import max.out.ms.smarty.EditImage.GPUImageProcessing.GPUImageSharpenFilter;

public class GPUImageFilterTools {

	/**
	 * Maps a seek bar's 0..100 onto the setting of the filter it wraps. At 50 every filter but
	 * hue leaves the image as it is; hue runs round the whole circle.
	 */
	public static class FilterAdjuster {
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		public boolean canAdjust() {
			return filter instanceof GPUImageContrastFilter || filter instanceof GPUImageExposureFilter
					|| filter instanceof GPUImageSaturationFilter || filter instanceof GPUImageSharpenFilter
					|| filter instanceof GPUImageBrightnessFilter || filter instanceof GPUImageHueFilter;
		}

		/**
		 * Checks the types in order and sets the first match; any other filter is left untouched,
		 * the same case in which canAdjust returns false.
		 */
		public void adjust(int percentage) {
			if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageExposureFilter) {
				((GPUImageExposureFilter) filter).setExposure(range(percentage, -2.0f, 2.0f));
			} else if (filter instanceof GPUImageSaturationFilter) {
				((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageSharpenFilter) {
				((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -2.0f, 2.0f));
			} else if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -0.5f, 0.5f));
			} else if (filter instanceof GPUImageHueFilter) {
				((GPUImageHueFilter) filter).setHue(range(percentage, 0.0f, 360.0f));
			}
		}

		/**
		 * A linear map with no clamping: exposure at 75 gives -2 + 4 * 75 / 100 = 1.0, and hue at
		 * 50 gives 180. A value past 100 would run beyond end.
		 */
		private static float range(int percentage, float start, float end) {
			return start + (end - start) * percentage / 100.0f;
		}
	}
}
