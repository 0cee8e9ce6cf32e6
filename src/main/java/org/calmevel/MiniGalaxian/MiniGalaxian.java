/*
 * Sets up the game activity: after the base onCreate, it puts a Cocos2dx GL view into the
 * inherited layout, shows that layout, and sets the inherited icon, ad URL and rating-dialog text.
 */
package org.calmevel.MiniGalaxian;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.EngineActive;

public class MiniGalaxian extends EngineActive {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mGLView = new Cocos2dxGLSurfaceView(this);
		layout.addView(mGLView);
		setContentView(layout);
		
		idResIcon = R.drawable.icon;
		strAds = getString(R.string.ads_url);
		strPinFenTitle = "Rate MiniGalaxian";
		strPinFenContext = "Enjoying the game? Please rate it!";
	}
}
