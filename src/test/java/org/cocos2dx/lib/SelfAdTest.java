/*
 * Tests the self-ad page against a local Python HTTP server, started once per class on port 18765.
 * ShowSelfAd is expected to fetch off the main thread and post back to it. fetched waits for that
 * post and drains it, and showLoaded also fires onPageFinished by hand. The tests cover the served
 * version, cache clearing, the three ways of hiding the page, and servers that hang or refuse.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The self-ad page, against the stand-in site in stubs/selfad, which serves version 3. */
public class SelfAdTest extends GameTest {
	private static final String ADS = "http://127.0.0.1:18765/selfad.html";
	private static Process site;

	@BeforeClass
	public static void startSite() throws Exception {
		// Server output goes to target/selfad.log. The loop then tries to connect every 50 ms,
		// about five seconds in all, and fails the class if the port never opens.
		site = new ProcessBuilder("python3", "-m", "http.server", "18765", "--bind", "127.0.0.1",
				"--directory", "stubs/selfad").redirectErrorStream(true).redirectOutput(new File("target/selfad.log")).start();
		for(int i = 0; i < 100; i++) {
			try(Socket socket = new Socket("127.0.0.1", 18765)) {
				return;
			} catch(Exception e) {
				Thread.sleep(50);
			}
		}
		throw new IllegalStateException("the self-ad site did not start");
	}

	@AfterClass
	public static void stopSite() {
		site.destroy();
	}

	/**
	 * Writes the app-private version file, as if an earlier run had seen that version.
	 */
	private static void writeVersion(EngineActive game, String version) throws Exception {
		try(FileOutputStream out = game.openFileOutput("version", 0)) {
			out.write(version.getBytes());
		}
	}

	private static String readVersion(EngineActive game) throws Exception {
		try(InputStream in = game.openFileInput("version")) {
			return new String(in.readAllBytes());
		}
	}

	private static void showSelfAd() throws InterruptedException {
		EngineActive.ShowSelfAd();
		fetched();
	}

	/** Waits for ShowSelfAd's fetch to post to the main thread, and runs what it posts. */
	private static void fetched() throws InterruptedException {
		// Polls for up to about two seconds (100 × 20 ms), stopping as soon as the main looper has
		// work queued.
		for(int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(20);
		}
		idle();
	}

	/** Shows the self-ad page and plays the WebView's part: the page finishes loading. */
	private static WebView showLoaded(EngineActive game) throws InterruptedException {
		showSelfAd();
		WebView selfAd = child(game, WebView.class);
		// Robolectric's WebView loads nothing, so the finished callback is invoked with the last
		// loaded URL.
		shadowOf(selfAd).getWebViewClient().onPageFinished(selfAd, shadowOf(selfAd).getLastLoadedUrl());
		idle();
		return selfAd;
	}

	@Test
	public void selfAdShowsThePageOfTheServedVersion() throws Exception {
		EngineActive game = launch();
		WebView selfAd = showLoaded(game);

		assertEquals(ADS + "?version=3", shadowOf(selfAd).getLastLoadedUrl());
		assertEquals(View.VISIBLE, selfAd.getVisibility());
		assertTrue(EngineActive.bSelfAdShow);
		assertEquals("3", readVersion(game));
	}

	@Test
	public void cacheIsClearedOnlyWhenTheVersionChanged() throws Exception {
		EngineActive game = launch();
		writeVersion(game, "2");
		// This cache file shows whether the cache was wiped. It should be gone after the stored 2
		// differs from the served 3, and kept on a second launch where the versions match.
		File cached = new File(game.getCacheDir(), "page");
		assertTrue(cached.createNewFile());
		showLoaded(game);
		assertFalse(cached.exists());
		assertEquals("3", readVersion(game));

		// Statics outlive the activity, so they are reset before relaunching, as in a fresh run.
		resetStatics();
		game = launch();
		assertTrue(cached.createNewFile());
		showLoaded(game);
		assertTrue(cached.exists());
	}

	@Test
	public void closeLinkLoadErrorAndHideSelfAdHideIt() throws Exception {
		EngineActive game = launch();
		WebView selfAd = showLoaded(game);
		WebViewClient client = shadowOf(selfAd).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(selfAd, "close:"));
		idle();
		assertEquals(View.GONE, selfAd.getVisibility());

		showSelfAd();
		assertEquals(View.VISIBLE, selfAd.getVisibility());
		client.onReceivedError(selfAd, WebViewClient.ERROR_CONNECT, "refused", ADS);
		idle();
		assertEquals(View.GONE, selfAd.getVisibility());

		// With the banner shown, hiding the self-ad must leave the banner as the layout's last,
		// topmost child.
		EngineActive.ShowAd();
		showSelfAd();
		EngineActive.HideSelfAd();
		idle();
		assertEquals(View.GONE, selfAd.getVisibility());
		assertFalse(EngineActive.bSelfAdShow);
		// the banner that shows stays over the game
		assertSame(game.adView, game.layout.getChildAt(game.layout.getChildCount() - 1));
	}

	@Test
	public void aSiteThatDoesNotAnswerDoesNotHoldTheGame() throws Exception {
		EngineActive game = launch();
		// The socket queues connections but never answers, so the fetch hangs. ShowSelfAd plus
		// idling must still return within 500 ms, and no WebView may appear afterwards.
		try(ServerSocket silent = new ServerSocket(0)) {
			game.strAds = "http://127.0.0.1:" + silent.getLocalPort() + "/selfad.html";
			long start = System.currentTimeMillis();
			EngineActive.ShowSelfAd();
			idle();
			assertTrue(System.currentTimeMillis() - start < 500);
		}
		fetched();
		assertNull(child(game, WebView.class));
	}

	@Test
	public void withTheSiteDownNothingShows() throws Exception {
		EngineActive game = launch();
		// Closing the socket at once leaves a free port with no listener, so the fetch is refused.
		try(ServerSocket closed = new ServerSocket(0)) {
			game.strAds = "http://127.0.0.1:" + closed.getLocalPort() + "/selfad.html";
		}
		showSelfAd();

		assertNull(child(game, WebView.class));
		assertFalse(EngineActive.bSelfAdShow);
	}
}
