package com.norviro.redcard.net;

import android.content.Context;

import com.norviro.redcard.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One cache file per host in the app's cache folder; the newest save for a host replaces the
 * last.
 */
class ResponseCache {

	/**
	 * 该host的缓存文件路径
	 */
	static String cacheFor(Context context, String host) {
		// Every character other than a letter, digit, underscore or dot becomes "_"; e.g.
		// "host:8080" gives "net_host_8080".
		return new File(context.getCacheDir(), "net_" + host.replaceAll("[^\\w.]", "_")).getPath();
	}

	static void save(Context context, String host, String body) {
		try {
			// Opening truncates the file, so a new save replaces the last one.
			FileOutputStream out = new FileOutputStream(cacheFor(context, host));
			try {
				// A null body throws NullPointerException, which the IOException catch does not
				// take.
				out.write(body.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// The caller is not told when the save fails.
			Logger.debug("net", "缓存保存失败 " + e);
		}
	}
}
