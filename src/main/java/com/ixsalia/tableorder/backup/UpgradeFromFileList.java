/*
 * Lists the APK files in the current account's backup directory and lets the user install one.
 * onCreate fills the static name array through BitmapFileUtil.listBackupFiles and turns each name
 * into a row map for a SimpleAdapter. It wires the row click to ApkInstallItemClickListener, which
 * reads the same array by position. If no listing comes back, it shows a path error and finishes.
 */
package com.ixsalia.tableorder.backup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.BitmapFileUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 从文件进行升级
 * 
 * @name UpgradeFromFileList
 * 
 */
public class UpgradeFromFileList extends Activity {

	private List<HashMap<String, Object>> data;
	private SimpleAdapter adapter;
	/**
	 * Static and shared with ApkInstallItemClickListener, which indexes it by row position; each
	 * getBackUpMenu call replaces it.
	 */
	static String[] menuListItems;
	String backupDirectory;// 备份目录
	private String fileExtension = "apk";

	/**
	 * The listeners are created in field initializers with this, so they exist before onCreate
	 * attaches them.
	 */
	AdapterView.OnItemClickListener menuItemClickListener = new ApkInstallItemClickListener(this);



	View.OnClickListener ui_titlebar_back_btn_Lsn = new UpgradeBackClickListener(this);

	View.OnClickListener ui_titlebar_help_btn_Lsn = new UpgradeHelpClickListener(this);

	/**
	 * 构建菜单listItem,显示文件名
	 */
	private List<HashMap<String, Object>> buildMenuItems() {
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuListItems.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			// The keys title and icon must match the from-array given to the SimpleAdapter in
			// onCreate, or the rows show nothing.
			item.put("title", menuListItems[i]);
			item.put("icon", R.drawable.right_arrow);
			items.add(item);
		}
		return items;
	}

	/**
	 * 列出目录中指定扩展名的文件
	 */
	private boolean getBackUpMenu(String directory) {
		menuListItems = BitmapFileUtil.listBackupFiles(directory, fileExtension);
		// Only a null listing counts as failure; an empty array still succeeds and gives an empty
		// list.
		return ((menuListItems == null) ? false : true);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		this.setContentView(R.layout.backup_menu_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		// 设置帮助按钮隐藏
		Button help_btn = findViewById(R.id.ui_titlebar_help_btn);
		help_btn.setVisibility(View.GONE);

		// 获取备份目录
		IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this);
		// The account id is used as the directory path passed to the listing.
		backupDirectory = ixsaliaPreferenceManager.getAccountId();// 获取当前所属账号下的目录
		ixsaliaPreferenceManager.close();
		if (getBackUpMenu(backupDirectory)) {
			data = buildMenuItems();
			adapter = new SimpleAdapter(this, data, R.layout.simpletextview_4, new String[] { "title", "icon" }, new int[] { R.id.um_useracount, R.id.um_actionmap });
			ListView menuList = findViewById(R.id.backup_menu_list);
			menuList.setAdapter(adapter);
			menuList.setOnItemClickListener(menuItemClickListener);
			// 设置 title 返回按钮操作
			findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(ui_titlebar_back_btn_Lsn);
			help_btn = findViewById(R.id.ui_titlebar_help_btn);
			// 设置帮助按钮触发操作
			help_btn.setOnClickListener(ui_titlebar_help_btn_Lsn);
			TextView textView = findViewById(R.id.ui_titlebar_txt);
			textView.setText(R.string.backup_load_file_title);
			LinearLayout layout = findViewById(R.id.backup_load_file_tips);
			layout.setVisibility(View.VISIBLE);
		} else {
			// If the directory cannot be listed, the activity shows a toast and closes without
			// showing a list.
			Toast.makeText(this, getString(R.string.backup_path_is_wrong), Toast.LENGTH_LONG).show();
			finish();
		}

	}

}
