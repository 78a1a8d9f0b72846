package com.selbelio.mobileoa;

import server.TestBackend;

/**
 * The application of every Robolectric test (Robolectric takes "Test" + the manifest's application
 * class when there is one): the app's own, with the backend stand-in started and the server setting
 * pointed at it first, since HttpConstant reads that setting once, when the first application starts.
 */
public class TestAppApplication extends AppApplication {
    static {
        TestBackend.get();
    }
}
