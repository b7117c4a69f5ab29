/*
 * Package and content helpers: a debuggable check, image format detection from leading bytes with
 * a MIME mapping built on it, and manifest meta-data lookup. Each returns a default (false, null
 * or application/octet-stream) instead of throwing when the information is unavailable.
 */
package com.alibaba.tcms.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * SDK使用到的辅助方法
 */
public class SdkUtil {
	  /**
	   * 判断应用是否处于调试模式（application 的 flags 中包含 debuggable 标志）
	   * @param context
	   * @return boolean
	   */
	  public static boolean isDebuggable(Context context)
	  {
		  PackageManager packageManager = context.getPackageManager();
		  boolean debuggable = false;
		  
		  try
		  {
			  PackageInfo pi = packageManager.getPackageInfo(context.getPackageName(), 0);
			  // True only when the FLAG_DEBUGGABLE bit is set in the application flags; if the
			  // package lookup fails the result stays false.
			  debuggable = (0 != (pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		  }
		  catch (PackageManager.NameNotFoundException e)
		  {
			  e.printStackTrace();
		  }
		  return debuggable;
	  }
	  

	  /**
	   * 获取传入的字节数据对象的图片类型,现在只支持gif/png/jpg/bmp的类型，如果不存在上面类型则返回null
	   * @param byteData
	   * @return String
	   */
	  public static String getImageType(byte[] byteData)
	  {
		  // Ten bytes are required because the JPG test reads up to index 9; shorter or null input
		  // gives null.
		  if ((null == byteData) || byteData.length < 10)
		  {
			  return null;
		  }
		  // Tests run in order GIF, PNG, JPG, BMP against fixed bytes at fixed offsets, and the
		  // first match wins.
		  if (0x47 == byteData[0] && 0x49 == byteData[1] && 0x46 == byteData[2])
		  {
			  return "GIF";
		  }
		  else if (0x50 == byteData[1] && 0x4E == byteData[2] && 0x47 == byteData[3])
		  {
			  return "PNG";
		  }
		  else if (0x4A == byteData[6] && 0x46 == byteData[7] && 0x49 == byteData[8]
				  && 0x46 == byteData[9])
		  {
			  return "JPG";
		  }
		  else if(0x42 == byteData[0] && 0x4d == byteData[1])
		  {
			  return "BMP";
		  }
		  return null;
	  }
	  
	  @SuppressLint("DefaultLocale")
	public static String getImageMimeType(byte[] byteData)
	  {
		  // Builds on getImageType, so null, short or unrecognized data all map to
		  // application/octet-stream.
		  String imageType = getImageType(byteData);
		  if ("JPG".equals(imageType))
		  {
			  return "image/jpeg";
		  }
		  else if("GIF".equals(imageType))
		  {
			  return "image/gif";
		  }
		  else if("PNG".equals(imageType))
		  {
			  return "image/png";
		  }
		  else if("BMP".equals(imageType))
		  {
			  return "image/bmp";
		  }
		  return "application/octet-stream";
	  }

	  /**
	   * 根据key获取AndroidManifest.xml中application标签下meta-data信息
	   * @param context
	   * @param key
	   * @return String
	  */
	  public static String getMetaDataValue(Context context, String key){
		  String resultData = null;  
	        try {  
	            PackageManager packageManager = context.getPackageManager();  
	            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);  
	            if (applicationInfo != null) {  
	                if (applicationInfo.metaData != null) {  
	                    Object value = applicationInfo.metaData.get(key);
	                    if (value != null) {
	                    	// Any value type is returned through toString, so a numeric or boolean
	                    	// entry comes back as its text; a missing key, no meta-data or a
	                    	// failed lookup gives null.
	                    	resultData = value.toString();
	                    }
	                }  
	            }  
	        } catch (PackageManager.NameNotFoundException e) { 
	        	Logger.info("SDKUtils", e.toString());
	        }  
	        return resultData;  
	   }

	  
	  
}
