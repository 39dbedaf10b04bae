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
     * A server date as its fields: month, day, hours and minutes.
     */
    public static class Createtime {

        private int month;
        private int day;
        private int hours;
        private int minutes;

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public int getHours() {
            return hours;
        }

        public int getMinutes() {
            return minutes;
        }
    }
}
