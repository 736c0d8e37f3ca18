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
 * One image sticker in a RelativeLayout sticker layer: ComponentInfo's bitmap at its position
 * (margins), size and rotation, with a border, a delete handle (top left) and a resize handle
 * (bottom right). Dragging the sticker moves it.
 */
public class ResizableStickerView extends RelativeLayout {
	public interface TouchEventListener {
		void onDelete();

		void onEdit(View v, String status);

		void onTouchDown(View v);

		void onTouchUp(View v);
	}

	private final ImageView image;
	private final View border;
	private final ImageView delete;
	private final ImageView resize;
	private final int minSize;
	private TouchEventListener listener;
	private float lastX, lastY;

	public ResizableStickerView(Context context) {
		super(context);
		int handle = ImageUtils.dpToPx(context, 24);
		minSize = handle * 2;
		setFocusable(true);
		setFocusableInTouchMode(true);

		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		inner.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
		addView(image, inner);

		border = new View(context);
		GradientDrawable frame = new GradientDrawable();
		frame.setStroke(ImageUtils.dpToPx(context, 1), Color.WHITE, ImageUtils.dpToPx(context, 4), ImageUtils.dpToPx(context, 2));
		border.setBackground(frame);
		addView(border, new LayoutParams(inner));

		delete = handle(context, R.drawable.sticker_delete, handle, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewGroup parent = (ViewGroup) getParent();
				if (parent != null) {
					parent.removeView(ResizableStickerView.this);
				}
				if (listener != null) {
					listener.onDelete();
				}
			}
		});

		resize = handle(context, R.drawable.sticker_resize, handle, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);
		resize.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					LayoutParams lp = (LayoutParams) getLayoutParams();
					lp.width = Math.max(minSize, lp.width + Math.round(event.getRawX() - lastX));
					lp.height = Math.max(minSize, lp.height + Math.round(event.getRawY() - lastY));
					setLayoutParams(lp);
				}
				return track(event);
			}
		});
	}

	private ImageView handle(Context context, int res, int size, int alignX, int alignY) {
		ImageView view = new ImageView(context);
		view.setImageResource(res);
		LayoutParams lp = new LayoutParams(size, size);
		lp.addRule(alignX);
		lp.addRule(alignY);
		addView(view, lp);
		return view;
	}

	public void setComponentInfo(ComponentInfo info) {
		image.setImageBitmap(info.getBITMAP());
		LayoutParams lp = new LayoutParams(info.getWIDTH(), info.getHEIGHT());
		lp.leftMargin = info.getPOS_X();
		lp.topMargin = info.getPOS_Y();
		setLayoutParams(lp);
		setRotation(info.getROTATION());
	}

	public void setOnTouchCallbackListener(TouchEventListener listener) {
		this.listener = listener;
	}

	public void setBorderVisibility(boolean visible) {
		int visibility = visible ? VISIBLE : INVISIBLE;
		border.setVisibility(visibility);
		delete.setVisibility(visibility);
		resize.setVisibility(visibility);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			LayoutParams lp = (LayoutParams) getLayoutParams();
			lp.leftMargin += Math.round(event.getRawX() - lastX);
			lp.topMargin += Math.round(event.getRawY() - lastY);
			setLayoutParams(lp);
		}
		return track(event);
	}

	/** Remembers the raw pointer for the next move and tells the listener of press and release. */
	private boolean track(MotionEvent event) {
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
