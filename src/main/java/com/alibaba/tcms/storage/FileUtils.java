/*
 * Singleton of file helpers. readFile loads a whole file into a byte array, writeFile replaces a
 * file with the given bytes, md5 hashes a byte array to lowercase hex through toHexString, and
 * isSdcardMounted checks external storage. Failures are logged or ignored rather than thrown, and
 * readFile and md5 return null instead.
 */
package com.alibaba.tcms.storage;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.tcms.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

	private final static String TAG = "a";
	private final static FileUtils instance = new FileUtils();
	private FileUtils() {
	}

	private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public static FileUtils getInstance() {
		return instance;
	}
	/**
	 * Writes each byte as two lowercase hex digits, high nibble first; masking before the unsigned
	 * shift keeps negative bytes in 0..15, so 0xff becomes "ff" and 0x3c becomes "3c".
	 */
	public static String toHexString(byte[] b){
		StringBuilder sb = new StringBuilder(b.length*2);
		for (int i=0;i<b.length;i++){
			sb.append(HEX_CHARS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_CHARS[(b[i] & 0x0f)]);
		}
		return sb.toString();
	}

	/**
	 * Returns null for an empty path, a missing file or a read error; otherwise it copies the file
	 * in 1024-byte chunks.
	 */
	public byte[] readFile(String filePath){
		if (TextUtils.isEmpty(filePath))
			return null;
		File file = new File(filePath);
		if (!file.exists())
			return null;
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		byte[] data = null;
		try {
			fis = new FileInputStream(file);
			baos = new ByteArrayOutputStream();
			int len = 0;
			byte[] buffer = new byte[1024];
			while ((len = fis.read(buffer)) != -1)
				baos.write(buffer, 0, len);
			data = baos.toByteArray();
		} catch (Exception e) {
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException e) { }
			}
			if (null != baos) {
				try {
					baos.close();
				} catch (IOException e) { }
			}
		}
		return data;
	}

	/**
	 * Does nothing for null or empty data; it creates the directory if needed and deletes any
	 * existing file first, so a failed write leaves no old copy behind.
	 */
	public void writeFile(String filePath, String fileName, byte[] data) {
		if (data == null || data.length<= 0)
			return;
		File dd = new File(filePath);
		if (!dd.exists())
			dd.mkdirs();
		File file = new File(filePath, fileName);
		if (file.exists())
			file.delete();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(data);
			fos.flush();
		} catch (FileNotFoundException e) {
			Logger.warnThrowable(TAG, e);
			e.printStackTrace();
		} catch (IOException e) {
			Logger.warnThrowable(TAG, e);
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Returns null if the digest can't be computed; a 16-byte MD5 result becomes a 32-character
	 * string.
	 */
	public String md5(byte[] data) {
		ByteArrayInputStream fis = null;
		String version = null;
		try {
			fis = new ByteArrayInputStream(data);
			byte[] buffer = new byte[1024];
			MessageDigest md5 = MessageDigest.getInstance("MD5");

			int length = -1;
			while ((length = fis.read(buffer)) > 0) {
				md5.update(buffer, 0, length);
			}
			version = toHexString(md5.digest());
		} catch (FileNotFoundException e) {
			Logger.warnThrowable(TAG, e);
		} catch (IOException e) {
			Logger.warnThrowable(TAG, e);
		} catch (NoSuchAlgorithmException e) {
			Logger.warnThrowable(TAG, e);
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return version;
	}

	/**
	 * Sdcard是否可用
	 */
	public boolean isSdcardMounted() {
		// True only for a read-write mount; a read-only card reports a different state and yields
		// false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
}
