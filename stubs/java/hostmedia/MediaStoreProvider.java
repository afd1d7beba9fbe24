/*
 * Stand-in for the host's media provider (Android's MediaStore, authority "media"), which Robolectric
 * does not have. It answers the queries of the images and videos of the external storage from the
 * files under its DCIM folder: the columns the app reads, dates from the file's EXIF date or its time
 * of change, the sizes from the image itself. Registered under MediaStore.AUTHORITY where the host starts.
 */
package hostmedia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] IMAGE_TYPES = { ".jpg", ".jpeg", ".png", ".gif", ".webp" };
    private static final String[] VIDEO_TYPES = { ".mp4", ".3gp", ".mkv", ".webm" };
    private static final String[] COLUMNS = {
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.ORIENTATION,
            MediaStore.MediaColumns.DURATION, "latitude", "longitude" };
    private static final Pattern SINCE = Pattern.compile("date_modified\\s*>=\\s*(\\d+)");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean video = uri.getPathSegments().contains("video");
        if (!video && !uri.getPathSegments().contains("images")) {
            return null;
        }
        long since = 0;
        Matcher m = selection == null ? null : SINCE.matcher(selection);
        if (m != null && m.find()) {
            since = Long.parseLong(m.group(1));
        }
        List<File> files = new ArrayList<File>();
        collect(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM), video ? VIDEO_TYPES : IMAGE_TYPES, files);
        Collections.sort(files, new Comparator<File>() {
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        long id = 0;
        for (File file : files) {
            id++;
            long modified = file.lastModified() / 1000;
            if (modified < since) {
                continue;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            if (!video) {
                BitmapFactory.decodeFile(file.getPath(), bounds);
            }
            cursor.addRow(new Object[] { id, file.getAbsolutePath(), file.getName(), file.length(), modified,
                    dateTaken(file, video), Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0), "0", 0, 0.0, 0.0 });
        }
        return cursor;
    }

    /** Milliseconds: the EXIF original date of a photo, else the file's time of change. */
    private static long dateTaken(File file, boolean video) {
        if (!video) {
            try {
                String exifDate = new ExifInterface(file.getPath()).getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                if (exifDate != null) {
                    return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(exifDate).getTime();
                }
            } catch (java.io.IOException | ParseException e) {
                // no readable EXIF date: the file's time stands for it
            }
        }
        return file.lastModified();
    }

    private static void collect(File dir, String[] types, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, types, out);
            } else {
                for (String type : types) {
                    if (child.getName().toLowerCase(Locale.US).endsWith(type)) {
                        out.add(child);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
