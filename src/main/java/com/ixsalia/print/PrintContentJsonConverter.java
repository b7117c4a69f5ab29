/*
 * Turns a PrintJob into a JSON string. toJson writes the job's contents through toJsonArray, which
 * builds one object per PrintContent with toContentJson, which in turn builds one object per item
 * with toItemJson. Item type, flag and raw data, and content direction, size and metadata are read
 * from private fields by reflection. Each reflective reader falls back to 0 or null when its field
 * cannot be read, so an unreadable field yields a default value instead of failing the job. Bitmap
 * items are embedded as Base64 PNG text, and every method is static with no shared state.
 */
package com.ixsalia.print;

import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印内容JSON序列化工具类
 * 将待打印对象转换为可以序列化的json对象
 */
public class PrintContentJsonConverter {
    /**
     * 内容列表 => json array
     */
    private static JSONArray toJsonArray(@NonNull List<PrintContent> contents) throws JSONException {
        // Array order follows the list order, so the receiver sees contents in the job's sequence;
        // a JSONException from any content aborts the whole array.
        JSONArray contentArray = new JSONArray();
        for (PrintContent content : contents) {
            contentArray.put(PrintContentJsonConverter.toContentJson(content));
        }
        return contentArray;
    }

    /**
     * Bitmap转换为base64
     */
    private static @NonNull String bitmapToBase64(@NonNull Bitmap bitmap) {
        // The whole PNG is built in memory before encoding; PNG is lossless, so the quality
        // argument of 100 has no effect, and Base64.DEFAULT wraps the encoded text, so the string
        // contains newline characters.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //压缩位图
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        //转换为字节
        byte[] quality = baos.toByteArray();
        //转换为base64
        return android.util.Base64.encodeToString(quality, Base64.DEFAULT);
    }

    /**
     * Returns null instead of throwing when anything fails, including a JSONException or a null
     * contents list reaching the loop in toJsonArray, so callers must handle a null result.
     */
    public static String toJson(@NonNull PrintJob job) {
        try {
            JSONObject jobJson = new JSONObject();
            jobJson.put("contents", toJsonArray(job.getContents()));
            jobJson.put("printType", job.getDeviceInfo());
            jobJson.put("usage", job.getUsage());

            return jobJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 反射获取打印项的私有数据
     */
    private static @Nullable Object getPrivateData(@NonNull PrintContent.PrintItem item) {
        try {
            // getDeclaredField only finds fields declared on PrintItem itself; any failure is
            // printed and turned into null, which toItemJson treats as no data.
            Field o = PrintContent.PrintItem.class.getDeclaredField("o");
            o.setAccessible(true);
            return o.get(item);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike getPrivateData, failures are silent and produce 0, so an unreadable type cannot be
     * told apart from a stored type of 0.
     */
    private static int getItemType(@NonNull PrintContent.PrintItem item) {
        try {
            Field type = PrintContent.PrintItem.class.getDeclaredField("type");
            type.setAccessible(true);
            return type.getInt(item);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Every item object carries type, flag and align; at most one of the bitmap, pulse or text
     * branches then adds its payload, tested in that order, so an item reporting more than one
     * kind is written as the first that matches.
     */
    private static JSONObject toItemJson(@NonNull PrintContent.PrintItem item)  throws JSONException{
        JSONObject itemJson = new JSONObject();

        final int type = getItemType(item);
        final int flag = getItemFlag(item);
        itemJson.put("type", type);
        itemJson.put("flag", flag);
        // align is the low two bits of flag: a flag of 6 (binary 110) gives align 2, and a flag of
        // 0, which is also what an unreadable field yields, gives align 0.
        itemJson.put("align", flag & 3);

        if (item.isBitmap()) {
            Bitmap bitmap = item.getBitmap();
            // A bitmap item whose bitmap is null gets neither bitmapData nor the isBitmap marker,
            // leaving only type, flag and align.
            if (bitmap != null) {
                itemJson.put("bitmapData", bitmapToBase64(bitmap));
                itemJson.put("isBitmap", true);
            }
        }
        else if (item.isFeed()) {
            itemJson.put("isPulse", true);
        }
        else if (item.isText()) {
            String data = item.getString();
            if (data != null) {
                itemJson.put("data", data);
                itemJson.put("isString", true);
            }
        }
        else {
            // Any other kind of item falls back to the private raw value's toString; when that
            // value is null or unreadable the object has no data key at all.
            Object data = getPrivateData(item);
            final String dataString = data != null? data.toString() : null;
            if (dataString != null) {
                itemJson.put("data", dataString);
            }
        }

        return itemJson;
    }

    /**
     * Reads the private int field Vba, which toItemJson writes as flag and masks for align; any
     * failure gives 0.
     */
    private static int getItemFlag(@NonNull PrintContent.PrintItem item) {
        try {
            Field flag = PrintContent.PrintItem.class.getDeclaredField("Vba");
            flag.setAccessible(true);
            return flag.getInt(item);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Direction, width and height share one pattern: a reflective int read from PrintContent with
     * 0 on any failure, so a 0 in the JSON may be a stored zero or an unreadable field.
     */
    private static int getContentDirection(@NonNull PrintContent content) {
        try {
            Field direction = PrintContent.class.getDeclaredField("direction");
            direction.setAccessible(true);
            return direction.getInt(content);
        } catch (Exception e) {
            return 0;
        }
    }

    private static int getContentWidth(@NonNull PrintContent content) {
        try {
            Field width = PrintContent.class.getDeclaredField("width");
            width.setAccessible(true);
            return width.getInt(content);
        } catch (Exception e) {
            return 0;
        }
    }

    private static int getContentHeight(@NonNull PrintContent content) {
        try {
            Field height = PrintContent.class.getDeclaredField("height");
            height.setAccessible(true);
            return height.getInt(content);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * If the field holds a map that is not a HashMap, the cast throws ClassCastException, which is
     * caught and turned into null; toContentJson treats that like empty metadata.
     */
    private static @Nullable HashMap<String, String> getMetaData(@NonNull PrintContent content) {
        try {
            Field metaData = PrintContent.class.getDeclaredField("metaData");
            metaData.setAccessible(true);
            return (HashMap<String, String>) metaData.get(content);
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject toContentJson(@NonNull PrintContent content) throws JSONException {
        JSONObject contentJson = new JSONObject();
        contentJson.put("copies", content.getCopies());

        HashMap<String, String> metaData = getMetaData(content);
        // metaData is written only when there is at least one entry, whereas items is always
        // written, as an empty array when getItems returns null.
        if (metaData != null && !metaData.isEmpty()) {
            JSONObject jsonMetaData = new JSONObject();
            // Entries are copied one by one; JSONObject.put removes the key for a null value, so
            // entries with null values do not appear.
            for (String key : metaData.keySet()) {
                jsonMetaData.put(key, metaData.get(key));
            }

            contentJson.put("metaData", jsonMetaData);
        }

        contentJson.put("direction", getContentDirection(content));
        contentJson.put("contentWidth", getContentWidth(content));
        contentJson.put("contentHeight", getContentHeight(content));

        JSONArray items = new JSONArray();

        List<PrintContent.PrintItem> printItems = content.getItems();
        if (printItems != null) {
            for (PrintContent.PrintItem item : printItems) {
                items.put(toItemJson(item));
            }
        }
        contentJson.put("items", items);

        return contentJson;
    }
}
