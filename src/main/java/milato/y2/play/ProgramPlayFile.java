/*
 * Holds the scheduling settings for one program in a play list: play mode (by duration or by
 * count), priority, loop value, a date and time window, weekday flags, and lists of extra date and
 * time periods. generate turns them into a ListType.PlayItemType for the order and program file
 * name it is given. setPlayTime switches the mode to TIMER and setPlayCount switches it to
 * COUNTER, so the last of these calls decides which mode is written.
 */
package milato.y2.play;

import java.util.ArrayList;

import milato.y2.common.PlayWeek;
import milato.y2.message.xml.ListType;

public class ProgramPlayFile extends ProgramFile {
    private PlayMode playMode;

    /**
     * Written to the item unchanged; the setter does no range check.
     */
    private int priority = 1;
    private int playingInTurn;
    private int playTime;
    private int playCount;

    private String startDate;
    private String stopDate;
    private String startTime;
    private String stopTime;
    
    private final PlayWeek playWeek;
    private boolean repeat;
    private ArrayList<String> dates;
    private ArrayList<String> times;

    /**
     * value is the string written as the item's play mode.
     */
    public enum PlayMode {
        TIMER("0"), COUNTER("1");
        
        public final String value;
        
        PlayMode(String value) {
            this.value = value;
        }
    }
    
    public ProgramPlayFile() {
        this(0);
    }

    /**
     * no goes to ProgramFile; the defaults are COUNTER mode with one play, a play time of 600,
     * repeat on, a wide date window and a full-day time window.
     */
    public ProgramPlayFile(int no) {
        super(no);

        this.playMode = PlayMode.COUNTER;

        this.playTime = 600;
        this.playCount = 1;
        this.repeat = true;

        this.playingInTurn = 0;
        
        this.playWeek = new PlayWeek();

        this.startDate = "2020-01-01";
        this.stopDate = "2099-12-31";

        this.startTime = "00:00:00";
        this.stopTime = "23:59:59";

        this.dates = new ArrayList<String>();
        this.times = new ArrayList<String>();
    }
    
    /**
     * @param count: 播放次数
     * @return
     */
    public ProgramPlayFile playCount(int count) {
        setPlayCount(count);
        return this;
    }
    
    /**
     * @param time: 播放时长
     * @return
     */
    public ProgramPlayFile playTime(int time) {
        setPlayTime(time);
        return this;
    }

    public PlayMode getPlayMode() {
        return this.playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        // null falls back to COUNTER.
        this.playMode = playMode == null ? PlayMode.COUNTER : playMode;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPlayInTurn() {
        return this.playingInTurn;
    }

    public void setPlayInTurn(int playingInTurn) {
        // Clamped to 0..1000 (-5 becomes 0, 1500 becomes 1000) and written as the item's Loop
        // value.
        this.playingInTurn = Math.min(Math.max(playingInTurn, 0), 1000);
    }
    
    public int getPlayTime() {
        return this.playTime;
    }
    
    /**
     * Switches the mode to TIMER as a side effect; values below 1 become 1.
     */
    public void setPlayTime(int playTime) {
        setPlayMode(PlayMode.TIMER);        
        this.playTime = Math.max(playTime, 1);
    }
    
    public int getPlayCount() {
        return this.playCount;
    }
    
    /**
     * Switches the mode to COUNTER as a side effect; 0 becomes 1.
     */
    public void setPlayCount(int playCount) {
        setPlayMode(PlayMode.COUNTER);
        this.playCount = Math.max(playCount, 1);
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(int y, int m, int d) {
        // Zero-padded with no range check, so (7, 3, 5) gives "0007-03-05".
        this.startDate = String.format("%04d-%02d-%02d", y, m, d);
    }

    public void clearStartDate() {
        // The empty string is passed through to the item as-is by generate.
        this.startDate = "";
    }

    public void clearStopDate() {
        this.stopDate = "";
    }

    public void clearDate() {
        this.startDate = "";
        this.stopDate = "";
    }

    public void clearTime() {
        this.startTime = "";
        this.stopTime = "";
    }

    public String getStopDate() {
        return this.stopDate;
    }

    public void setStopDate(int y, int m, int d) {
        this.stopDate = String.format("%04d-%02d-%02d", y, m, d);
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(int h, int m, int s) {
        this.startTime = String.format("%02d:%02d:%02d", h, m, s);
    }

    public String getStopTime() {
        return this.stopTime;
    }

    public void setStopTime(int h, int m, int s) {
        this.stopTime = String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * Returns the live object, so changes made to it show up in later generate calls.
     */
    public PlayWeek getPlayWeek() {
        return this.playWeek;
    }

    public boolean isRepeat() {
        return this.repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void addDatePeriod(DateType from, DateType to) {
        // Stored as the two DateType strings joined by one space; generate joins entries with
        // commas.
        this.dates.add(from + " " + to);
    }

    public void removeDatePeriod(int index) {
        // An out-of-range index is ignored without error.
        if ((index < 0) || (index >= this.dates.size())) {
            return;
        }
        this.dates.remove(index);
    }

    public void clearDatePeriod() {
        this.dates.clear();
    }

    public void addTimePeriod(TimeType from, TimeType to) {
        this.times.add(from + " " + to);
    }

    public void removeTimePeriod(int index) {
        if ((index < 0) || (index >= this.times.size())) {
            return;
        }
        this.times.remove(index);
    }

    public void clearTimePeriod() {
        this.times.clear();
    }

    public ListType.PlayItemType generate(int order, String programFile) {
        ListType.PlayItemType piType = new ListType.PlayItemType();

        piType.setOrder(order);

        piType.setPlayMode(this.playMode.value);
        piType.setPriority(this.priority);
        piType.setLoop(this.playingInTurn);
        piType.setProgramFile(programFile);
        piType.setPlayTime(this.playTime);
        piType.setPlayCount(this.playCount);

        // The repeat flag is written to the Integrate field as "1" or "0".
        piType.setIntegrate(this.repeat ? "1" : "0");

        piType.setStartDate(this.startDate);
        piType.setStartTime(this.startTime);
        piType.setStopDate(this.stopDate);
        piType.setStopTime(this.stopTime);

        piType.setWeekFlag(this.playWeek.generate());

        // Periods are joined with commas in insertion order, for example two entries become "a b,c
        // d"; with no periods the field is the empty string.
        if (!this.dates.isEmpty()) {
            String dates = this.dates.get(0);

            for (int i = 1; i < this.dates.size(); i++) {
                dates += "," + this.dates.get(i);
            }

            piType.setDates(dates);
        } else {
            piType.setDates("");
        }

        if (!this.times.isEmpty()) {
            String times = this.times.get(0);

            for (int i = 1; i < this.times.size(); i++) {
                times += "," + this.times.get(i);
            }

            piType.setTimes(times);
        } else {
            piType.setTimes("");
        }

        return piType;
    }

    public static class DateType {
        public final int year;
        public final int month;
        public final int day;

        public DateType(int year, int month, int day) {
            this.year = year;
            // Month is clamped to 1..12 and day to 1..31 (13 becomes 12, 0 becomes 1); the day is
            // not checked against the month.
            this.month = Math.min(Math.max(1, month), 12);
            this.day = Math.min(Math.max(1, day), 31);
        }

        public String toString() {
            // The year uses %s and is not padded, unlike the %04d in setStartDate.
            return String.format("%s-%02d-%02d", this.year, this.month, this.day);
        }
    }

    public static class TimeType {
        public final int hour;
        public final int min;
        public final int sec;

        public TimeType(int hour24) {
            this(hour24, 0, 0);
        }

        public TimeType(int hour24, int min) {
            this(hour24, min, 0);
        }

        public TimeType(int hour24, int min, int sec) {
            // Each field is clamped to its clock range, so hour 25 becomes 23 and -1 becomes 0.
            this.hour = Math.min(Math.max(0, hour24), 23);
            this.min = Math.min(Math.max(0, min), 59);
            this.sec = Math.min(Math.max(0, sec), 59);
        }

        public String toString() {
            // For example, TimeType(9, 5) prints "09:05:00".
            return String.format("%02d:%02d:%02d", this.hour, this.min, this.sec);
        }
    }
}
