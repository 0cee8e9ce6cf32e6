/*
 * Checks the launcher's start-up state. The activity is a MiniGalaxian that keeps the screen on,
 * and its engine layout is the content holding the GL view and the banner. The banner and spinner
 * start hidden, and the icon, ad URL and rating strings are set.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import org.calmevel.MiniGalaxian.MiniGalaxian;
import org.calmevel.MiniGalaxian.R;
import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void launcherStartsTheGame() throws Exception {
		EngineActive game = launch();

		assertTrue(game instanceof MiniGalaxian);
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = game.findViewById(android.R.id.content);
		assertSame(game.layout, content.getChildAt(0));
		assertSame(game.layout, game.mGLView.getParent());
		assertSame(game.layout, game.adView.getParent());
		assertEquals(View.GONE, game.adView.getVisibility());
		assertEquals(View.GONE, child(game, ProgressBar.class).getVisibility());
		// The ad URL comes from the build's ads_url string, which points at the local self-ad
		// server.
		assertEquals("http://127.0.0.1:18765/selfad.html", game.strAds);
		assertEquals(R.drawable.icon, game.idResIcon);
		assertNotNull(EngineActive.strPinFenTitle);
		assertNotNull(EngineActive.strPinFenContext);
	}
}
