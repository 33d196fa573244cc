/*
 * Formats numbers, durations and timestamps into display strings with Chinese unit words, builds
 * coloured HTML spans, and checks simple string rules. Every method is static and keeps no state.
 * A fresh SimpleDateFormat or Formatter is built on each call, so callers on any thread get their
 * own formatter. Date methods use the device's default time zone and locale.
 */
package com.md.obj.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {

    /**
     * Mode 1 gives exactly one fraction digit ("#.0") and any other mode gives two ("#.00"). With
     * "#" the integer part can vanish, so formatDouble(0.5, 1) returns ".5".
     */
    public static String formatDouble(double d, int mode) {

        DecimalFormat df = null;
        if (mode == 1) {
            df = new DecimalFormat("#.0");
        }
        else {
            df = new DecimalFormat("#.00");
        }
        return df.format(d);
    }

    public static String getDateTime() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 将秒数转化成XX小时XX分XX秒，XX天XX小时XX分钟XX秒
     */
    public static String formatSeconds(long s) {

        // Each larger unit replaces the string built so far. For example, 3661 gives 1 second, 61
        // minutes, then 1 hour 1 minute, so the result is "1小时1分1秒".
        String string = s + "秒";

        if (s >= 60) {
            long seconds = s % 60;
            long totalMinutes = s / 60;
            string = totalMinutes + "分" + seconds + "秒";

            if (totalMinutes >= 60) {
                long minutes = totalMinutes % 60;
                long totalHours = totalMinutes / 60;
                string = totalHours + "小时" + minutes + "分" + seconds + "秒";

                long hours = totalHours % 24;
                long days = totalHours / 24;
                // A whole number of days drops the zero parts: 86400 gives totalHours 24 and
                // hours, minutes and seconds all 0, so the result is "1天". The day form is only
                // used from 24 hours up, so 90000 gives "1天1小时0分0秒".
                if (hours == 0 && minutes == 0 && seconds == 0) {
                    string = days + "天";
                }
                else if (totalHours >= 24) {
                    string = days + "天" + hours + "小时" + minutes + "分" + seconds + "秒";
                }
            }
        }

        return string;
    }


    public static String getFormat(int number) {

        String value;

        // Below ten thousand the plain integer is returned. Above that the value is scaled and
        // kept to one decimal, so 12345 gives "1.2万" and exactly 10000 gives "1.0万".
        if (number < 10000) {
            value = number + "";
        }
        else if (number < 100000000) {
            value = formatDouble(number * 1.0 / 10000, 1) + "万";
        }
        else {
            value = formatDouble(number * 1.0 / 100000000, 1) + "亿";
        }

        return value;
    }

    /**
     * 大于等于1000时以K为单位显示
     */
    public static String getFormatThousand(int num) {

        String value;

        if (num < 1000) {
            value = num + "";
        }
        else {
            // For example, 1500 gives 1.5, which formats as "1.5K".
            value = formatDouble(num * 1.0 / 1000, 1) + "K";
        }
        return value;
    }

    public static String getFormatThousand(String numStr) {

        String value;

        try {
            int number = Integer.parseInt(numStr);
            value = getFormatThousand(number);
        } catch (Exception e) {
            // Text that is not an integer comes back unchanged. A null argument makes parseInt
            // throw, and null + "" then yields the text "null".
            value = numStr + "";
        }
        
        return value;
    }

    public static boolean isEmpty(String text) {

        // The literal text "null" counts as empty, along with null and "".
        return TextUtils.isEmpty(text) || text.equals("null");
    }

    public static boolean isInviteCode(String phone) {
        if (isEmpty(phone)) {
            return false;
        }

        // Matches only when the whole string is one or more ASCII letters or digits, with no
        // spaces or symbols.
        Pattern p = Pattern.compile("^[A-Za-z0-9]+$");

        Matcher m = p.matcher(phone);

        return m.matches();
    }
    public static String getGender(int gender) {
        String genderStr = "男";
        // Only code 1 maps to male. Every other value, including 0 and unknown codes, maps to
        // female.
        if (gender == 1) {
            genderStr = "男";
        }
        else {
            genderStr = "女";
        }
        return genderStr;
    }


    public static boolean isUser(int user) {
        return user == 1;
    }


    public static boolean isUser(String user) {

        if (TextUtils.isEmpty(user))
            return false;
        // Only the exact text "1" counts. "01" and " 1" do not.
        return user.equals("1");
    }

    public static String longToDate(long mss) {

        // Zero and negative timestamps return "" rather than a 1970 date.
        if (mss <= 0)
            return "";

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(mss));
    }

    public static String[] handleDate(long milliseconds){


        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date(milliseconds);

        try {
            // Formatting and then re-parsing with a date-only pattern cuts both instants to local
            // midnight, so the subtraction below counts whole calendar days.
            Date currDate = dateFormat.parse(dateFormat.format(date));
            Date today = dateFormat.parse(dateFormat.format(new Date(System.currentTimeMillis())));

            long diff = (today.getTime() - currDate.getTime()) / (60 * 60 * 1000 * 24);

            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            // A diff below 1 means the same calendar day, or a later one, and gives the label "今天"
            // plus HH:mm. Yesterday evening gives diff 1 and its full yyyy-MM-dd date.
            if (diff < 1){
                // 今天的日期

                return new String[]{"今天",timeFormat.format(date)};
            }

            String[] time = new String[2];
            time[0] = dateFormat.format(date);
            time[1] = timeFormat.format(date);

            return time;

        }catch (Exception e){

            // A parse failure returns null instead of an array, so callers must check for it.
            return null;
        }
    }

    public static  String getYMDHMDateTime(long date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        try {
            // The long is boxed to a Long, and format(Object) treats a Number as epoch
            // milliseconds. If formatting throws, the raw number is returned as text.
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            return date + "";
        }

    }

    public static int getGender(String gender) {

        // Callers must pass a non-null string. "男" maps to 1 and anything else to 2, which is the
        // reverse mapping of getGender(int).
        return gender.equals("男") ? 1 : 2;
    }

    public static Spanned getRedHtml(String title, String str, String appendex) {
        // The title, the value and the appended text are all parsed as HTML, so markup inside them
        // takes effect. Only the middle value is wrapped in the colour tag.
        return Html.fromHtml(title + "<font color=#FF2F6A>" + str + "</font>" + appendex);
    }

    public static Spanned getBlackHtml(String title, String str, String appendex) {
        return Html.fromHtml(title + "<font color=#4D4D4D>" + str + "</font>" + appendex);
    }

    public static Spanned getGrayHtml(String title, String str, String appendex) {
        return Html.fromHtml(title + "<font color=#808080>" + str + "</font>" + appendex);
    }

    public static Spanned getYellowHtml(String title, String str, String appendex) {

        return Html.fromHtml(title + "<font color=#FF9933>" + str + "</font>" + appendex);
    }

    public static String getTimeString(Date oldDate, String format) {
        String now;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getDefault());
            // An invalid pattern or a null date throws inside the try, and the method returns "".
            now = sdf.format(oldDate);
        } catch (Exception e) {
            now = "";
        }
        return now;
    }

    public static String stringForTime(int timeMs) {
        return stringForTime(timeMs, true);
    }

    public static String stringForTime(int timeMs, boolean isMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int totalSeconds = timeMs;
        if (isMs) {
            // When isMs is false, timeMs is already read as seconds.
            totalSeconds = timeMs / 1000;
        }

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        // Hours are left unpadded and only appear when non-zero. For example, 3725000 ms is 3725
        // s, which gives "1:02:05", while 65000 ms gives "01:05".
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public static int[] parse(String s) {
        int len = s.length();
        int[] val = new int[len];
        for (int i = 0; i < len; i++)
            val[i] = Character.getNumericValue(s.charAt(i));
        return val;
    }

    //将时间转化为 12:12:12格式
    public static String formatSecondsTo00(int recordLen) {
        String string;
        // Unlike stringForTime, hours here are zero-padded to two digits. For example, 3725 gives
        // "01:02:05", 125 gives "02:05" and 59 gives "00:59".
        int seconds = recordLen % 60;
        int totalMinutes = recordLen / 60;
        if (totalMinutes > 0) {//大于一分钟
            int minutes = totalMinutes % 60;
            int hours = totalMinutes / 60;
            if (hours > 0) {//大于一小时
                string = ((hours >= 10) ? hours+"" : ("0" + hours)) + ":" + (minutes >= 10 ? minutes : ("0" + minutes)) + ":" + (seconds >= 10 ? seconds : ("0" + seconds));
            }
            else {
                string = ((minutes >= 10) ? minutes+"" : ("0" + minutes)) + ":" + (seconds >= 10 ? seconds : ("0" + seconds));
            }
        }
        else {
            string = "00:" + (seconds >= 10 ? seconds : ("0" + seconds));
        }
        return string;
    }

    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        String timeFormatText = null;
        Calendar calendar = Calendar.getInstance();
        // Today's day of year and year are read before setTime moves the calendar to the target
        // date, so this order must be kept.
        int startDay = calendar.get(Calendar.DAY_OF_YEAR);
        int startYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        int endYear = calendar.get(Calendar.YEAR);

        int endDay = calendar.get(Calendar.DAY_OF_YEAR);
        int minute = calendar.get(Calendar.MINUTE);
        String paddedMinute = "";
        if (minute < 10) {
            paddedMinute = "0" + minute;
        }
        else {
            paddedMinute = minute + "";
        }

        String hour = calendar.get(Calendar.HOUR_OF_DAY) + ":";
        String hourMinute = hour + paddedMinute;

        int week = calendar.get(Calendar.DAY_OF_WEEK);

        // When the day of year matches today's, only the hour and minute are shown, such as
        // "9:05". The hour is not padded.
        if (startDay == endDay) {
            timeFormatText = hourMinute;
        }
        else if (startDay - endDay == 1 && startYear == endYear) {
            timeFormatText = "昨天" + " " + hourMinute;
        }

        else if (startDay - endDay > 1 && startYear == endYear) {
            // For an earlier day in the same year, the result has month and day, two spaces, the
            // time and a trailing space, such as "3/7  14:30 ".
            timeFormatText = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "  " + hourMinute + " ";
        }
        else {
            timeFormatText = endYear + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH) + " " + hourMinute + " ";
        }

        return timeFormatText;

    }

}
