/*
 * Generic envelope for server replies, with the payload type fixed by T at each call site. The
 * fragment code here compares code with 200 before reading data, and toString spreads the fields
 * over tab-indented lines for logs.
 */
package com.prirovel.zjsj.bean.net;

import java.io.Serializable;

/**
 *    描述： 服务器响应对象的封装类
 */
public class LzyResponse<T> implements Serializable
{
    private static final long serialVersionUID = 5213230387175987834L;

    /**status code*/
    public int code;

    /**message of status code*/
    public String msg;

    /**真正的数据*/
    public T data;


    @Override
    public String toString()
    {
        return "LzyResponse{" + "\n\t"
                + "code=" + code + "\n\t"
                + "msg='" + msg + '\'' + "\n\t"
                + "data=" + data + "\n"
                + '}';
    }
}
