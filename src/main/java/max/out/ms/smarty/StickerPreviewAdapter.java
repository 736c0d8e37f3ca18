/*
 * Binds each catalogue row to an ImageView and starts a background load on every bind. A stored
 * file path is decoded from disk; otherwise the URL field chosen by type is fetched and decoded.
 * The ImageView's tag records the last source requested, and a finished load is shown only if the
 * tag still matches, so recycled rows never show stale images.
 */
package max.out.ms.smarty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shows one catalogue image per row: the row's stored file when it has one, else its URL
 * (type 1: previewImage, type 2: backgroundImage). Images load off the UI thread.
 */
public class StickerPreviewAdapter extends RecyclerView.Adapter<StickerPreviewAdapter.MyViewHolder>
{

	private ArrayList<? extends StickerData> items;
	/**
	 * Any value other than 1 falls through to backgroundImage in onBindViewHolder.
	 */
	private int type;

	public StickerPreviewAdapter(Context context, ArrayList<? extends StickerData> items, int type)
	{
		this.items = items;
		this.type = type;
	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.preview_item_layout, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull MyViewHolder holder, int position)
	{
		StickerData data = items.get(position);
		String source = data.savedSDCardImage != null ? data.savedSDCardImage
				: (type == 1 ? data.previewImage : data.backgroundImage);
		// Clears the recycled row's previous image, so the row stays blank until its own load
		// finishes.
		holder.itemImageView.setImageDrawable(null);
		// The tag marks which source the row shows now, so a late load for a recycled row is dropped.
		holder.itemImageView.setTag(source);
		// The thread pool lets rows load in parallel instead of one after another on AsyncTask's
		// default serial executor.
		new LoadImage(holder.itemImageView, source, data.savedSDCardImage != null)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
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

	private static class LoadImage extends AsyncTask<Void, Void, Bitmap>
	{
		private final ImageView imageView;
		private final String source;
		private final boolean isFile;

		LoadImage(ImageView imageView, String source, boolean isFile)
		{
			this.imageView = imageView;
			this.source = source;
			this.isFile = isFile;
		}

		@Override
		protected Bitmap doInBackground(Void... params)
		{
			if (isFile)
			{
				return BitmapFactory.decodeFile(source);
			}
			// try-with-resources closes the stream. A bad URL, a network error or undecodable data
			// yields null, and the row stays blank.
			try (InputStream in = new URL(source).openStream())
			{
				return BitmapFactory.decodeStream(in);
			}
			catch (Exception e)
			{
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap)
		{
			// Also drops a null result, such as when decodeFile cannot read the stored file.
			if (bitmap != null && source.equals(imageView.getTag()))
			{
				imageView.setImageBitmap(bitmap);
			}
		}
	}

}
