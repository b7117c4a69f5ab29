/*
 * Holds the description of one exported sheet and exposes no setters. The constructor stores all
 * eight arguments. MemberExporter.writeSheet then reads the sheet name, headers, optional key
 * column, numeric column names and row maps through the getters.
 */
package com.ixsalia.member.transfer;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public class ExportSpec {
    /** 标题 */
    private String title;
    /** 文档名 */
    private String sheetName;
    private ArrayList<Object> extraObjectsA;
    private ArrayList<Object> extraObjectsB;
    /** 主要内容 */
    private ArrayList<HashMap<String, String>> data;
    /** 必有分组需要KeyColumn */
    private String keyColumn;
    /** 表头 */
    private String[] headers;
    /** 表头中数字 */
    private String[] numericColumns;

    /**
     * keyColumn may be null, in which case writeSheet writes no grouping column. The lists and
     * arrays are kept by reference, so later changes made by the caller show through the getters.
     */
    public ExportSpec(String title, String sheetName, ArrayList<Object> extraObjectsA, ArrayList<Object> extraObjectsB, ArrayList<HashMap<String, String>> data, @Nullable String keyColumn, String[] headers, String[] numericColumns) {
        this.title = title;
        this.sheetName = sheetName;
        this.extraObjectsA = extraObjectsA;
        this.extraObjectsB = extraObjectsB;
        this.data = data;
        this.keyColumn = keyColumn;
        this.headers = headers;
        this.numericColumns = numericColumns;
    }

    public String[] getHeaders() {
        return headers;
    }

    public @Nullable String getKeyColumn() {
        return keyColumn;
    }

    public String[] getNumericColumns() {
        return numericColumns;
    }

    public String getSheetName() {
        return sheetName;
    }

    public ArrayList<HashMap<String, String>> getData() {
        return data;
    }
}
