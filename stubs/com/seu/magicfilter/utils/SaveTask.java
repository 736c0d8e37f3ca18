// STAND-IN for the GL filter renderer's save step: only the listener its callers use.
package com.seu.magicfilter.utils;

import android.graphics.Bitmap;

public class SaveTask {
	public interface onPictureSaveListener {
		void onSaved(Bitmap bitmap);
	}
}
