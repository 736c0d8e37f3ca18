// SHELL: compiles only; to be written for real.
package max.out.ms.smarty;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class AutofitTextRel extends RelativeLayout {
	public interface TouchEventListener {
		void onDelete();

		void onDoubleTap();

		void onEdit(View v, String status);

		void onTouchDown(View v);

		void onTouchUp(View v);
	}

	public AutofitTextRel(Context context) {
		super(context);
	}

	public void setTextInfo(TextInfo info) {
	}

	public void setOnTouchCallbackListener(TouchEventListener listener) {
	}

	public void setBorderVisibility(boolean visible) {
	}
}
