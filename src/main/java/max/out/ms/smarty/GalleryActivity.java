/*
 * Shows the gallery screen by setting the activity_gallery layout when created, with no further
 * logic.
 */
package max.out.ms.smarty;

import android.app.Activity;
import android.os.Bundle;

public class GalleryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
	}

}
