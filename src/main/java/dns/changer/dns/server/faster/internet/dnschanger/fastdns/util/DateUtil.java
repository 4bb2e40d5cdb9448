/*
 * Converts WHOIS timestamp strings to Date by matching the whole trimmed string and building the
 * instant in a UTC calendar.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtil {

    /**
     * The WHOIS date forms: "2018-12-06T00:29:26Z", "2018-12-06 00:29:26", with an optional
     * fraction of a second and an optional "+hhmm" or "-hh" offset; no offset means UTC.
     */
    private static final Pattern DATE = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})[T ](\\d{2}):(\\d{2}):(\\d{2})(?:[.](\\d+))?Z?(?:([-+])(\\d{2})(\\d{2})?)?");

    public static Date parse(String text) {
        Matcher m = DATE.matcher(text.trim());
        // The whole string must match, so "2018-12-06" alone or trailing text after the time gives
        // null.
        if (!m.matches()) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Clears every field, so the milliseconds stay zero rather than taken from the current
        // time when no fraction is given.
        calendar.clear();
        // Calendar months count from 0, hence the minus one.
        calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
        if (m.group(7) != null) {
            // Pads and cuts the fraction to three digits: ".5" gives 500 ms, ".12" gives 120 ms,
            // ".123456" gives 123 ms.
            calendar.set(Calendar.MILLISECOND, Integer.parseInt((m.group(7) + "00").substring(0, 3)));
        }
        if (m.group(8) != null) {
            // "+0530" gives 5*60+30 = 330 minutes and "-05" gives 300; a plus offset is
            // subtracted, so "10:00:00+0530" becomes 04:30 UTC.
            int minutes = Integer.parseInt(m.group(9)) * 60 + (m.group(10) == null ? 0 : Integer.parseInt(m.group(10)));
            calendar.add(Calendar.MINUTE, m.group(8).equals("+") ? -minutes : minutes);
        }
        return calendar.getTime();
    }
}
