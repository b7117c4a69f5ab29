/*
 * Builds a text receipt of one member's spending between two timestamps, ready for a receipt
 * printer. Daily consumption and the member's charge amount are read first through ChargeDocDao,
 * which is then closed. The line width comes from the receipt print settings. The body is a title,
 * then dashed rules separating blocks of two-column rows. These cover the period and user, then
 * the member's name, phone and balance, an optional opening amount, one row per day, and a summed
 * total. Trailing blank lines come from the settings. The method only builds and returns the
 * PrintContent; it does not send it anywhere.
 */
package com.ixsalia.member.receipt;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.models.ChargeDocDao;
import com.ixsalia.models.ManagerSettings;
import com.ixsalia.print.layout.ReceiptLayout;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.util.TimeUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MemberDetailPrinter {
    public Context mContext;

    public MemberDetailPrinter(Context context) {
        mContext = context;
    }

    /**
     * vipEntity must not be null, since its ID is read first. start and end go to the DAO and are
     * also printed as day-formatted dates.
     */
    public PrintContent buildMemberDetails(VipEntity vipEntity, long start, long end) {
        ChargeDocDao chargeDocDao = new ChargeDocDao(mContext);
        LinkedHashMap<String, Double> dailyConsume = chargeDocDao.getDailyConsume(vipEntity.ID, start, end);
        // A nonzero value here adds the opening block further down.
        double initialBalance = chargeDocDao.getChargeAmount(vipEntity.ID);
        chargeDocDao.close();
        int nWidth;//打印宽度（每行字符数）
        ReceiptContentProvider receiptPrinter = ReceiptContentProvider.getInstance(mContext);
        ReceiptPrintSettings printSettings = receiptPrinter.loadSettings();
        // A width setting of 80 gives 48 characters per line; any other value gives 32.
        if ((printSettings.getWidth()) == 80) {//打印宽度80
            nWidth = 48;
        } else {//其他打印宽度
            nWidth = 32;
        }
        PrintContent.ContentBuilder content = new PrintContent.ContentBuilder();
        ReceiptLayout receiptLayout = new ReceiptLayout(content);
        String strTitle = mContext.getString(R.string.print_member_details);
        receiptLayout.addTitle(strTitle);

        StringBuilder builder = new StringBuilder();
        // The dashed rule is exactly one line wide: 48 or 32 dashes.
        for (int i = 0; i < nWidth; i++) {
            builder.append("-");
        }
        String strDashedLine = builder.toString();
        content.addText(strDashedLine); //分割线

        // 两列的对齐方式与宽度
        int[] align = new int[]{0, 2};
        // The label column is 12 characters wide and the value column takes the rest: 36 at 48
        // characters, 20 at 32. The align entries pair with these same two columns.
        int[] weight = new int[]{12, nWidth - 12};
        ThreadUtil.addRow(content, weight, align, new String[]{mContext.getString(R.string.print_start), TimeUtils.formatTimestamp(start + "",
                mContext.getString(R.string.pos_en_SimpleDateFormatDay))}, 0);
        ThreadUtil.addRow(content, weight, align, new String[]{mContext.getString(R.string.print_end), TimeUtils.formatTimestamp(end + "",
                mContext.getString(R.string.pos_en_SimpleDateFormatDay))}, 0);

        ManagerSettings managerSettings = new ManagerSettings(mContext);
        // The name printed belongs to the user id held in the app's preference manager, not to the
        // member. The settings object is closed before the row is added.
        String userName = managerSettings.getUserName(RootApplication.getIxsaliaPreferenceManager().getUserId());
        managerSettings.close();
        ThreadUtil.addRow(content, weight, align, new String[]{mContext.getString(R.string.print_user), userName}, 0);

        content.addText(strDashedLine);//分割线

        // The name row is skipped when the name is empty or null. The phone and balance rows are
        // always added.
        if (!TextUtils.isEmpty(vipEntity.name)) {
            ThreadUtil.addRow(content, weight, align, new String[]{mContext.getString(R.string.print_member_name), vipEntity.name}, 0);
        }
        ThreadUtil.addRow(content, weight, align, new String[]{mContext.getString(R.string.print_phone), vipEntity.phone}, 0);
        // The balance comes from the entity itself, while the opening amount and daily figures
        // come from the DAO queries above.
        ThreadUtil.addRow(content, weight, align, new String[]{mContext.getString(R.string.print_balance),
                ToastUtil.formatAmount(mContext, vipEntity.balance, true, false)}, 3);

        content.addText(strDashedLine);//分割线

        // The opening row and its rule appear only for a nonzero charge amount; a zero amount
        // prints nothing here.
        if (initialBalance != 0) {
            ThreadUtil.addRow(content, weight, align, new String[]{mContext.getString(R.string.print_opening),
                    ToastUtil.formatAmount(mContext, initialBalance, true, false)}, 0);
            content.addText(strDashedLine);
        }
        ThreadUtil.addRow(content, weight, align, new String[]{mContext.getString(R.string.print_date),
                mContext.getString(R.string.print_consume)}, 0);
        content.addText(strDashedLine);

        // Running sum of the daily values. For example, days of 12.5 and 7.5 give a total of 20.0.
        // With no days, the header and a total of 0 still print.
        Double total = 0.0;
        Set<Map.Entry<String, Double>> set = dailyConsume.entrySet();
        Iterator<Map.Entry<String, Double>> iterator = set.iterator();
        // LinkedHashMap iterates in insertion order, so the day rows print in the order the DAO
        // filled the map.
        while (iterator.hasNext()) {
            Map.Entry<String, Double> next = iterator.next();
            ThreadUtil.addRow(content, weight, align, new String[]{next.getKey(),
                    ToastUtil.formatAmount(mContext, next.getValue(), true, false)}, 0);
            total += next.getValue();
        }
        content.addText(strDashedLine);
        ThreadUtil.addRow(content, weight, align, new String[]{mContext.getString(R.string.print_total),
                ToastUtil.formatAmount(mContext, total, true, false)}, 0);

        // Blank lines at the end, taken from the print settings. A count of zero or less adds
        // none.
        int blankLineCount = printSettings.getBlankLines();
        for (int i = 0; i < blankLineCount; i++) {
            content.addText("");
        }

        // Only the built content is returned; printing is left to the caller.
        return content.build();
    }
}
