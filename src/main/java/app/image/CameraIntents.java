/*
 * Starts the system camera to write a photo to a given file, showing a toast instead when storage
 * is not mounted or no file was given. Also checks whether any activity can handle an intent.
 */
package app.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.mobileim.channel.util.LogUtil;

import java.io.File;
import java.util.List;

public class CameraIntents {

	private static final String TAG = "j";

	public static void startCamera(Activity srcActivity, Fragment srcFragment, File outPutPath, int requestCode){
		// Both conditions must hold. Otherwise no intent is sent and a toast explains the failure,
		// with a null outPutPath checked first.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && outPutPath != null) {
			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutPath));
				// A fragment, when given, receives the result instead of the activity; srcActivity
				// is still needed for the toasts.
				if (srcFragment != null) {
					srcFragment.startActivityForResult(intent, requestCode);
				} else {
					srcActivity.startActivityForResult(intent, requestCode);
				}	
			} catch (ActivityNotFoundException e) {
				LogUtil.w(TAG, e);
			}
		} else {
			if (outPutPath == null) {
				Toast.makeText(srcActivity, ResourceUtils.getIdentifierWithContext(srcActivity, "string", "aliwx_start_camera_error"), Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(srcActivity, ResourceUtils.getIdentifierWithContext(srcActivity, "string", "aliwx_insert_sdcard"), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/** 
	 * 判断是否可以处理Intent
	 * 
	 * @param context 上下文环境
	 * @param intent  intent
	 * @return 是否有Activity可以处理该Intent
	 */
	public static boolean canHandle(Context context, Intent intent) {

		PackageManager packageManager = context.getPackageManager();
		// Flags 0 means no match filtering; a single resolving activity is enough to return true.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		if (list.size() > 0) {
			return true;
		}
		return false;
	}
}
