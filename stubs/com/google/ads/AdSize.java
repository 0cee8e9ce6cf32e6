// Stand-in for the legacy AdMob SDK's banner sizes (an ad service, not rebuilt).
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
