/*
 * Checks the round trip from the edit screen in edit5 to TextActivity and back: typing text and
 * pressing Done adds one AutofitTextRel to the text layer, while Back adds nothing.
 */
package max.out.ms.smarty;

import static max.out.ms.smarty.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;

public class TextActivityTest extends Edit5TestBase {

	@Test
	public void typedTextComesBackAsATextLayerAndBackAddsNothing() {
		RelativeLayout layer = edit5.findViewById(R.id.textStickerLayout);
		edit5.findViewById(R.id.text).performClick();
		TextActivity text = started(TextActivity.class);
		((EditText) text.findViewById(R.id.textInput)).setText("Hello");
		text.findViewById(R.id.textDone).performClick();
		returnTo(text);
		assertEquals(1, layer.getChildCount());
		ArrayList<View> shown = new ArrayList<>();
		((AutofitTextRel) layer.getChildAt(0)).findViewsWithText(shown, "Hello", View.FIND_VIEWS_WITH_TEXT);
		assertEquals("Hello", ((TextView) shown.get(0)).getText().toString());

		edit5.findViewById(R.id.text).performClick();
		text = started(TextActivity.class);
		// Backing out without Done must leave the layer at its one earlier child.
		text.onBackPressed();
		returnTo(text);
		assertEquals(1, layer.getChildCount());
	}
}
