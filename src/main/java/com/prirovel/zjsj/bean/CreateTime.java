/*
 * Keeps a date split into separate fields, as a Realm model so it can be stored along with the
 * object that holds it. Each public getter and setter goes through the matching realmGet$ or
 * realmSet$ method instead of the field. On a plain object these read and write the field, while a
 * Realm-managed proxy subclass overrides them to use the database. Code must therefore use the
 * getters and setters, not the fields.
 */
package com.prirovel.zjsj.bean;

import io.realm.CreateTimeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A server-side date as its serializer writes it (the getters of java.util.Date); Gson fills it
 * inside Expert.
 */
public class CreateTime extends RealmObject implements CreateTimeRealmProxyInterface {

    private int date;
    private int day;
    private int hours;
    private int minutes;
    /**
     * If filled from java.util.Date's getters, month runs from 0 to 11, so 0 is January, and year
     * counts from 1900, so 2020 is stored as 120.
     */
    private int month;
    private int seconds;
    /**
     * Epoch milliseconds, the one field that alone fixes the instant; it is a long because
     * present-day millisecond counts exceed the int limit of about 2.1 billion.
     */
    private long time;
    /**
     * In the form Date.getTimezoneOffset uses, this is the minutes to add to local time to reach
     * UTC, so UTC+8 is -480.
     */
    private int timezoneOffset;
    private int year;

    /**
     * Realm builds managed instances through proxy subclasses, and for those the constructor binds
     * the object to its Realm context before use; a plain new CreateTime skips the call.
     */
    public CreateTime() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getDate() {
        return realmGet$date();
    }

    public void setDate(int date) {
        realmSet$date(date);
    }

    public int getDay() {
        return realmGet$day();
    }

    public void setDay(int day) {
        realmSet$day(day);
    }

    public int getHours() {
        return realmGet$hours();
    }

    public void setHours(int hours) {
        realmSet$hours(hours);
    }

    public int getMinutes() {
        return realmGet$minutes();
    }

    public void setMinutes(int minutes) {
        realmSet$minutes(minutes);
    }

    public int getMonth() {
        return realmGet$month();
    }

    public void setMonth(int month) {
        realmSet$month(month);
    }

    public int getSeconds() {
        return realmGet$seconds();
    }

    public void setSeconds(int seconds) {
        realmSet$seconds(seconds);
    }

    public long getTime() {
        return realmGet$time();
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    public int getTimezoneOffset() {
        return realmGet$timezoneOffset();
    }

    public void setTimezoneOffset(int timezoneOffset) {
        realmSet$timezoneOffset(timezoneOffset);
    }

    public int getYear() {
        return realmGet$year();
    }

    public void setYear(int year) {
        realmSet$year(year);
    }

    @Override
    public int realmGet$date() {
        return date;
    }

    @Override
    public int realmGet$day() {
        return day;
    }

    @Override
    public int realmGet$hours() {
        return hours;
    }

    @Override
    public int realmGet$minutes() {
        return minutes;
    }

    @Override
    public int realmGet$month() {
        return month;
    }

    @Override
    public int realmGet$seconds() {
        return seconds;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public int realmGet$timezoneOffset() {
        return timezoneOffset;
    }

    @Override
    public int realmGet$year() {
        return year;
    }

    @Override
    public void realmSet$date(int value) {
        date = value;
    }

    @Override
    public void realmSet$day(int value) {
        day = value;
    }

    @Override
    public void realmSet$hours(int value) {
        hours = value;
    }

    @Override
    public void realmSet$minutes(int value) {
        minutes = value;
    }

    @Override
    public void realmSet$month(int value) {
        month = value;
    }

    @Override
    public void realmSet$seconds(int value) {
        seconds = value;
    }

    @Override
    public void realmSet$time(long value) {
        time = value;
    }

    @Override
    public void realmSet$timezoneOffset(int value) {
        timezoneOffset = value;
    }

    @Override
    public void realmSet$year(int value) {
        year = value;
    }
}
