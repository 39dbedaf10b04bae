/*
 * Wraps one result: three int values plus one payload of a type T chosen by the caller. Nothing
 * here computes anything, so each getter returns exactly what was last set. Unset ints read as 0,
 * and activity reads as null until it is set.
 */
package com.prirovel.zjsj.bean.activity;

public class ActiveDescResult<T> {

    private int activityStatus;
    private int count;
    private int status;
    private T activity;

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getActivity() {
        return activity;
    }

    public void setActivity(T activity) {
        this.activity = activity;
    }

    /**
     * The payload is printed through its own toString, or as null when it is unset.
     */
    @Override
    public String toString() {
        return "ActiveDescResult{" +
                "activityStatus=" + activityStatus +
                ", count=" + count +
                ", status=" + status +
                ", activity=" + activity +
                '}';
    }
}
