package DorreTor;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * A date or date and time, read from ISO text and written by a pattern. Its unit is a day for a
 * date, a second for a date and time, and a tick (a millisecond) when made from ticks; shift moves
 * it by whole units.
 */
class DateValue {
    private LocalDateTime value;
    private final ChronoUnitStep step;

    private enum ChronoUnitStep { DAY, SECOND, TICK }

    private DateValue(LocalDateTime value, ChronoUnitStep step) {
        this.value = value;
        this.step = step;
    }

    /** A value from milliseconds since 1970 (UTC). */
    public DateValue(long ticks) {
        this(LocalDateTime.ofInstant(Instant.ofEpochMilli(ticks), ZoneOffset.UTC), ChronoUnitStep.TICK);
    }

    /** Reads yyyy-MM-dd, or a date and time. */
    public static DateValue parse(String text) {
        // Text of ten characters or fewer is a bare date, taken at midnight and shifted by days.
        // Longer text goes to parseWithTime with a space allowed for the T.
        return text.trim().length() <= 10 ? new DateValue(LocalDate.parse(text.trim()).atStartOfDay(), ChronoUnitStep.DAY)
            : parseWithTime(text, true);
    }

    /** Reads yyyy-MM-ddTHH:mm:ss[.fraction], a space allowed for the T. */
    public static DateValue parseWithTime(String text, boolean lenient) {
        String iso = text.trim();
        if (lenient) {
            iso = iso.replace(' ', 'T');
        }
        // A value read with a time shifts by seconds. The text carries no zone; getTicks takes it
        // as UTC.
        return new DateValue(LocalDateTime.parse(iso), ChronoUnitStep.SECOND);
    }

    public long getTicks() {
        // The time is read as UTC, as the ticks constructor does, so new DateValue(t).getTicks()
        // returns t.
        return value.toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    public void shift(int units) {
        value = step == ChronoUnitStep.DAY ? value.plusDays(units)
            : step == ChronoUnitStep.SECOND ? value.plusSeconds(units) : value.plusNanos(units * 1_000_000L);
    }

    public String format(String pattern) {
        // Locale.US keeps month and day names in English whatever the default locale is.
        return value.format(DateTimeFormatter.ofPattern(pattern, Locale.US));
    }

    /** The value, taken as UTC, written as the time it is in a zone. */
    public String formatInZone(String pattern, boolean withOffset, boolean fromUtc, Locale locale, String zone) {
        return value.atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.of(zone)).format(DateTimeFormatter.ofPattern(pattern, locale));
    }
}
