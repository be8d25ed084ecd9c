package com.landerel.commoncode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * One screen for both "feedback" and "message", chosen by EXTRA_TYPE: the typed text is mailed
 * with a subject naming the app and the mode; empty text is not sent.
 */
public class FeedbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		final String type = getIntent().getStringExtra(Constants.EXTRA_TYPE);
		final String mode = type.substring(0, 1).toUpperCase() + type.substring(1);
		final String appName = getIntent().getStringExtra(Constants.EXTRA_APPNAME);
		setTitle(mode);

		final EditText text = (EditText) findViewById(R.id.text);
		findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String body = text.getText().toString().trim();
				if (body.length() == 0) {
					Toast.makeText(FeedbackActivity.this, "Please write your " + type + " first", Toast.LENGTH_SHORT).show();
				} else {
					Constants.sendEmail(FeedbackActivity.this, appName + " " + mode, body);
				}
			}
		});
	}
}
