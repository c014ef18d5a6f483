/*
 * Hooks into WebImageView's prepareBitmap step to scale web images to a set width on the loader
 * thread. setLocalImg goes through the overridden setImageBitmap, which is what cancels a pending
 * web load.
 */
package com.quabetix.BeeFramework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * A WebImageView for photos: a loaded web image is scaled to the zoom width, keeping its aspect
 * ratio, and a local bitmap (e.g. a freshly cropped photo) can be shown in its place.
 */
public class WebPhotoImageView extends WebImageView {
	/**
	 * Width in pixels that web images are scaled to; 0 keeps their own size.
	 */
	private volatile int zoomWidth;

	public WebPhotoImageView(Context context) {
		super(context);
	}

	public WebPhotoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * zoomWidth is written on the UI thread and read on a loader thread, hence volatile. A new
	 * width applies to loads that have not yet reached prepareBitmap.
	 */
	public void setZoomSizeWidth(int px) {
		zoomWidth = px;
	}

	/**
	 * Shows a local bitmap; a web image still loading will no longer replace it.
	 */
	public void setLocalImg(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	@Override
	protected Bitmap prepareBitmap(Bitmap bitmap) {
		int width = zoomWidth;
		// No scaling happens for a width of 0 or less, for an empty bitmap, or when the width
		// already matches.
		if (width <= 0 || bitmap.getWidth() <= 0 || bitmap.getWidth() == width) {
			return bitmap;
		}
		// Height keeps the aspect ratio, is rounded, and is at least 1. For example, 800x600
		// scaled to width 400 gives 600*400/800 = 300.
		int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
