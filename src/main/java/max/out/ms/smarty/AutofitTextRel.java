package max.out.ms.smarty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * One text sticker in a RelativeLayout text layer: TextInfo's text in its colours, shadow and
 * background, at its position (margins), size and rotation, the text size shrunk until the text
 * fits the box. Dragging moves it, a double tap asks to edit it, the delete handle removes it.
 */
public class AutofitTextRel extends StickerFrame {
	public interface TouchEventListener extends StickerFrame.Callbacks {
		void onDoubleTap();
	}

	private final TextView text;
	private final GestureDetector detector;

	public AutofitTextRel(Context context) {
		this(context, new TextView(context));
	}

	private AutofitTextRel(Context context, TextView text) {
		super(context, text);
		this.text = text;
		text.setGravity(Gravity.CENTER);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (listener != null) {
					((TouchEventListener) listener).onDoubleTap();
				}
				return true;
			}
		});
	}

	public void setTextInfo(TextInfo info) {
		text.setText(info.getTEXT());
		int color = info.getTEXT_COLOR();
		text.setTextColor(Color.argb(info.getTEXT_ALPHA() * 255 / 100, Color.red(color), Color.green(color), Color.blue(color)));
		text.setShadowLayer(info.getSHADOW_PROG(), 0, 0, info.getSHADOW_COLOR());
		if (info.getFONT_NAME() != null && !info.getFONT_NAME().isEmpty()) {
			text.setTypeface(Typeface.createFromAsset(getContext().getAssets(), info.getFONT_NAME()));
		}
		GradientDrawable background = new GradientDrawable();
		background.setColor(info.getBG_COLOR());
		background.setAlpha(info.getBG_ALPHA());
		text.setBackground(background);

		place(info.getPOS_X(), info.getPOS_Y(), info.getWIDTH(), info.getHEIGHT(), info.getROTATION());
		fitText(info.getWIDTH() - handle, info.getHEIGHT() - handle);
	}

	/** Shrinks the text size from the box height down until the wrapped text fits the box. */
	private void fitText(int width, int height) {
		TextPaint paint = new TextPaint(text.getPaint());
		CharSequence value = text.getText();
		float size = Math.max(height, 1);
		while (size > 1) {
			paint.setTextSize(size);
			StaticLayout layout = new StaticLayout(value, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
			boolean wordsFit = true;
			for (String word : value.toString().split("\\s+")) {
				wordsFit &= paint.measureText(word) <= width;
			}
			if (wordsFit && layout.getHeight() <= height) {
				break;
			}
			size--;
		}
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setOnTouchCallbackListener(TouchEventListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
