/*
 * Holds the settings of one text sticker as private fields behind plain accessors that store and
 * return values unchanged, with no checks or defaults. Until a caller sets them, ints read 0,
 * Strings null and ROTATION 0f. Ranges such as TEXT_ALPHA's are kept only by the code that fills
 * the object, not here.
 */
package max.out.ms.smarty;

/**
 * Text, colours, shadow, background and placement of one text sticker, as EditActivity5 fills it
 * from TextActivity's extras and hands it to AutofitTextRel. TEXT_ALPHA runs 0 to 100; BG_DRAWABLE
 * "0" means no background.
 */
public class TextInfo {
	/**
	 * Placement and size are ints while ROTATION is a float, so a caller holding float coordinates
	 * must round or cast before calling these setters.
	 */
	private int POS_X;
	private int POS_Y;
	private int WIDTH;
	private int HEIGHT;
	private String TEXT;
	private String FONT_NAME;
	/**
	 * Each colour is stored apart from its alpha field, and nothing here merges the two, so
	 * opacity is carried separately from TEXT_COLOR and BG_COLOR.
	 */
	private int TEXT_COLOR;
	private int TEXT_ALPHA;
	private int SHADOW_COLOR;
	private int SHADOW_PROG;
	private int BG_COLOR;
	/**
	 * A String rather than an int, so the no-background value is compared as text, not as the
	 * number zero.
	 */
	private String BG_DRAWABLE;
	private int BG_ALPHA;
	/**
	 * Degrees are not wrapped into 0 to 360 here; any float, negative or large, is stored as
	 * given.
	 */
	private float ROTATION;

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

	public String getTEXT() {
		return TEXT;
	}

	public void setTEXT(String TEXT) {
		this.TEXT = TEXT;
	}

	public String getFONT_NAME() {
		return FONT_NAME;
	}

	public void setFONT_NAME(String FONT_NAME) {
		this.FONT_NAME = FONT_NAME;
	}

	public int getTEXT_COLOR() {
		return TEXT_COLOR;
	}

	public void setTEXT_COLOR(int TEXT_COLOR) {
		this.TEXT_COLOR = TEXT_COLOR;
	}

	public int getTEXT_ALPHA() {
		return TEXT_ALPHA;
	}

	public void setTEXT_ALPHA(int TEXT_ALPHA) {
		this.TEXT_ALPHA = TEXT_ALPHA;
	}

	public int getSHADOW_COLOR() {
		return SHADOW_COLOR;
	}

	public void setSHADOW_COLOR(int SHADOW_COLOR) {
		this.SHADOW_COLOR = SHADOW_COLOR;
	}

	public int getSHADOW_PROG() {
		return SHADOW_PROG;
	}

	public void setSHADOW_PROG(int SHADOW_PROG) {
		this.SHADOW_PROG = SHADOW_PROG;
	}

	public int getBG_COLOR() {
		return BG_COLOR;
	}

	public void setBG_COLOR(int BG_COLOR) {
		this.BG_COLOR = BG_COLOR;
	}

	public void setBG_DRAWABLE(String BG_DRAWABLE) {
		this.BG_DRAWABLE = BG_DRAWABLE;
	}

	public int getBG_ALPHA() {
		return BG_ALPHA;
	}

	public void setBG_ALPHA(int BG_ALPHA) {
		this.BG_ALPHA = BG_ALPHA;
	}

	public float getROTATION() {
		return ROTATION;
	}

	public void setROTATION(float ROTATION) {
		this.ROTATION = ROTATION;
	}
}
