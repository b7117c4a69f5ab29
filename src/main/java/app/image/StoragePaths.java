/*
 * Fixed folders under the external storage root, resolved once when the interface is initialized.
 */
package app.image;

import android.os.Environment;

public interface StoragePaths {

    public final static String contactsDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/alibaba/WXOPENIM/相册";
    public final static String fileDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/alibaba/WXOPENIM/file";
}
