/*
 * Builds preset UploadRequest objects from the user's stored preferences and server settings. Each
 * public factory creates a builder and passes it to fillCommonFields, which copies the shared
 * identity, session, shop, version, channel and device fields. The factory then sets a numeric
 * type (15 for the plain request, 13 for a file request, which also gets the file name) and
 * builds.
 */
package app.upload2;

import android.content.Context;

import com.ixsalia.infrastructure.R;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.util.ActivityUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.io.File;

/**
 * 一些预设的上传请求构建信息
 */

public class UploadRequests {

    public static UploadRequest createRequest(Context context) {
        UploadRequest.Builder builder = new UploadRequest.Builder();
        fillCommonFields(context, builder);
        builder.setType(15);
        return builder.build();
    }

    /**
     * Reads everything from one preference manager and closes it before returning the same builder
     * it received; callers ignore the return value and keep using their own reference.
     */
    private static UploadRequest.Builder fillCommonFields(Context context, UploadRequest.Builder builder) {
        final IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(context);
        builder.setUsername(mIxsaliaPreferenceManager.getUsername());
        builder.setUserId(mIxsaliaPreferenceManager.getUserId());
        builder.setUsername(mIxsaliaPreferenceManager.getUsername());
        builder.setToken(mIxsaliaPreferenceManager.getSessionKey());
        builder.setShopId(mIxsaliaPreferenceManager.getShopId());
        // Long.parseLong throws NumberFormatException when the stored user id is null, empty or
        // not a decimal long, and no request is built.
        builder.setShortId(ActivityUtil.toShortId(Long.parseLong(mIxsaliaPreferenceManager.getUserId())));
        builder.setVersion(mIxsaliaPreferenceManager.getVersion());
        builder.setServiceCode(ServerUrls.serviceCode);
        builder.setChannelId(context.getString(R.string.r_channelID));
        builder.setDebug(true);
        builder.setIndustryType(ServerUrls.nSqlIndustryType);
        builder.setDeviceId(MessageHelper.getDeviceIdentifier());
        builder.setDeviceType(MessageHelper.getDeviceType());
        // Closed only after every read; an exception thrown earlier in this method skips the
        // close.
        mIxsaliaPreferenceManager.close();
        return builder;
    }

    public static UploadRequest createFileRequest(Context context, File uploadFile) {
        UploadRequest.Builder builder = new UploadRequest.Builder();
        fillCommonFields(context, builder);
        builder.setType(13);
        // Only the last path element is sent, e.g. a file at /a/b/x.lq gives "x.lq".
        builder.setFileName(uploadFile.getName());
        return builder.build();
    }
}
