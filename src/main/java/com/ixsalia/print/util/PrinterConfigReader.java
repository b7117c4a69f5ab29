/*
 * Reads a printer configuration as JSON from a stream and turns it into a version number and a
 * list of PrinterEntry objects. All the work happens in the constructor, which reads the whole
 * stream, closes it, then parses it. The getters only return what was stored. Read and parse
 * errors are printed and swallowed, so callers see a failure only as null or partial results.
 */
package com.ixsalia.print.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印机配置文件读取
 */
public class PrinterConfigReader {

    /**
     * Stays null when the "version" key is absent, the input is empty or unreadable, or parsing
     * fails before this point.
     */
    private Double version = null;


    private ArrayList<PrinterEntry> printers = null;

    /**
     * 读取打印机配置文件
     * <p>
     * 配置文件字段:
     * version	版本号
     * printers	打印机列表
     * type	打印机的类型
     * vendorId	打印机vendorId
     * productId	打印机productId
     * name	打印机名称
     * protocol	打印机使用的指令集名称
     * size	打印纸张的宽度
     *
     * @param inputStream 配置文件输入流
     */
    public PrinterConfigReader(InputStream inputStream) {
        String response = null;

        try {
            // The stream is read until its end. The bytes are decoded with the platform default
            // charset.
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            response = output.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Closed in finally so the stream is released whether reading succeeded or failed;
                // callers must not use it afterwards.
                inputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // Empty or unreadable input skips parsing and leaves both fields null. The stream is
        // already closed at this point.
        if (response != null && !response.isEmpty()) {
            try {
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.has("version")) {
                    version = responseObject.getDouble("version");
                } else {
                    version = null;
                }

                if (responseObject.has("printers")) {
                    // The list is created before the array is read, so a "printers" value that is
                    // not an array leaves printers as an empty list, not null.
                    printers = new ArrayList<>();
                    JSONArray printersArray = responseObject.getJSONArray("printers");

                    int length = printersArray.length();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws when an element is not an object. The outer catch
                        // then ends the loop, and printers keeps only the entries added before
                        // that element.
                        PrinterEntry model = parsePrinter(printersArray.getJSONObject(i));
                        // parsePrinter returns null when reading one of its fields fails, and such
                        // entries are left out.
                        if (model != null) {
                            printers.add(model);
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Copies each known key that is present; absent keys leave that field null and unknown keys
     * are ignored. Any JSONException discards the whole entry by returning null.
     */
    private PrinterEntry parsePrinter(JSONObject object) {
        PrinterEntry model = new PrinterEntry();
        try {
            if (object.has("type")) {
                model.setType(object.getString("type"));
            }

            if (object.has("vendorId")) {
                model.setVendorId(object.getString("vendorId"));
            }

            if (object.has("productId")) {
                model.setProductId(object.getString("productId"));
            }

            if (object.has("name")) {
                model.setName(object.getString("name"));
            }

            if (object.has("protocol")) {
                model.setProtocol(object.getString("protocol"));
            }

            if (object.has("size")) {
                model.setSize(object.getString("size"));
            }

            return model;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    public Double getVersion() {
        return version;
    }

    /**
     * The parsed printers; null when the file has no "printers" key or could not be read.
     */
    public ArrayList<PrinterEntry> getPrinters() {
        return printers;
    }


    /**
     * Data holder for one printer. Its setters are package-private, so entries are filled only
     * from within this package, as parsePrinter does.
     */
    public static class PrinterEntry {
        private String type;
        private String vendorId;
        private String productId;
        private String name;
        private String protocol;
        private String model;
        private String size;

        public PrinterEntry() {
            type = null;
            vendorId = null;
            productId = null;
            name = null;
            protocol = null;
            model = null;
            size = null;

        }


        public String getType() {
            return type;
        }

        public String getVendorId() {
            return vendorId;
        }

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getProtocol() {
            return protocol;
        }

        public String getSize() {
            return size;
        }

        void setSize(String size) {
            this.size = size;
        }

        void setProductId(String productId) {
            this.productId = productId;
        }

        void setVendorId(String vendorId) {
            this.vendorId = vendorId;
        }


        void setName(String name) {
            this.name = name;
        }

        void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        void setType(String type) {
            this.type = type;
        }
    }
}
