/*
 * Looks up process names: the process running this code, found by its pid, and the process of the
 * package's ACTION_MAIN activity, which falls back to the package name.
 */
package com.alibaba.tcms.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class ProcessUtil {
	//得到当前进程名
	  public static String getCurrentProcessName(Context context) {
		    int pid = android.os.Process.myPid();
		    String processName = "";
		    ActivityManager manager = (ActivityManager) context.getSystemService
		            (Context.ACTIVITY_SERVICE);
		    // An empty string comes back when the system lists are unavailable, but null when no
		    // listed process matches the pid, so callers must handle both.
		    if(manager==null){
		    	return processName;
		    }
		    List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
		    if(processInfoList==null){
		    	return processName;
		    }
		    for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
		      if (process.pid == pid) {
		            processName = process.processName;
		            return processName;
		      }
		  }
		    return null;
		}
	  
	  public  static String getMainProcessName(Context context){
		  Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		  String packageName=context.getPackageName();
		  Log.i("ProcessUtil", "current context packageName:"+packageName);
		  mainIntent.setPackage(packageName);
		  PackageManager mPackageManager = context.getPackageManager();  
		  // Resolves an ACTION_MAIN activity limited to this package; its activityInfo.processName
		  // is the process it runs in.
		  ResolveInfo info = mPackageManager.resolveActivity(mainIntent, PackageManager.GET_SIGNATURES);
		  String mainProcessName=null;
		  if (info != null && info.activityInfo != null) {
			  mainProcessName=info.activityInfo.processName;
			    }
		  if(TextUtils.isEmpty(mainProcessName)){
			  mainProcessName=context.getPackageName();
		  }
		 // A name that is empty or contains "system" is replaced by the package name.
		 if(mainProcessName.contains("system")){
			 mainProcessName=context.getPackageName();
		  }
		  return mainProcessName;
	  }
	 

}
