/*
 * Base for the Robolectric tests: it starts MainActivity from the launch intent the manifest
 * yields, then moves from screen to screen by taking the intent a screen started and building the
 * named activity from it. Robolectric records started intents per activity, and each read removes
 * one, so the reading helpers must come right after the action that started something. Taps and
 * dialog choices idle the main looper so posted work has run before the next check. Each helper
 * asserts the expected class, action or menu item, so a wrong path fails where it happens rather
 * than later.
 */
package com.landerel.commonsmscode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app as a user does: from the manifest's launcher, then through the intents each screen
 * starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static MainActivity launch() {
		// setup drives the activity through create, start and resume, so views and the action bar
		// exist on return.
		return launcher().setup().get();
	}

	protected static ActivityController<MainActivity> launcher() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails if the manifest's launcher entry points anywhere but MainActivity.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent);
	}

	/** Starts the activity that the given one asked for last. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The intent inside the chooser that the activity started last. */
	protected static Intent chosen(Activity from) {
		Intent chooser = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real intent under EXTRA_INTENT; that inner intent is what tests
		// check.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Picks an item of the activity's own options menu. */
	protected static void clickMenu(Activity activity, int id) {
		RoboMenu menu = new RoboMenu(activity);
		// Inflating the activity's own menu first lets the test fail when the item is missing;
		// clickMenuItem alone would dispatch any id.
		activity.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(id));
		shadowOf(activity).clickMenuItem(id);
	}

	protected static void tapRow(ListView list, int position) {
		// Lays out the list's item views so a click or getChildAt has a view at that position.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
		idle();
	}

	protected static void choose(int item) {
		// The latest dialog is the one the previous tap or menu click opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		idle();
	}

	protected static TextView row(ListView list, int position) {
		shadowOf(list).populateItems();
		// getChildAt counts laid-out children, so positions equal adapter positions only while the
		// list shows from its first row.
		return (TextView) list.getChildAt(position).findViewById(R.id.text1);
	}

	protected static String rowText(ListView list, int position) {
		return row(list, position).getText().toString();
	}

	protected static HomeActivity openBirthday() {
		MainActivity main = launch();
		// Row 0 of the sorted category list is Birthday.
		tapRow((ListView) main.findViewById(R.id.listView1), 0);
		return follow(main, HomeActivity.class);
	}

	protected static WebViewActivity openReader(int row) {
		HomeActivity home = openBirthday();
		tapRow((ListView) home.findViewById(R.id.listView1), row);
		// Item 0 of the message dialog opens the reader.
		choose(0);
		return follow(home, WebViewActivity.class);
	}

	protected static String clipboard() {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// Reads the first item of the primary clip; fails if nothing has been copied yet.
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	protected static void idle() {
		// Runs every task already due on the main looper without moving its clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
