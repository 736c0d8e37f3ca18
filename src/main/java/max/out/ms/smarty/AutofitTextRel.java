package max.out.ms.smarty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One text sticker in a RelativeLayout text layer: TextInfo's text in its colours, shadow and
 * background, at its position (margins), size and rotation, the text size shrunk until the text
 * fits the box. Dragging moves it, a double tap asks to edit it, the delete handle removes it.
 */
public class AutofitTextRel extends RelativeLayout {
	public interface TouchEventListener {
		void onDelete();

		void onDoubleTap();

		void onEdit(View v, String status);

		void onTouchDown(View v);

		void onTouchUp(View v);
	}

	private final TextView text;
	private final View border;
	private final ImageView delete;
	private final int inset;
	private final GestureDetector detector;
	private TouchEventListener listener;
	private float lastX, lastY;

	public AutofitTextRel(Context context) {
		super(context);
		int handle = ImageUtils.dpToPx(context, 24);
		inset = handle / 2;
		setFocusable(true);
		setFocusableInTouchMode(true);

		text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		inner.setMargins(inset, inset, inset, inset);
		addView(text, inner);

		border = new View(context);
		GradientDrawable frame = new GradientDrawable();
		frame.setStroke(ImageUtils.dpToPx(context, 1), Color.WHITE, ImageUtils.dpToPx(context, 4), ImageUtils.dpToPx(context, 2));
		border.setBackground(frame);
		addView(border, new LayoutParams(inner));

		delete = new ImageView(context);
		delete.setImageResource(R.drawable.sticker_delete);
		addView(delete, new LayoutParams(handle, handle));
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewGroup parent = (ViewGroup) getParent();
				if (parent != null) {
					parent.removeView(AutofitTextRel.this);
				}
				if (listener != null) {
					listener.onDelete();
				}
			}
		});

		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (listener != null) {
					listener.onDoubleTap();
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

		LayoutParams lp = new LayoutParams(info.getWIDTH(), info.getHEIGHT());
		lp.leftMargin = info.getPOS_X();
		lp.topMargin = info.getPOS_Y();
		setLayoutParams(lp);
		setRotation(info.getROTATION());
		fitText(info.getWIDTH() - 2 * inset, info.getHEIGHT() - 2 * inset);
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

	public void setBorderVisibility(boolean visible) {
		int visibility = visible ? VISIBLE : INVISIBLE;
		border.setVisibility(visibility);
		delete.setVisibility(visibility);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (listener != null) {
					listener.onTouchDown(this);
				}
				requestFocus();
				break;
			case MotionEvent.ACTION_MOVE:
				LayoutParams lp = (LayoutParams) getLayoutParams();
				lp.leftMargin += Math.round(event.getRawX() - lastX);
				lp.topMargin += Math.round(event.getRawY() - lastY);
				setLayoutParams(lp);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (listener != null) {
					listener.onTouchUp(this);
				}
				break;
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus && listener != null) {
			listener.onEdit(this, "gone");
		}
	}
}
