/*
 * Loads remote pictures on a shared pool and applies them on the main looper. setImageWithURL
 * records the requested URL in loadingUrl, and the worker downloads the image and runs
 * prepareBitmap. The main-thread post applies the bitmap only if loadingUrl still equals that URL.
 * The two setter overrides clear loadingUrl, and that is how a picture set later wins over a slow
 * download.
 */
package com.quabetix.BeeFramework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ImageView that loads its picture from a URL. The download runs on a background thread and
 * the bitmap is set on the main thread. An empty URL or a failed download leaves the current
 * picture in place. Only the latest request counts: a load that finishes after another URL, or a
 * local picture, was set on the view is dropped.
 */
public class WebImageView extends ImageView {
	/**
	 * Static and shared by every instance, so at most three downloads run at once across the app,
	 * and any further ones wait in the pool's queue.
	 */
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);

	/**
	 * URL of the load in flight, or null when none. Only touched on the main thread.
	 */
	private String loadingUrl;

	public WebImageView(Context context) {
		super(context);
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageWithURL(Context context, String url) {
		if (url == null || url.trim().length() == 0) {
			// Nothing to load, but an older load must not land on the view any more.
			loadingUrl = null;
			return;
		}
		final String requested = url;
		// Bound to the main looper rather than the caller's thread, so the result is applied on
		// the UI thread whichever thread calls.
		final Handler main = new Handler(Looper.getMainLooper());
		loadingUrl = requested;
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap loaded = download(requested);
				final Bitmap bitmap = loaded == null ? null : prepareBitmap(loaded);
				main.post(new Runnable() {
					@Override
					public void run() {
						// URLs are compared by equality, so if the same URL is requested twice,
						// the first load to finish sets the picture and clears loadingUrl, and the
						// second is dropped.
						if (bitmap != null && requested.equals(loadingUrl)) {
							loadingUrl = null;
							// Goes straight to ImageView.setImageBitmap, bypassing the override
							// that treats a direct set as replacing a pending load.
							WebImageView.super.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Called on the loading thread with the downloaded bitmap; subclasses may resize it.
	 */
	protected Bitmap prepareBitmap(Bitmap bitmap) {
		return bitmap;
	}

	/**
	 * A picture set directly replaces any web image still loading.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		loadingUrl = null;
		super.setImageBitmap(bm);
	}

	@Override
	public void setImageResource(int resId) {
		loadingUrl = null;
		super.setImageResource(resId);
	}

	private static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 15 s for connecting and 15 s for reading; a stall past either throws and the
			// load yields null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setInstanceFollowRedirects(true);
			// Any status other than 200, such as 204 or 206, counts as a failed download.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				// decodeStream answers null for data it cannot decode, which setImageWithURL then
				// treats like a failed download.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Every exception, from a malformed URL to an I/O error, becomes null, so the worker
			// task gets null instead of an exception.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
