// SHELL: compiles only; to be written for real.
package com.seu.magicfilter.utils;

import android.graphics.Bitmap;

public class SaveTask {
	public interface onPictureSaveListener {
		void onSaved(Bitmap bitmap);
	}
}
