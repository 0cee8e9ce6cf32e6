/*
 * Shows a full-screen web page whose address is taken from homeUrl, with a small spinner centred
 * beneath it. Every link the page follows is handled in code rather than loaded in place:
 * getUrlType sorts it by scheme, and it then goes to loadmarket, goes to loadurl, or is dropped.
 */
package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class EngineMoreGames extends Activity{
	private WebView mWebView;
	private RelativeLayout relativeLayout;
	private ProgressBar mProgressBar;
	/**
	 * Read only once, in onCreate, so it must be assigned before the activity starts;
	 * EngineActive.ShowMoreGames does this just before starting this screen.
	 */
	public static String homeUrl="";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		relativeLayout = new RelativeLayout(this);
		setContentView(relativeLayout);

		mProgressBar = new ProgressBar(this);
		RelativeLayout.LayoutParams layoutParams = 
			new RelativeLayout.LayoutParams(30, 30);		
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mProgressBar.setLayoutParams(layoutParams);
		relativeLayout.addView(mProgressBar);

		mWebView = new WebView(this);
		RelativeLayout.LayoutParams webViewLayoutParams = 
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);		
		// Added after the progress bar, so the page draws above the spinner once it has content.
		relativeLayout.addView(mWebView, webViewLayoutParams);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.requestFocus();
		
		mWebView.loadUrl(homeUrl);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for every URL stops the WebView from navigating by itself. Market
				// links go to loadmarket and close links are ignored. All other links, including
				// Web_Normal ones such as https addresses, are handed to another app through
				// loadurl.
				switch(getUrlType(url)) {
		    	case Web_Market:
		    		loadmarket(view, url);
		    		break;
		    	case Web_Http:
		    	default:
		    		loadurl(view, url);
		    		break;		    		
		    	case Web_Close:
		    		break;
		    	}
		    	return true;		    	
			}	    
		});
	}
	
	@Override
	protected void onPause() {		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		return super.onKeyDown(keyCode, e);
	}
	
	public static final int Web_Normal = 0;
	public static final int Web_Http = 1;
	public static final int Web_Market = 2;
	public static final int Web_Close = 3;
	
	public static int getUrlType(String url) {
		if(url.contains("http://")) {
			return Web_Http;
		} else if(url.contains("market:")) {
			return Web_Market;
		} else if(url.contains("close:")) {
			return Web_Close;
		} else {
			return Web_Normal;
		}
	}
	
	/**
	 * Fires an ACTION_VIEW intent on a new thread without waiting for it. Any failure is only
	 * printed, so the caller never learns whether an app opened.
	 */
	public void loadurl(final WebView view,final String url){
		new Thread(){
			public void run(){
				try{
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
		        	it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	startActivity(it);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	} 

	
	public void loadmarket(WebView view, String urladdr) {
		try {
			Uri uri = Uri.parse(urladdr);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			String strHttp = urladdr.replaceFirst("market://", "https://play.google.com/store/apps/");
			loadurl(view, strHttp);
		}
	}
}
