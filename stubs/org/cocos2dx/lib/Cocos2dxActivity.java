// Stand-in for cocos2d-x's Cocos2dxActivity, the game engine's activity (the engine is native and not part of
// this project): a plain Activity, so that EngineActive and the game run in their host.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
