/*
 * Checks the text rules that lists, detail pages and forms rely on. TimeUtil parses several server
 * time formats and shows times relative to now. EUtil gives lunar dates, checks phone numbers and
 * builds picture addresses, file sizes and file icons, and filters HTML. StringUtils joins area
 * names and type ids. Several expected values are computed from the current clock, so they hold
 * whatever day the test runs.
 */
package com.tr.core;

import android.widget.TextView;

import com.tr.Backend;
import com.tr.R;
import com.tr.model.demand.Metadata;
import com.tr.model.home.AreaData;
import com.utils.common.EUtil;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The TimeUtil, StringUtils and EUtil rules that lists, detail pages and forms show. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /**
     * One minute in milliseconds, which is 60000.
     */
    private static final long MINUTE = 60 * 1000L;

    @Test
    public void timesAreReadInEveryServerFormatAndShownRelativeToNow() throws Exception {
        assertEquals("2024-01-05 10:20:30", TimeUtil.formartTimeSDF_DATE_TIMES("20240105 10:20:30"));
        assertEquals("2024-01-05 10:20:00", TimeUtil.formartTimeSDF_DATE_TIMES("2024-01-05 10:20"));
        assertEquals("2024-01-05 00:00:00", TimeUtil.formartTimeSDF_DATE_TIMES("2024年01月05日"));
        // Text that matches no known format comes back unchanged.
        assertEquals("明天上午", TimeUtil.formartTimeSDF_DATE_TIMES("明天上午"));
        // A 10-digit value is read as seconds and multiplied by 1000. A 13-digit value is kept as
        // milliseconds. An impossible date gives 0.
        assertEquals(1700000000000L, TimeUtil.getCommunitiesTimeMillis("1700000000"));
        assertEquals(1700000000123L, TimeUtil.getCommunitiesTimeMillis("1700000000123"));
        assertEquals(0, TimeUtil.getCommunitiesTimeMillis("2024-13-45"));

        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtil.TimeFormat(now - 30 * 1000));
        // Five minutes and one second ago shows as 5分钟前, so the extra second does not add a
        // minute.
        assertEquals("5分钟前", TimeUtil.TimeFormat(now - 5 * MINUTE - 1000));
        // Only the day, hour and minute are set. Seconds keep the current value, which does not
        // change the 09:05 shown.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 9);
        yesterday.set(Calendar.MINUTE, 5);
        assertEquals("昨天 09:05", TimeUtil.TimeFormat(yesterday.getTimeInMillis()));
        assertEquals("昨天", TimeUtil.newTimeFormat(yesterday.getTimeInMillis()));
        assertEquals("2019-03-04", TimeUtil.TimeFormat("2019-03-04 08:00"));
        // The expected HH:mm is produced by a default-locale formatter, so the check follows the
        // machine's time zone.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(now - 2 * MINUTE)),
                TimeUtil.TimeFormatForChatList(now - 2 * MINUTE));
        Calendar fourDaysAgo = Calendar.getInstance();
        fourDaysAgo.add(Calendar.DAY_OF_YEAR, -4);
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK counts Sunday as 1, so subtracting 1 indexes weeks from 星期日.
        assertEquals(weeks[fourDaysAgo.get(Calendar.DAY_OF_WEEK) - 1], TimeUtil.TimeFormatForChatList(fourDaysAgo.getTimeInMillis()));

        // 75 s is 1 min 15 s, giving "01:15". 3725 s is 1 h 2 min 5 s, giving "01:02:05".
        assertEquals("01:15", TimeUtil.change(75));
        assertEquals("01:02:05", TimeUtil.change(3725));
        assertTrue(TimeUtil.isSameDay(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-02-29 23:59"), "2024-02-29 00:01"));
        // A string that cannot be parsed as a time makes isSameDay false.
        assertFalse(TimeUtil.isSameDay(new Date(), "不是时间"));
    }

    @Test
    public void lunarDateAndYearOfTheCalendarHeader() {
        // set(y, m, d) changes only the date, and the time of day stays at now. Mode 1 gives the
        // lunar day and mode 2 the year name with its zodiac animal. 2024-02-10 is the first day
        // of the first month, and 2023-03-22 is the first day of the leap second month.
        Calendar c = Calendar.getInstance();
        c.set(2016, Calendar.JANUARY, 17);
        assertEquals("腊月初八", EUtil.getNoLi(1, c));
        assertEquals("乙未年【羊年】", EUtil.getNoLi(2, c));
        c.set(2024, Calendar.FEBRUARY, 10);
        assertEquals("正月初一", EUtil.getNoLi(1, c));
        assertEquals("甲辰年【龙年】", EUtil.getNoLi(2, c));
        c.set(2023, Calendar.MARCH, 22);
        assertEquals("闰二月初一", EUtil.getNoLi(1, c));
        c.set(2016, Calendar.AUGUST, 25);
        assertEquals("七月廿三", EUtil.getNoLi(1, c));
    }

    @Test
    public void formsAndListsFollowTheTextRules() throws Exception {
        Backend.start();
        // Surrounding spaces are ignored. A number starting 129 is rejected, and so is one with
        // only 10 digits.
        assertTrue(EUtil.isMobileNOFormat(" 13912345678 "));
        assertFalse(EUtil.isMobileNOFormat("12912345678"));
        assertFalse(EUtil.isMobileNOFormat("1391234567"));
        // Landlines take an area code and a number, plus an optional extension.
        assertTrue(EUtil.isTelePhoneNOFormat("010-12345678"));
        assertTrue(EUtil.isTelePhoneNOFormat("0755-1234567-808"));
        assertFalse(EUtil.isTelePhoneNOFormat("12-34"));

        // The expected root comes from the jt.server property, which is read after
        // Backend.start().
        String root = "http://" + System.getProperty("jt.server");
        assertEquals(root + "/files/1/a.png", EUtil.getWebPicUrl("/files/1/a.png"));
        // A leading slash is optional, an absolute https address is returned unchanged, and null
        // gives an empty string.
        assertEquals(root + "/files/1/a.png", EUtil.getWebPicUrl("files/1/a.png"));
        assertEquals("https://x.example/a.png", EUtil.getWebPicUrl("https://x.example/a.png"));
        assertEquals("", EUtil.getWebPicUrl(null));

        assertEquals("0B", EUtil.formatFileSize(0));
        assertEquals("1023B", EUtil.formatFileSize(1023));
        // 1536 / 1024 = 1.5, shown with two decimals. Values below 1024 stay whole bytes.
        assertEquals("1.50KB", EUtil.formatFileSize(1536));
        assertEquals("2.00MB", EUtil.formatFileSize(2L * 1024 * 1024));
        // The extension is matched without regard to case, and the text after the last dot counts,
        // as in a.b.docx. A name with no dot gets the generic icon.
        assertEquals(R.drawable.pdf_fang, EUtil.getFileIconSource("合同.PDF"));
        assertEquals(R.drawable.word_fang, EUtil.getFileIconSource("a.b.docx"));
        assertEquals(R.drawable.file_other, EUtil.getFileIconSource("readme"));
        // br becomes a newline, entities are decoded, and tags are dropped along with the script's
        // contents.
        assertEquals("第一行\n<b> & 段", EUtil.filterHtml("<p>第一行<br/>&lt;b&gt; &amp; 段</p><script>x()</script>"));

        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The province and city are both 北京, so the name appears once, followed by the district.
        StringUtils.setAreaName(new AreaData("中国", 1), new AreaData("北京", 2), new AreaData("北京", 3),
                new AreaData("朝阳区", 4), view);
        assertEquals("北京 朝阳区", view.getText().toString());
        StringUtils.setAreaName(new AreaData("美国", 9), null, null, null, view);
        assertEquals("美国", view.getText().toString());
        StringUtils.setAreaName(new AreaData("中国", 1), null, null, null, view);
        assertEquals("中国", view.getText().toString());

        Metadata all = new Metadata();
        all.id = "5";
        all.name = "全部";
        Metadata a = new Metadata();
        a.id = "11";
        a.name = "天使轮";
        Metadata b = new Metadata();
        b.id = "12";
        b.name = "A轮";
        // The 全部 entry is left out, and the remaining ids are joined with commas in list order.
        assertEquals("11,12", StringUtils.getClassTypeId(Arrays.asList(all, a, b)));

        // Items with either id/name or typeId/typeName keys are accepted. The map goes from name
        // to id as text, so the number 3 becomes "3".
        Map<String, String> types = StringUtils.convertToDirType(
                "{\"responseData\":{\"list\":[{\"id\":3,\"name\":\"需求\"},{\"typeId\":\"4\",\"typeName\":\"知识\"}]}}");
        assertEquals("3", types.get("需求"));
        assertEquals("4", types.get("知识"));
    }
}
