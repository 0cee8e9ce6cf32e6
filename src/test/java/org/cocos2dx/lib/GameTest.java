package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launches the game as its host does, and resets EngineActive's statics, which outlive a test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected Application app;

	@Before
	public void resetStatics() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Field selfAd = EngineActive.class.getDeclaredField("selfAd");
		selfAd.setAccessible(true);
		selfAd.set(null, null);
		EngineActive.bSelfAdShow = false;
		EngineActive.isSelfAdLoading = false;
		EngineActive.isSelfAdOnline = false;
		EngineActive.verLocal = "";
		EngineActive.verCur = "";
	}

	/** The launcher activity from the manifest, through the PackageManager, created and resumed. */
	protected EngineActive launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		EngineActive game = (EngineActive) Robolectric.buildActivity(launcher, intent).setup().get();
		idle();
		return game;
	}

	/** The game layout's child of that class, or null. */
	protected static <T extends View> T child(EngineActive game, Class<T> type) {
		for(int i = 0; i < game.layout.getChildCount(); i++) {
			if(type.isInstance(game.layout.getChildAt(i))) {
				return type.cast(game.layout.getChildAt(i));
			}
		}
		return null;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity started, waiting a while for one started on another thread. */
	protected Intent nextStarted() throws InterruptedException {
		for(int i = 0; i < 100; i++) {
			Intent started = shadowOf(app).getNextStartedActivity();
			if(started != null) {
				return started;
			}
			Thread.sleep(20);
		}
		return null;
	}
}
