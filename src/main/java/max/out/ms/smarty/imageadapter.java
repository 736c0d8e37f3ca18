/*
 * Turns an int array of drawable ids into 64dp square, centre-cropped ImageViews for a TwoWayView
 * strip. A position serves both as the index into the array and as the item id. Recycled views
 * keep their size and padding, so only the image is reset for each row.
 */
package max.out.ms.smarty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import org.lucasr.twowayview.TwoWayView;

/**
 * One square image per drawable id, for the effects strip (a TwoWayView).
 */
public class imageadapter extends BaseAdapter {
	private final Context context;
	private final int[] items;

	public imageadapter(Context context, int[] items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is cast straight to ImageView, so this relies on the list handing back only
	 * views this adapter created.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			int size = ImageUtils.dpToPx(context, 64);
			imageView = new ImageView(context);
			imageView.setLayoutParams(new TwoWayView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(4, 4, 4, 4);
		}
		imageView.setImageResource(items[position]);
		return imageView;
	}
}
