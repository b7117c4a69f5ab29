/*
 * Records storage locations once at construction: whether external storage is mounted, its root
 * path and the app's internal files directory. readLinesAsHtml reads a text file at any given path
 * into a string marked up with line breaks.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class FileStorageHelper {
	private Context context;
	private boolean externalMounted = false;  
	private String externalPath;  
	private String internalPath;

	public FileStorageHelper(Context context) {
		this.context = context;
		// The mount state is sampled only here, so later mounts or unmounts are not reflected.
		this.externalMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		//取得sdcard文件路径
		this.externalPath = Environment.getExternalStorageDirectory().getPath();
		//取得应用内部的files目录
		this.internalPath = this.context.getFilesDir().getPath();
	}
	

	/**
	 * Each line gets "<br>" appended, so a file holding "a" and "b" on two lines yields
	 * "a<br>b<br>"; a missing or unreadable file gives an empty or partial string instead of an
	 * exception.
	 */
	public String readLinesAsHtml(String fileName) {
		StringBuffer lines = new StringBuffer();  
		File file = new File(fileName);  
		BufferedReader bufReader;  
		try {  
			bufReader = new BufferedReader(new FileReader(file));  
			try {  
				String line = "";  
			    while ((line = bufReader.readLine()) != null) {  
			    	lines.append(line + "<br>");  
			    }  
				bufReader.close();  
			} catch (IOException e) { 
				e.printStackTrace();  
			}  
		} catch (FileNotFoundException e) {  
			e.printStackTrace();  
		}
		return lines.toString();  
	}
	public String getExternalPath() {
		return externalPath;
	}
}
