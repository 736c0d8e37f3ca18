/*
 * STAND-IN for the colour-picker dialog library: the positive button's listener, handed the
 * selected colour and every swatch colour of the wheel.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
	void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
