// SHELL: compiles only; to be written for real.
package com.seu.magicfilter.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.seu.magicfilter.utils.SaveTask;

public class MagicImageDisplay {
	public MagicImageDisplay(Context context, GLSurfaceView view) {
	}

	public void setImageBitmap(Bitmap bitmap) {
	}

	public void savaImage(Bitmap bitmap, SaveTask.onPictureSaveListener listener) {
	}
}
