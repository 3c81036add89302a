/*
 * Compresses an image into a JPEG file. evaluate reads the EXIF rotation and the pixel bounds and
 * picks a decode sample size. output decodes at that size, rotates the image upright, then lowers
 * JPEG quality by binary search until the size in KB lands near the caller's target. compress is
 * the only public entry point.
 */
package com.zalravo.comm.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LuBanFactory {

	LuBanFactory() {

	}

	static class Factors {

		public int angle;

		public int width;

		public int height;

		public int inSampleSize;

		/**
		 * Target output size in KB; an output already this small or smaller is written at quality
		 * 100.
		 */
		public long minSize;

	}

	private static Factors evaluate(File imageFile) {
		if (!imageFile.exists())
			throw new IllegalArgumentException("exception on checkFileExists");
		String imagePath = imageFile.getAbsolutePath();
		Factors mFactors = new Factors();
		mFactors.angle = getBitmapAngle(imagePath);
		int[] imgSize = getBitmapSize(imagePath);
		int width = imgSize[0];
		if (width % 2 == 1) {
			width += 1;
		}
		int height = imgSize[1];
		if (height % 2 == 1) {
			height += 1;
		}
		// Width then always holds the short side and height the long side, whatever the photo's
		// orientation.
		int minLen = Math.min(height, width);
		int maxLen = Math.max(height, width);
		width = minLen;
		height = maxLen;
		mFactors.width = width;
		mFactors.height = height;
		mFactors.inSampleSize = computeSize(width, height);
		return mFactors;
	}

	/**
	 * Chooses the sample divisor from the side ratio and the long side. Example: 3000x4000 gives
	 * scale 0.75 and a long side of 4000, below 4990, so 2; 1000x4000 gives scale 0.25, so
	 * ceil(4000 / 5120) = 1. A long side of exactly 4990 skips the first three cases and yields
	 * 4990 / 1280 = 3.
	 */
	private static int computeSize(int argWidth, int argHeight) {
		int srcWidth = argWidth;
		int srcHeight = argHeight;
		if (srcWidth % 2 == 1) {
			srcWidth += 1;
		}
		if (srcHeight % 2 == 1) {
			srcHeight += 1;
		}
		int longSide = Math.max(srcWidth, srcHeight);
		int shortSide = Math.min(srcWidth, srcHeight);
		float scale = ((float) shortSide / longSide);
		if (scale <= 1 && scale > 0.5625) {
			if (longSide < 1664) {
				return 1;
			} else if (longSide < 4990) {
				return 2;
			} else if (longSide > 4990 && longSide < 10240) {
				return 4;
			} else {
				return longSide / 1280 == 0 ? 1 : longSide / 1280;
			}
		} else if (scale <= 0.5625 && scale > 0.5) {
			return longSide / 1280 == 0 ? 1 : longSide / 1280;
		} else {
			return (int) Math.ceil(longSide / (1280.0 / scale));
		}
	}

	private static int[] getBitmapSize(String img) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the dimensions; no pixel memory is allocated.
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		BitmapFactory.decodeFile(img, options);
		int[] size = { options.outWidth, options.outHeight };
		return size;
	}

	private static int getBitmapAngle(String imglog) {
		int rotateAngle = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(imglog);
		} catch (IOException e) {
			// An unreadable EXIF block counts as unrotated; flip and transpose orientations also
			// give 0.
			return rotateAngle;
		}
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			rotateAngle = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotateAngle = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			rotateAngle = 270;
			break;
		default:
			break;
		}
		return rotateAngle;

	}

	/**
	 * A missing input throws, while a null output file or any failure inside output returns null.
	 */
	public static File compress(File inputFile, File outputFile, long minSize) {
		if (inputFile == null || !inputFile.exists()) {
			throw new IllegalArgumentException("exception on checkFileExists");
		}
		if (outputFile == null) {
			return null;
		}
		boolean success = false;
		Factors mFactors = evaluate(inputFile);
		mFactors.minSize = minSize;
		success = output(inputFile, outputFile, mFactors);
		return success ? outputFile : null;
	}

	private static boolean output(File srcFile, File desFile, Factors factors) {
		FileOutputStream fileOutputStream = null;
		ByteArrayOutputStream baos = null;
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = factors.inSampleSize;
			bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath(), options);
			if (factors.angle != 0) {
				final Matrix matrix = new Matrix();
				matrix.postRotate(factors.angle);
				Bitmap temp = bitmap;
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				temp.recycle();
			}
			if (bitmap == null) {
				return false;
			}
			baos = new ByteArrayOutputStream();
			int option = 100;
			// Sizes are whole KB by integer division, so 1023 bytes counts as 0.
			bitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
			int debugLen = 1024;
			long streamLen = baos.toByteArray().length / debugLen;
			if (streamLen > factors.minSize) {
				// binary search on JPEG quality until the size (KB) falls into the target range
				int start = 0;
				int end = 0;
				// Accepts sizes from minSize-5 to minSize+10 KB. With minSize 200 and 800 KB at
				// quality 100, the first pass sets end to 100 and tries 50; a result that is too
				// small moves start up, and one that is too large moves end down.
				long[] filterTempKb = { factors.minSize - 5, 10 + factors.minSize };
				boolean turnj = true;
				while (turnj) {
					if (streamLen < filterTempKb[0]) {
						start = option;
					} else if (streamLen > filterTempKb[1]) {
						end = option;
					} else {
						break;
					}
					option = (end - start) / 2 + start;
					baos.reset();
					bitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
					streamLen = baos.toByteArray().length / 1024;
					// Stops once option reaches start or end, keeping the last attempt even if it
					// misses the window.
					turnj = (option > start && option < end);
				}
			}
			fileOutputStream = new FileOutputStream(desFile);
			fileOutputStream.write(baos.toByteArray());
			fileOutputStream.flush();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			// Recycles the bitmap and closes both streams on every path; close errors are ignored.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
