/*
 * STAND-IN for the colour-picker dialog library, which is not served here: an AlertDialog whose
 * view shows `density` colour swatches in a circle, stepping round the hue wheel from the
 * initial colour (same saturation and brightness). Tapping a swatch selects it and tells the
 * selected-listener; the positive button hands the selected colour to its listener; the negative
 * button closes the dialog.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
	private final Context context;
	private final AlertDialog.Builder builder;
	private int initialColor = Color.WHITE;
	private int density = 8;
	private int selectedColor;
	private OnColorSelectedListener selectedListener;

	private ColorPickerDialogBuilder(Context context) {
		this.context = context;
		builder = new AlertDialog.Builder(context);
	}

	public static ColorPickerDialogBuilder with(Context context) {
		return new ColorPickerDialogBuilder(context);
	}

	public ColorPickerDialogBuilder setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public ColorPickerDialogBuilder initialColor(int color) {
		initialColor = color;
		return this;
	}

	/** Only the flower wheel exists in this stand-in, so the type changes nothing. */
	public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
		return this;
	}

	public ColorPickerDialogBuilder density(int density) {
		this.density = density;
		return this;
	}

	public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
		selectedListener = listener;
		return this;
	}

	public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick(dialog, selectedColor, swatchColors());
			}
		});
		return this;
	}

	public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(text, listener);
		return this;
	}

	public AlertDialog build() {
		selectedColor = initialColor;
		float dp = context.getResources().getDisplayMetrics().density;
		int size = (int) (36 * dp), radius = (int) (90 * dp);
		FrameLayout wheel = new FrameLayout(context);
		wheel.setMinimumHeight(2 * radius + size);
		Integer[] colors = swatchColors();
		for (int i = 0; i < colors.length; i++) {
			final int color = colors[i];
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			double angle = 2 * Math.PI * i / colors.length;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			lp.leftMargin = (int) (radius * Math.sin(angle));
			lp.topMargin = (int) (radius - radius * Math.cos(angle));
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedColor = color;
					if (selectedListener != null) {
						selectedListener.onColorSelected(color);
					}
				}
			});
			wheel.addView(swatch, lp);
		}
		builder.setView(wheel);
		return builder.create();
	}

	/** `density` colours a full turn round the hue wheel, the first being the initial colour. */
	private Integer[] swatchColors() {
		float[] hsv = new float[3];
		Color.colorToHSV(initialColor, hsv);
		float startHue = hsv[0];
		Integer[] colors = new Integer[Math.max(density, 1)];
		for (int i = 0; i < colors.length; i++) {
			hsv[0] = (startHue + 360f * i / colors.length) % 360f;
			colors[i] = Color.HSVToColor(Color.alpha(initialColor), hsv);
		}
		return colors;
	}
}
