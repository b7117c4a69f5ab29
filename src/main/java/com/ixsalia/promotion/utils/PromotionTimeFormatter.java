package com.ixsalia.promotion.utils;

import android.content.Context;

import com.ixsalia.entity.DateSelectEntity;
import com.ixsalia.entity.PeopleType;
import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.entity.PromotionRequireEntity;
import com.ixsalia.promotion.R;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * The promotion types' field settings (res/raw/promotion_require.json, one entry a type, type 1
 * first), new promotions and the text of their valid time.
 */
public class PromotionTimeFormatter {
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static List<PromotionRequireEntity> getRequireEntities(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.promotion_require);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            List<PromotionRequireEntity> list = new Moshi.Builder().build().<List<PromotionRequireEntity>>adapter(
                    Types.newParameterizedType(List.class, PromotionRequireEntity.class)).fromJson(scanner.next());
            return list == null ? new ArrayList<>() : list;
        } catch (IOException | RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /**
     * A promotion in creating state (0) of the given type, valid from now for a year, for all people.
     */
    public static PromotionEntity createPromotion(String name, Context context, int promotionType) {
        PromotionEntity entity = new PromotionEntity();
        entity.setName(name);
        entity.setTypeId(promotionType);
        entity.setState(0);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        entity.setValidTime(timeOf(System.currentTimeMillis(), end.getTimeInMillis()));
        entity.setPeopleType(new PeopleType(0, context.getString(R.string.pos_people_type_not_limit)));
        return entity;
    }

    /** A whole-day valid time from begin to end, with its texts. */
    public static DateSelectEntity timeOf(long begin, long end) {
        return timeOf(begin, end, 0, null);
    }

    /** A valid time of dateType from begin to end on the weekdays of days (CustomDateDialog's flags, Sunday first). */
    public static DateSelectEntity timeOf(long begin, long end, int dateType, String days) {
        DateSelectEntity time = new DateSelectEntity.Builder().withDateType(dateType).withBeginTime(begin)
                .withEndTime(end).withRefTime(end).withSummary(new StringBuilder()).withDetail(new StringBuilder(days == null ? "" : days)).build();
        refreshTime(time);
        return time;
    }

    /** Sets the time's texts from its begin and end. */
    public static void refreshTime(DateSelectEntity time) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        time.setBeginDateText(format.format(new Date(time.getBeginTime())));
        time.setEndDateText(format.format(new Date(time.getEndTime())));
        time.setDateText(time.getBeginDateText() + " - " + time.getEndDateText());
    }

    public static String format(DateSelectEntity time, Context context) {
        return time == null ? "" : time.getBeginDateText() + " - " + time.getEndDateText();
    }

    /** The edited time info, or the saved one where the edit has none. */
    public static String mergeTimeInfo(String saved, String edited, String begin, String end) {
        return edited != null ? edited : saved;
    }
}
