/*
 * Tests sharing. ShowShareFromCover and ShowShareFromScore are expected to start a chooser
 * wrapping an ACTION_SEND intent, whose text, type and stream are checked. ShareUtil is also
 * called directly with no file, to check the text-only form.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.engine.ShareUtil;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class ShareTest extends GameTest {
	private static final String LINK = "https://play.google.com/store/apps/details?id=org.calmevel.MiniGalaxian";

	/**
	 * Waits for the recorded start, then unwraps the chooser's EXTRA_INTENT as the send intent.
	 */
	private Intent shared() throws Exception {
		idle();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	@Test
	public void coverSharesTheAppWithTheImage() throws Exception {
		EngineActive game = launch();
		EngineActive.ShowShareFromCover();

		Intent send = shared();
		assertEquals("I'm playing MiniGalaxian, " + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		try(InputStream asset = game.getAssets().open("share.jpg")) {
			// The stream is a file URI, so its path is read directly. It must hold exactly the
			// bytes of the share.jpg asset.
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(Paths.get(stream.getPath())));
		}
	}

	@Test
	public void scoreIsShared() throws Exception {
		launch();
		EngineActive.ShowShareFromScore("1200");

		String text = shared().getStringExtra(Intent.EXTRA_TEXT);
		// The score is expected in the text between the game's name and the store link.
		assertEquals("I'm playing MiniGalaxian, I got new score :1200 , " + LINK, text);
	}

	@Test
	public void withoutAFileTheTextIsSharedAlone() throws Exception {
		EngineActive game = launch();
		ShareUtil.share(game, EngineActive.strShareScore, "7", null);

		Intent send = shared();
		assertEquals("text/plain", send.getType());
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("score :7"));
	}
}
