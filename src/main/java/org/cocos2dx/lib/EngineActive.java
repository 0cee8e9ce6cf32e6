/*
 * Runs the game activity and layers platform views over it: a banner ad, a full-screen web page
 * loaded from strAds, a loading spinner, and dialogs. Most static entry points only post messages
 * or runnables to handlers created on the main thread, and the private methods do the view work
 * there. All of them go through the engineActive instance set in onCreate. Stacking is restored by
 * hand after each show or hide: game view first, then the web page, then the banner when visible.
 * The page is versioned by comparing a server version string with a stored one.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.engine.EngineMoreGames;
import com.engine.ShareFileUtil;
import com.engine.ShareUtil;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class EngineActive extends Cocos2dxActivity{
	/**
	 * Message codes for handler. Each is sent by exactly one static method below and dispatched in
	 * handleMessage.
	 */
	private static final int HANDLER_SHOW_DIALOG 	= 91;
	private static final int HANDLER_SHOW_URL 		= 92;
	private static final int HANDLER_RATING_URL 	= 93;
	private static final int HANDLER_NO_OPEN 		= 94;	
	private static final int HANDLE_SHARE_APP 		= 95;
	private static final int HANDLE_SHARE_MSG 		= 96;
	/**
	 * Stays null until onCreate runs. The static senders call it without a check, so calling them
	 * earlier throws.
	 */
	private static Handler handler = null;
	protected RelativeLayout layout;
	protected int idResIcon = 0;
	/**
	 * The single instance reached by all static methods and runnables. It is overwritten each time
	 * onCreate runs.
	 */
	private static EngineActive engineActive;
	private static ProgressBar mProgressBar;
	/**
	 * Passed to the AdView constructor in onCreate, so it must be assigned before this activity is
	 * created.
	 */
	public static String strAD = "";
	public static String strPinFenTitle;
	public static String strPinFenContext;
	boolean bShowAd = false;
	/**
	 * Created lazily by CreateSelfAd and then reused. Null means no page exists yet or creation
	 * failed.
	 */
	private static WebView selfAd;
	protected Cocos2dxGLSurfaceView mGLView;
	protected String strAds;
	
	/**
	 * Positional format templates. The score template also refers to a third argument, which the
	 * app template does not use.
	 */
	static public String strShareApp = "I'm playing %1$s, %2$s";
	static public String strShareScore = "I'm playing %1$s, I got new score :%3$s , %2$s";
	AdView adView;
	
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		engineActive = this;
		
		// A no-argument Handler binds to the looper of the thread running onCreate, so dialogs and
		// intents sent through it are built there, whatever thread called the static sender.
		handler = new Handler(){
			@SuppressWarnings("deprecation")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {						
				case HANDLE_SHARE_MSG:
					showShareFromScore((String)msg.obj);
					break;
				case HANDLE_SHARE_APP:
					showShareFromCover();
					break;
				case HANDLER_SHOW_DIALOG:
					showDialog(((DialogMessage)msg.obj).title, ((DialogMessage)msg.obj).message);
					break;
				case HANDLER_SHOW_URL:				
					try{
						Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse((String)msg.obj));
			        	startActivity(it);
		        	} catch (Exception e) {
		        		 e.printStackTrace();
		        	}
					break;
				case HANDLER_RATING_URL:
					DlgRating();
					break;		
				case HANDLER_NO_OPEN:
					ShowNoOpen();
					break;
				}
			}
		};
		
		layout = new RelativeLayout(this);
		
		try {
			mProgressBar = new ProgressBar(this);
			RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(60, 60);		
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			mProgressBar.setLayoutParams(layoutParams);
			
			layout.addView(mProgressBar);
			// Hidden until ShowLoading makes it visible.
			mProgressBar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		adView = new AdView(this, AdSize.BANNER, strAD);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		// An empty keyword array, so the banner request carries an empty keyword set.
		String[] keywords = {};
		
		AdRequest request = new AdRequest();
		List<String> keywordList = Arrays.asList(keywords);
		request.setKeywords(new HashSet<String>(keywordList));
		
		adView.loadAd(request);
		
		layout.addView(adView, lp2);
		// Posted rather than called, so the banner starts hidden once the queued runnable runs.
		adsHandler.post(unshowAdsRunnable);
	}
	
	/**
	 * Unlike the other entry points, this starts the activity directly on the caller's thread.
	 * homeUrl is set first because EngineMoreGames reads it in its onCreate.
	 */
	public static void ShowMoreGames(String strUrl) {
		try {
			EngineMoreGames.homeUrl = strUrl;
			
			Intent intent = new Intent();
	        intent.setClass(engineActive, EngineMoreGames.class);
	        engineActive.startActivity(intent);
		} catch (Exception e) {
			 e.printStackTrace();
		}
	}
	
	/**
	 * Wraps title and message so they can travel as one message object to the main-thread handler.
	 */
	public static void showMessageBox(String title, String message) {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_DIALOG;		
		msg.obj = new DialogMessage(title, message);
		handler.sendMessage(msg);
	}
	
	public static void ShowLink(String url) {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_URL;		
		msg.obj = url;
		handler.sendMessage(msg);
	}
	
	public static void ShowRatingUrl() {
		Message msg = new Message();
		msg.what = HANDLER_RATING_URL;
		handler.sendMessage(msg);
	}
	
	/**
	 * The Ok listener is empty. The dialog closes through the builder's default behaviour when the
	 * button is pressed.
	 */
	private void showDialog(String title, String message) {
		Dialog dialog = new AlertDialog.Builder(this).setTitle(title)
		        .setMessage(message)
		        .setPositiveButton("Ok", new DialogInterface.OnClickListener(){			         
					public void onClick(DialogInterface dialog, int whichButton) {
		        }}).create();		  
		  
		dialog.show();  
	}
	
	/**
	 * Title and text come from strPinFenTitle and strPinFenContext, which must be set first. Ok
	 * opens this app's store page, and both buttons close the dialog.
	 */
	private void DlgRating() {

		Dialog dialog = new AlertDialog.Builder(this).setTitle(strPinFenTitle)
        .setMessage(strPinFenContext)
        .setPositiveButton("Ok", new DialogInterface.OnClickListener(){	         
			public void onClick(DialogInterface dialog, int whichButton) {
				try {
					 String strUrl = "market://details?id=" + engineActive.getPackageName();
					 Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
					 startActivity(it);
				} catch (Exception e) {
					 e.printStackTrace();
				}
				
				dialog.dismiss();
			}})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();		  
		  
		dialog.show();  
	}
	
	/**
	 * Created during construction, so it is bound to the thread that creates the activity. All ad,
	 * page and spinner runnables run through it.
	 */
	final Handler adsHandler = new Handler();
	/**
	 * These runnables are static but look up engineActive only when they run, so they act on
	 * whichever instance was created last.
	 */
	static final Runnable unshowAdsRunnable = new Runnable() {
		public void run() {
			engineActive._HideAd();
		}
	};
	
	static final Runnable showAdsRunnable = new Runnable() {
		public void run() {
			engineActive._ShowAd();
		}
	};	
	
	static final Runnable topAdsRunnable = new Runnable() {
		public void run() {
			engineActive._TopAd();
		}
	};	
	
	static final Runnable bottomAdsRunnable = new Runnable() {
		public void run() {
			engineActive._BottomAd();
		}
	};	
	
	/**
	 * Records whether the page should be showing. It is also flipped on purpose in onPageFinished
	 * to replay a request made while loading.
	 */
	public static boolean bSelfAdShow = false;
	
	/**
	 * Makes the banner visible and clickable, then fades it in from alpha 0 to 1 over 400 ms.
	 * fillAfter keeps the final alpha.
	 */
	private void _ShowAd() {		
		if(adView != null) {
			bShowAd = true;
			adView.setVisibility(View.VISIBLE);
			adView.setEnabled(true);
			adView.setClickable(true);
			adView.bringToFront();	
			AlphaAnimation animation =
					new AlphaAnimation(0, 1);
				animation.setDuration(400);
				animation.setFillAfter(true);
				animation.setInterpolator(new AccelerateInterpolator());
				adView.startAnimation(animation);		
			
				
			// Bringing the banner forward would cover a showing page, so the page is raised again
			// afterwards.
			if(bSelfAdShow && selfAd != null) {
				selfAd.bringToFront();
			}
		}
	}
	
	/**
	 * Besides hiding the banner, this re-raises the game view and then the page, so the page ends
	 * up above the game view.
	 */
	private void _HideAd() {
		if(adView != null) {
			bShowAd = false;
			adView.setVisibility(View.GONE);
			adView.setEnabled(false);
			adView.setClickable(false);
			
			if(mGLView != null) {
				mGLView.bringToFront();
				if(bSelfAdShow && selfAd != null) {
					selfAd.bringToFront();
				}
			}
			
			AlphaAnimation animation =
				new AlphaAnimation(1, 0);
			animation.setDuration(400);
			animation.setFillAfter(true);
			animation.setInterpolator(new AccelerateInterpolator());
			adView.startAnimation(animation);
		}
	}
	
	public static void ShowAd() {
		engineActive.adsHandler.post(showAdsRunnable);
	}	
	
	public static void HideAd() {		
		engineActive.adsHandler.post(unshowAdsRunnable);
	}
	
	/**
	 * Replaces the banner's layout rules so it pins to the top-left. _BottomAd does the same for
	 * the bottom-left. Both expect adView from onCreate.
	 */
	private void _TopAd() {
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		adView.setLayoutParams(lp2);  
		adView.requestLayout();
	}
	
	private void _BottomAd() {
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		adView.setLayoutParams(lp2);  
		adView.requestLayout();
	}
	
	public static void TopAd() {
		engineActive.adsHandler.post(topAdsRunnable);
	}
	
	public static void BottomAd() {
		engineActive.adsHandler.post(bottomAdsRunnable);
	}
	
	/**
	 * Does nothing if already shown. While the first load is still running, only the flag is set;
	 * onPageFinished later replays the show, once loading has ended.
	 */
	private void _ShowSelfAd() {
		if(bSelfAdShow) {
			return;
		}
		
		if(CreateSelfAd()) {
			bSelfAdShow = true;
			// The view is made visible, enabled and raised only after loading has finished.
			if(!isSelfAdLoading) {
				selfAd.setVisibility(View.VISIBLE);
				selfAd.setEnabled(true);
				selfAd.setClickable(true);
				selfAd.bringToFront();
			}			
		}
	}
	
	/**
	 * Does nothing if already hidden. CreateSelfAd returns true when the page exists, so an
	 * existing page is always hidden here.
	 */
	private void _HideSelfAd() {
		if(!bSelfAdShow) {
			return;
		}
		
		if(CreateSelfAd()) {
			bSelfAdShow = false;
			selfAd.setVisibility(View.GONE);
			selfAd.setEnabled(false);
			selfAd.setClickable(false);
			// Restores the stack: game view, then the banner if it is showing.
			if(mGLView != null) {
				mGLView.bringToFront();
			}
			
			if(bShowAd && adView != null) {
				adView.bringToFront();
			}
		}
	}
	
	/**
	 * verLocal holds the stored version and verCur the server version. verFile names the private
	 * app file holding the stored version.
	 */
	protected static String verLocal = ""; 
	protected static String verCur = "";
	protected static String verFile = "version";
	
	// Reads the locally stored ad version, then fetches the current one from the server.
	public static boolean checkInternetConnection(String strURL){
		try{
			// If the file is missing or unreadable, the exception is swallowed and verLocal keeps
			// its previous value.
			FileInputStream fin = engineActive.openFileInput(verFile);
			// available() is taken as the whole file length, and one read fills the buffer.
			int length = fin.available();   
			byte[] buffer = new byte[length];  
			fin.read(buffer);     
			
			verLocal = new String(buffer);

			fin.close();      
		}
		catch(Exception e){   
		}
		
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(strURL + ".version.php");   
			urlConnection = (HttpURLConnection) url.openConnection();   
			  
			urlConnection.setRequestMethod("GET");   
			urlConnection.setDoOutput(false);   
			urlConnection.setDoInput(true);   
			urlConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows 2000)");
			urlConnection.setRequestProperty("Content-type", "text/html; charset=utf8");   
			// With one-second connect and read timeouts, a slow server quickly counts as a
			// failure.
			urlConnection.setConnectTimeout(1000);
			urlConnection.setReadTimeout(1000);
			urlConnection.connect();   
			
			int responseCode = urlConnection.getResponseCode();  
			// Returns true only when the status is 200, after storing the first response line as
			// verCur, or "" if the body is empty. Any other status or exception returns false.
			if (responseCode == 200) {
				 InputStream inputStream = urlConnection.getInputStream();   
				 BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));	
				 verCur = reader.readLine();
				 if(verCur == null)
					 verCur = "";
				 
				 reader.close();
				 urlConnection.disconnect();
				 return true;
			}
			urlConnection.disconnect();
		}
		catch(Exception e) {
			e.printStackTrace();
			if(urlConnection != null)
				urlConnection.disconnect();
			return false;
		}
		
		return false;
	}
	
	// The version is fetched off the main thread; the page is then made on it.
	public static void ShowSelfAd() {
		new Thread(){
			public void run(){
				// Once the page exists, the network check is skipped by short-circuit and the page
				// counts as online.
				isSelfAdOnline = selfAd != null || checkInternetConnection(engineActive.strAds);
				engineActive.adsHandler.post(showSelfAdsRunnable);
			}
		}.start();
	}
	
	public static void HideSelfAd() {
		engineActive.adsHandler.post(unshowSelfAdsRunnable);
	}

	static final Runnable showSelfAdsRunnable = new Runnable() {
		public void run() {
			engineActive._ShowSelfAd();
		}
	};
	
	static final Runnable unshowSelfAdsRunnable = new Runnable() {
		public void run() {
			engineActive._HideSelfAd();
		}
	};	
	
	/**
	 * isSelfAdLoading is true from creation until the first finish or error. isSelfAdOnline is set
	 * by ShowSelfAd and gates creation in CreateSelfAd.
	 */
	protected static boolean isSelfAdLoading = false;	
	protected static boolean isSelfAdOnline = false;
	
	@SuppressLint("SetJavaScriptEnabled")
	protected boolean CreateSelfAd() {
		if(selfAd == null) {
			try {
				if(isSelfAdOnline) {
					isSelfAdLoading = true;
					selfAd = new WebView(engineActive);
					
					RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					
					// The page fills the whole layout.
					layout.addView(selfAd, lp2);
					
					selfAd.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					selfAd.getSettings().setJavaScriptEnabled(true);
					selfAd.getSettings().setSupportZoom(false);
					selfAd.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
					selfAd.setBackgroundColor(0xffffff);
					
					selfAd.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							// Uses the same link sorting as EngineMoreGames, except that close
							// links hide the page through the main-thread handler.
							switch(EngineMoreGames.getUrlType(url)) {
					    	case EngineMoreGames.Web_Market:
					    		loadmarket(view, url);
					    		break;
					    	case EngineMoreGames.Web_Http:
					    	default:
					    		loadurl(view, url);
					    		break;		    		
					    	case EngineMoreGames.Web_Close:
								adsHandler.post(unshowSelfAdsRunnable);
					    		break;
					    	}
					    	return true;		    	
						}
						@Override
						public void onReceivedError(WebView view, int errorCode,String description, String failingUrl){
							isSelfAdLoading = false;
							adsHandler.post(unshowSelfAdsRunnable);
						}
						@SuppressLint("WorldWriteableFiles")
						@Override
						public void onPageFinished(WebView view, String url) {
							isSelfAdLoading = false;
							
							// When the server version differs, the stored file is deleted and
							// rewritten with verCur, so the next run compares equal and keeps the
							// cache.
							if (!verCur.equals(verLocal))
							{
								try {
									File file = engineActive.getFileStreamPath(verFile);
									if(file.exists())
										file.delete();
								} catch (Exception e) {
								}
								
								try {
									FileOutputStream fout =  engineActive.openFileOutput(verFile, MODE_WORLD_WRITEABLE);
													
									byte []  bytes = verCur.getBytes();	
													
									fout.write(bytes);	
									fout.close();
								 
								}
								 catch(Exception e){
								}
							}
							
							// Replays the last request. If show was asked during loading, the flag
							// is cleared and a show is posted, so _ShowSelfAd passes its guard and
							// now makes the page visible. If hide was asked, the flag is set and a
							// hide is posted, so _HideSelfAd passes its guard.
							if(bSelfAdShow) {
								bSelfAdShow = false;
								adsHandler.post(showSelfAdsRunnable);
							} 
							else {
								bSelfAdShow = true;
								adsHandler.post(unshowSelfAdsRunnable);
							}
						}
					});
					selfAd.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
					
					// The cache is cleared when the version changed, because
					// LOAD_CACHE_ELSE_NETWORK would otherwise serve the cached copy.
					if (!verCur.equals(verLocal))
					{
						clearCacheFolder(getCacheDir(), 0);
					}
					
					String urlWithVersion = strAds + "?version="+verCur;
					selfAd.loadUrl(urlWithVersion);
					return true;
				}
				else {
					return false;
				}
			} catch (Exception e) {
				// On failure the partly built view is dropped so a later call can try again. It is
				// not removed from layout if it was already added.
				isSelfAdLoading = false;
				e.printStackTrace();				
				selfAd = null;
			}
		}
		else {
			return true;
		}
		
		return false;	
	}  
	
	/**
	 * Deletes files under dir depth first and returns how many entries were deleted. With numDays
	 * 0, every entry that can be deleted goes.
	 */
	private int clearCacheFolder(File dir, long numDays) {
	    int deletedFiles = 0;        
	    if (dir!= null && dir.isDirectory()) {
	    	
	        try {
	            // If listFiles returns null, the loop throws, the exception is printed, and the
	            // count so far is returned.
	            for (File child:dir.listFiles()) {
	           
	                //first delete subdirectories recursively
	            	if (child.isDirectory()) {	
	                    deletedFiles += clearCacheFolder(child, numDays);
	                }

	                //then delete the files and subdirectories in this dir
	                //only empty directories can be deleted, so subdirs have been done first
	         	 if (child.lastModified() < numDays || 0 == numDays) {
	                    if (child.delete()) {	                    
	                        deletedFiles++;
	                    }
	                }
	            }
	        }
	        catch(Exception e) {
	        	e.printStackTrace();
	        }
	    }

	    return deletedFiles;
	}
	
	/**
	 * Same behaviour as EngineMoreGames.loadurl: an ACTION_VIEW intent with
	 * FLAG_ACTIVITY_NEW_TASK, fired on a new thread, with failures only printed.
	 */
	public void loadurl(final WebView view,final String url){
		new Thread(){
			public void run(){
				try{
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
		        	it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	startActivity(it);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	} 

	
	/**
	 * Falls back to the store web address when the market URI cannot be opened, as in
	 * EngineMoreGames.loadmarket.
	 */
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

	static final Runnable showLoading = new Runnable() {
		public void run() {
			engineActive._ShowLoading(true);
		}
	};
	
	static final Runnable hideLoading = new Runnable() {
		public void run() {
			engineActive._ShowLoading(false);
		}
	};
	
	public static void ShowLoading() {
		engineActive.adsHandler.post(showLoading);
	}
	
	public static void HideLoading() {
		engineActive.adsHandler.post(hideLoading);
	}
	
	/**
	 * Hiding the spinner also rebuilds the stacking order: game view, then the page if it is
	 * showing.
	 */
	private void _ShowLoading(boolean bShow) {
		if(bShow) {
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.bringToFront();			
		} else {
			mProgressBar.setVisibility(View.GONE);
			
			if(mGLView != null) {
				mGLView.bringToFront();
			}
			
			if(EngineActive.bSelfAdShow) {
				EngineActive.selfAd.bringToFront();
			}
		}
	}	
	
	/**
	 * A fixed title and text with a single Ok button that closes the dialog.
	 */
	private void ShowNoOpen() {

		Dialog dialog = new AlertDialog.Builder(this).setTitle("Infinity Racing")
        .setMessage("Is not opening...")
        .setPositiveButton("Ok", new DialogInterface.OnClickListener(){	         
			public void onClick(DialogInterface dialog, int whichButton) {				
				dialog.dismiss();
			}})
		.create();		  
		  
		dialog.show();  
	}
	
	/**
	 * Despite its name, this only queues the fixed ShowNoOpen dialog on the main thread.
	 */
	public static void ShowPayStore() {
		Message msg = new Message();
		msg.what = HANDLER_NO_OPEN;
		handler.sendMessage(msg);
	}
	
	public static void ShowShareFromCover(){
		Message msg = new Message();
		msg.what = HANDLE_SHARE_APP;
		handler.sendMessage(msg);
	}
	public static void ShowShareFromScore(String msgStr){
		Message msg = new Message();
		msg.what = HANDLE_SHARE_MSG;
		msg.obj = msgStr;
		handler.sendMessage(msg);
	}
	/**
	 * Shares the app template together with the bundled "share.jpg" asset. The score variant also
	 * passes the caller's text.
	 */
	private void showShareFromCover(){
		ShareUtil.share(this, strShareApp, null, ShareFileUtil.getShareFileFromAsset(this,"share.jpg"));
	}
	private void showShareFromScore(String strMsg){
		ShareUtil.share(this,strShareScore,strMsg, ShareFileUtil.getShareFileFromAsset(this,"share.jpg"));
	}
	
	@SuppressWarnings("deprecation")
	private void setupNotify(){
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		String tickerText = "My notification, It's a long text! Hello World desiyo?";
		String contentTitle = "Play Now";
        String contentText = "Hello World!";
		Intent notificationIntent = new Intent(this, getClass());       
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		
		Notification notification = new Notification(idResIcon, tickerText, System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_SOUND; 
		notification.flags |= Notification.FLAG_AUTO_CANCEL; 

		notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);
		mNotificationManager.notify(110, notification);
		
	}	
}
