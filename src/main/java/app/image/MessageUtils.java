/*
 * Static helpers for the message list: marking and detecting self-sent text with suffix flags,
 * measuring free external storage, trimming sets to a size cap, formatting message times relative
 * to the current day, and turning a message into a one-line preview. formatTime uses floorToDay to
 * find the start of the current day in UTC+8 before it chooses a clock time, a yesterday or
 * day-before prefix, or a date. summarize picks its text by message subtype. For profile-card and
 * share messages, it builds a typed message from the raw body when the object is not already of
 * that type. The methods share no mutable state.
 */
package app.image;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.im.template.ProfileCardMessage;
import app.im.template.ShareMessage;
import app.im.template.TemplateMessage;
import app.message.ConversationType;
import app.message.Message2;

import com.alibaba.mobileim.channel.ChannelHttpHelper;
import com.alibaba.mobileim.channel.message.profilecard.c_2;
import com.alibaba.mobileim.channel.message.share.e_2;
import com.alibaba.mobileim.channel.util.AccountIdUtil;
import com.alibaba.mobileim.channel.util.LogUtil;

public class MessageUtils {

    public static final String TAG = "r";


    /**
     * 用于发消息自定义标识
     */
    private static final String WX_SELF_FLAG_SELF = "&!@#wxSelfFlag_SELF";
    private static final String WX_SELF_FLAG_OTHER = "&!@#wxSelfFlag_OTHER";

    /**
     * 去除自定义发消息标识
     */
    private static String stripFlags(String text) {
        // Null and empty input both give an empty string, never null.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        text = text.replace(WX_SELF_FLAG_SELF, "");
        text = text.replace(WX_SELF_FLAG_OTHER, "");
        return text;
    }

    /**
     * 获得SD卡剩余存储空间。
     *
     * @return 剩余空间大小
     */
    public static long getFreeSpaceMb() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File sdcardDir = Environment.getExternalStorageDirectory();// 取得sdcard文件路径
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            // Available blocks times block size, divided down to whole MiB: 1,000,000 blocks of
            // 4,096 bytes give 4,096,000,000 bytes, which truncates to 3906.
            return availCount * blockSize / 1024L / 1024L;
        }
        // Any state other than mounted, including read-only, reports zero.
        return 0L;
    }

    /**
     * 用于自定义发消息标识的判断
     */
    public static boolean hasSelfFlag(String strContent) {
        if (TextUtils.isEmpty(strContent)) {
            return false;
        }
        // Only the self flag counts; text carrying the other flag returns false.
        if (strContent.indexOf(WX_SELF_FLAG_SELF) == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 手工裁剪
     */
    public static void trimSet(Set objSet, int maxSize) {
        // Null sets and sets already within maxSize are left untouched.
        if (objSet != null && objSet.size() > maxSize) {
            int excess = objSet.size() - maxSize;
            Object[] removed = new Object[excess];
            int i;
            int j = 0;

            // Takes the first excess elements in the set's iteration order, so which ones go
            // depends on the set type: a set of 7 with maxSize 5 loses its first 2.
            for (Iterator iterator = objSet.iterator(); iterator.hasNext() && j < excess; ++j) {
                Object id = iterator.next();
                removed[j] = id;
            }

            Object[] items = removed;
            i = removed.length;

            // Removal happens in a second pass so the set is not changed while its own iterator is
            // still in use.
            for (j = 0; j < i; ++j) {
                Object id1 = items[j];
                objSet.remove(id1);
            }
        }
    }

    /**
     * Returns an empty string when msgtime is zero or negative; otherwise the result depends on a,
     * the distance from the start of curtime's day in UTC+8 back to msgtime.
     */
    public static String formatTime(long msgtime, long curtime) {

        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm",
                Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日",
                Locale.getDefault());
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy年MM月dd日",
                Locale.getDefault());
        String ret = "";
        if (msgtime > 0) {
            Calendar calendar = Calendar.getInstance(TimeZone
                    .getTimeZone("GMT"));
            Date date = new Date(msgtime);
            // a is positive for messages before today's start; more than two days back, or a full
            // day or more past that start (tomorrow onward), takes the date form.
            long a = floorToDay(curtime) - msgtime;
            // 超出前天到明天的范围时显示日期
            if (a > 2 * 24 * 3600 * 1000 || a <= -24 * 3600 * 1000) {
                if (calendar != null) {
                    // Day 0 of January rolls back to the last day of the previous year at the
                    // current time of day, so a negative difference below marks a message later
                    // than that point and gets the month-day form, while older ones get the full
                    // year.
                    calendar.set(Calendar.DAY_OF_MONTH, 0);
                    calendar.set(Calendar.MONTH, Calendar.JANUARY);
                    curtime = calendar.getTimeInMillis();
                }
                a = curtime - msgtime;
                if (a < 0) {
                    ret = sdf2.format(date);
                } else {
                    ret = sdf3.format(date);
                }
            } else {
                // In range, an a of zero or less (today) keeps plain hours and minutes; an a of 3
                // hours, for example, is within one day and gets the yesterday prefix.
                ret = sdf1.format(date);
                if (a > 0) {
                    if (a <= 24 * 3600 * 1000) {
                        ret = "昨天" + ret;
                    } else if (a <= 2 * 24 * 3600 * 1000) {
                        ret = "前天" + ret;
                    }
                }
            }
        }
        // Drops one leading zero, so 09:05 becomes 9:05 and 05月03日 becomes 5月03日; the day part
        // keeps its zero.
        if (ret.startsWith("0")) {
            ret = ret.substring(1);
        }
        return ret;
    }


    /**
     * 用于自定义发消息标识
     */
    public static String addSelfFlag(String text, boolean isSelf) {
        // Empty or null text gives an empty string with no flag added.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Stripping first means repeated calls replace the flag rather than stacking two suffixes.
        text = stripFlags(text);
        if (isSelf) {
            text += WX_SELF_FLAG_SELF;
        } else {
            text += WX_SELF_FLAG_OTHER;
        }
        return text;
    }


    private static final int HOUR = 3600*1000;// 1小时的毫秒数
    private static final int DAY = HOUR*24; // 1天的毫秒数

    /**
     * 得到指定时间(这里是GMT时间)在东八区的当天零点
     * @param utcMillis
     * @return
     */
    private static long floorToDay(final long utcMillis) {
        // Subtracts the time of day of the UTC+8 time: 90,123,456 gives 57,600,000, which is
        // 00:00:00.000 in UTC+8.
        final long localMillis = utcMillis + 8 * HOUR; // 转到东八区时间
        // 进行取整元天
        return localMillis - localMillis % DAY - 8 * HOUR;
    }



    /**
     * Returns an empty string for a null message. Listed subtypes map to the body summary, a fixed
     * bracketed label or a built sentence, and unlisted subtypes get the upgrade notice.
     */
    public static String summarize(Message2 message, String strSelfId, ConversationType conversationType) {
        if (message == null) {
            return "";
        }
        String strSummarize = "";
        int type = message.getSubType();
        switch (type) {
            case 0:
            case -1:
            case 66:
            case 17:
                strSummarize = message.getMessageBody().getSummary();
                break;
            case 1:
            case 6:
            case 4:
                strSummarize = "[图片]";
                break;
            case 20:
                strSummarize = "[贺卡]";
                break;
            case 8:
                strSummarize = "[位置]";
                break;
            case 2:
                strSummarize = "[语音]";
                break;
            case 9:
                strSummarize = "[宝贝信息]";
                break;
            case 56:
                strSummarize = "[订单信息]";
                break;

            case 65:
                // Only TemplateMessage instances are handled; any other object with this subtype
                // leaves the empty string. The title replaces the summary only when the summary is
                // empty and the title is not.
                if (message instanceof TemplateMessage) {
                    TemplateMessage tmpMsg = (TemplateMessage) message;
                    String summary = tmpMsg.getSummary();
                    if (TextUtils.isEmpty(summary)) {
                        String title = tmpMsg.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            summary = title;
                        }
                    }
                    strSummarize = summary;
                }
                break;
            case 52:
                ProfileCardMessage pc = new ProfileCardMessage();
                if (message instanceof ProfileCardMessage) {
                    pc = (ProfileCardMessage) message;
                } else {
                    // When the message is not already a profile card, a fresh one is filled from
                    // the raw body content, and c_2's ka call receives the same content before the
                    // fields below are read.
                    pc.setContent(
                            message.getMessageBody().getContent());

                    c_2 pchelper = new c_2(
                            pc);
                    pchelper.ka(message.getMessageBody().getContent());
                }
                String nick = "";
                // Gender 1 selects the nickname; any other value falls back to the short form of
                // the profile signature tag.
                if (pc.getGender() == 1) {
                    nick = pc.getNickName();
                } else {
                    nick = AccountIdUtil.getShortId(
                            pc.getProfileSignatureTag());
                }
                // Sent by self: a group gets the group wording, other conversations name
                // AccountIdUtil.getShortId(msgId) as the recipient.
                if (TextUtils.equals(message.getSenderName(), strSelfId)) {
                    if (conversationType == ConversationType.Tribe) {
                        strSummarize = String.format("你向该群推荐了%1$s",
                                AccountIdUtil.getShortId(pc
                                        .getProfileSignatureTag()));
                    } else {
                        strSummarize = String.format("你向%1$s推荐了%2$s",
                                AccountIdUtil.getShortId(message.getMsgId()),
                                nick);
                    }
                } else {
                    // Received cards name the conversation id as the recommender, or the current
                    // user's id when that is empty.
                    String resendId = message.getMsgConversationId();
                    if (TextUtils.isEmpty(resendId)) {
                        resendId = strSelfId;
                    }
                    strSummarize = String.format("%1$s向你推荐了%2$s", resendId, nick);
                }
                break;
            case 55:
                ShareMessage shareMessage = new ShareMessage();
                if (message instanceof ShareMessage) {
                    shareMessage = (ShareMessage) message;
                } else {
                    // Same fallback as the profile-card branch, with e_2 and its ka call given the
                    // body content.
                    shareMessage.setContent(
                            message.getMessageBody().getContent());
                    e_2 helper = new
                            e_2(
                            shareMessage);
                    helper.ka(
                            message.getMessageBody().getContent());
                }

                long shareId = shareMessage.getShareId();
                long shareTime = shareMessage.getShareTime();
                // The prefix is added only when both share id and share time are non-zero.
                if (shareId != 0 && shareTime != 0) {
                    strSummarize = "[微淘]";
                }
                int shareType = shareMessage.getShareType();

                // Types 9, 10 and 11 append to whatever prefix was set; any other type replaces
                // even the prefix with the upgrade notice.
                if (shareType == 9) {
                    strSummarize += shareMessage.getText();
                } else if (shareType == 10) {
                    strSummarize += shareMessage.getTitle();
                } else if (shareType == 11) {
                    strSummarize += shareMessage.getTitle();
                } else {
                    strSummarize = "您的软件版本较老，不支持对方发送的消息，请升级后查看该消息。";
                }
                break;
            default:
                strSummarize = "您的软件版本较老，不支持对方发送的消息，请升级后查看该消息。";
                break;
        }
        return strSummarize;
    }



}
