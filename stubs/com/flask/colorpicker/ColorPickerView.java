// SHELL: compiles only; to be written for real.
package com.flask.colorpicker;

public class ColorPickerView {
	public enum WHEEL_TYPE {
		FLOWER, CIRCLE
	}
}
