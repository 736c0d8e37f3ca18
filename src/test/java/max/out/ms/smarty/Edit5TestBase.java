package max.out.ms.smarty;

import static max.out.ms.smarty.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/** Shared setup for the background changer's tests: a 320px screen, a red photo, network state, catalogue files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h640dp-mdpi")
public abstract class Edit5TestBase {
	final Application app = RuntimeEnvironment.getApplication();
	final DataBaseHandler db = new DataBaseHandler(app);
	EditActivity5 edit5;
	Intent request;

	@Before
	public void startEdit5() {
		MainActivity.screenWidth = 320;
		MainActivity.screenHeight = 640;
		HelperClass.StickerBitmap = null;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		HelperClass.path.mkdirs();
		online(true);
		EditActivity.imageBitmap = solid(40, 40, Color.RED);
		edit5 = Robolectric.buildActivity(EditActivity5.class).setup().get();
		idle();
	}

	static Bitmap solid(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/** Writes a PNG of one colour into the cache folder and returns its path. */
	String png(String name, int color) throws Exception {
		File file = new File(app.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			solid(30, 30, color).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	static String url(String path) {
		return new File(path).toURI().toString();
	}

	/** Starts the screen that the last click asked for and returns it. */
	<T extends Activity> T started(Class<T> type) {
		request = shadowOf(edit5).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(type, request).setup().get();
	}

	/** Hands the finished screen's result back to EditActivity5, as Android does. */
	void returnTo(Activity screen) {
		shadowOf(edit5).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle();
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}
}
