/*
 * Checks the main screen's category list and a category's message list: three categories sorted by
 * name with a banner, a case-insensitive search filter whose tap opens the filtered row, three
 * Birthday messages, a shuffle button that selects rows, and the per-message dialog whose four
 * items open, share, copy or just close. Most tests start from openBirthday; the last edits the
 * AppInfo table before any screen opens so every screen reads the changed values.
 */
package com.landerel.commonsmscode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The category list, its search, a category's messages and their actions. */
public class MessageListTest extends AppTest {

	@Test
	public void startListsSortedCategoriesUnderTheAppNameWithABanner() {
		MainActivity main = launch();
		assertEquals("Message Collection", main.getTitle().toString());
		assertNotNull(main.getActionBar());
		ListView list = (ListView) main.findViewById(R.id.listView1);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Birthday", rowText(list, 0));
		assertEquals("Friendship", rowText(list, 1));
		assertEquals("Good Morning", rowText(list, 2));
		// The ad container is visible while the app's stored banner settings are unchanged.
		RelativeLayout ad = (RelativeLayout) main.findViewById(R.id.ad);
		assertEquals(View.VISIBLE, ad.getVisibility());
	}

	@Test
	public void searchFiltersCaseInsensitivelyAndTapOpensTheFilteredTable() {
		MainActivity main = launch();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		EditText search = (EditText) main.findViewById(R.id.search);
		// MORN matches only Good Morning despite the case difference, and the filter applies
		// before the count is read.
		search.setText("MORN");
		assertEquals(1, list.getAdapter().getCount());
		// Tapping filtered row 0 opens that filtered entry, not the unfiltered Birthday row 0.
		tapRow(list, 0);
		HomeActivity home = follow(main, HomeActivity.class);
		assertEquals("Good Morning", home.getTitle().toString());
		// Clearing the field brings all three rows back.
		search.setText("");
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void categoryShowsDecodedMessagesAndShuffles() {
		HomeActivity home = openBirthday();
		ListView list = (ListView) home.findViewById(R.id.listView1);
		assertEquals(3, list.getAdapter().getCount());
		// The row shows the message as plain text, while the intent at 523 still carries the <b>
		// markup.
		assertEquals("Another year older, another year wiser. Have a wonderful birthday!", rowText(list, 1));
		assertEquals("Shuffle Birthday", ((Button) home.findViewById(R.id.shuffle)).getText().toString());
		Set<Integer> jumps = new HashSet<Integer>();
		// If each press picked one of the three rows at random with equal chance, missing a given
		// row in 60 presses would happen with odds of (2/3)^60, about 3 in 100 billion, so the
		// full set is expected.
		for (int i = 0; i < 60; i++) {
			home.findViewById(R.id.shuffle).performClick();
			// The selection is applied from posted work, so the looper runs before the position is
			// read.
			idle();
			jumps.add(list.getSelectedItemPosition());
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(0, 1, 2)), jumps);
	}

	@Test
	public void messageDialogOpensSharesAndCopies() {
		HomeActivity home = openBirthday();
		ListView list = (ListView) home.findViewById(R.id.listView1);
		// The intent is only inspected, not followed, so no reader is built; the position is the
		// tapped row and the title is the category.
		tapRow(list, 1);
		choose(0);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("EXTRA_POSITION", -1));
		assertEquals("Birthday", open.getStringExtra("EXTRA_TITLE"));
		assertTrue(open.getStringExtra("EXTRA_CONTENT").contains("<b>wonderful</b>"));

		tapRow(list, 0);
		choose(1);
		Intent share = chosen(home);
		assertEquals("Message Collection App", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// Shared text is the message, a newline, then a via line with the market link.
		assertEquals("Happy birthday! Wishing you a year full of joy, health and cake.\n"
				+ "-via: http://market.android.com/search?q=pname:com.au.brinetia", share.getStringExtra(Intent.EXTRA_TEXT));

		tapRow(list, 2);
		choose(2);
		// Copy puts the plain message text on the clipboard and shows a toast.
		assertEquals("May all your wishes come true today and every day. Happy birthday!", clipboard());
		assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

		tapRow(list, 0);
		choose(3);
		// Item 3 only closes the dialog: nothing is started, since the share intent was already
		// read at 527.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void appNameTitlesAllButADirectoryAppAndAFailedBannerStaysHidden() {
		ContentValues values = new ContentValues();
		values.put("IsDirectoryApp", 0);
		values.put("SmartBanner", "");
		// Updating every AppInfo row before openBirthday means each screen it opens reads these
		// values.
		new MySQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().update("AppInfo", values, null, null);
		HomeActivity home = openBirthday();
		// With IsDirectoryApp set to 0, the app name replaces the category in the title, the
		// shuffle label and the reader title.
		assertEquals("Message Collection", home.getTitle().toString());
		assertEquals("Shuffle Message Collection", ((Button) home.findViewById(R.id.shuffle)).getText().toString());
		// With the banner field blanked, the ad container is expected GONE.
		assertEquals(View.GONE, home.findViewById(R.id.ad).getVisibility());
		tapRow((ListView) home.findViewById(R.id.listView1), 0);
		choose(0);
		assertEquals("Message Collection", follow(home, WebViewActivity.class).getTitle().toString());
	}
}
