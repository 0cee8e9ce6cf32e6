// Stand-in for the legacy AdMob SDK's ad request (an ad service, not rebuilt): it asks for no ad.
package com.google.ads;

import java.util.Set;

public class AdRequest {
	public void setKeywords(Set<String> keywords) {
	}
}
