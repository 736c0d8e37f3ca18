package max.out.ms.smarty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows sticker categories in a three-column grid. Picking a category shows its stickers in a
 * four-column grid. Picking a sticker stores its bitmap in HelperClass.StickerBitmap and closes
 * the activity.
 */
public class StickerActivity extends Activity
{

	StickerPreviewAdapter adapter;
	DataBaseHandler       dataBaseHandler;
	InputStream inputStream = null;
	ArrayList<StickerData> sticker = new ArrayList<>();
	public ArrayList<StickerData> stickerdata = new ArrayList<>();
	public ArrayList<StickerData> stickerdata1 = new ArrayList<>();
	List<String[]>     stickerCSV;
	ProgressDialog     progressDialog;
	private FrameLayout      frameLayout_main, frameLayout_sub;
	private RecyclerView     recycler_StickerView_main;
	private RecyclerView     recycler_StickerView_sub;
	RecyclerItemClickListener subItemListener;
	public static File pipFile;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker);

		// The click handlers below read from the network and write files in AsyncTasks, off the
		// main thread, so they do not need the thread policy lifted; it is lifted all the same.
		if (Build.VERSION.SDK_INT > 8)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// The pick reaches the caller through this static, so an earlier pick must not stand for this one.
		HelperClass.StickerBitmap = null;
		initView();
		openLayoutAdapter();
	}

	private void initView()
	{

		dataBaseHandler = new DataBaseHandler(StickerActivity.this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("wait please...");

		recycler_StickerView_main = findViewById(R.id.recycler_StickerView_main);
		recycler_StickerView_sub = findViewById(R.id.recycler_StickerView_sub);

		frameLayout_main = findViewById(R.id.frameLayout_main);
		frameLayout_sub = findViewById(R.id.frameLayout_sub);

		frameLayout_main.setVisibility(View.VISIBLE);
		frameLayout_sub.setVisibility(View.GONE);
	}

	private void openLayoutAdapter()
	{

		// Both lists are cleared first, so calling this again does not add duplicate rows.
		sticker.clear();
		stickerdata.clear();

		List<StickerData> categoryList = dataBaseHandler.getStickerData();

		List<StickerData> detailList = dataBaseHandler.getStickerDetailData();

		for (StickerData data : categoryList)
		{
			String log = " Id: " + data.getsNo() +
					" cat id: " + data.getCatId() +
					" cat name: " + data.getCatName() + "" +
					" preview image" + data.getPreviewImage() + "" +
					" saved image" + data.getSavedSDCardImage() + "";
			sticker.add(new StickerData(data.sNo, data.catId, data.catName, data.previewImage, data.savedSDCardImage, data.CurrencyType, data.Price, data.IsLock));
		}

		for (StickerData data : detailList)
		{
			String log = " Id: " + data.getsNo() +
					" cat id: " + data.getCatId() +
					" background image " + data.backgroundImage;
			// Detail rows keep only sNo, catId, backgroundImage and savedSDCardImage; catName and
			// previewImage stay null.
			stickerdata.add(new StickerData(data.sNo, data.catId,
					data.backgroundImage, data.savedSDCardImage));
		}

		openPreviewListAdapter();

	}

	private void openPreviewListAdapter()
	{
		frameLayout_main.setVisibility(View.VISIBLE);
		frameLayout_sub.setVisibility(View.GONE);

		for (int i = 0; i < sticker.size(); i++)
		{
			try
			{
				adapter = new StickerPreviewAdapter(StickerActivity.this, sticker,1);
			}
			catch (Exception e)
			{
			}
		}

		GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
		recycler_StickerView_main.setLayoutManager(mLayoutManager);
		recycler_StickerView_main.setItemAnimator(new DefaultItemAnimator());
		recycler_StickerView_main.setAdapter(adapter);
		recycler_StickerView_main.addOnItemTouchListener(
				new RecyclerItemClickListener(StickerActivity.this, recycler_StickerView_main, new RecyclerItemClickListener.OnItemClickListener()
				{
					@Override
					public void onItemClick(View view, final int position)
					{
						// collect the stickers of the clicked category
						stickerdata1.clear();
						for (int j = 0; j < stickerdata.size(); j++)
						{
							// Rows match on the int catId, so stickerdata1 holds only this
							// category's stickers, in stickerdata order.
							if (stickerdata.get(j).getCatId() == sticker.get(position).getCatId())
							{
								stickerdata1.add(stickerdata.get(j));
							}
						}
						// Online, the preview is downloaded and saved off the UI thread, and the
						// sticker grid opens when that finishes. Offline, the sticker grid opens only
						// if the preview was saved earlier; otherwise the click does nothing.
						if (HelperClass.checkInternet(StickerActivity.this))
						{
							new AsyncTask<Void, Void, Void>()
							{
								@Override
								protected Void doInBackground(Void... params)
								{
									saveInSDCard1(1, sticker.get(position).previewImage, sticker.get(position).catName, position);
									return null;
								}

								@Override
								protected void onPostExecute(Void result)
								{
									open2ndLayout();
								}
							}.execute();
						}
						else
						{
							if (sticker.get(position).savedSDCardImage != null)
							{
								open2ndLayout();
							}

						}

					}

					@Override
					public void onLongItemClick(View view, int position)
					{

					}
				})
		);


	}

	private void open2ndLayout()
	{
		frameLayout_main.setVisibility(View.GONE);
		frameLayout_sub.setVisibility(View.VISIBLE);

		GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
		recycler_StickerView_sub.setLayoutManager(mLayoutManager);
		recycler_StickerView_sub.setHasFixedSize(true);
		recycler_StickerView_sub.setItemAnimator(new DefaultItemAnimator());
		// One adapter over stickerdata1, so a category without stickers shows an empty grid.
		recycler_StickerView_sub.setAdapter(adapter = new StickerPreviewAdapter(StickerActivity.this, stickerdata1, 2));
		recycler_StickerView_sub.removeOnItemTouchListener(subItemListener);
		recycler_StickerView_sub.addOnItemTouchListener(
				subItemListener = new RecyclerItemClickListener(StickerActivity.this, recycler_StickerView_sub, new RecyclerItemClickListener.OnItemClickListener()
				{
					@Override
					public void onItemClick(View view, final int position)
					{

						// Online, the sticker image is fetched twice off the UI thread: once for
						// StickerBitmap and once by saveInSDCard1 to store it; the activity closes
						// when both are done.
						if (HelperClass.checkInternet(StickerActivity.this))
						{
							new AsyncTask<Void, Void, Void>()
							{
								@Override
								protected Void doInBackground(Void... params)
								{
									// A failed open skips the decode, so StickerBitmap is not set.
									try (InputStream inputStream = new URL(stickerdata1.get(position).backgroundImage).openStream())
									{
										HelperClass.StickerBitmap = BitmapFactory.decodeStream(inputStream);
									}
									catch (IOException e)
									{
										e.printStackTrace();
									}
									saveInSDCard1(2, stickerdata1.get(position).backgroundImage, String.valueOf(stickerdata1.get(position).catId), position);
									return null;
								}

								@Override
								protected void onPostExecute(Void result)
								{
									finish();
								}
							}.execute();
							return;
						}
						else
						{
							if (stickerdata1.get(position).savedSDCardImage != null)
							{
								HelperClass.StickerBitmap = BitmapFactory.decodeFile(stickerdata1.get(position).savedSDCardImage);
							}
						}
						// Offline, this runs with or without a saved file, so without one the
						// activity closes with StickerBitmap null and nothing is added.
						finish();
					}

					@Override
					public void onLongItemClick(View view, int position)
					{

					}
				})
		);
	}

	@Override
	public void onBackPressed()
	{
		// Back from the sticker grid returns to the categories; only back from the categories
		// closes the activity.
		if (frameLayout_sub.getVisibility() == View.VISIBLE)
		{
			frameLayout_sub.setVisibility(View.GONE);
			frameLayout_main.setVisibility(View.VISIBLE);
		}
		else if (frameLayout_main.getVisibility() == View.VISIBLE)
		{
			super.onBackPressed();
		}
	}

	private void saveInSDCard1(int value, String url, String catName, int position)
	{
		// The file name is "00" + catName + the last path segment. For example, ".../img/star.png"
		// with catName "Cats" gives "00Catsstar.png". split drops trailing empty strings, so a URL
		// ending in "/" uses the segment before it.
		String[] parts = url.split("/");
		saveInSDCard(value, url, ("00" + catName + parts[parts.length - 1]), position);
	}

	/**
	 * value selects the database update: 1 stores the path for the category preview at position in
	 * sticker, 2 for the sticker at position in stickerdata1.
	 */
	private void saveInSDCard(final int value, String url, String fileName, final int position)
	{
		// url is the downloadable url of the file

		Bitmap bitmap = null;
		try (InputStream input = new URL(url).openStream())
		{
			bitmap = BitmapFactory.decodeStream(input);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		// A failed download leaves bitmap null; then no file is written and nothing is recorded.
		if (bitmap == null)
		{
			return;
		}
		// mkdir creates only the last directory, so the parent of stickerDir must already exist.
		if (!HelperClass.stickerDir.exists())
		{
			HelperClass.stickerDir.mkdir();
		}
		pipFile = new File(HelperClass.stickerDir, fileName);

		try (FileOutputStream outStream = new FileOutputStream(pipFile))
		{
			// PNG is lossless, so the quality argument 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
		}
		catch (Exception e)
		{
		}

		try
		{
			// The database is updated only after the scan completes, with the path the scan
			// reports, as the static pipFile may by then name a later save.
			MediaScannerConnection.scanFile(StickerActivity.this,
					new String[]{pipFile.toString()},
					null,
					new MediaScannerConnection.OnScanCompletedListener()
					{
						public void onScanCompleted(String path, Uri uri)
						{
							try
							{
								if (value == 1)
								{
									// Rows are matched by their image URL, not by sNo.
									dataBaseHandler.updateSticker_SavedPreviewPath(path, sticker.get(position).previewImage);
								}
								else if (value == 2)
								{
									dataBaseHandler.updateStickerDetail_SavedframePath(path, stickerdata1.get(position).backgroundImage);
								}
							}
							catch (Exception e)
							{
								Log.e("Exception", e.getMessage());
							}
						}
					});
		}
		catch (Exception e)
		{
		}

	}

}
