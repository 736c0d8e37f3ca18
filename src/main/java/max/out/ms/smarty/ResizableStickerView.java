package max.out.ms.smarty;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * One image sticker in a RelativeLayout sticker layer: ComponentInfo's bitmap at its position
 * (margins), size and rotation, with a border, a delete handle (top left) and a resize handle
 * (bottom right). Dragging the sticker moves it.
 */
public class ResizableStickerView extends StickerFrame {
	public interface TouchEventListener extends StickerFrame.Callbacks {
	}

	private final ImageView image;
	private final ImageView resize;

	public ResizableStickerView(Context context) {
		this(context, new ImageView(context));
	}

	private ResizableStickerView(Context context, ImageView image) {
		super(context, image);
		this.image = image;
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		final int minSize = handle * 2;
		resize = handle(R.drawable.sticker_resize, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);
		resize.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					LayoutParams lp = (LayoutParams) getLayoutParams();
					lp.width = Math.max(minSize, lp.width + dx(event));
					lp.height = Math.max(minSize, lp.height + dy(event));
					setLayoutParams(lp);
				}
				return track(event);
			}
		});
	}

	public void setComponentInfo(ComponentInfo info) {
		image.setImageBitmap(info.getBITMAP());
		place(info.getPOS_X(), info.getPOS_Y(), info.getWIDTH(), info.getHEIGHT(), info.getROTATION());
	}

	public void setOnTouchCallbackListener(TouchEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void setBorderVisibility(boolean visible) {
		super.setBorderVisibility(visible);
		resize.setVisibility(visible ? VISIBLE : INVISIBLE);
	}
}
