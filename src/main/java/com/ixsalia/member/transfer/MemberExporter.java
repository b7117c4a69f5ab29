/*
 * Writes the member list to an .xls file with the jxl library. generatedExportData loads rows from
 * VipModel, and exportMemberList sets the output path and wraps the rows in an ExportSpec with six
 * localized headers. writeSheet then writes a header row and one row per member, optionally
 * merging group keys in column 0. The output path is instance state, and initExportFilePath must
 * set it before writeSheet opens the file.
 */
package com.ixsalia.member.transfer;

import android.content.Context;
import android.os.Environment;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.VipModel;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MemberExporter {
    private String exportFilePath;
    private Context mContext;

    public MemberExporter(Context context) {
        mContext = context;
    }

    /**
     * A row is a group heading only when its "isGroup" value is exactly "true". A missing key or
     * any other text, such as "TRUE", makes it a member row.
     */
    public static boolean isGroup(HashMap<String, String> hashMap) {
        return "true".equals(hashMap.get("isGroup"));
    }

    /**
     * Returns null when the sheet was written, or a non-null description of the exception on
     * failure.
     */
    public String exportMemberList(ArrayList<HashMap<String, String>> exportRawData) {
        try {
            ArrayList<Object> extraObjectsA = new ArrayList<>();
            // Runs first because writeSheet opens getExportFilePath(), which is null until this
            // call sets it.
            initExportFilePath();
            // A null key column means there is no grouping column, so member cells fill columns 0
            // to 5. The six header strings also serve as the map keys read from each row.
            ExportSpec exportSpec = new ExportSpec(mContext.getString(R.string.pos_member_list),
                    mContext.getString(R.string.pos_member_list),
                    extraObjectsA,
                    null,
                    exportRawData,
                    null,
                    new String[]{mContext.getString(R.string.export_vip_name),
                            mContext.getString(R.string.export_vip_number),
                            mContext.getString(R.string.export_vip_mobile),
                            mContext.getString(R.string.export_vip_birthday),
                            mContext.getString(R.string.export_vip_amount),
                            mContext.getString(R.string.export_vip_point)
                    },
                    null);
            return writeSheet(exportSpec);
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    private WritableWorkbook openWorkbook(File file) throws Exception {
        return Workbook.createWorkbook(file);
    }

    private WritableSheet createSheet(WritableWorkbook wb, String sheetName) throws Exception {
        return wb.createSheet(sheetName, 0);
    }

    /**
     * The five formats are returned in a fixed order: left, right, centre, then the 20-point bold
     * Arial left and right variants. writeSheet unpacks them by index, so the order here and there
     * must match.
     */
    private WritableCellFormat[] createCellStyles(BorderLineStyle color) throws Exception {
        // 设置列的生硬样式
        // 靠左
        WritableCellFormat leftHintStyle = new WritableCellFormat();
        leftHintStyle.setAlignment(Alignment.LEFT);//对齐格式
        leftHintStyle.setVerticalAlignment(VerticalAlignment.CENTRE);
        leftHintStyle.setBorder(Border.ALL, color); // 设置边框
        // 靠右
        WritableCellFormat rightHintStyle = new WritableCellFormat();
        rightHintStyle.setAlignment(Alignment.RIGHT);//对齐格式
        rightHintStyle.setVerticalAlignment(VerticalAlignment.CENTRE);
        rightHintStyle.setBorder(Border.ALL, color); // 设置边框

        // 居中
        WritableCellFormat centerStyle = new WritableCellFormat();
        centerStyle.setAlignment(Alignment.CENTRE);//对齐格式
        centerStyle.setVerticalAlignment(VerticalAlignment.CENTRE);
        centerStyle.setBorder(Border.ALL, color); // 设置边框


        // 分组名生硬样式
        WritableFont keyFont = new WritableFont(WritableFont.ARIAL, 20, WritableFont.BOLD);
        // 靠左
        WritableCellFormat leftKeyStyle = new WritableCellFormat(keyFont);
        leftKeyStyle.setAlignment(Alignment.LEFT);//对齐格式
        leftKeyStyle.setVerticalAlignment(VerticalAlignment.CENTRE);
        leftKeyStyle.setBorder(Border.ALL, color); // 设置边框
        // 靠右
        WritableCellFormat rightKeyStyle = new WritableCellFormat(keyFont);
        rightKeyStyle.setAlignment(Alignment.RIGHT);//对齐格式
        rightKeyStyle.setVerticalAlignment(VerticalAlignment.CENTRE);
        rightKeyStyle.setBorder(Border.ALL, color); // 设置边框

        return new WritableCellFormat[]{leftHintStyle, rightHintStyle, centerStyle, leftKeyStyle, rightKeyStyle};
    }


    /**
     * 生成xsl工作簿
     * @param spec 工作簿的基础配置信息
     * @return null
     */
    protected String writeSheet(ExportSpec spec) throws Exception {
        // The workbook is opened outside the try so the catch can close it, delete the partial
        // file and rethrow. This leaves no half-written workbook at the path.
        WritableWorkbook wb = openWorkbook(new File(getExportFilePath()));
        try {
        WritableSheet sheet = createSheet(wb, spec.getSheetName());

        WritableCellFormat[] styles = createCellStyles(BorderLineStyle.THIN);
        WritableCellFormat leftHintStyle = styles[0];
        WritableCellFormat rightHintStyle = styles[1];
        WritableCellFormat centerStyle = styles[2];
        WritableCellFormat leftKeyStyle = styles[3];
        WritableCellFormat rightKeyStyle = styles[4];

        // 准备标题数据
        String keyColumn = spec.getKeyColumn();
        String[] headers = spec.getHeaders();

        // In this header loop, row is passed as the column argument of Label(column, row, ...), so
        // headers run along row 0. After a key column written at (0,0) they start at column 1;
        // otherwise they start at column 0.
        int row = 0, col = 0;
        if (keyColumn != null) {
            sheet.addCell(new Label(0, row, keyColumn, leftHintStyle));
            row++;
        }
        for (String header : headers) {
            if (ToastUtil.contains(header, spec.getNumericColumns())) {
                sheet.addCell(new Label(row, 0, header, rightHintStyle));
            } else {
                sheet.addCell(new Label(row, 0, header, leftHintStyle));
            }
            row++;
        }


        // 准备内容数据
        ArrayList<HashMap<String, String>> exportRawData = spec.getData();
        // Data starts at row 1, under the headers. keyStartRow stays -1 until the first group
        // heading is seen.
        row = 1;
        int keyStartRow = -1;
        for (int i = 0; i < exportRawData.size(); i++) {
            HashMap<String, String> rawData = exportRawData.get(i);
            // A group heading writes its key into column 0 without advancing row, so the next
            // member shares that row. For [G1, m1, m2, G2, m3]: G1 goes to (0,1) and m1 and m2
            // fill rows 1 and 2. G2 then goes to (0,3) and merges column 0 over rows 1 to 2, and
            // m3 fills row 3.
            if (isGroup(rawData)) {
                if (keyColumn != null) {
                    sheet.addCell(new Label(0
                            , row
                            , rawData.get(keyColumn), leftHintStyle));
                } else {
                    ToastUtil.println("这里，理论上不会进来");
                }

                // 分组合并
                if (keyStartRow != -1) {
                    sheet.mergeCells(0, keyStartRow
                            , 0, row - 1);
                }
                keyStartRow = row;
            } else {
                col = keyColumn != null ? 1 : 0;
                for (String header : headers) {
                    String s = rawData.get(header);
                    WritableCell temp;
                    // Numeric columns become jxl Number cells through ToastUtil.parseDouble; all
                    // other columns are written as text Labels.
                    if (ToastUtil.contains(header, spec.getNumericColumns())) {
                        temp = new Number(col, row
                                , ToastUtil.parseDouble(s), rightHintStyle);
                    } else {
                        temp = new Label(col, row, s, leftHintStyle);
                    }
                    sheet.addCell(temp);
                    col++;
                }
                row++;
            }
        }
        // The last group has no later heading to close it, so its column-0 span is merged here; in
        // the trace above that is row 3.
        if (keyStartRow != -1) {
            sheet.mergeCells(0, keyStartRow, 0, row - 1);
        }


        // 结束写入
        closeWorkbook(wb);
        } catch (Exception e) {
            // A failure while closing is ignored so that the original exception is the one
            // rethrown.
            try {
                wb.close();
            } catch (Exception ignored) {
            }
            new File(getExportFilePath()).delete();
            throw e;
        }
        return null;
    }

    public String generatedExportData() {
        return exportMemberList(getExportData());
    }

    /**
     * 获取导出数据
     */
    protected ArrayList<HashMap<String, String>> getExportData() {
        VipModel vipModel = new VipModel(RootApplication.getApplication());
        ArrayList<HashMap<String, String>> data = vipModel.getExportList();
        vipModel.close();
        return data;
    }

    public String getExportFilePath() {
        return exportFilePath;
    }

    /**
     * Prefers the app's external cache directory, creating it if missing. It falls back to the
     * external storage root when that directory is unavailable or cannot be created. The name is
     * the list title, an underscore, today's date as yyyyMMdd and ".xls", so exports on the same
     * day share one path.
     */
    public void initExportFilePath() {
        File cacheFile = RootApplication.getApplication().getExternalCacheDir();
        File exportCacheDir;
        if (cacheFile == null) {
            exportCacheDir = Environment.getExternalStorageDirectory();
        } else {
            exportCacheDir = cacheFile;
            if(!exportCacheDir.exists()){
                if(!exportCacheDir.mkdirs()){
                    exportCacheDir = Environment.getExternalStorageDirectory();
                }
            }
        }

        StringBuilder filePathBuilder = new StringBuilder(exportCacheDir.getPath()).append("/").append(mContext.getString(R.string.pos_member_list)).append("_");
        filePathBuilder.append(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        filePathBuilder.append(".xls");
        exportFilePath = filePathBuilder.toString();
    }

    /**
     * write() must come before close(), because close() alone does not put the cells into the
     * file.
     */
    private void closeWorkbook(WritableWorkbook wb) throws Exception {
        wb.write();
        wb.close();
    }
}
