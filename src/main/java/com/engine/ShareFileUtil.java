package com.engine;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareFileUtil {
	// Copies the asset to the external cache dir, where other apps can read it.
	public static File getShareFileFromAsset(Context context, String name) {
		try {
			File file = new File(context.getExternalCacheDir(), name);
			InputStream in = context.getAssets().open(name);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int length;
			while((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
