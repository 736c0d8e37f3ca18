package max.out.ms.smarty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * What ResizableStickerView and AutofitTextRel share: the content placed by margins, size and
 * rotation inside a border, a delete handle (top left), dragging, and the listener calls on press,
 * release, focus and delete.
 */
abstract class StickerFrame extends RelativeLayout {
	interface Callbacks {
		void onDelete();

		void onEdit(View v, String status);

		void onTouchDown(View v);

		void onTouchUp(View v);
	}

	final View border;
	final ImageView delete;
	final int handle;
	Callbacks listener;
	private float lastX, lastY;

	StickerFrame(Context context, View content) {
		super(context);
		handle = ImageUtils.dpToPx(context, 24);
		setFocusable(true);
		setFocusableInTouchMode(true);

		LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		inner.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
		addView(content, inner);

		border = new View(context);
		GradientDrawable frame = new GradientDrawable();
		frame.setStroke(ImageUtils.dpToPx(context, 1), Color.WHITE, ImageUtils.dpToPx(context, 4), ImageUtils.dpToPx(context, 2));
		border.setBackground(frame);
		addView(border, new LayoutParams(inner));

		delete = handle(R.drawable.sticker_delete, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewGroup parent = (ViewGroup) getParent();
				if (parent != null) {
					parent.removeView(StickerFrame.this);
				}
				if (listener != null) {
					listener.onDelete();
				}
			}
		});
	}

	ImageView handle(int res, int alignX, int alignY) {
		ImageView view = new ImageView(getContext());
		view.setImageResource(res);
		LayoutParams lp = new LayoutParams(handle, handle);
		lp.addRule(alignX);
		lp.addRule(alignY);
		addView(view, lp);
		return view;
	}

	void place(int x, int y, int width, int height, float rotation) {
		LayoutParams lp = new LayoutParams(width, height);
		lp.leftMargin = x;
		lp.topMargin = y;
		setLayoutParams(lp);
		setRotation(rotation);
	}

	public void setBorderVisibility(boolean visible) {
		int visibility = visible ? VISIBLE : INVISIBLE;
		border.setVisibility(visibility);
		delete.setVisibility(visibility);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			LayoutParams lp = (LayoutParams) getLayoutParams();
			lp.leftMargin += dx(event);
			lp.topMargin += dy(event);
			setLayoutParams(lp);
		}
		return track(event);
	}

	/**
	 * Remembers the raw pointer for the next move and tells the listener of press and release. A
	 * move advances the remembered pointer by the whole pixels applied, so fractions add up.
	 */
	boolean track(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (listener != null) {
					listener.onTouchDown(this);
				}
				requestFocus();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (listener != null) {
					listener.onTouchUp(this);
				}
				break;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			lastX += dx(event);
			lastY += dy(event);
		} else {
			lastX = event.getRawX();
			lastY = event.getRawY();
		}
		return true;
	}

	/** The change of the raw pointer since the last event, for the resize handle. */
	int dx(MotionEvent event) {
		return Math.round(event.getRawX() - lastX);
	}

	int dy(MotionEvent event) {
		return Math.round(event.getRawY() - lastY);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus && listener != null) {
			listener.onEdit(this, "gone");
		}
	}
}
