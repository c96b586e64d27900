/*
 * Checks how HttpClient.newCall turns RequestParams into an OkHttp Request without ever sending
 * it. The default mode builds a multipart form POST with a "platform" header of "1". After
 * setPostMode, the same params become a GET whose values sit percent-encoded in the query string.
 * In both modes a verificationLogin entry is added unless withoutLogin was called.
 */
package com.cylaria.abroad.dongbysdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cylaria.abroad.abroadlive.AppTestRunner;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okio.Buffer;

/** How HttpClient turns RequestParams into a request in each mode. */
@RunWith(AppTestRunner.class)
public class HttpClientTest {
    private static final String URL = "https://127.0.0.1:8443/user/login.php";

    @Test
    public void modeZeroPostsEveryParameterAsAMultipartPart() throws Exception {
        RequestParams params = new RequestParams().addStringParam("user", "a b").addIntParam("page", 2);
        // Call.request() gives back the built request without executing it, so nothing reaches the
        // URL and no server reply is involved.
        Request request = HttpClient.INSTANCE.newCall(URL, params).request();

        assertEquals("POST", request.method());
        assertEquals(URL, request.url().toString());
        assertEquals("1", request.header("platform"));
        MultipartBody body = (MultipartBody) request.body();
        assertEquals(MultipartBody.FORM, body.type());
        // Three parts: the two added params plus the verificationLogin part that HttpClient
        // appends because withoutLogin was not called.
        assertEquals(3, body.size());
        Buffer buffer = new Buffer();
        // The multipart body is serialized into an Okio buffer so its part headers and values can
        // be checked as text; "a b" shows a part value is sent unencoded.
        body.writeTo(buffer);
        String text = buffer.readUtf8();
        assertTrue(text.contains("name=\"user\"") && text.contains("a b"));
        assertTrue(text.contains("name=\"page\"") && text.contains("2"));
        assertTrue("a request needs login unless it says otherwise", text.contains("name=\"verificationLogin\""));
    }

    @Test
    public void modeOneSendsAGetWithEncodedValuesInTheQuery() {
        RequestParams params = new RequestParams().setPostMode().addStringParam("find_data", "a b&c");
        Request request = HttpClient.INSTANCE.newCall(URL, params).request();

        assertEquals("GET", request.method());
        assertNull(request.body());
        // queryParameter decodes the value, so getting "a b&c" back whole proves the ampersand was
        // encoded; left raw, it would have split off a separate "c" key.
        assertEquals("a b&c", request.url().queryParameter("find_data"));
        assertEquals("1", request.url().queryParameter("verificationLogin"));
        // The query starts with an empty segment, which gives the exact "?&" prefix after the base
        // URL.
        assertTrue(request.url().toString().startsWith(URL + "?&"));
    }

    @Test
    public void modeOneWithoutParametersSendsTheBareUrl() {
        // With no params and login waived, nothing is appended, not even a "?".
        Request request = HttpClient.INSTANCE.newCall(URL, new RequestParams().setPostMode().withoutLogin()).request();
        assertEquals(URL, request.url().toString());
    }
}
