/*
 * Pairs a strftime-style pattern string (the %-codes kept in rfc2822) with an ordered array of
 * Java formatters that produce the actual text. format runs every formatter against the same Date
 * and concatenates their output. append builds a new pattern and leaves the receiver unchanged: it
 * joins the two pattern strings and the two formatter arrays. test works like format, except that
 * in single-line mode a date formatter built with a sample string returns that sample instead of
 * the real value.
 */
package milato.y2.play;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimePattern {

    /**
     * Each constant pairs a %-code pattern with the equivalent SimpleDateFormat pattern; the
     * two-argument constructor formats with Locale.ENGLISH.
     */
    public static final DateTimePattern YYYY_MM_DD1 = new DateTimePattern("%Y-%m-%d", "yyyy-MM-dd");
    public static final DateTimePattern YYYY_MM_DD2 = new DateTimePattern("%Y/%m/%d", "yyyy/MM/dd");
    public static final DateTimePattern YY_MM_DD1 = new DateTimePattern("%y-%m-%d", "yy-MM-dd");
    public static final DateTimePattern YY_MM_DD2 = new DateTimePattern("%y/%m/%d", "yy/MM/dd");
    
    public static final DateTimePattern DD_MM_YYYY1 = new DateTimePattern("%d-%m-%Y", "dd-MM-yyyy");
    public static final DateTimePattern DD_MM_YYYY2 = new DateTimePattern("%d/%m/%Y", "dd/MM/yyyy");
    public static final DateTimePattern DD_MM_YY1 = new DateTimePattern("%d-%m-%y", "dd-MM-yy");
    public static final DateTimePattern DD_MM_YY2 = new DateTimePattern("%d/%m/%y", "dd/MM/yy");
    
    public static final DateTimePattern MM_DD1 = new DateTimePattern("%m-%d", "MM-dd");
    public static final DateTimePattern MM_DD2 = new DateTimePattern("%m/%d", "MM/dd");
    
    public static final DateTimePattern HH_MM = new DateTimePattern("%H:%M", "HH:mm");
    public static final DateTimePattern HH_MM_SS = new DateTimePattern("%H:%M:%S", "HH:mm:ss");
    public static final DateTimePattern H_MM = new DateTimePattern("%k:%M", "H:mm");
    public static final DateTimePattern H_MM_SS = new DateTimePattern("%k:%M:%S", "H:mm:ss");
    /**
     * The "a" field prints the locale's AM/PM marker, which is English here because of the
     * two-argument constructor.
     */
    public static final DateTimePattern AMPM_HH_MM = new DateTimePattern("%P %I:%M", "a hh:mm");
    public static final DateTimePattern AMPM_HH_MM_SS = new DateTimePattern("%P %I:%M:%S", "a hh:mm:ss");
    public static final DateTimePattern AMPM_H_MM = new DateTimePattern("%P %l:%M", "a h:mm");
    public static final DateTimePattern AMPM_H_MM_SS = new DateTimePattern("%P %l:%M:%S", "a h:mm:ss");
    
    public static final DateTimePattern WEEK 
        = new DateTimePattern("%A", "EEEE", Locale.ENGLISH, "Wednesday");
    public static final DateTimePattern WEEK_SHORT 
        = new DateTimePattern("%a", "EEE");
    
    public static final DateTimePattern MONTH 
        = new DateTimePattern("%B", "MMMM", Locale.ENGLISH, "September");
    public static final DateTimePattern MONTH_SHORT = new DateTimePattern("%b", "MMM");
    
    public static final DateTimePattern CH_YYYY_MM_DD 
        = new DateTimePattern("%Y年%m月%d日", "yyyy年MM月dd日", Locale.CHINA);
    public static final DateTimePattern CH_MM_DD 
        = new DateTimePattern("%m月%d日", "MM月dd日", Locale.CHINA);    
    public static final DateTimePattern CH_HH_MM 
        = new DateTimePattern("%H時%M分", "HH時mm分", Locale.CHINA);
    public static final DateTimePattern CH_HH_MM_SS 
        = new DateTimePattern("%H時%M分%S秒", "HH時mm分ss秒", Locale.CHINA);
    public static final DateTimePattern CH_H_MM 
        = new DateTimePattern("%k時%M分", "H時mm分", Locale.CHINA);
    public static final DateTimePattern CH_H_MM_SS 
        = new DateTimePattern("%k時%M分%S秒", "H時mm分ss秒", Locale.CHINA);    
    public static final DateTimePattern CH_AMPM_HH_MM 
        = new DateTimePattern("%T %I時%M分", "a hh時mm分", Locale.CHINA);
    public static final DateTimePattern CH_AMPM_HH_MM_SS 
        = new DateTimePattern("%T %I時%M分%S秒", "a hh時mm分ss秒", Locale.CHINA);
    public static final DateTimePattern CH_AMPM_H_MM 
        = new DateTimePattern("%T %l時%M分", "a h時mm分", Locale.CHINA);
    public static final DateTimePattern CH_AMPM_H_MM_SS 
        = new DateTimePattern("%T %l時%M分%S秒", "a h時mm分ss秒", Locale.CHINA);
    
    public static final DateTimePattern CH_MONTH 
        = new DateTimePattern("%m月", "MM月", Locale.CHINA);
    /**
     * The %-side uses %w, but the Java side is EEEE, so format prints the full weekday name in
     * Locale.CHINA.
     */
    public static final DateTimePattern CH_WEEK = new DateTimePattern("星期%w", "EEEE", Locale.CHINA);
    
    /**
     * The %-code form, concatenated as-is by both append methods.
     */
    public final String rfc2822;

    /**
     * Applied in array order by format and test; patterns built by append get new arrays that hold
     * the same formatter objects.
     */
    private final Formatter[] javaFormatters;

    /**
     * Literal text: the string serves as the %-pattern and is also the output for any Date.
     */
    public DateTimePattern(String text) {
        this.rfc2822 = text;
        this.javaFormatters = new Formatter[] { new TextFormatter(text) };
    }

    public DateTimePattern(String rfc2822, String javaFormat) {
        this(rfc2822, javaFormat, Locale.ENGLISH, null);
    }

    public DateTimePattern(String rfc2822, String javaFormat, Locale locale) {
        this(rfc2822, javaFormat, locale, null);
    }

    /**
     * test may be null, in which case single-line test falls back to real formatting.
     */
    public DateTimePattern(String rfc2822, String javaFormat, Locale locale, String test) {
        this.rfc2822 = rfc2822;
        this.javaFormatters = new Formatter[] { new DateFormatter(
            new SimpleDateFormat(javaFormat, locale), test) };
    }

    /**
     * Stores the given array without copying; both append methods pass a freshly built one.
     */
    private DateTimePattern(String rfc2822, Formatter[] formats) {
        this.rfc2822 = rfc2822;
        this.javaFormatters = formats;
    }

    /**
     * For example, YYYY_MM_DD1.append(" ") gives rfc2822 "%Y-%m-%d " and two formatters: the date
     * formatter followed by a text formatter for " ".
     */
    public DateTimePattern append(String text) {
        Formatter[] formats = new Formatter[this.javaFormatters.length + 1];
        for (int i = 0; i < this.javaFormatters.length; i++) {
            formats[i] = this.javaFormatters[i];
        }
        formats[this.javaFormatters.length] = new TextFormatter(text);

        return new DateTimePattern(this.rfc2822 + text, formats);
    }

    /**
     * The receiver's formatters come first, then the argument's, so YYYY_MM_DD1.append("
     * ").append(HH_MM) prints the date, a space, then hours:minutes.
     */
    public DateTimePattern append(DateTimePattern pattern) {
        Formatter[] formats = new Formatter[this.javaFormatters.length + pattern.javaFormatters.length];
        for (int i = 0; i < this.javaFormatters.length; i++) {
            formats[i] = this.javaFormatters[i];
        }
        for (int j = 0; j < pattern.javaFormatters.length; j++) {
            formats[(j + this.javaFormatters.length)] = pattern.javaFormatters[j];
        }

        return new DateTimePattern(this.rfc2822 + pattern.rfc2822, formats);
    }

    /**
     * Text formatters ignore the Date, so a pattern built only from text always returns the same
     * string.
     */
    public String format(Date time) {
        StringBuilder builder = new StringBuilder();
        for (Formatter f : this.javaFormatters) {
            builder.append(f.toString(time));
        }
        return builder.toString();
    }

    /**
     * With singleLine false, this returns the same text as format.
     */
    public String test(Date time, boolean singleLine) {
        StringBuilder builder = new StringBuilder();
        for (Formatter f : this.javaFormatters) {
            builder.append(f.test(time, singleLine));
        }
        return builder.toString();
    }

    interface Formatter {
        String toString(Date time);

        String test(Date time, boolean singleLine);
    }

    class DateFormatter implements Formatter {
        private final SimpleDateFormat format;
        private final String test;

        public DateFormatter(SimpleDateFormat format, String test) {
            this.format = format;
            this.test = test;
        }

        @Override
        public String toString(Date time) {
            return this.format.format(time);
        }

        @Override
        public String test(Date time, boolean singleLine) {
            if (singleLine) {
                // The stored sample replaces the real value only in single-line mode and only when
                // one was given.
                return this.test == null ? this.format.format(time) : this.test;

            }
            return this.format.format(time);
        }
    }

    /**
     * Returns its fixed text from both methods, whatever Date is passed.
     */
    class TextFormatter implements Formatter {
        private final String text;

        public TextFormatter(String text) {
            this.text = text;
        }

        @Override
        public String toString(Date time) {
            return this.text;
        }

        @Override
        public String test(Date time, boolean singleLine) {
            return this.text;
        }
    }
}
