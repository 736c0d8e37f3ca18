/*
 * Gathers static helpers and shared values that any screen can use without an instance: storage
 * locations under external storage, fixed lists of drawable ids for each overlay category, and a
 * list of effect drawables. The methods are independent and keep no state between calls: a
 * connectivity check, two ways to scale a bitmap from a file path or from memory, and two app
 * store launchers. The two in-memory scalers differ: one fits the image inside the target box, the
 * other enlarges it to cover the box. Every field is public, static and non-final, so any class
 * can read or replace it.
 */
package max.out.ms.smarty;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class HelperClass {
	
	public static String key="ASDFGHJKLASDFGHJ";
	
	/**
	 * The three base locations are resolved once, at class load, against the external storage
	 * directory; only File objects are built here, and no directory is created.
	 */
	public static File SavedImage = new File(
			Environment.getExternalStorageDirectory() + "/Smarty Editor ");
	public static File SavedImage_temp = new File(
			Environment.getExternalStorageDirectory() + "/.smarty_temp_image ");
	public static File path = new File(
			Environment.getExternalStorageDirectory() + "/.smarty_editor_data");

	/**
	 * Built from path at class load, so reassigning path later does not change these two.
	 */
	public static File stickerDir = new File(path + "/sticker");
	public static File frameDir = new File(path + "/frame");
	/**
	 * Each array holds drawable resource ids for one category in a fixed order, so a position
	 * selects one resource. Lengths differ by category: 15 here, 12 for eyebrows and earrings, 10
	 * for stoles.
	 */
	public static int[] HairItem = { R.drawable.hairstyle_1,
			R.drawable.hairstyle_2, R.drawable.hairstyle_3,
			R.drawable.hairstyle_4, R.drawable.hairstyle_5,
			R.drawable.hairstyle_6, R.drawable.hairstyle_7,
			R.drawable.hairstyle_8, R.drawable.hairstyle_9,
			R.drawable.hairstyle_10, R.drawable.hairstyle_11,
			R.drawable.hairstyle_12, R.drawable.hairstyle_13,
			R.drawable.hairstyle_14, R.drawable.hairstyle_15, };

	public static int[] MustacheItem = { R.drawable.mustache1,
			R.drawable.mustache2, R.drawable.mustache3, R.drawable.mustache4,
			R.drawable.mustache5, R.drawable.mustache6, R.drawable.mustache7,
			R.drawable.mustache8, R.drawable.mustache9, R.drawable.mustache10,
			R.drawable.mustache11, R.drawable.mustache12, R.drawable.mustache13,
			R.drawable.mustache14, R.drawable.mustache15, };

	public static int[] BeardItem = {R.drawable.beard1,R.drawable.beard2,R.drawable.beard3,
		R.drawable.beard4,R.drawable.beard5,R.drawable.beard6,R.drawable.beard7,R.drawable.beard8,
		R.drawable.beard9,R.drawable.beard10,R.drawable.beard11,R.drawable.beard12,
		R.drawable.beard13,R.drawable.beard14,R.drawable.beard15};
	
	public static int[] EyeBrowsItem = { R.drawable.eye_brows1,
			R.drawable.eye_brows2, R.drawable.eye_brows3, R.drawable.eye_brows4,
			R.drawable.eye_brows5, R.drawable.eye_brows6, R.drawable.eye_brows7,
			R.drawable.eye_brows8, R.drawable.eye_brows9,
			R.drawable.eye_brows10, R.drawable.eye_brows11,
			R.drawable.eye_brows12, };

	public static int[] EyeBallItem = { R.drawable.eye_boll1,
			R.drawable.eye_boll2, R.drawable.eye_boll3, R.drawable.eye_boll4,
			R.drawable.eye_boll5, R.drawable.eye_boll6, R.drawable.eye_boll7,
			R.drawable.eye_boll8, R.drawable.eye_boll9, R.drawable.eye_boll10,
			R.drawable.eye_boll11, R.drawable.eye_boll12, R.drawable.eye_boll13,
			R.drawable.eye_boll14, R.drawable.eye_boll15, };

	/**
	 * Only some numbered glasses drawables are listed, so a position does not match the number in
	 * the name: position 5 is glasses_7.
	 */
	public static int[] SunglassItem = { R.drawable.glasses_1,
			R.drawable.glasses_2, R.drawable.glasses_3, R.drawable.glasses_4,
			R.drawable.glasses_5, R.drawable.glasses_7, R.drawable.glasses_9,
			R.drawable.glasses_11, R.drawable.glasses_13,
			R.drawable.glasses_15, R.drawable.glasses_16, R.drawable.glasses_17,
			R.drawable.glasses_18, R.drawable.glasses_19,
			R.drawable.glasses_20, R.drawable.glasses_21,
			R.drawable.glasses_23, R.drawable.glasses_25,
			R.drawable.glasses_26, R.drawable.glasses_27,
			R.drawable.glasses_28, R.drawable.glasses_29, };

	public static int[] CapItem = { R.drawable.cap1, R.drawable.cap2,
			R.drawable.cap3, R.drawable.cap4, R.drawable.cap5, R.drawable.cap6,
			R.drawable.cap7, R.drawable.cap8, R.drawable.cap9, R.drawable.cap10,
			R.drawable.cap11, R.drawable.cap12, R.drawable.cap13,
			R.drawable.cap14, R.drawable.cap15, };

	public static int[] StolesItem = { R.drawable.stoles1, R.drawable.stoles2,
			R.drawable.stoles3, R.drawable.stoles4, R.drawable.stoles5,
			R.drawable.stoles6, R.drawable.stoles7, R.drawable.stoles8,
			R.drawable.stoles9, R.drawable.stoles10, };

	public static int[] TieItem = { R.drawable.tie1, R.drawable.tie2,
			R.drawable.tie3, R.drawable.tie4, R.drawable.tie5, R.drawable.tie6,
			R.drawable.tie7, R.drawable.tie8, R.drawable.tie9, R.drawable.tie10,
			R.drawable.tie11, R.drawable.tie12, R.drawable.tie13,
			R.drawable.tie14, R.drawable.tie15, };

	public static int[] ChainItem = { R.drawable.chain1, R.drawable.chain2,
			R.drawable.chain3, R.drawable.chain4, R.drawable.chain5,
			R.drawable.chain6, R.drawable.chain7, R.drawable.chain8,
			R.drawable.chain9, R.drawable.chain10, R.drawable.chain11,
			R.drawable.chain12, R.drawable.chain13, R.drawable.chain14,
			R.drawable.chain15, };

	public static int[] EarringsItem = { R.drawable.ear_rings1,
			R.drawable.ear_rings2, R.drawable.ear_rings3,
			R.drawable.ear_rings4, R.drawable.ear_rings5,
			R.drawable.ear_rings6, R.drawable.ear_rings7,
			R.drawable.ear_rings8, R.drawable.ear_rings9,
			R.drawable.ear_rings10, R.drawable.ear_rings11,
			R.drawable.ear_rings12, };

	public static int[] SixPackItem = { R.drawable.six_pack1,
			R.drawable.six_pack2, R.drawable.six_pack3, R.drawable.six_pack4,
			R.drawable.six_pack5, R.drawable.six_pack6, R.drawable.six_pack7,
			R.drawable.six_pack8, R.drawable.six_pack9, R.drawable.six_pack10 };

	public static int[] EightPackItem = { R.drawable.eight_pack1,
			R.drawable.eight_pack2, R.drawable.eight_pack3,
			R.drawable.eight_pack4, R.drawable.eight_pack5,
			R.drawable.eight_pack6, R.drawable.eight_pack7,
			R.drawable.eight_pack8, R.drawable.eight_pack9,
			R.drawable.eight_pack10 };

	public static int[] ChestItem = { R.drawable.chest_1, R.drawable.chest_2,
			R.drawable.chest_3, R.drawable.chest_4, R.drawable.chest_5,
			R.drawable.chest_6, R.drawable.chest_7, R.drawable.chest_8,
			R.drawable.chest_9, R.drawable.chest_10, R.drawable.chest_11,
			R.drawable.chest_12, R.drawable.chest_13, R.drawable.chest_14,
			R.drawable.chest_15, };

	public static int[] SuitsItem = { R.drawable.suits1, R.drawable.suits2,
			R.drawable.suits3, R.drawable.suits4, R.drawable.suits5,
			R.drawable.suits6, R.drawable.suits7, R.drawable.suits8,
			R.drawable.suits9, R.drawable.suits10, R.drawable.suits11,
			R.drawable.suits12 };

	public static int[] BlazerItem = { R.drawable.blazer1, R.drawable.blazer2,
			R.drawable.blazer3, R.drawable.blazer4, R.drawable.blazer5,
			R.drawable.blazer6, R.drawable.blazer7, R.drawable.blazer8,
			R.drawable.blazer9, R.drawable.blazer10 };

	public static int[] TraditionalItem = { R.drawable.traditional1,
			R.drawable.traditional2, R.drawable.traditional3,
			R.drawable.traditional4, R.drawable.traditional5,
			R.drawable.traditional6, R.drawable.traditional7,
			R.drawable.traditional8, R.drawable.traditional9,
			R.drawable.traditional10, R.drawable.traditional11,
			R.drawable.traditional12, R.drawable.traditional13,
			R.drawable.traditional14, R.drawable.traditional15,
			R.drawable.traditional16, R.drawable.traditional17,
			R.drawable.traditional18, R.drawable.traditional19,
			R.drawable.traditional20, };

	public static int[] FormalItem = { R.drawable.formal1, R.drawable.formal2,
			R.drawable.formal3, R.drawable.formal4, R.drawable.formal5,
			R.drawable.formal6, R.drawable.formal7, R.drawable.formal8,
			R.drawable.formal9, R.drawable.formal10 };

	public static int[] JacketItem = { R.drawable.jacket1, R.drawable.jacket2,
			R.drawable.jacket3, R.drawable.jacket4, R.drawable.jacket5,
			R.drawable.jacket6, R.drawable.jacket7, R.drawable.jacket8,
			R.drawable.jacket9, R.drawable.jacket10, R.drawable.jacket11,
			R.drawable.jacket12, R.drawable.jacket13, R.drawable.jacket14,
			R.drawable.jacket15, };
	
	
	public static Bitmap StickerBitmap;
	/**
	 * Only the mobile and the wifi connection count.
	 */
	public static boolean checkInternet(Context ctx) {
		// Because && binds tighter than ||, the test reads as (mobile info present and connected)
		// or wifi connected. The mobile info is fetched twice.
		ConnectivityManager connec = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check if wifi or mobile network is connected. If any of them
		// is connected then it will return true, otherwise false;

		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
				&& connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

			return true;

		} else {

			return false;
		}
	}

	/**
	 * Decodes in two passes. The first reads only the dimensions. The second decodes pixels
	 * subsampled by a whole factor: the smaller of the two integer quotients, so that factor alone
	 * never takes a side below its request. For example, 4000x3000 asked at 1000x1000 gives min(4,
	 * 3) = 3.
	 */
	public static Bitmap resizeBitmap(String imagePath, int newWidth,
			int newHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(imagePath, options);

		final int originalWidth = options.outWidth;
		final int originalHeight = options.outHeight;

		// Stays 1 unless both targets are positive, which also keeps the divisions below from
		// dividing by zero.
		int finalScaleLevel = 1;
		if (newWidth > 0 && newHeight > 0) {
			// Integer division gives 0 when the image is smaller than the target, and the decoder
			// treats a sample size below 1 as 1, so the file loads at full size.
			finalScaleLevel = Math.min(originalWidth / newWidth, originalHeight
					/ newHeight);
		}

		// Must be cleared before the second decode, or decodeFile would again return null instead
		// of pixels.
		options.inJustDecodeBounds = false;
		options.inSampleSize = finalScaleLevel;
		options.inPurgeable = true;
		return BitmapFactory.decodeFile(imagePath, options);
	}
	
	
	/**
	 * Opens this package's store page through the market: scheme. If no installed app handles that
	 * scheme, it opens the web listing for the same package id instead.
	 */
	public static void rateApp(Context  context) {
		Uri appUri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, appUri);
		// NEW_TASK allows starting from a non-activity context. The other flags keep the store
		// page out of the history once left and open it as its own task and document.
		rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			context.startActivity(rateAppIntent);
		} catch (ActivityNotFoundException e) {
			// The fallback uses a plain http URL with only NEW_TASK set.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
					"http://play.google.com/store/apps/details?id=" + context.getPackageName()))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}


	/**
	 * Opens a store search for the publisher named by the more_link string resource, with the name
	 * wrapped in double quotes inside the query.
	 */
	public static void moreApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("market://search?q=pub:\""
						+ context.getString(R.string.more_link)
						+ "\""));
		// Needed when the caller passes a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/**
	 * Drawable ids for effects, not in the numeric order of their names: position 0 is o3,
	 * position 11 is o17, and o12 is not listed. There are 20 entries.
	 */
	public static int[] effectImages = { R.drawable.o3, R.drawable.o2,
		R.drawable.o1, R.drawable.o4, R.drawable.o5, R.drawable.o8,
		R.drawable.o7, R.drawable.o6, R.drawable.o9, R.drawable.o10,
		R.drawable.o11, R.drawable.o17, R.drawable.o13, R.drawable.o14,
		R.drawable.o15, R.drawable.o16, R.drawable.o24, R.drawable.o18,
		R.drawable.o23, R.drawable.o20 };
	
	// Scales the bitmap to fit the requested size while keeping its aspect ratio
	public static Bitmap resizeBitmap(Bitmap original, int newWidth,
			int newHeight) {

		// A null input yields a blank ARGB_8888 bitmap of exactly the requested size instead of a
		// scaled copy.
		if (original==null) { 
			return Bitmap.createBitmap(newWidth, newHeight,  Bitmap.Config.ARGB_8888);
		} else {
			float bitOriginalWidth, bitOriginalHeight;
			float WidthRatio = 0, HeightRatio = 0;
			float scaledWidth, scaledHeight;

			// These start as the target box and are shrunk or grown to the fitted size. They are
			// truncated to int only at the final createScaledBitmap.
			float mWidth = newWidth;
			float mHeight = newHeight;

			try {
				bitOriginalWidth = original.getWidth();
				bitOriginalHeight = original.getHeight();
			
				Log.i("testings", mWidth + "  " + mHeight + "  and  "
						+ bitOriginalWidth + "  " + bitOriginalHeight);
				
				
				// Shape thresholds used only when the image already fits inside the box: width
				// over 3/4 of height, or height over 3/2 of width.
				float rat1 = 3f / 4;
				float rat2 = 3f / 2;

				// The two ratios are reciprocals; multiplying one side by one of them gives the
				// other side at the original aspect.
				WidthRatio = bitOriginalWidth / bitOriginalHeight;
																										
				HeightRatio = bitOriginalHeight / bitOriginalWidth;

				// Wider than the box, so the width is fitted first: 2000x1000 into 800x600 gives
				// height 800*0.5 = 400, which fits, so the result is 800x400. If the derived
				// height overflowed, the height would be pinned and the width derived instead.
				if (bitOriginalWidth > mWidth) {
					scaledHeight = mWidth * HeightRatio;
					Log.i("testings", "if (wd > wr) " + mWidth
							+ "  " + scaledHeight);
					if (scaledHeight > mHeight) {
						mWidth = mHeight * WidthRatio;
			
						Log.i("testings", "  " + "if (he > hr) "
								+ mWidth + "  " + mHeight);
					} else {
						Log.i("testings", " in else " + mWidth + "  "
								+ scaledHeight);
						mHeight = scaledHeight;
					}
				} else if (bitOriginalHeight > mHeight) {
					
					// Only taller than the box, so the height is fitted first: 500x1200 into
					// 800x600 gives width 600*0.4167 = 250, so the result is 250x600.
					scaledWidth = mHeight * WidthRatio;
					
					Log.i("testings", "  " + "if (he > hr) "
							+ scaledWidth + "  "
							+ mHeight);
					if (scaledWidth > mWidth) {
						
						mHeight = mWidth * HeightRatio;
						
					} else {
						Log.i("testings", " in else " + scaledWidth + "  "
								+ mHeight);
						mWidth = scaledWidth;
					}
				} else {
					// The image fits, so it is enlarged. A shape wider than 3:4 whose scaled
					// height still fits fills the width: 400x300 into 800x600 gives exactly
					// 800x600.
					if (WidthRatio > rat1 && mWidth * HeightRatio <= mHeight) {
						mHeight = mWidth * HeightRatio;
						
					
						Log.i("testings", " if (rat1 > .75f) ");
					} else if (HeightRatio > rat2 && mHeight * WidthRatio <= mWidth) {
						// A shape taller than 2:3 whose scaled width fits fills the height
						// instead.
						mWidth = mHeight * WidthRatio;
						
						Log.i("testings", " if (rat2 > 1.5f) ");
					} else {
						// This is reached for portrait shapes between 3:4 and 2:3, and for shapes
						// that would overflow the target above. It caps whichever side overflows.
						scaledHeight = mWidth * HeightRatio;
						Log.i("testings", " in else ");
						if (scaledHeight > mHeight) {
							mWidth = mHeight * WidthRatio;
							
							Log.i("testings", "  " + "if (he > hr) "
									+ mWidth + "  "
									+ mHeight);
						} else {
							Log.i("testings", " in else " + mWidth
									+ "  " + scaledHeight);
							mHeight = scaledHeight;
						}
					}

					
				}

				// Filtering is off, and the casts truncate, so a fitted width of 250.9 becomes
				// 250.
				return Bitmap.createScaledBitmap(original, (int) mWidth,
						(int) mHeight, false);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				// Both an OutOfMemoryError and any exception during scaling return the input
				// unscaled, so the result alone does not show whether scaling happened.
				return original;
			} catch (Exception e) {
				e.printStackTrace();
				return original;
			}

		}
	}
	/**
	 * Scales so the image covers the whole box at its own aspect, letting one side exceed the
	 * target; nothing is cropped. Non-positive sizes return the input unchanged.
	 */
	public static Bitmap resize(Bitmap original, int newWidth, int newHeight) {

		if (newHeight > 0 && newWidth > 0) {

			int initWidth = original.getWidth();
			int initHeight = original.getHeight();

			float ratio = (float) initWidth / initHeight;

			float widthRatio = ((float) newWidth / newHeight);
			int scaledWidth;
			int scaledHeight;
			// A landscape target starts from its height; a square or portrait target starts from
			// its width.
			if (widthRatio > 1) {

				scaledWidth = (int) (newHeight * ratio);
				scaledHeight = newHeight;

			} else {

				scaledHeight = (int) (newWidth / ratio);
				scaledWidth = newWidth;

			}

			// Taken whenever the start was the height, and also when a width-first start lands
			// exactly on the height. If the width then falls short, the width is pinned instead:
			// 1000x1000 into 800x400 first gives 400x400, then 800x800.
			if (scaledHeight == newHeight) {

				if (scaledWidth < newWidth) {
					
					newHeight = (int) (newWidth / ratio);
					scaledWidth = newWidth;
				} else {
					newHeight = scaledHeight;
				}

			} else {

				// A width-first start with a short height is fixed by pinning the height and
				// widening: 2000x1000 into 400x600 gives 200 tall, then 600/0.5 = 1200 wide, so
				// 1200x600. An overflowing height is kept as it is.
				float heightRatio = (float) initHeight / initWidth;
				if (scaledHeight < newHeight) {
					
					scaledWidth = (int) (newHeight / heightRatio);
				} else {
					newHeight = scaledHeight;
				}
			}

			// newHeight now holds the output height, not the requested one; bilinear filtering is
			// on here, unlike the fitting variant.
			return Bitmap.createScaledBitmap(original, scaledWidth,
					newHeight, true);

		} else {

			return original;
		}
	}
	
	
}
