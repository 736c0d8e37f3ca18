package max.out.ms.smarty;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RelativeLayout;

import org.junit.Test;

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
		AutofitTextRel added = (AutofitTextRel) layer.getChildAt(0);

		edit5.findViewById(R.id.text).performClick();
		text = started(TextActivity.class);
		text.onBackPressed();
		returnTo(text);
		assertEquals(1, layer.getChildCount());
	}
}
