package max.out.ms.smarty;

import android.content.Context;

import java.util.ArrayList;

/**
 * The catalogue preview adapter for the horizontal category and item lists.
 */
public class FramePreviewAdapter extends StickerPreviewAdapter
{
	public FramePreviewAdapter(Context context, ArrayList<? extends StickerData> items, int type)
	{
		super(context, items, type);
	}
}
