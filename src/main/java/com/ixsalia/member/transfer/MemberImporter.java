package com.ixsalia.member.transfer;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.ixsalia.entity.VipEntity;
import com.ixsalia.models.VipModel;
import com.ixsalia.util.StringUtils;
import com.ixsalia.vip.R;

import java.io.File;
import java.util.ArrayList;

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
    private static final String TEMPLATE_NAME = "member_template.xls";

    /**
     * Imports the members of the file through VipModel.importVips. msg.arg1 tells the outcome as
     * TransferHandler reads it: 0 all imported, 3 some rows refused, 1 nothing imported (obj says why).
     */
    void importFile(Context context, String filePath, Message msg) {
        ArrayList<VipEntity> vips = new ArrayList<>();
        ArrayList<StringBuffer> errorNumber = new ArrayList<>();
        int imported;
        try {
            Workbook workbook = Workbook.getWorkbook(new File(filePath));
            Sheet sheet = workbook.getSheet(0);
            long now = System.currentTimeMillis();
            for (int row = 1; row < sheet.getRows(); row++) {
                String card = text(sheet, 1, row);
                String phone = text(sheet, 2, row);
                if (card.isEmpty() && phone.isEmpty()) {
                    continue;
                }
                VipEntity vip = new VipEntity(now + row, card.isEmpty() ? phone : card, text(sheet, 0, row), phone,
                        StringUtils.parseDouble(text(sheet, 4, row)), 0, (int) StringUtils.parseDouble(text(sheet, 5, row)), 0);
                vip.setBirthday(text(sheet, 3, row));
                vips.add(vip);
                errorNumber.add(new StringBuffer());
            }
            workbook.close();
            VipModel vipModel = new VipModel(context);
            try {
                imported = vipModel.importVips(vips, errorNumber);
            } finally {
                vipModel.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.arg1 = 1;
            msg.obj = context.getString(R.string.pos_member_import_unreadable);
            return;
        }
        StringBuilder errors = new StringBuilder();
        for (int i = 0; i < vips.size(); i++) {
            if (errorNumber.get(i).length() > 0) {
                errors.append(vips.get(i).card).append(' ').append(errorNumber.get(i)).append('\n');
            }
        }
        if (imported == 0) {
            msg.arg1 = 1;
            msg.obj = errors.length() > 0 ? errors.toString().trim() : context.getString(R.string.pos_member_import_none);
        } else if (imported < vips.size()) {
            msg.arg1 = 3;
            msg.obj = errors.toString().trim();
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
