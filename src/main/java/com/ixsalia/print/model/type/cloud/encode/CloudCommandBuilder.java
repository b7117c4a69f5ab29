/*
 * Turns a list of print contents into a JSON array of jobs for one cloud printer. toJsonArray
 * filters the list through buildContentMap, encodes each remaining content's items as tagged text
 * with TextCommandEncoder, and wraps that text with the printer identifier, the copies and fixed
 * flags.
 */
package com.ixsalia.print.model.type.cloud.encode;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.type.cloud.CloudPrinterInfo;
import com.ixsalia.print.util.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public enum CloudCommandBuilder implements CloudCommand {
    INSTANCE;

    /**
     * Keeps contents in input order, dropping any for which ThreadUtil.shouldSkip returns true;
     * the map carries that list under "content" and a voice value of 1.
     */
    private HashMap<String, Object> buildContentMap(List<PrintContent> contentList) {
        List<PrintContent> content = new ArrayList<>();
        for (PrintContent printContent : contentList) {
            if (ThreadUtil.shouldSkip(printContent)) {
                continue;
            }
            content.add(printContent);
        }
        HashMap<String, Object> contentMap = new HashMap<>();
        contentMap.put("voice", 1);
        contentMap.put("content", content);
        return contentMap;
    }

    /**
     * Returns one JSON object per kept content, so an empty or fully skipped list yields an empty
     * array.
     */
    public JSONArray toJsonArray(List<PrintContent> contentList, CloudPrinterInfo targetPrinter) {
        HashMap<String, Object> contentMap = buildContentMap(contentList);
        List<PrintContent> content = (List<PrintContent>)contentMap.get("content");
        final int voice = (int) contentMap.get("voice");
        JSONArray items = new JSONArray();
        TextCommandEncoder cloudCommandEncoder = new TextCommandEncoder();
        for (int i = 0, size = content.size(); i < size; i++) {
            PrintContent printContent = content.get(i);
            String cmd = cloudCommandEncoder.encode(printContent);
            JSONObject contentJson = new JSONObject();
            try {
                contentJson.put("sn", targetPrinter.getIdentifier());
                contentJson.put("content", cmd);
                contentJson.put("copies", printContent.getCopies());
                // Only the last object takes the map's voice; as the map is built that value is
                // also 1, so every object gets 1.
                if (i == size -1) {
                    contentJson.put("voice", voice);
                } else {
                    contentJson.put("voice", 1);
                }
                contentJson.put("mode", 0);
                contentJson.put("lqk_type", 294);
                items.put(contentJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }

}
