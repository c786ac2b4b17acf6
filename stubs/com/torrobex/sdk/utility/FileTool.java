package com.torrobex.sdk.utility;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the ad SDK's file helpers: whole text files in UTF-8, through java.io. */
public class FileTool {
	/** Writes data over the file, making its folders first. */
	public static boolean write(String filename, String data) {
		File file = new File(filename);
		File dir = file.getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			return false;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write((data == null ? "" : data).getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			L.e("[FileTool] write %s", e, filename);
			return false;
		} finally {
			close(out);
		}
	}

	/** The whole file as text, or null when it cannot be read. */
	public static String getContent(String filename) {
		File file = new File(filename);
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				bytes.write(buf, 0, n);
			}
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			L.e("[FileTool] read %s", e, filename);
			return null;
		} finally {
			close(in);
		}
	}

	/** Deletes the file, or the folder with all it holds; true when it was deleted. */
	public static boolean deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		return file.delete();
	}

	private static void close(Closeable c) {
		if (c != null) {
			try { c.close(); } catch (IOException e) {}
		}
	}
}
