/*
 * Shows a fixed set of drawables in a RecyclerView. Each int in the array is a drawable resource
 * id, and each row inflates sticker_item_layout and puts that drawable into its image view.
 */
package max.out.ms.smarty;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder>
{

	private Context context;
	private int[]   items;

	public StickerAdapter(Context context, int[] items)
	{
		this.context = context;
		this.items = items;
	}

	@NonNull
	@Override
	public StickerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.sticker_item_layout, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull StickerAdapter.MyViewHolder holder, int position)
	{
		// items[position] must be a valid drawable resource id, and Context.getDrawable(int) needs
		// API 21 or later.
		holder.itemImageView.setImageDrawable(context.getDrawable(items[position]));
	}

	@Override
	public int getItemCount()
	{
		// The array is kept by reference, so changing its contents changes what later binds show.
		return items.length;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		ImageView itemImageView;

		public MyViewHolder(@NonNull View itemView)
		{
			super(itemView);
			itemImageView = itemView.findViewById(R.id.itemView);
		}

	}

}
