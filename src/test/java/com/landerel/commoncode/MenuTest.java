/*
 * Drives the options menu from a launched main screen and checks what each item leaves behind:
 * share goes out inside a chooser, two store links open as plain view intents, settings persist
 * and restyle both the list and the reader after a resume, about shows text passed in its intent,
 * and feedback refuses empty input. Results are read from Robolectric's record of started
 * activities, and each read removes the intent it returns, so every click is followed by exactly
 * one read of its intent before the next click.
 */
package com.landerel.commoncode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.landerel.commonsmscode.AppTest;
import com.landerel.commonsmscode.CustomWebView;
import com.landerel.commonsmscode.MainActivity;
import com.landerel.commonsmscode.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The options menu's share, links, settings, about and feedback. */
public class MenuTest extends AppTest {

	@Test
	public void shareAppMoreAppsAndRate() {
		// A fresh main screen, already created, started and resumed, so its options menu can be
		// built.
		MainActivity main = launch();
		clickMenu(main, R.id.action_share);
		// Share arrives wrapped in ACTION_CHOOSER, so chosen unwraps it before the action and
		// extras are checked.
		Intent share = chosen(main);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Message Collection App", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Browse, share and keep short messages"));

		clickMenu(main, R.id.action_moreapps);
		// No chooser here: the link is started directly as ACTION_VIEW with the URL as its data.
		Intent more = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", more.getDataString());
		// The more-apps intent was already removed by the read above, so the next read returns the
		// rate intent.
		clickMenu(main, R.id.action_rate);
		assertEquals("https://play.google.com/store/apps/details?id=com.au.brinetia",
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void settingsAreSavedAndAppliedOnResume() {
		// The controller is kept, not just the activity, so the same main screen can be paused and
		// resumed below.
		ActivityController<MainActivity> controller = launcher().setup();
		MainActivity main = controller.get();
		clickMenu(main, R.id.action_settings);
		SettingsActivity settings = follow(main, SettingsActivity.class);
		Spinner fontSize = (Spinner) settings.findViewById(R.id.fontsize);
		// Nothing is saved yet, so bind selects the entry whose parsed value equals the fallback;
		// the test expects that entry to read 16.
		assertEquals("16", fontSize.getSelectedItem());
		// Each setSelection makes bind's listener save values[position]: font size entry 5 must
		// parse to 24, colour entries 7, 4 and 3 to #000080, #FFF8DC and #87CEEB, and animation
		// entry 2 is R.anim.fade_out in ANIMATIONS.
		fontSize.setSelection(5);
		((Spinner) settings.findViewById(R.id.fontcolor)).setSelection(7);
		((Spinner) settings.findViewById(R.id.background)).setSelection(4);
		((Spinner) settings.findViewById(R.id.shape)).setSelection(3);
		((Spinner) settings.findViewById(R.id.animation)).setSelection(2);
		// The spinners report selections from posted work, so the looper must run before resume or
		// no value would be committed.
		idle();
		// Running the full pause-to-resume cycle makes the main screen go through its resume path
		// again, where the saved keys are read.
		controller.pause().stop().restart().start().resume();

		TextView row = row((ListView) main.findViewById(R.id.listView1), 0);
		assertEquals(24f, row.getTextSize(), 0.01f);
		assertEquals(Color.parseColor("#000080"), row.getCurrentTextColor());
		// The shape choice colours the row's ShapeDrawable, while the background choice lands on
		// the main layout.
		assertEquals(Color.parseColor("#87CEEB"), ((ShapeDrawable) row.getBackground()).getPaint().getColor());
		assertEquals(Color.parseColor("#FFF8DC"),
				((ColorDrawable) main.findViewById(R.id.mainLayout).getBackground()).getColor());

		// A separate main screen is launched for the reader; it reads the same preferences file,
		// so the saved choices apply there too.
		WebViewActivity reader = openReader(0);
		CustomWebView web = (CustomWebView) reader.findViewById(R.id.webView);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("font-size:24px; color:#000080;"));
		// With an animation saved, the ID does not change on the click itself; it only switches
		// once 500 ms of looper time has passed and the delayed work has run.
		reader.findViewById(R.id.next).performClick();
		TextView id = (TextView) reader.findViewById(R.id.title);
		assertEquals("Message ID : 1", id.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("Message ID : 2", id.getText().toString());
	}

	@Test
	public void settingsHideTheAnimationChoiceWhenAsked() {
		// SettingsActivity is started directly, with no main screen, carrying only the flag.
		Intent intent = new Intent().putExtra("HideAnimation", true);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		// isShown is false because the flag sets the spinner and its label to GONE.
		assertFalse(settings.findViewById(R.id.animation).isShown());
	}

	@Test
	public void aboutShowsThePlainAboutText() {
		MainActivity main = launch();
		clickMenu(main, R.id.action_about);
		AboutActivity about = follow(main, AboutActivity.class);
		assertEquals("About", about.getTitle().toString());
		String text = ((TextView) about.findViewById(R.id.about)).getText().toString();
		assertTrue(text.startsWith("Message Collection 1.0\n\nShort messages for friends"));
	}

	@Test
	public void feedbackRefusesEmptyTextAndMailsTheRest() {
		MainActivity main = launch();
		clickMenu(main, R.id.action_feedback);
		FeedbackActivity feedback = follow(main, FeedbackActivity.class);
		// The title is EXTRA_TYPE with its first letter upper-cased, so feedback becomes Feedback.
		assertEquals("Feedback", feedback.getTitle().toString());
		// Pressing send with an empty field shows a toast that uses the lower-case type and starts
		// nothing.
		feedback.findViewById(R.id.send).performClick();
		assertEquals("Please write your feedback first", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(feedback).getNextStartedActivity());

		((EditText) feedback.findViewById(R.id.text)).setText("Lovely messages");
		feedback.findViewById(R.id.send).performClick();
		// Non-empty text goes out through Constants.sendEmail, which the test expects wrapped in a
		// chooser, with the subject built as app name, a space, then the mode.
		Intent mail = chosen(feedback);
		assertEquals("Message Collection Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Lovely messages", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertArrayEquals(new String[] {"contact@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// The same activity serves the message item; only EXTRA_TYPE differs, so the title reads
		// Message.
		clickMenu(main, R.id.action_msg);
		assertEquals("Message", follow(main, FeedbackActivity.class).getTitle().toString());
	}
}
