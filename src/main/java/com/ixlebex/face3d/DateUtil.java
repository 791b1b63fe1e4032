/*
 * Formats the current time with a caller-given pattern; DEFAULT_FORMAT is a shared formatter for
 * yyyy-MM-dd HH:mm:ss.
 */
package com.ixlebex.face3d;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static String formatCurrentTime(String pattern) {
        //设置日期格式
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        return df.format(new Date());
    }
}
