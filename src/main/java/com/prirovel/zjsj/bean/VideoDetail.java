package com.prirovel.zjsj.bean;

/**
 * Reply of the video detail; only the work's creation time is read.
 */
public class VideoDetail {

    private WorkBean work;

    public WorkBean getWork() {
        return work;
    }

    /**
     * The video work.
     */
    public static class WorkBean {

        private Createtime createtime;

        public Createtime getCreatetime() {
            return createtime;
        }
    }

    /**
     * A server date as its fields: month, day, hours and minutes. The server sends a
     * java.util.Date's fields (month 0-11, date the day of the month, day the weekday); the screen
     * shows them as "MM-dd HH:mm", so getMonth gives the calendar month and getDay the day of the
     * month.
     */
    public static class Createtime {

        private int month;
        private int date;
        private int hours;
        private int minutes;

        public int getMonth() {
            return month + 1;
        }

        public int getDay() {
            return date;
        }

        public int getHours() {
            return hours;
        }

        public int getMinutes() {
            return minutes;
        }
    }
}
