/*
 * STAND-IN for the colour-picker dialog library, which is not served here. Only the wheel type
 * that EditActivity5 names is offered; the dialog always lays its swatches out as one hue wheel.
 */
package com.flask.colorpicker;

public class ColorPickerView {
	public enum WHEEL_TYPE {
		FLOWER
	}
}
