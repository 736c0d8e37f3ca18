/*
 * Checks the data layer under Robolectric with native graphics. It confirms that DataBaseHandler's
 * sticker, frame and background tables round-trip rows, counts and saved-path updates. It confirms
 * that createDataBase loads a catalogue copied into posterData on external storage. It also
 * confirms that ExifUtils turns a JPEG's orientation tag into degrees. Each test builds its
 * handler on the test Application, so the rows it reads are the ones it added.
 */
package max.out.ms.smarty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataLayerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void stickerFrameAndBackgroundTablesAddListUpdateAndCount() {
		// The seven-argument StickerData is a category row: the asserts below read back its third,
		// sixth and seventh arguments as name, price and lock flag. The three-argument form is a
		// detail row whose second argument is its category, as the lookup by 7 shows.
		DataBaseHandler db = new DataBaseHandler(app);
		db.addStickerData(new StickerData(1, 7, "Hats", "http://x/p1.png", "USD", 0.99, 1));
		db.addStickerDetailData(new StickerData(1, 7, "http://x/s1.png"));
		db.addStickerDetailData(new StickerData(2, 8, "http://x/s2.png"));
		db.addFrameData(new StickerData(1, 3, "Gold", "http://x/f.png", "USD", 0, 0));
		db.addFrameDetailData(new StickerData(5, 3, "http://x/f5.png"));
		db.addBackgroundImageData(new StickerData(1, 4, "Sky", "http://x/b.png", "USD", 1.5, 0));
		db.addBackImageDetailData(new StickerData(9, 4, "http://x/b9.png"));

		List<StickerData> cats = db.getStickerData();
		assertEquals(1, cats.size());
		assertEquals("Hats", cats.get(0).getCatName());
		assertEquals(0.99, cats.get(0).getPrice(), 1e-9);
		assertEquals(1, cats.get(0).getIsLock());
		// The two sticker details sit in categories 7 and 8, yet the count is 2, so it counts the
		// whole table, not one category.
		assertEquals(1, db.getStickerCount());
		assertEquals(2, db.getStickerDetailCount());
		assertEquals(1, db.getBackgroundCount());
		assertEquals(1, db.getBackgroundDetailCount());

		// Only the detail added under category 7 comes back. A fresh row has no saved path, so
		// getSavedSDCardImage is null until an update sets one.
		List<StickerDetails> inCat7 = db.getStickerDetailListByIndex(7);
		assertEquals(1, inCat7.size());
		assertEquals("http://x/s1.png", inCat7.get(0).getBackgroundImage());
		assertNull(inCat7.get(0).getSavedSDCardImage());

		// Each update finds the row by the URL in its second argument and stores the local path
		// from its first. The reads below return that path through getSavedSDCardImage.
		db.updateSticker_SavedPreviewPath("/sd/p1.png", "http://x/p1.png");
		db.updateStickerDetail_SavedframePath("/sd/s1.png", "http://x/s1.png");
		db.updateFrameDetailImagePath("/sd/f5.png", "http://x/f5.png");
		db.updateBackgroundDetailImagePath("/sd/b9.png", "http://x/b9.png");
		db.updateBackgroundImagePath("/sd/b.png", "http://x/b.png");
		assertEquals("/sd/p1.png", db.getStickerData().get(0).getSavedSDCardImage());
		assertEquals("/sd/s1.png", db.getStickerDetailListByIndex(7).get(0).getSavedSDCardImage());
		assertEquals("/sd/f5.png", db.getFrameDetailListByIndex(3).get(0).getSavedSDCardImage());
		assertEquals("Gold", db.getFrameData().get(0).getCatName());
		assertEquals("/sd/b9.png", db.getBackgroundDetailListByIndex(4).get(0).getSavedSDCardImage());
		assertEquals("/sd/b.png", db.getBackgroundList().get(0).getSavedSDCardImage());
		// Category 4 is the only background category with details, so asking for 5 gives an empty
		// list, not null.
		assertTrue(db.getBackgroundDetailListByIndex(5).isEmpty());
	}

	@Test
	public void createDataBaseImportsTheCatalogueFoundInPosterData() throws Exception {
		// The catalogue is built with the handler itself and closed before its file is copied to
		// posterData. The app's own copy is then deleted, so the frame rows can only come back
		// through the import.
		DataBaseHandler source = new DataBaseHandler(app);
		source.addFrameData(new StickerData(1, 3, "Gold", "http://x/f.png", "USD", 0, 0));
		source.addFrameDetailData(new StickerData(5, 3, "http://x/f5.png"));
		source.close();
		File posterData = new File(Environment.getExternalStorageDirectory(), "posterData");
		posterData.mkdirs();
		File catalogue = new File(posterData, "postercollectionDB_1122108");
		Files.copy(app.getDatabasePath("postercollectionDB_1122108").toPath(), catalogue.toPath());
		app.deleteDatabase("postercollectionDB_1122108");

		DataBaseHandler db = new DataBaseHandler(app);
		// createDataBase runs before openDataBase, which must return true once the imported file
		// opens.
		db.createDataBase();
		assertTrue(db.openDataBase());
		assertEquals("http://x/f5.png", db.getFrameDetailListByIndex(3).get(0).getBackgroundImage());
		assertEquals(1, db.getFrameData().size());
	}

	@Test
	public void exifRotationFollowsTheOrientationTag() throws Exception {
		// A JPEG without the tag and a path to no file both give 0. The rotate tags give 180, 90
		// and 270.
		assertEquals(0, ExifUtils.getExifRotation(jpeg(null)));
		assertEquals(180, ExifUtils.getExifRotation(jpeg(ExifInterface.ORIENTATION_ROTATE_180)));
		assertEquals(90, ExifUtils.getExifRotation(jpeg(ExifInterface.ORIENTATION_ROTATE_90)));
		assertEquals(270, ExifUtils.getExifRotation(jpeg(ExifInterface.ORIENTATION_ROTATE_270)));
		assertEquals(0, ExifUtils.getExifRotation(new File(app.getCacheDir(), "missing.jpg").getPath()));
	}

	/**
	 * Writes an 8x8 JPEG to the cache folder. When orientation is non-null, it sets only the
	 * orientation tag and saves it; null leaves the tag absent.
	 */
	private String jpeg(Integer orientation) throws Exception {
		File file = File.createTempFile("exif", ".jpg", app.getCacheDir());
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		if (orientation != null) {
			ExifInterface exif = new ExifInterface(file.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		}
		return file.getPath();
	}
}
