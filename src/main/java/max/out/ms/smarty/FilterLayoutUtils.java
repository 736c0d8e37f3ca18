package max.out.ms.smarty;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.seu.magicfilter.display.MagicImageDisplay;

/**
 * Fills FilterActivity's filter strip with one button per filter the display offers; a tapped
 * button sets its filter on the display.
 */
public class FilterLayoutUtils {
	private final FilterActivity activity;
	private final MagicImageDisplay display;

	public FilterLayoutUtils(FilterActivity activity, MagicImageDisplay display) {
		this.activity = activity;
		this.display = display;
	}

	public void init() {
		LinearLayout strip = (LinearLayout) activity.findViewById(R.id.filter_strip);
		strip.removeAllViews();
		for (int i = 0; i < MagicImageDisplay.FILTER_NAMES.length; i++) {
			final int filter = i;
			Button button = new Button(activity);
			button.setText(MagicImageDisplay.FILTER_NAMES[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					display.setFilter(filter);
				}
			});
			strip.addView(button);
		}
	}
}
