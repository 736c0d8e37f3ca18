/*
 * STAND-IN for the colour-picker dialog library: told of each swatch the user taps.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
	void onColorSelected(int selectedColor);
}
