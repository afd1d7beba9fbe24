package com.selnotra.albume.util;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import com.selnotra.albume.model.datasource.MetadataEntity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads bitmaps of local files scaled to a size, keeps them in a memory cache, and decodes the ones not
 * cached yet in the background, telling the caller's {@link BitmapLoadCallback} on the main thread.
 */
public class ImageLoader {
	private static ImageLoader instance;
	private final LruCache<String, Bitmap> cache;
	private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS, queue);
	private final Set<String> pending = Collections.synchronizedSet(new HashSet<String>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ImageLoader() {
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** The cached bitmap of the path, or null after queueing its decoding; the callback gets it when ready. */
	public Bitmap loadBitmap(ImageView view, final String path, Point size, final BitmapLoadCallback callback) {
		Bitmap bitmap = cache.get(path);
		if (bitmap != null || path == null || !pending.add(path)) {
			return bitmap;
		}
		final int width = size.x;
		final int height = size.y;
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = decode(path, width, height);
				handler.post(new Runnable() {
					public void run() {
						pending.remove(path);
						if (callback != null) {
							callback.onBitmapLoaded(loaded, path);
						}
					}
				});
			}
		});
		return null;
	}

	/** Decodes the path scaled to the size at once (0 x 0: full size). */
	public Bitmap loadBitmap(String path, Point size) {
		Bitmap bitmap = cache.get(path);
		boolean fits = bitmap != null && size.x > 0 && size.y > 0
				&& bitmap.getWidth() >= size.x && bitmap.getHeight() >= size.y;
		return fits ? bitmap : decode(path, size.x, size.y);
	}

	/** Shows the video thumbnail of the metadata in the view. */
	public void displayMetadata(ImageView view, MetadataEntity metadata) {
		String path = metadata.getLocalPath();
		Bitmap bitmap = path == null ? null : cache.get(path);
		if (bitmap == null && path != null) {
			bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
			if (bitmap != null) {
				cache.put(path, bitmap);
			}
		}
		view.setImageBitmap(bitmap);
	}

	/** Drops the loads that have not started yet. */
	public void pause() {
		queue.clear();
		pending.clear();
	}

	public void removeFromCache(String path) {
		cache.remove(path);
	}

	public void clearCache() {
		pause();
		cache.evictAll();
	}

	private Bitmap decode(String path, int width, int height) {
		Bitmap bitmap = BitmapUtil.decodeBitmap(path, width > 0 ? width : Integer.MAX_VALUE, height > 0 ? height : Integer.MAX_VALUE);
		if (bitmap != null) {
			cache.put(path, bitmap);
		}
		return bitmap;
	}
}
