/*
 * Rounds doubles or numeric strings half-up to a fixed number of decimal places, then hands the
 * text to NumberFormatUtils for normalization. The default scale comes from the shop settings. It
 * can also compare two doubles after rounding both to the same scale.
 */
package com.ixsalia.pos;

import android.text.TextUtils;

import app.pay.settings.PosSettings;
import com.ixsalia.pos.persist.NumberFormatUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字的格式化
 */
public class NumberFormatUtil {

    /**
     * 将实数保留小数点至{@code rootCount}位
     *
     * @param value 待保留精度的实数
     * @return 四舍五入后的数字字符串
     */
    public static String formatFixed(double value, int rootCount) {
        DecimalFormat df = new DecimalFormat("0");
        // Setting both the maximum and minimum fraction digits to rootCount pads as well as
        // rounds, so formatFixed(3.1, 2) yields "3.10" and formatFixed(2.5, 0) yields "3" before
        // normalization.
        df.setMaximumFractionDigits(rootCount);
        df.setMinimumFractionDigits(rootCount);
        df.setMinimumIntegerDigits(1);
        df.setRoundingMode(RoundingMode.HALF_UP);
        String result = df.format(value);
        return NumberFormatUtils.normalizeNumber(result);
    }

    /**
     * 将实数保留小数点至店铺设置的小数位数（{@link PosSettings#getDecimals}）
     *
     * @param value 待保留精度的实数
     * @return 四舍五入后的数字字符串
     */
    public static String formatDefault(double value) {
        return formatFixed(value, PosSettings.getInstance().getDecimals());
    }
    
    /**
     * 将字符串保留小数点至{@code rootCount}位
     * 
     * @param value 数字字符串
     * @param rootCount 精度
     * @return 四舍五入后的数字字符串，空字符串时为"0.0"
     */
    public static String formatString(String value, int rootCount){
        if(TextUtils.isEmpty(value)){
            return "0.0";
        }
        // Only null and "" take the early return above; any other text that is not a number makes
        // parseDouble throw NumberFormatException.
        double result = Double.parseDouble(value);
        return formatFixed(result, rootCount);
    }

    public static boolean equalsAtScale(double current, double current2, int rootCount) {
        BigDecimal b1 = new BigDecimal(current);
        BigDecimal b2 = new BigDecimal(current2);
        // Both values are rounded half-up to rootCount places, and compareTo ignores scale, so
        // equalsAtScale(1.234, 1.2341, 2) compares 1.23 with 1.23 and returns true.
        return b1.setScale(rootCount, BigDecimal.ROUND_HALF_UP).compareTo(b2.setScale(rootCount, BigDecimal.ROUND_HALF_UP)) == 0;
    }
}
