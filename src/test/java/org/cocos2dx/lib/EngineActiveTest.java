/*
 * Robolectric tests of EngineActive's static UI calls on the launched game: message box, link,
 * rating dialog, banner placement, loading spinner and pay store notice. Each test launches the
 * activity, calls a static method, then drains the main looper so posted UI work runs before the
 * asserts. Activity starts are awaited with nextStarted.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class EngineActiveTest extends GameTest {
	/**
	 * Drains the main looper, then returns Robolectric's latest dialog, failing the test if that
	 * dialog is not showing.
	 */
	private static AlertDialog shownDialog() {
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void messageBoxShowsTitleMessageAndOk() throws Exception {
		launch();
		EngineActive.showMessageBox("Game over", "You scored 10");

		AlertDialog dialog = shownDialog();
		assertEquals("Game over", shadowOf(dialog).getTitle().toString());
		assertEquals("You scored 10", shadowOf(dialog).getMessage().toString());
		assertEquals("Ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void linkOpensAView() throws Exception {
		launch();
		EngineActive.ShowLink("http://example.org/page");
		idle();

		Intent started = nextStarted();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://example.org/page", started.getDataString());
	}

	@Test
	public void ratingOpensTheMarketOnOkAndCloseOnCancel() throws Exception {
		launch();
		EngineActive.ShowRatingUrl();
		AlertDialog dialog = shownDialog();
		assertEquals(EngineActive.strPinFenTitle, shadowOf(dialog).getTitle().toString());
		assertEquals(EngineActive.strPinFenContext, shadowOf(dialog).getMessage().toString());
		// Cancel is expected to close the dialog without starting anything; the queue is read once
		// here instead of being polled.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());

		// A second call must raise a fresh dialog, so the prompt can be shown again after a
		// cancel.
		EngineActive.ShowRatingUrl();
		dialog = shownDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		Intent started = nextStarted();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// OK is expected to open the market entry for the game's package.
		assertEquals("market://details?id=org.calmevel.MiniGalaxian", started.getDataString());
	}

	@Test
	public void bannerShowsHidesAndMoves() throws Exception {
		EngineActive game = launch();
		EngineActive.ShowAd();
		idle();
		assertEquals(View.VISIBLE, game.adView.getVisibility());
		EngineActive.HideAd();
		idle();
		assertEquals(View.GONE, game.adView.getVisibility());

		EngineActive.TopAd();
		idle();
		// getRules holds a non-zero entry for each rule set, so top and bottom alignment are
		// checked as mutually exclusive after each move.
		int[] rules = ((RelativeLayout.LayoutParams) game.adView.getLayoutParams()).getRules();
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		EngineActive.BottomAd();
		idle();
		rules = ((RelativeLayout.LayoutParams) game.adView.getLayoutParams()).getRules();
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
	}

	@Test
	public void spinnerShowsAndHides() throws Exception {
		EngineActive game = launch();
		// The spinner is the layout's ProgressBar child; it should be visible only between
		// ShowLoading and HideLoading.
		ProgressBar spinner = child(game, ProgressBar.class);
		EngineActive.ShowLoading();
		idle();
		assertEquals(View.VISIBLE, spinner.getVisibility());
		EngineActive.HideLoading();
		idle();
		assertEquals(View.GONE, spinner.getVisibility());
	}

	@Test
	public void payStoreSaysItIsNotOpening() throws Exception {
		launch();
		EngineActive.ShowPayStore();

		// No store opens; a dialog with this text is expected instead.
		assertEquals("Is not opening...", shadowOf(shownDialog()).getMessage().toString());
	}
}
