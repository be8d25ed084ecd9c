/*
 * Exercises the reader reached from the Birthday list: paging with next and previous buttons and
 * with horizontal flings, wrapping past either end; a new dialog after the fifteenth page turn;
 * the overflow menu's favourite, share and copy; and a favourites screen listing what was added.
 * Page content is read from the HTML last passed to loadDataWithBaseURL, and the title label shows
 * row 0 as Message ID : 1.
 */
package com.landerel.commonsmscode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The reader, its actions and the favourites. */
public class ReaderTest extends AppTest {

	@Test
	public void readerPagesAndWrapsByButtonsAndFlings() {
		WebViewActivity reader = openReader(0);
		CustomWebView web = (CustomWebView) reader.findViewById(R.id.webView);
		assertEquals("Message ID : 1", messageId(reader));
		assertTrue(page(web).contains("Happy birthday! Wishing you"));

		reader.findViewById(R.id.previous).performClick();
		// Previous on the first message wraps to the last of three, and next at 589 wraps back to
		// the first.
		assertEquals("Message ID : 3", messageId(reader));
		assertTrue(page(web).contains("May all your wishes"));
		reader.findViewById(R.id.next).performClick();
		assertEquals("Message ID : 1", messageId(reader));

		// A right-to-left fling goes through CustomWebView to the gesture detector and moves
		// forward; the reverse at 594 moves back.
		fling(web, 500, 200);
		assertEquals("Message ID : 2", messageId(reader));
		assertTrue(page(web).contains("<b>wonderful</b>"));
		fling(web, 200, 500);
		assertEquals("Message ID : 1", messageId(reader));
	}

	@Test
	public void everyFifteenthPageAsksForAFullScreenAd() {
		WebViewActivity reader = openReader(0);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < 14; i++) {
			reader.findViewById(R.id.next).performClick();
		}
		// Runs any posted work before the latest dialog is compared.
		idle();
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		reader.findViewById(R.id.next).performClick();
		idle();
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		// The fifteenth turn gives a new dialog that is showing.
		assertTrue(ad != before && ad.isShowing());
	}

	@Test
	public void readerMenuAddsAFavouriteSharesAndCopies() {
		WebViewActivity reader = openReader(1);
		clickMenu(reader, R.id.action_more);
		// action_more opens a dialog; item 0 adds the current message to favourites.
		choose(0);
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

		clickMenu(reader, R.id.action_more);
		choose(1);
		assertEquals("Another year older, another year wiser. Have a wonderful birthday!\n"
				+ "-via: http://market.android.com/search?q=pname:com.au.brinetia", chosen(reader).getStringExtra(Intent.EXTRA_TEXT));

		// Moves to message 3, so the copy below takes that message rather than the one opened.
		reader.findViewById(R.id.next).performClick();
		clickMenu(reader, R.id.action_more);
		choose(2);
		assertEquals("May all your wishes come true today and every day. Happy birthday!", clipboard());
	}

	@Test
	public void favouritesListRemoveShareAndCopy() {
		WebViewActivity reader = openReader(1);
		clickMenu(reader, R.id.action_more);
		choose(0);
		// Adds message 3 as well, giving two favourites in the order they were added.
		reader.findViewById(R.id.next).performClick();
		clickMenu(reader, R.id.action_more);
		choose(0);

		// A new main screen still finds both favourites, so they outlive the reader.
		MainActivity main = launch();
		clickMenu(main, R.id.action_fav);
		FavouritesActivity favourites = follow(main, FavouritesActivity.class);
		ListView list = (ListView) favourites.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 holds the second one added.
		assertEquals("May all your wishes come true today and every day. Happy birthday!", rowText(list, 1));

		tapRow(list, 1);
		choose(1);
		// Share from favourites reuses the chooser path, so the message text leads the shared
		// text.
		assertTrue(chosen(favourites).getStringExtra(Intent.EXTRA_TEXT).startsWith("May all your wishes"));
		tapRow(list, 0);
		choose(2);
		assertEquals("Another year older, another year wiser. Have a wonderful birthday!", clipboard());

		tapRow(list, 0);
		// Removing row 0 updates the shown list at once: one entry is left and message 3 moves up
		// to row 0.
		choose(0);
		assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("May all your wishes come true today and every day. Happy birthday!", rowText(list, 0));
	}

	static String messageId(WebViewActivity reader) {
		return ((TextView) reader.findViewById(R.id.title)).getText().toString();
	}

	static String page(CustomWebView web) {
		// The full HTML of the last page load, including any inline style.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** A quick horizontal swipe from x1 to x2, as a finger gives it. */
	static void fling(CustomWebView web, float x1, float x2) {
		long t = SystemClock.uptimeMillis();
		// Down, move and up share one down time; the move at the midpoint gives the velocity
		// tracker a middle sample, and 300 px in 40 ms, about 7,500 px/s, makes the up event a
		// fast horizontal fling at a fixed y of 300.
		web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 300, 0));
		web.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, 300, 0));
		web.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x2, 300, 0));
	}
}
