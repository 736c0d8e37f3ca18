// SHELL: compiles only; to be written for real.
package max.out.ms.smarty;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class StickerPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public StickerPreviewAdapter(Context context, ArrayList<? extends StickerData> items, int type) {
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RecyclerView.ViewHolder(new View(parent.getContext())) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public int getItemCount() {
		return 0;
	}
}
