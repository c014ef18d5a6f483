/*
 * cameraFile and cropFile carry the target files from one activity result to the next. newFile
 * names each one by a prefix and the current time in the app's cache. Once a crop path is known,
 * getFileBitMap decodes it with power-of-two subsampling, sized to a dimension resource.
 */
package com.quabetix.mykaradmin.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.quabetix.mykaradmin.CommentCodeConst;

import java.io.File;

/**
 * Takes or picks a photo and crops it to a 300x300 square. The activity forwards every result to
 * getCropImgPath: the camera/gallery result (GET_LOCATION_PHOTO) starts the crop, and the crop
 * result (PHOTO_ZOOM) answers the cropped file's path. The files live in fields, so one
 * PhotoUtils must handle both steps.
 */
public class PhotoUtils {
	private Activity activity;
	/**
	 * Where the camera writes the photo; null until takePhoto.
	 */
	private File cameraFile;
	/**
	 * Where the crop writes its result; null until a crop is started.
	 */
	private File cropFile;

	public PhotoUtils(Activity activity) {
		this.activity = activity;
	}

	public void takePhoto() {
		// Each shot gets a new file named by the time, so an earlier photo's file is not written
		// over.
		cameraFile = newFile("photo_");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		activity.startActivityForResult(intent, CommentCodeConst.GET_LOCATION_PHOTO);
	}

	public void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, CommentCodeConst.GET_LOCATION_PHOTO);
	}

	/**
	 * Answers the cropped file's path for a successful PHOTO_ZOOM result. A successful
	 * GET_LOCATION_PHOTO result starts the crop and answers null, as does every other result.
	 */
	public String getCropImgPath(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, pick or crop ends here with null and leaves the stored files as they
		// were.
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		if (requestCode == CommentCodeConst.GET_LOCATION_PHOTO) {
			// A picked photo comes back as data's uri; the camera answers no uri and has written
			// to cameraFile.
			Uri source = null;
			if (data != null && data.getData() != null) {
				source = data.getData();
			} else if (cameraFile != null) {
				source = Uri.fromFile(cameraFile);
			}
			if (source != null) {
				startCrop(source);
			}
		} else if (requestCode == CommentCodeConst.PHOTO_ZOOM) {
			// exists() covers a crop activity that reported success without writing the output
			// file.
			if (cropFile != null && cropFile.exists()) {
				return cropFile.getAbsolutePath();
			}
		}
		return null;
	}

	/**
	 * Decodes the file at about the pixel size of the given dimension, sampling by powers of two;
	 * null when the file can't be decoded.
	 */
	public Bitmap getFileBitMap(String path, int dimenResId) {
		// target is the dimension in pixels for this screen's density. A value of 0 or less turns
		// off subsampling and decodes at full size.
		int target = activity.getResources().getDimensionPixelSize(dimenResId);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles sample while one more halving still keeps both sides at or above target. For
		// example, 2400x1800 with target 400 gives 1200x900, so sample becomes 2; then 600x450, so
		// sample becomes 4. The next step, 300x225, falls short, so the file decodes at 600x450.
		while (target > 0 && options.outWidth / (sample * 2) >= target
				&& options.outHeight / (sample * 2) >= target) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	private void startCrop(Uri source) {
		cropFile = newFile("crop_");
		// The extras ask for a square area scaled to 300x300. return-data false and EXTRA_OUTPUT
		// ask for the result in cropFile rather than inside the result Intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
		intent.putExtra("return-data", false);
		activity.startActivityForResult(intent, CommentCodeConst.PHOTO_ZOOM);
	}

	private File newFile(String prefix) {
		// getExternalCacheDir answers null when shared storage is unavailable; the app's internal
		// cache is the fallback then.
		File dir = activity.getExternalCacheDir();
		if (dir == null) {
			dir = activity.getCacheDir();
		}
		// For example, prefix crop_ gives crop_ followed by the current epoch milliseconds and
		// .jpg.
		return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
	}
}
