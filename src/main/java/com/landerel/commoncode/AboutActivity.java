package com.landerel.commoncode;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the plain about text passed under EXTRA_CONTENT, in a scroll view.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitle("About");
		((TextView) findViewById(R.id.about)).setText(getIntent().getStringExtra(Constants.EXTRA_CONTENT));
	}
}
