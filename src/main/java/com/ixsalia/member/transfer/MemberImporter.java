package com.ixsalia.member.transfer;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.ixsalia.models.VipModel;
import com.ixsalia.util.StringUtils;
import com.ixsalia.vip.R;

import java.io.File;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Reads members from a spreadsheet laid out as MemberExporter writes it (a header row, then one
 * member a row: name, card number, mobile, birthday, balance, points) into the shop's members.
 */
class MemberImporter {
    /** Card status of a member in use. */
    private static final String CARD_IN_USE = "380001";
    private static final String TEMPLATE_NAME = "member_template.xls";

    /**
     * Imports the members of the file. msg.arg1 tells the outcome as TransferHandler reads it: 0
     * all imported, 3 some rows refused (obj says how many), 1 nothing imported (obj says why).
     */
    void importFile(Context context, String filePath, Message msg) {
        int imported = 0;
        int refused = 0;
        try {
            Workbook workbook = Workbook.getWorkbook(new File(filePath));
            Sheet sheet = workbook.getSheet(0);
            long now = System.currentTimeMillis();
            VipModel vipModel = new VipModel(context);
            try {
                for (int row = 1; row < sheet.getRows(); row++) {
                    String name = text(sheet, 0, row);
                    String card = text(sheet, 1, row);
                    String phone = text(sheet, 2, row);
                    if (card.isEmpty() && phone.isEmpty()) {
                        continue;
                    }
                    vipModel.putValue("sNumber", card.isEmpty() ? phone : card);
                    vipModel.putValue("sName", name);
                    vipModel.putValue("sContactMobilePhone", phone);
                    vipModel.putValue("sSpareField1", text(sheet, 3, row));
                    vipModel.putValue("nSpareField1", CARD_IN_USE);
                    vipModel.putValue("fAmount", "" + StringUtils.parseDouble(text(sheet, 4, row)));
                    vipModel.putValue("fPoints", "" + StringUtils.parseDouble(text(sheet, 5, row)));
                    vipModel.putValue("fDiscount", "0");
                    vipModel.putValue("bIsCustomer", "Y");
                    vipModel.putValue("bIsVendor", "N");
                    vipModel.putValue("bIsActive", "Y");
                    vipModel.putValue("sIsMember", "Y");
                    vipModel.putValue("nShopID", vipModel.getShopId());
                    vipModel.putValue("nDateTime", "" + (now + row));
                    vipModel.putValue("nOperationTime", "" + now);
                    vipModel.putValue("nIsUpdated", "0");
                    if (!phone.isEmpty() && vipModel.create()) {
                        imported++;
                    } else {
                        refused++;
                    }
                }
            } finally {
                vipModel.close();
                workbook.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.arg1 = 1;
            msg.obj = context.getString(R.string.pos_member_import_unreadable);
            return;
        }
        if (imported == 0) {
            msg.arg1 = 1;
            msg.obj = context.getString(R.string.pos_member_import_none);
        } else if (refused > 0) {
            msg.arg1 = 3;
            msg.obj = context.getString(R.string.pos_member_import_refused, imported, refused);
        } else {
            msg.arg1 = 0;
        }
    }

    private static String text(Sheet sheet, int col, int row) {
        if (col >= sheet.getColumns()) {
            return "";
        }
        Cell cell = sheet.getCell(col, row);
        return cell.getContents() == null ? "" : cell.getContents().trim();
    }

    /** Writes an empty member sheet (the header row only) into directory; false when it cannot. */
    boolean downloadTemplate(Activity activity, String directory) {
        if (directory == null) {
            return false;
        }
        try {
            WritableWorkbook workbook = Workbook.createWorkbook(new File(directory, TEMPLATE_NAME));
            WritableSheet sheet = workbook.createSheet(activity.getString(R.string.pos_member_list), 0);
            int[] headers = {R.string.export_vip_name, R.string.export_vip_number, R.string.export_vip_mobile,
                    R.string.export_vip_birthday, R.string.export_vip_amount, R.string.export_vip_point};
            for (int col = 0; col < headers.length; col++) {
                sheet.addCell(new Label(col, 0, activity.getString(headers[col])));
            }
            workbook.write();
            workbook.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
