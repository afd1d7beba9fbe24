/*
 * File helpers for the app's private files directory: copying asset trees into it, writing and
 * reading GBK-encoded text there, and zipping files or folders into one archive. copyAssetsDir
 * walks the asset tree depth-first and hands each leaf to copyAssetFile, while zipFiles opens one
 * ZipOutputStream and feeds each source through the recursive addFileToZip.
 */
package com.selnotra.albume.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {
	private static final String TAG = FileUtil.class.getSimpleName();

	/**
	 * Copy assets directory into the app's files directory
	 */
	public static void copyAssetsDir(Context context, String assetDir)
			throws IOException {
		// The target folder mirrors the asset path under the files directory; the recursion
		// creates each nested folder before its files are copied into it.
		File newFile = new File(context.getFilesDir() + "/" + assetDir);
		newFile.mkdir();
		AssetManager assetManager = context.getAssets();
		String[] fileList = assetManager.list(assetDir);
		for (String file : fileList) {
			String newAssetPath = assetDir + '/' + file;
			// An asset path with no children is treated as a file.
			if (assetManager.list(newAssetPath).length == 0) {
				copyAssetFile(context, newAssetPath);
			} else {
				newFile = new File(newAssetPath);
				newFile.mkdir();
				copyAssetsDir(context, newAssetPath);
			}
		}
	}

	private static void addFileToZip(File srcFile, ZipOutputStream zos,
			String basePath) throws IOException {
		BufferedInputStream in = null;
		// path in ZIP
		String zipPath = basePath
				+ (basePath.trim().length() == 0 ? "" : File.separator)
				+ srcFile.getName();

		// Top-level entries (empty basePath) use the bare file name, and nested ones are joined
		// with the platform separator: photos, then a.jpg, gives photos/a.jpg.
		try {
			if (srcFile.isDirectory()) {
				// Directories get no entry of their own; only their files are stored, under the
				// folder's path, so empty folders are left out.
				File[] list = srcFile.listFiles();
				for (File file : list) {
					addFileToZip(file, zos, zipPath);
				}
			} else {
				final int MAX_BYTE = 1 * 1024 * 1024;
				byte[] buffer = new byte[MAX_BYTE];
				int leftNum = 0;
				in = new BufferedInputStream(new FileInputStream(srcFile),
						MAX_BYTE);
				ZipEntry entry = new ZipEntry(zipPath);
				zos.putNextEntry(entry);
				while ((leftNum = in.read(buffer)) != -1) {
					zos.write(buffer, 0, leftNum);
				}
				in.close();
				zos.flush();
				zos.closeEntry();
			}
		} finally {
			if (null != in) {
				in.close();
			}
		}
	}

	public static void zipFiles(List<File> srcFiles, File zipFile)
			throws IOException {
		ZipOutputStream zos = null;
		try {
			zos = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(zipFile), 1 * 1024 * 1024));
			zos.setMethod(ZipOutputStream.DEFLATED);
			// Level 5 sits mid-way on the 0 to 9 deflate scale, trading speed against size.
			zos.setLevel(5);

			for (File sFile : srcFiles) {
				addFileToZip(sFile, zos, "");
			}
		} finally {
			if (null != zos) {
				zos.close();
			}
		}
	}

	public static boolean writeFile(Context context, String str, String fileName)
			throws IOException {
		FileOutputStream out = null;
		boolean ret = false;
		try {
			String path = context.getFilesDir() + "/" + fileName;
			out = new FileOutputStream(path);

			// Text is stored as GBK bytes, the same charset readFile decodes with, and an existing
			// file is replaced. Failures are printed and reported as false.
			out.write(str.getBytes("GBK"));
			out.close();
			ret = true;
		} catch (final Exception ignored) {
			ignored.printStackTrace();
		}
		return ret;
	}

	public static void copyAssetFile(Context context, String assets_filename)
			throws IOException {
		InputStream in = context.getAssets().open(assets_filename);
		byte[] buffer = new byte[in.available()];
		in.read(buffer);
		in.close();

		File file = new File(context.getFilesDir() + "/" + assets_filename);
		file.createNewFile();
		FileOutputStream fout = new FileOutputStream(file);
		fout.write(buffer);
		fout.close();
	}

	public static String readFile(Context context, String fileName)
			throws IOException {
		BufferedReader bufread = null;
		InputStreamReader in = null;
		String read = "";
		try {
			String path = context.getFilesDir() + "/" + fileName;

			in = new InputStreamReader(new FileInputStream(path), "GBK");
			bufread = new BufferedReader(in);
			String readline = "";
			read = "";

			// Lines are joined with no separator, so line breaks are lost; an empty file or a
			// failure returns null.
			while ((readline = bufread.readLine()) != null) {
				read += readline;
			}
		} catch (final Exception ignored) {
			ignored.printStackTrace();
		} finally {
			if (null != bufread) {
				bufread.close();
			}
			if (null != in) {
				in.close();
			}
		}
		return "".equals(read) ? null : read;
	}
}
