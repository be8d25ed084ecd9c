package com.landerel.commoncode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Lets the user choose the font size, font colour, background colour, row colour and page
 * animation. Each choice is saved at once as an int under the package name plus ".fontsize",
 * ".fontcolor", ".background", ".shape" or ".animation", the keys every screen reads on resume.
 * The extra "HideAnimation" true hides the animation choice.
 */
public class SettingsActivity extends Activity {
	/**
	 * In the order of R.array.animation_names.
	 */
	private static final int[] ANIMATIONS = {R.anim.left, R.anim.right, R.anim.fade_out,
			R.anim.push_down_out, R.anim.push_up_out, R.anim.slide_out_down, R.anim.slide_out_right};
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setTitle("Settings");
		prefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);

		String[] sizes = getResources().getStringArray(R.array.font_sizes);
		int[] sizeValues = new int[sizes.length];
		for (int i = 0; i < sizes.length; i++) {
			sizeValues[i] = Integer.parseInt(sizes[i]);
		}
		String[] colours = getResources().getStringArray(R.array.colour_values);
		int[] colourValues = new int[colours.length];
		for (int i = 0; i < colours.length; i++) {
			colourValues[i] = Color.parseColor(colours[i]);
		}

		bind(R.id.fontsize, R.array.font_sizes, ".fontsize", sizeValues, Constants.FONTSIZE);
		bind(R.id.fontcolor, R.array.colour_names, ".fontcolor", colourValues, Constants.FONTCOLOR);
		bind(R.id.background, R.array.colour_names, ".background", colourValues, Constants.BACKGROUNDCOLOR);
		bind(R.id.shape, R.array.colour_names, ".shape", colourValues, Constants.SHAPE);
		bind(R.id.animation, R.array.animation_names, ".animation", ANIMATIONS, Constants.ANIMATION);
		if (getIntent().getBooleanExtra("HideAnimation", false)) {
			findViewById(R.id.animationLabel).setVisibility(View.GONE);
			findViewById(R.id.animation).setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the spinner with the named choices, selects the saved value (or the fallback) and
	 * saves values[position] whenever a choice is made.
	 */
	private void bind(int spinnerId, int namesId, String suffix, final int[] values, int fallback) {
		Spinner spinner = (Spinner) findViewById(spinnerId);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, namesId, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		final String key = getApplicationContext().getPackageName() + suffix;
		int current = prefs.getInt(key, fallback);
		for (int i = 0; i < values.length; i++) {
			if (values[i] == current) {
				spinner.setSelection(i);
			}
		}
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				prefs.edit().putInt(key, values[position]).commit();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
