/*
 * Checks only that GalleryActivity starts and puts one view, the root of its layout, into the
 * window's content frame.
 */
package max.out.ms.smarty;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
	@Test
	public void opensItsLayout() {
		GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
	}
}
