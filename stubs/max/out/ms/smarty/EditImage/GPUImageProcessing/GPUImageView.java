// STAND-IN for a GL image view (these machines have no GL): shows its image with the filter
// applied on the CPU in an ImageView child, and capture() returns that filtered bitmap.
package max.out.ms.smarty.EditImage.GPUImageProcessing;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {
	private final ImageView imageView;
	private Bitmap image, rendered;
	private GPUImageFilter filter;

	public GPUImageView(Context context) {
		super(context);
		imageView = new ImageView(context);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
		requestRender();
	}

	/** Takes effect on the next requestRender(). */
	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
	}

	public void requestRender() {
		rendered = image == null || filter == null ? image : filter.apply(image);
		imageView.setImageBitmap(rendered);
	}

	public Bitmap capture() throws InterruptedException {
		return rendered;
	}
}
