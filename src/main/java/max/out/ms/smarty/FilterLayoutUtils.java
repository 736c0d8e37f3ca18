// SHELL: compiles only; to be written for real.
package max.out.ms.smarty;

import com.seu.magicfilter.display.MagicImageDisplay;

public class FilterLayoutUtils {
	public FilterLayoutUtils(FilterActivity activity, MagicImageDisplay display) {
	}

	public void init() {
	}
}
