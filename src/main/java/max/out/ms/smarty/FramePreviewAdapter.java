// SHELL: compiles only; to be written for real.
package max.out.ms.smarty;

import android.content.Context;

import java.util.ArrayList;

public class FramePreviewAdapter extends StickerPreviewAdapter {
	public FramePreviewAdapter(Context context, ArrayList<? extends StickerData> items, int type) {
		super(context, items, type);
	}
}
