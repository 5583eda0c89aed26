/*
 * Turns a selected date into a digit string of the year followed by a two-digit month and day.
 */
package com.tr.ui.conference.utile;

import com.tr.model.conference.MCalendarSelectDateTime;

public class MCalendarSelectDateTimeUtile {

    public static String toCalendarDataString(MCalendarSelectDateTime selectDateTime){

        int year = selectDateTime.year;
        String month = "0"+selectDateTime.month+"";
        // Prefixing 0 and keeping the last two chars pads the value: 5 gives "05", 12 gives "12".
        month = month.substring(month.length()-2,month.length());
        String day = "0"+selectDateTime.day+"";
        day = day.substring(day.length()-2,day.length());
        return year+month+day;
    }

}
