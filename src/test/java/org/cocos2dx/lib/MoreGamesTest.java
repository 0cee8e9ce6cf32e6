/*
 * Tests the more-games screen. ShowMoreGames is expected to start EngineMoreGames with the URL;
 * that intent is then built into an activity here so its WebView can be inspected. The URL
 * classifier is checked, and so is the client's link handling: http and market links go out as
 * view intents, and close links start nothing.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.engine.EngineMoreGames;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreGamesTest extends GameTest {
	/**
	 * Takes the WebView as the second child of the screen's root layout, so this breaks if that
	 * child order changes.
	 */
	private WebView openMoreGames(String url) throws Exception {
		launch();
		EngineActive.ShowMoreGames(url);
		Intent intent = nextStarted();
		assertEquals(EngineMoreGames.class.getName(), intent.getComponent().getClassName());
		// Robolectric only records activity starts, so the recorded intent is replayed into a
		// separately built and set-up activity.
		EngineMoreGames screen = Robolectric.buildActivity(EngineMoreGames.class, intent).setup().get();
		ViewGroup content = screen.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		return (WebView) layout.getChildAt(1);
	}

	@Test
	public void moreGamesLoadsTheUrl() throws Exception {
		WebView webView = openMoreGames("http://127.0.0.1:18765/selfad.html");

		assertEquals("http://127.0.0.1:18765/selfad.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void urlKinds() {
		assertEquals(EngineMoreGames.Web_Http, EngineMoreGames.getUrlType("http://example.org"));
		assertEquals(EngineMoreGames.Web_Market, EngineMoreGames.getUrlType("market://details?id=a.b"));
		assertEquals(EngineMoreGames.Web_Close, EngineMoreGames.getUrlType("close:"));
		assertEquals(EngineMoreGames.Web_Normal, EngineMoreGames.getUrlType("about:blank"));
	}

	@Test
	public void linksOpenAsViewsAndCloseDoesNothing() throws Exception {
		WebView webView = openMoreGames("http://127.0.0.1:18765/selfad.html");
		WebViewClient client = shadowOf(webView).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(webView, "http://example.org/game"));
		Intent started = nextStarted();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://example.org/game", started.getDataString());

		assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=a.b"));
		started = nextStarted();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=a.b", started.getDataString());

		assertTrue(client.shouldOverrideUrlLoading(webView, "close:"));
		// Waits before the single read, so that a start posted from another thread would have time
		// to be recorded.
		Thread.sleep(200);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
