/*
 * Downloads a URL to dirPath plus a file name in one blocking call. It streams the body in 1 KB
 * chunks and records the transfer rate in the static downloadSpeed. The file name falls back to
 * the URL's last path segment. The server must report a positive content length, or the call
 * throws before any file is created.
 */
package com.ixsalia.mobileopentable.layout;

import app.crypto.HexDigest;
import app.crypto.StreamCopier;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader {
	public static double downloadSpeed = 0;

	/**
	 * @param w                   为true时先用StreamCopier处理输入流
	 */
	@Deprecated
	public static boolean downloadFile(String httpUrl, String dirPath, String filen, String md5InAppId, String md5SecretKey, boolean w) throws Exception {
		String fileName = filen;
		if (fileName == null || fileName.isEmpty()) {
			// A URL ending in /b.apk yields b.apk. dirPath must end with a separator, because
			// dirPath and fileName are joined directly.
			fileName = httpUrl.substring(httpUrl.lastIndexOf("/") + 1);
		}
		URL url = new URL(httpUrl);
		URLConnection conn = url.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		int count = conn.getContentLength();
		if (count <= 0) {
			if (is != null) is.close();
			throw new RuntimeException("could not getPhone file size");
		}
		boolean success = false;
		if (is != null) {
			FileOutputStream fos = null;
			long start;
			try {
			fos = new FileOutputStream(dirPath + fileName);
			if (w) {
				// Runs only when w is true, and before the chunk loop below reads from the same
				// stream.
				StreamCopier.copy(is, fos, HexDigest.hashWithSuffix(md5InAppId, md5SecretKey));
			}
			byte buf[] = new byte[1024];
			int numread;
			int progress = 0;
			int sum = 0;
			start = System.currentTimeMillis();
			do {
				numread = is.read(buf);
				if (numread == -1) {
					break;
				}
				fos.write(buf, 0, numread);
				// write
				sum += numread;
				progress = (sum * 100 / count);
			} while (true);
			fos.close();
			} catch (Exception e) {
				try { if (fos != null) fos.close(); } catch (Exception ignored) {}
				try { is.close(); } catch (Exception ignored) {}
				// Both streams are closed before the original exception is rethrown to the caller.
				throw e;
			}
			long end = System.currentTimeMillis();
			// Gives kilobytes per second: 2,048,000 bytes over 1000 ms gives 2000.
			downloadSpeed = ((double) count) * 1000 / 1024 / (end - start);
			try {
				is.close();
				// Set only when the copy and the final close both succeed; a failed close is
				// printed and the method returns false.
				success = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			throw new RuntimeException("could not retrieve file");
		}
		return success;
	}

}
