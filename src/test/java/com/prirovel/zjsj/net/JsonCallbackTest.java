/*
 * Feeds hand-built OkHttp responses to JsonCallback.convertResponse and checks the parsed
 * LzyResponse fields. Each callback is an anonymous subclass, so its full type argument, including
 * a nested List of ImageInfo, is recorded in the class's generic superclass. One test covers
 * nested list and object payloads; the other shows that a failure code in the body still parses
 * and is left to the caller.
 */
package com.prirovel.zjsj.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prirovel.zjsj.bean.circle.ImageInfo;
import com.prirovel.zjsj.bean.circle.UserInfo;
import com.prirovel.zjsj.bean.net.LzyResponse;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * JsonCallback turns a body into the type its callers name, e.g. the circle upload's
 * LzyResponse&lt;List&lt;ImageInfo&gt;&gt; and the profile's LzyResponse&lt;UserInfo&gt;.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    /**
     * Builds a 200 OK HTTP/1.1 response whose body is the given JSON, with an application/json
     * type. The request is there because Response.Builder requires one.
     */
    private static Response response(String json) {
        return new Response.Builder()
                .request(new Request.Builder().url("https://portal.example/portal/communityapi/x").build())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json))
                .build();
    }

    @Test
    public void parsesNestedGenericsOfTheAnonymousSubclass() throws Throwable {
        // The trailing {} creates an anonymous subclass; without it, no class would carry the type
        // arguments.
        LzyResponse<List<ImageInfo>> images = new JsonCallback<LzyResponse<List<ImageInfo>>>() {
        }.convertResponse(response(
                "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"tnUrl\":\"https://img.example/t1.jpg\",\"topicUrl\":\"https://img.example/1.jpg\"},"
                        + "{\"tnUrl\":\"https://img.example/t2.jpg\",\"topicUrl\":\"https://img.example/2.jpg\"}]}"));
        assertEquals(200, images.code);
        assertEquals(2, images.data.size());
        // Index 1 holding the second array element shows that the JSON array's order is kept.
        assertEquals("https://img.example/2.jpg", images.data.get(1).getTopicUrl());

        LzyResponse<UserInfo> user = new JsonCallback<LzyResponse<UserInfo>>() {
        }.convertResponse(response("{\"code\":200,\"data\":{\"id\":\"u1\",\"realname\":\"Li\",\"fansCount\":3}}"));
        assertEquals("Li", user.data.getRealname());
        // getFansCount returns a boxed Integer, so the expected value is boxed too; the JSON's 3
        // becomes Integer 3.
        assertEquals(Integer.valueOf(3), user.data.getFansCount());
    }

    @Test
    public void failureCodesStillParseForTheCallerToCheck() throws Throwable {
        // A 401 in the body still parses without throwing; checking code is left to whoever
        // receives the result.
        LzyResponse<UserInfo> denied = new JsonCallback<LzyResponse<UserInfo>>() {
        }.convertResponse(response("{\"code\":401,\"msg\":\"token expired\"}"));
        assertEquals(401, denied.code);
        assertEquals("token expired", denied.msg);
        // With no data key in the JSON, data is left null rather than set to an empty object.
        assertNull(denied.data);
    }
}
