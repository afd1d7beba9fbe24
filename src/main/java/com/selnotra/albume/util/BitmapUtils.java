package com.selnotra.albume.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.MyApplication;
import com.selnotra.albume.bean.PrintPhotoEntity;
import com.selnotra.albume.model.datasource.IUIMetadata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Bitmap work of the print and puzzle pages: sizes, scaled decoding, and composing a template page
 * (its background, the photos in its slots, its texts) into a JPEG file.
 */
public class BitmapUtils {
	/** Smallest side, in pixels, of a photo good enough to print. */
	private static final int PRINT_MIN_SIDE = 600;

	public static int[] getFileImageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return new int[] { options.outWidth, options.outHeight };
	}

	public static int[] getResourceImageSize(int resId) {
		Drawable drawable = MyApplication.getAppContext().getResources().getDrawable(resId);
		if (drawable instanceof BitmapDrawable) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), resId, options);
			return new int[] { options.outWidth, options.outHeight };
		}
		return new int[] { Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1) };
	}

	/** The resource scaled to the width and height; -1 for one of them keeps the aspect ratio. */
	public static Bitmap decodeResourceScaled(Context context, int resId, float width, float height) {
		Bitmap src = null;
		if (context.getResources().getDrawable(resId) instanceof BitmapDrawable) {
			src = BitmapFactory.decodeResource(context.getResources(), resId);
		} else {
			int[] size = getResourceImageSize(resId);
			src = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, size[0], size[1]);
			drawable.draw(new Canvas(src));
		}
		return scale(src, width, height);
	}

	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap decodeFileScaled(String path, int width, int height) {
		Bitmap src = BitmapUtil.decodeBitmap(path, width, height);
		return src == null ? null : scale(src, width, height);
	}

	public static boolean isLargeImage(String path) {
		int[] size = getFileImageSize(path);
		return Math.min(size[0], size[1]) >= PRINT_MIN_SIDE;
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/** A blurred copy: the bitmap shrunk by the radius and stretched back. */
	public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
		int factor = Math.max(2, radius / 10);
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / factor), Math.max(1, bitmap.getHeight() / factor), true);
		return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
	}

	/** A puzzle page: the template with the photos from startIndex on, saved as albumCardsDir/index.jpg. */
	public static String composePrintBackground(int index, PrintPhotoEntity page, int startIndex, List photos, float scale) {
		return save(drawPage(page, startIndex, photos, scale), AppConfig.albumCardsDir, index);
	}

	/** A page's preview, saved as albumTempDir/index.jpg. */
	public static String composeFinalPrint(String title, int index, PrintPhotoEntity page, int startIndex, List photos, float scale) {
		return composeFinalPrint(title, index, page, startIndex, photos, AppConfig.albumTempDir, scale);
	}

	/** A print page: the template, its photos and texts (the title on the cover), saved as dir/index.jpg. */
	public static String composeFinalPrint(String title, int index, PrintPhotoEntity page, int startIndex, List photos, String dir, float scale) {
		Bitmap bitmap = drawPage(page, startIndex, photos, scale);
		String[] texts = page.getTexts();
		int[] xs = page.getTextXcoordinates();
		int[] ys = page.getTextYcoordinates();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(page.getTextColor() == null ? Color.BLACK : Color.parseColor(page.getTextColor()));
		paint.setTextSize(Math.max(page.getTextSize(), 12) / scale);
		Canvas canvas = new Canvas(bitmap);
		for (int i = 0; xs != null && i < xs.length; i++) {
			String text = (i == 0 && title != null) ? title : (texts != null && i < texts.length ? texts[i] : null);
			if (text != null) {
				canvas.drawText(text, xs[i] / scale, ys[i] / scale + paint.getTextSize(), paint);
			}
		}
		return save(bitmap, dir, index);
	}

	private static Bitmap drawPage(PrintPhotoEntity page, int startIndex, List photos, float scale) {
		int[] size = getResourceImageSize(page.getBackgroundResource());
		Bitmap background = decodeResourceScaled(MyApplication.getAppContext(), page.getBackgroundResource(), size[0] / scale, size[1] / scale);
		Bitmap bitmap = background.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);
		int[] xs = page.getPhotoXcoordinates();
		int[] ys = page.getPhotoYcoordinates();
		int[] ws = page.getPhotoWidths();
		int[] hs = page.getPhotoHeights();
		for (int i = 0; i < page.getPhotoNum() && startIndex + i < photos.size(); i++) {
			if (photos.get(startIndex + i) == null) {
				continue; // a slot with no photo yet
			}
			Rect dst = new Rect(Math.round(xs[i] / scale), Math.round(ys[i] / scale), Math.round((xs[i] + ws[i]) / scale), Math.round((ys[i] + hs[i]) / scale));
			Bitmap photo = BitmapUtil.decodeBitmap(((IUIMetadata) photos.get(startIndex + i)).getLocalPath(), dst.width(), dst.height());
			if (photo != null) {
				canvas.drawBitmap(photo, centerCrop(photo, dst.width(), dst.height()), dst, null);
				photo.recycle();
			}
		}
		return bitmap;
	}

	private static Rect centerCrop(Bitmap photo, int width, int height) {
		float ratio = Math.max((float) width / photo.getWidth(), (float) height / photo.getHeight());
		int w = Math.round(width / ratio);
		int h = Math.round(height / ratio);
		int left = (photo.getWidth() - w) / 2;
		int top = (photo.getHeight() - h) / 2;
		return new Rect(left, top, left + w, top + h);
	}

	private static Bitmap scale(Bitmap src, float width, float height) {
		if (width <= 0 && height <= 0) {
			return src;
		}
		if (width <= 0) {
			width = src.getWidth() * height / src.getHeight();
		} else if (height <= 0) {
			height = src.getHeight() * width / src.getWidth();
		}
		return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true);
	}

	private static String save(Bitmap bitmap, String dir, int index) {
		File folder = new File(dir);
		folder.mkdirs();
		File file = new File(folder, index + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
