/*
 * Declares the application's custom permission name as a string constant that code can reference.
 */
package com.prirovel.zjsj;

public final class Manifest {
  public static final class permission {
    /**
     * 自定义极光推送消息权限
     */
    public static final String JPUSH_MESSAGE = "com.prirovel.zjsj.permission.JPUSH_MESSAGE";
  }
}
