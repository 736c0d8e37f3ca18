/*
 * Holds one sticker's placement and image as plain fields with getters and setters.
 * ResizableStickerView.setComponentInfo reads the position as left and top margins, the width and
 * height as the view's size, the rotation for View.setRotation and the bitmap as the shown image.
 */
package max.out.ms.smarty;

import android.graphics.Bitmap;

/**
 * Position, size, rotation and image of one sticker, as the edit screens hand it to
 * ResizableStickerView.
 */
public class ComponentInfo {
	/**
	 * Left margin in pixels inside the parent RelativeLayout; POS_Y is the matching top margin.
	 */
	private int POS_X;
	private int POS_Y;
	private int WIDTH;
	private int HEIGHT;
	/**
	 * In degrees, the unit View.setRotation takes.
	 */
	private float ROTATION;
	private int RES_ID;
	private Bitmap BITMAP;
	private String COLORTYPE;
	private String TYPE;

	public int getPOS_X() {
		return POS_X;
	}

	public void setPOS_X(int POS_X) {
		this.POS_X = POS_X;
	}

	public int getPOS_Y() {
		return POS_Y;
	}

	public void setPOS_Y(int POS_Y) {
		this.POS_Y = POS_Y;
	}

	public int getWIDTH() {
		return WIDTH;
	}

	public void setWIDTH(int WIDTH) {
		this.WIDTH = WIDTH;
	}

	public int getHEIGHT() {
		return HEIGHT;
	}

	public void setHEIGHT(int HEIGHT) {
		this.HEIGHT = HEIGHT;
	}

	public float getROTATION() {
		return ROTATION;
	}

	public void setROTATION(float ROTATION) {
		this.ROTATION = ROTATION;
	}

	public void setRES_ID(int RES_ID) {
		this.RES_ID = RES_ID;
	}

	public Bitmap getBITMAP() {
		return BITMAP;
	}

	public void setBITMAP(Bitmap BITMAP) {
		this.BITMAP = BITMAP;
	}

	public void setCOLORTYPE(String COLORTYPE) {
		this.COLORTYPE = COLORTYPE;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}
}
