/*
 * Stand-in for the app's backend, which cannot be had here: moves the seed's dates to the time the stand-in
 * starts. seed.json is written as on 2026-12-17, when 2026-W51 is on its way and 2026-W52 is the first week open
 * for changes (cut-off 2026-12-17 23:59 UTC); the stand-in moves every date and week id in it by the whole weeks
 * since, so that the first open week is again the one whose cut-off comes next. Tests name the seed's weeks and
 * dates through week() and date().
 */
package com.zendemex.stubs.backend;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class SeedDates {

    /** The cut-off of the seed's first open week (2026-W52). */
    private static final Instant FIRST_OPEN_CUTOFF = Instant.parse("2026-12-17T23:59:00Z");
    private static final Pattern WEEK = Pattern.compile("\\d{4}-W\\d{2}");
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}(T.*)?");

    private SeedDates() {
    }

    /** The whole weeks the seed is moved by: the first open week's cut-off is the next one from now. */
    static long weeks() {
        long minutes = Duration.between(FIRST_OPEN_CUTOFF, Instant.now()).toMinutes();
        return -Math.floorDiv(-minutes, Duration.ofDays(7).toMinutes());
    }

    /** The Monday of the first week still open for changes: the week after the next cut-off. */
    static LocalDate firstOpenMonday() {
        return LocalDate.ofInstant(FIRST_OPEN_CUTOFF, ZoneOffset.UTC).plusWeeks(weeks()).with(TemporalAdjusters.next(DayOfWeek.MONDAY));
    }

    /** The seed's week {@code id} ("2026-W52") as the stand-in serves it now. */
    public static String week(String id) {
        LocalDate monday = LocalDate.of(Integer.parseInt(id.substring(0, 4)), 1, 4)
            .with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, Long.parseLong(id.substring(6)))
            .with(DayOfWeek.MONDAY)
            .plusWeeks(weeks());
        return String.format("%d-W%02d", monday.get(IsoFields.WEEK_BASED_YEAR), monday.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
    }

    /** The seed's date {@code date} ("2026-12-23", or a date-time starting with one) as the stand-in serves it now. */
    public static String date(String date) {
        return LocalDate.parse(date.substring(0, 10)).plusWeeks(weeks()) + date.substring(10);
    }

    /** The seed's JSON with its week ids and dates (values and keys) moved. */
    @SuppressWarnings("unchecked")
    static Object moved(Object json) {
        if (json instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            ((Map<String, Object>) json).forEach((key, value) -> out.put((String) moved(key), moved(value)));
            return out;
        }
        if (json instanceof List) {
            List<Object> out = new ArrayList<>();
            ((List<Object>) json).forEach(item -> out.add(moved(item)));
            return out;
        }
        if (json instanceof String) {
            String text = (String) json;
            if (WEEK.matcher(text).matches()) {
                return week(text);
            }
            if (DATE.matcher(text).matches()) {
                return date(text);
            }
        }
        return json;
    }
}
