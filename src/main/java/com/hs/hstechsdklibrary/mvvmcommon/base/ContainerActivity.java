/*
 * Hosts one fragment, named by its class name in the intent, in R.id.container_content, with the
 * intent's bundle as the fragment's arguments. intent() builds the launch Intent, onCreate
 * instantiates and adds the fragment, and onBackPressed lets a BaseFragment consume back first.
 * The activity adds itself to both activity lists on create and removes itself on destroy.
 */
package com.hs.hstechsdklibrary.mvvmcommon.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hs.hstechsdklibrary.R;
import com.hs.hstechsdklibrary.commonutil.ActivityManagerUtil;
import com.hs.hstechsdklibrary.widget.LoadingDialog;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Hosts one fragment, named by class in the intent, full screen; the intent's bundle becomes its
 * arguments. Back goes to the fragment's isBackPressed() first.
 */
public class ContainerActivity extends RxAppCompatActivity {
    private static final String FRAGMENT = "fragment";
    private static final String BUNDLE = "bundle";

    static Intent intent(Context context, String canonicalName, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(FRAGMENT, canonicalName);
        if (bundle != null) {
            intent.putExtra(BUNDLE, bundle);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        AppManager.getAppManager().addActivity(this);
        ActivityManagerUtil.getInstance().addActivity(this);
        // After recreation the fragment manager restores the previous fragment, so a new one is
        // added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.container_content) == null) {
            // instantiate throws if the name is not a loadable Fragment class with a public
            // no-argument constructor.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(FRAGMENT));
            // Without a bundle in the intent, the arguments are null.
            fragment.setArguments(getIntent().getBundleExtra(BUNDLE));
            getSupportFragmentManager().beginTransaction().add(R.id.container_content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_content);
        // A true result from isBackPressed consumes the press; other fragments get the default
        // back handling.
        if (fragment instanceof BaseFragment && ((BaseFragment<?, ?>) fragment).isBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        // Closes a loading dialog left open for this activity.
        LoadingDialog.cancelDialogForLoading(this);
        ActivityManagerUtil.getInstance().removeActivity(this);
    }
}
