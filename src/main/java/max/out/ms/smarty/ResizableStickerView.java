// SHELL: compiles only; to be written for real.
package max.out.ms.smarty;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class ResizableStickerView extends RelativeLayout {
	public interface TouchEventListener {
		void onDelete();

		void onEdit(View v, String status);

		void onTouchDown(View v);

		void onTouchUp(View v);
	}

	public ResizableStickerView(Context context) {
		super(context);
	}

	public void setComponentInfo(ComponentInfo info) {
	}

	public void setOnTouchCallbackListener(TouchEventListener listener) {
	}

	public void setBorderVisibility(boolean visible) {
	}
}
