/*
 * Drives a small list view model subclass against a local MockWebServer. Each test queues JSON
 * answers, fires the refresh, load-more or reload command, then polls the main looper until the
 * list, the footer flag, the loading status or the latest toast shows the expected value. setUp
 * gives every test a new server on a free loopback port, points the model's url at it and hands
 * the model a lifecycle provider. Answers with code "10000" carry the items in data, while other
 * codes and HTTP errors exercise the failure paths.
 */
package com.hs.hstechsdklibrary.mvvmcommon.baselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hs.hstechsdklibrary.BR;
import com.hs.hstechsdklibrary.R;
import com.hs.hstechsdklibrary.commonutil.Utils;
import com.hs.hstechsdklibrary.mvvmcommon.base.ItemViewModel;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ListViewBaseViewModelTest {
    private MockWebServer server;
    private NamesViewModel viewModel;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port; the url is read from the server only after
        // start, so it carries that port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        viewModel = new NamesViewModel(app);
        viewModel.url = server.url("/oa/names").toString();
        // setup() moves the activity through its start-up callbacks before its lifecycle is handed
        // to the view model.
        viewModel.injectLifecycleProvider(AndroidLifecycle.createLifecycleProvider(Robolectric.buildActivity(AppCompatActivity.class).setup().get()));
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void pageOneReplacesLaterPagesAppend() throws Exception {
        answer("[{\"name\":\"a\"},{\"name\":\"b\"}]");
        viewModel.onRefreshCommand.execute(1);
        await(() -> viewModel.observableList.size() == 2);

        answer("[{\"name\":\"c\"}]");
        viewModel.onLoadMoreCommand.execute(2);
        await(() -> viewModel.observableList.size() == 3);
        assertEquals(Integer.valueOf(1), viewModel.uiRefreshObservable.isFootLayout.getValue());

        answer("[{\"name\":\"d\"}]");
        viewModel.onRefreshCommand.execute(1);
        await(() -> viewModel.observableList.size() == 1);
        assertEquals("d", viewModel.observableList.get(0).name.name);
        assertEquals(Integer.valueOf(0), viewModel.uc.loadingStatusEvent.getValue());
        // takeRequest returns the earliest unread request, which is the first page-1 refresh; the
        // map from setNetWorkParam arrives serialized as a JSON string inside the bizContent
        // field, hence the escaped quotes.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"bizContent\":\"{\\\"page\\\":1}\""));
    }

    @Test
    public void emptyFirstPageShowsTheEmptyState() throws Exception {
        answer("[]");
        viewModel.onRefreshCommand.execute(1);
        // An empty array on page 1 sets the loading status to 1 rather than adding rows.
        await(() -> Integer.valueOf(1).equals(viewModel.uc.loadingStatusEvent.getValue()));
    }

    @Test
    public void otherCodeShowsItsMessage() throws Exception {
        // A code other than 10000 shows the answer's msg text as a toast and leaves the list
        // empty.
        server.enqueue(new MockResponse().setBody("{\"code\":\"20001\",\"msg\":\"租户不存在\",\"data\":null}"));
        viewModel.onRefreshCommand.execute(1);
        await(() -> "租户不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, viewModel.observableList.size());
    }

    @Test
    public void failuresShowTheErrorPageOnPageOneAndAToastLater() throws Exception {
        // Paired by index: HTTP 404, 408 and 503 are expected back as the same status, while 500
        // is expected as 504.
        int[] codes = {404, 408, 503, 500};
        int[] shown = {404, 408, 503, 504};
        for (int i = 0; i < codes.length; i++) {
            server.enqueue(new MockResponse().setResponseCode(codes[i]));
            if (codes[i] == 408) {
                // 408 is queued twice so that a second request for the same reload also gets 408
                // instead of consuming the next iteration's answer.
                server.enqueue(new MockResponse().setResponseCode(408));
            }
            // Clearing the status first makes the wait see this iteration's value, not one left
            // over from the previous code.
            viewModel.uc.loadingStatusEvent.setValue(null);
            viewModel.onReloadRequest.execute();
            int expected = shown[i];
            await(() -> Integer.valueOf(expected).equals(viewModel.uc.loadingStatusEvent.getValue()));
        }

        server.enqueue(new MockResponse().setResponseCode(503));
        viewModel.uc.loadingStatusEvent.setValue(null);
        // A failure on page 2 only toasts the failure text; the status stays at the null set just
        // before.
        viewModel.onLoadMoreCommand.execute(2);
        await(() -> "加载失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, viewModel.uc.loadingStatusEvent.getValue());
    }

    private void answer(String data) {
        // Wraps the given JSON array in the success envelope, code 10000, that the list model
        // parses.
        server.enqueue(new MockResponse().setBody("{\"code\":\"10000\",\"msg\":\"ok\",\"data\":" + data + "}"));
    }

    /**
     * Polls for up to 10 s, idling the main looper so posted callbacks run and sleeping 5 ms so
     * background request threads progress; the closing assert turns a timeout into a test failure.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static class Name {
        String name;
    }

    public static class NameItem extends ItemViewModel<NamesViewModel> {
        final Name name;

        public NameItem(NamesViewModel viewModel, Name name) {
            super(viewModel);
            this.name = name;
        }
    }

    public static class NamesViewModel extends ListViewBaseViewModel<NameItem, Name> {
        String url;

        public NamesViewModel(Application application) {
            super(application);
        }

        @Override
        public int initBR() {
            return BR.viewModel;
        }

        @Override
        public int initItemContentView() {
            return R.layout.dialog_loading;
        }

        @Override
        public boolean isVerify() {
            return false;
        }

        @Override
        public Class<?> setClass() {
            return NamesViewModel.class;
        }

        @Override
        public String setNetWorkUrl() {
            return url;
        }

        @Override
        public HashMap setNetWorkParam(int pageNumber) {
            // This map is the one seen serialized inside bizContent by the first test.
            HashMap<String, Object> params = new HashMap<>();
            params.put("page", pageNumber);
            return params;
        }

        @Override
        public HashMap<String, String> setHeaderParam() {
            return new HashMap<>();
        }

        @Override
        public Object setNetWorkObjecct(int pageNumber) {
            return null;
        }
    }
}
