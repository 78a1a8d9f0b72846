/*
 * Robolectric test of ContainerActivity started from its intent helper with a fragment class name
 * and a bundle. It checks that the activity creates that fragment in container_content with the
 * bundle as its arguments, and that the setup hooks run in a fixed order. It also checks that the
 * activity registers with AppManager and that the fragment can consume the first back press.
 * ProbeFragment records each hook as it runs and handles exactly one back press.
 */
package com.hs.hstechsdklibrary.mvvmcommon.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.hs.hstechsdklibrary.R;
import com.hs.hstechsdklibrary.databinding.FragmentListBaseBinding;
import com.hs.hstechsdklibrary.mvvmcommon.baselist.ListViewBaseFragment;
import com.hs.hstechsdklibrary.mvvmcommon.baselist.ListViewBaseViewModelTest.NamesViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    @Test
    public void hostsTheFragmentWithItsArgumentsAndAsksItOnBack() {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", "http://127.0.0.1/index.html");
        // The fragment travels by class name, so ProbeFragment must be public and static with a
        // no-argument constructor to be instantiated.
        Intent intent = ContainerActivity.intent(RuntimeEnvironment.getApplication(), ProbeFragment.class.getName(), bundle);
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        ContainerActivity activity = controller.get();

        ProbeFragment fragment = (ProbeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_content);
        assertEquals("http://127.0.0.1/index.html", fragment.getArguments().getString("webUrl"));
        // isShown is true only if the view is attached and visible all the way up, so the
        // fragment's layout is in the activity's window.
        assertTrue(fragment.binding.getRoot().isShown());
        // After a pause and resume the list still holds lazyLoadData once, so resuming again does
        // not reload.
        controller.pause().resume();
        assertEquals(List.of("initXRecycleView", "initView", "initXRecyclerViewHead", "initData", "initListener",
                "initViewObservable", "lazyLoadData"), fragment.calls);
        // The resumed ContainerActivity is the one AppManager reports as current.
        assertEquals(activity, AppManager.getAppManager().currentActivity());

        // The first back press is taken by ProbeFragment.isBackPressed and the activity stays; the
        // second is declined, so the activity finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    public static class ProbeFragment extends ListViewBaseFragment<FragmentListBaseBinding, NamesViewModel> {
        final List<String> calls = new ArrayList<>();
        private boolean backHandled;

        @Override
        public void initXRecycleView() {
            calls.add("initXRecycleView");
            // Hands the layout's recycler view to the base class before its later hooks run.
            setXRecyclerView(binding.recyclerview);
        }

        @Override
        public void initView() {
            calls.add("initView");
        }

        @Override
        public void initXRecyclerViewHead() {
            // The base behaviour runs before the hook is recorded, as in initViewObservable.
            super.initXRecyclerViewHead();
            calls.add("initXRecyclerViewHead");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void initListener() {
            calls.add("initListener");
        }

        @Override
        public void initViewObservable() {
            super.initViewObservable();
            calls.add("initViewObservable");
        }

        @Override
        public void lazyLoadData() {
            calls.add("lazyLoadData");
        }

        /** Handles the first back itself, like a web page going back in its history. */
        @Override
        public boolean isBackPressed() {
            // Returns true only on the first call and false afterwards.
            boolean handled = !backHandled;
            backHandled = true;
            return handled;
        }
    }
}
