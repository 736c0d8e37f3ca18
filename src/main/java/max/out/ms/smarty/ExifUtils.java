/*
 * Reads an image file's EXIF orientation tag and converts it to a rotation of 90, 180 or 270
 * degrees, returning 0 for any other value.
 */
package max.out.ms.smarty;

import android.media.ExifInterface;
import android.text.TextUtils;

public class ExifUtils {
  private ExifUtils() {}

  public static int getExifRotation(String imageFile) {
    try {
      ExifInterface exif = new ExifInterface(imageFile);
      String exifRotation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
      if (TextUtils.isEmpty(exifRotation)) {
        return 0;
      }

      // A non-numeric tag value makes parseInt throw, which the catch below also turns into 0.
      int orientation = Integer.parseInt(exifRotation);
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
          return 180;
        case ExifInterface.ORIENTATION_ROTATE_270:
          return 270;
        default:
          return 0;
      }
    } catch (Exception e) {
      return 0;
    }
  }
}
