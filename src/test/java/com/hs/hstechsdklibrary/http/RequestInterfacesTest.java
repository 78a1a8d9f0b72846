/*
 * Robolectric tests for RequestInterfaces.post against a local MockWebServer on a random loopback
 * port, using a lifecycle provider built from a fully set-up activity. Recorder turns the INetWork
 * callbacks into strings and pumps the main looper until end or fail arrives. One test checks the
 * request body, callback order and main-thread delivery on success. The other checks that HTTP
 * error codes arrive as their user-facing messages.
 */
package com.hs.hstechsdklibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hs.hstechsdklibrary.mvvmcommon.base.INetWork;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RequestInterfacesTest {
    private MockWebServer server;
    private LifecycleProvider<?> screen;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        // Port 0 lets the system choose a free port; server.url builds URLs with it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // setup() runs the activity through create, start and resume, so the provider is in its
        // resumed state when requests are bound to it.
        screen = AndroidLifecycle.createLifecycleProvider(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void postReachesServerAndCallsBackOnMainThread() throws Exception {
        String answer = "{\"code\":\"10000\",\"msg\":\"ok\",\"data\":{\"id\":\"20210000100001\"}}";
        server.enqueue(new MockResponse().setBody(answer));
        Recorder recorder = new Recorder();

        // The map is sent as the JSON body, 3 is the type echoed back to getDataSuccess, and true
        // is the flag passed to getDataStart.
        RequestInterfaces.post(server.url("/oa/login").toString(), Collections.singletonMap("loginAccount", "zhang"),
                screen, 3, true, recorder);
        recorder.await();

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("{\"loginAccount\":\"zhang\"}", request.getBody().readUtf8());
        // On success the callbacks come as start, success and end, in that order, with no fail.
        assertEquals(List.of("start true", "success 3 " + answer, "end"), recorder.calls);
        assertTrue(recorder.onMainThread);
    }

    @Test
    public void httpErrorsBecomeTheirMessages() throws Exception {
        // OkHttp repeats a request once after a 408, so that answer is given twice.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setResponseCode(408));
        server.enqueue(new MockResponse().setResponseCode(408));
        server.enqueue(new MockResponse().setResponseCode(503));
        List<String> messages = new ArrayList<>();
        // Three requests consume the four queued answers in order: 404; 408 twice because of the
        // retry; then 503. Each request waits on its own Recorder before the next one starts.
        for (int i = 0; i < 3; i++) {
            Recorder recorder = new Recorder();
            RequestInterfaces.post(server.url("/oa/x").toString(), "{}", screen, 1, false, recorder);
            recorder.await();
            // The false flag passed to post reaches getDataStart.
            assertEquals("start false", recorder.calls.get(0));
            messages.add(recorder.calls.get(recorder.calls.size() - 1));
        }
        // The three texts mean resource not found, server execution timeout and server
        // unavailable, the messages RequestInterfaces gives for 404, 408 and 503.
        assertEquals(List.of("fail 资源不存在", "fail 服务器执行超时", "fail 服务器不可用"), messages);
    }

    /** Records the callbacks in order; a request is over at end or fail. */
    static class Recorder implements INetWork {
        final List<String> calls = new ArrayList<>();
        boolean onMainThread = true;
        boolean over;

        private void record(String call) {
            // The &= keeps the flag false once any callback arrives off the main thread.
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            calls.add(call);
        }

        @Override
        public void getDataStart(boolean isShow) {
            record("start " + isShow);
        }

        @Override
        public void getDataSuccess(Object response, int type) {
            try {
                // ResponseBody.string() consumes the body, so it can be read only once; an
                // IOException fails the test.
                record("success " + type + " " + ((ResponseBody) response).string());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void getDataFail(String message) {
            record("fail " + message);
            over = true;
        }

        @Override
        public void getDataEnd() {
            record("end");
            over = true;
        }

        /**
         * Polls for up to 10 seconds. Each round idles the Robolectric main looper so that
         * callbacks posted to the main thread run. It fails with the calls received so far if
         * neither end nor fail came.
         */
        void await() throws InterruptedException {
            long deadline = System.currentTimeMillis() + 10000;
            while (!over && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no answer in time: " + calls, over);
        }
    }
}
