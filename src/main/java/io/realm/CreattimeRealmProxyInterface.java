package io.realm;

public interface CreattimeRealmProxyInterface {
    public int realmGet$date();
    public int realmGet$day();
    public int realmGet$hours();
    public int realmGet$minutes();
    public int realmGet$month();
    public int realmGet$seconds();
    /**
     * As in the other time interface, time is long while every other part is int.
     */
    public long realmGet$time();
    public int realmGet$timezoneOffset();
    public int realmGet$year();
    public void realmSet$date(int value);
    public void realmSet$day(int value);
    public void realmSet$hours(int value);
    public void realmSet$minutes(int value);
    public void realmSet$month(int value);
    public void realmSet$seconds(int value);
    public void realmSet$time(long value);
    public void realmSet$timezoneOffset(int value);
    public void realmSet$year(int value);
}
