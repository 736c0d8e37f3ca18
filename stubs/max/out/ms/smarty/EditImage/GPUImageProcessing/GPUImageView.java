// SHELL: compiles only; to be written for real.
package max.out.ms.smarty.EditImage.GPUImageProcessing;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

public class GPUImageView extends FrameLayout {
	public GPUImageView(Context context) {
		super(context);
	}

	public void setImage(Bitmap bitmap) {
	}

	public void setFilter(GPUImageFilter filter) {
	}

	public void requestRender() {
	}

	public Bitmap capture() throws InterruptedException {
		return null;
	}
}
