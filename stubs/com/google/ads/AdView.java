// Stand-in for the legacy AdMob SDK's banner view (an ad service, not rebuilt): a plain View that
// takes its place in the layout and fetches no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
