/*
 * Builds an ACTION_SEND intent whose text fills the caller's format with the app's label, its Play
 * Store details link and a message. When a file is given, it is attached as a JPEG stream. The
 * intent is started through a chooser titled with the app's label.
 */
package com.engine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareUtil {
	// format: %1$s the app's name, %2$s its store link, %3$s msg.
	public static void share(Context context, String format, String msg, File file) {
		String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		String storeLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
		
		Intent it = new Intent(Intent.ACTION_SEND);
		it.putExtra(Intent.EXTRA_TEXT, String.format(format, appName, storeLink, msg));
		if(file != null) {
			it.setType("image/jpeg");
			it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		} else {
			it.setType("text/plain");
		}
		context.startActivity(Intent.createChooser(it, appName));
	}
}
