// SHELL: compiles only; to be written for real.
package max.out.ms.smarty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class imageadapter extends BaseAdapter {
	public imageadapter(Context context, int[] items) {
	}

	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return new View(parent.getContext());
	}
}
