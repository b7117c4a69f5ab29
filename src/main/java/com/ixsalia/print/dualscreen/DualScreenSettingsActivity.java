package com.ixsalia.print.dualscreen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.PrinterTextItem;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.BitmapFileUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Settings of the customer-facing second screen: on or off, how long each slideshow image shows,
 * the store logo and the slideshow images, each taken with the camera or picked from the gallery
 * into the app's slideshow folder.
 */
public class DualScreenSettingsActivity extends AbstractActivity {

    /** The slot of the store logo in targetPosition. */
    private static final int LOGO_POSITION = 100;
    /** targetPosition while a new image is being added. */
    private static final int NEW_POSITION = -1;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    final Content content = new Content();
    IxsaliaPreferenceManager lpm;
    ImageCacheManager imageManager;
    boolean mHasStoreLog;
    /** The image slot the open dialog acts on: an image's position, LOGO_POSITION or NEW_POSITION. */
    int targetPosition = NEW_POSITION;
    /** Where the camera or the gallery result goes. */
    private File pendingFile;
    private String folder;
    private ImageAdapter adapter;

    /** The views the listeners change. */
    static class Content {
        final PrinterTextItem layoutCarouselTime = new PrinterTextItem(R.id.layout_carousel_time);
        ImageView logo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_dual_screen_settings);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.eleme.R.layout.ui_titlebar);
        ((TextView) findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt)).setText(R.string.dual_screen_settings_title);
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_back_btn).setOnClickListener(v -> finish());
        lpm = new IxsaliaPreferenceManager(this);
        folder = lpm.getIpAddress();
        new File(folder).mkdirs();

        Switch enabled = findViewById(R.id.switch_dual_screen);
        enabled.setChecked(lpm.isDualScreenEnabled());
        enabled.setOnCheckedChangeListener(new DualScreenSwitchListener(this));

        content.layoutCarouselTime.init(findViewById(R.id.layout_carousel_time));
        content.layoutCarouselTime.tvLeft.getView().setText(R.string.dual_screen_settings_carousel_time);
        content.layoutCarouselTime.tvRight.getView().setText(lpm.getCarouselTime() + "s");
        content.layoutCarouselTime.getView().setOnClickListener(new CarouselTimeClickListener(this));

        content.logo = findViewById(R.id.iv_logo);
        content.logo.setOnClickListener(new AddOrEditLogClickListener(this));
        adapter = new ImageAdapter(this);
        ((GridView) findViewById(R.id.gv_images)).setAdapter(adapter);
        setImages();
        showLogo();
    }

    @Override
    protected void onDestroy() {
        lpm.close();
        super.onDestroy();
    }

    /** Reads the slideshow folder again and redraws the images. */
    void setImages() {
        imageManager = ImageCacheManager.fromPath(folder);
        adapter.notifyDataSetChanged();
    }

    private void showLogo() {
        File logo = new File(imageManager.getLogoPath());
        mHasStoreLog = logo.exists();
        if (mHasStoreLog) {
            content.logo.setImageURI(null);
            content.logo.setImageURI(Uri.fromFile(logo));
        } else {
            content.logo.setImageResource(com.ixsalia.vip.R.drawable.add_image);
        }
    }

    final void onCarouselTimeClick() {
        String[] options = {"3s", "5s", "10s", "15s", "30s"};
        ChoiceDialog dialog = new ChoiceDialog(this, options, new CarouselTimeSelectListener(this, options), true);
        dialog.setTitle(getString(R.string.dual_screen_settings_carousel_time));
        dialog.show();
    }

    private String[] sources() {
        return new String[]{getString(com.ixsalia.vip.R.string.printer_usage_image_camera),
                getString(com.ixsalia.vip.R.string.printer_usage_image_gallery)};
    }

    void showAddDialog() {
        targetPosition = NEW_POSITION;
        ChoiceDialog dialog = new ChoiceDialog(this, sources(), new ImageSourceListener(this), true);
        dialog.setTitle(getString(R.string.dual_screen_settings_images));
        dialog.show();
    }

    void showAddLogDialog() {
        targetPosition = LOGO_POSITION;
        ChoiceDialog dialog = new ChoiceDialog(this, sources(), new PhotoSourceListener(this), true);
        dialog.setTitle(getString(R.string.dual_screen_settings_logo));
        dialog.show();
    }

    /** Camera, gallery, preview or remove for the image at position (LOGO_POSITION: the logo). */
    void showEditDialog(int position) {
        targetPosition = position;
        String[] options = {sources()[0], sources()[1], getString(R.string.dual_screen_settings_preview),
                getString(R.string.dual_screen_settings_remove)};
        ChoiceDialog dialog = new ChoiceDialog(this, options, new ImageOptionsListener(this), true);
        dialog.setTitle(getString(R.string.dual_screen_settings_edit));
        dialog.show();
    }

    void showImageDialog(File file) {
        new ImagePreviewDialog(this, file).show();
    }

    /** The file the target slot's new picture goes to: the logo, the image it replaces, or a new one. */
    File newPicFile() {
        if (targetPosition == LOGO_POSITION) {
            return new File(imageManager.getLogoPath());
        }
        if (targetPosition >= 0 && targetPosition < imageManager.size()) {
            return imageManager.getImageFile(targetPosition);
        }
        return new File(folder, System.currentTimeMillis() + ".jpg");
    }

    void takePhoto(File file) {
        pendingFile = file;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.dual_screen_settings_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    void pickImage() {
        pendingFile = newPicFile();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || pendingFile == null) {
            return;
        }
        // The camera wrote the file itself; a picked image is copied into it.
        if (requestCode == REQUEST_GALLERY) {
            if (data == null || data.getData() == null) {
                return;
            }
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                BitmapFileUtil.copyStreamToFile(in, pendingFile.getPath());
            } catch (FileNotFoundException e) {
                Toast.makeText(this, R.string.dual_screen_settings_no_image, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        pendingFile = null;
        setImages();
        showLogo();
    }

    /** The slideshow images, each with its edit button, then the add tile. */
    static class ImageAdapter extends BaseAdapter {
        final DualScreenSettingsActivity settingsActivity;

        ImageAdapter(DualScreenSettingsActivity settingsActivity) {
            this.settingsActivity = settingsActivity;
        }

        @Override
        public int getCount() {
            return settingsActivity.imageManager == null ? 1 : settingsActivity.imageManager.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < getCount() - 1 ? settingsActivity.imageManager.getImageFile(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dual_screen_image, parent, false);
            ImageView image = view.findViewById(R.id.iv_image);
            View edit = view.findViewById(R.id.btn_edit);
            File file = (File) getItem(position);
            if (file == null) {
                image.setImageResource(com.ixsalia.vip.R.drawable.add_image);
                edit.setVisibility(View.GONE);
                view.setOnClickListener(new AddButtonClickListener(this));
            } else {
                image.setImageURI(Uri.fromFile(file));
                edit.setOnClickListener(new EditButtonClickListener(this, position));
            }
            return view;
        }
    }
}
