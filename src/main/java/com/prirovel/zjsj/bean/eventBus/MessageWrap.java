/*
 * Carries a message string and an int type between components. The private constructor means
 * instances come only from getInstance, and toString prints both fields for logging.
 */
package com.prirovel.zjsj.bean.eventBus;

/**
 *  描述： 信息的包装类，用来规定传递的信息内容。
 */
public class MessageWrap
{
    /**
     * Forwards both arguments unchanged to the constructor, without checks, so a null msg is
     * stored as is.
     */
    public static MessageWrap getInstance(int type, String msg)
    {
        return new MessageWrap(type, msg);
    }


    /**具体的传递值*/
    public final String message;
    /**代表类型*/
    public int type;


    private MessageWrap(int type, String message)
    {
        this.type = type;
        this.message = message;
    }


    @Override
    public String toString()
    {
        return "MessageWrap{" +
                "type=" + type +
                ", message='" + message + '\'' +
                '}';
    }
}
