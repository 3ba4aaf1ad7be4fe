/*
 * Shared formatting helpers. appendDuration writes a millisecond count as compact units such as
 * 1d1h1m1s1ms and leaves out any unit that is zero.
 */
package location.play;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class TimeFormats {
    /**
     * Locale.ROOT keeps the digits and separators independent of the device locale.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT);
    private static final SimpleDateFormat shortTimestampFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ROOT);
    public static final StringBuilder sharedBuilder = new StringBuilder(33);

    public static void appendDuration(long millis, StringBuilder builder) {
        // Zero is the only input that prints 0s; any other value prints at least one unit.
        if (millis == 0L) {
            builder.append("0s");
        } else {
            // Capacity is reserved up front, and append still grows the builder if the text runs
            // longer.
            builder.ensureCapacity(builder.length() + 27);
            int overflowed = 0;
            if (millis < 0L) {
                builder.append("-");
                if (millis != -9223372036854775808L) {
                    millis = -millis;
                } else {
                    // Long.MIN_VALUE cannot be negated; the day remainder is corrected below
                    millis = Long.MAX_VALUE;
                    overflowed = 1;
                }
            }

            // Example: 90061001 gives 1d1h1m1s1ms, -1500 gives -1s500ms, and Long.MIN_VALUE gives
            // -106751991167d7h12m55s808ms.
            if (millis >= 86400000L) {
                builder.append(millis / (long) 86400000);
                builder.append("d");
                millis %= (long) 86400000;
            }

            // 2^63 modulo one day
            if ((long) 1 == overflowed) {
                // Without this step, the remainder would come from Long.MAX_VALUE and end one
                // millisecond short, at 807ms.
                millis = (long) 25975808;
            }

            if (millis >= 3600000L) {
                builder.append(millis / (long) 3600000);
                builder.append("h");
                millis %= (long) 3600000;
            }

            if (millis >= 60000L) {
                builder.append(millis / (long) 60000);
                builder.append("m");
                millis %= (long) 60000;
            }

            if (millis >= 1000L) {
                builder.append(millis / (long) 1000);
                builder.append("s");
                millis %= (long) 1000;
            }

            if (millis > 0L) {
                builder.append(millis);
                builder.append("ms");
            }
        }
    }
}
