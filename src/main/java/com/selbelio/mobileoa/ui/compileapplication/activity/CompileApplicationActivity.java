/*
 * Lets the user edit grouped application lists, where the first group is the set that gets saved
 * and later groups are the sources items come from. Loaded data is flagged with isAdded against
 * the first group and switched straight into edit mode. Taps add items to or remove them from the
 * first group. Long presses in edit mode delete deletable items after a confirmation and collect
 * them in delList. The save button sends the first group and delList to appCommonOperate, and any
 * change reported by viewModel.observable closes the screen.
 */
package com.selbelio.mobileoa.ui.compileapplication.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseActivity;
import com.hs.imlibrary.util.flyn.Eyes;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.adapter.CompileApplicationAdapter;
import com.selbelio.mobileoa.databinding.ActivityCompileApplicationBinding;
import com.selbelio.mobileoa.entity.AppListBean;
import com.selbelio.mobileoa.entity.ApplicationBean;
import com.selbelio.mobileoa.ui.plaza.activity.ApplicationPlazaActivity;
import com.selbelio.mobileoa.ui.tab.application.viewmodel.ApplicationViewModel;
import com.selbelio.mobileoa.utils.XPopupUtils;
import com.selbelio.mobileoa.widget.ProgressPopupView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑常用应用
 */
public class CompileApplicationActivity extends BaseActivity<ActivityCompileApplicationBinding, ApplicationViewModel> {

    /**
     * Grouped app lists shown by the adapter; index 0 is the group that taps add to and that save
     * submits. It is cleared and refilled in place because the adapter was given this list object
     * in initView.
     */
    private List<AppListBean> mList = new ArrayList<>();
    private CompileApplicationAdapter appListAdapter;
    private ProgressPopupView progressPopupView;
    /**
     * Set by setSaveStatus and by the edit button, and never reset in this class; long-press
     * deletion and the save branch of the edit button both depend on it.
     */
    private boolean isEdit = false;
    /**
     * Group and item positions of the pending delete, -1 until a deletion is confirmed.
     */
    private int delPos = -1;
    private int delChildPos = -1;
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Items removed by long-press deletion, submitted together with group 0 when saving.
     */
    private List<ApplicationBean> delList = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_compile_application;
    }

    @Override
    public int initVariableId() {
        // data binding variable id of the view model
        return 2;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        viewModel.mutableLiveData.observe(this, new Observer<List<AppListBean>>() {
            @Override
            public void onChanged(List<AppListBean> appListBeans) {
                // An empty delivery skips the clear, so mList keeps its previous contents and only
                // the edit state is reapplied.
                if (appListBeans.size() > 0) {
                    mList.clear();
                    // Group 0's items are the reference set: an item in any later group is marked
                    // added when its id matches one of them, and group 0 itself is not touched.
                    List<ApplicationBean> nonList = appListBeans.get(0).getAppList();
                    for (int i = 0; i < appListBeans.size(); i++) {
                        List<ApplicationBean> list = appListBeans.get(i).getAppList();
                        for (int j = 0; j < list.size(); j++) {
                            if (i > 0) {
                                for (ApplicationBean slist : nonList) {
                                    if (list.get(j).getId().equals(slist.getId())) {
                                        list.get(j).setIsAdded("1");
                                    } else if (!list.get(j).getIsAdded().equals("1")){
                                        list.get(j).setIsAdded("0");
                                    }
                                }
                            }
                        }

                    }
                }
                mList.addAll(appListBeans);
                // Every item is switched into edit mode on each delivery, so the screen opens
                // ready to edit.
                setSaveStatus();
                appListAdapter.notifyDataSetChanged();
            }
        });


        viewModel.observable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any property change on this observable closes the screen, whatever propertyId it
                // carries.
                finish();
            }
        });

        viewModel.delObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Requests the list; onChanged in initViewObservable rebuilds mList from what
        // mutableLiveData delivers.
        viewModel.getAppList(true);

    }

    @Override
    public void initView() {
        super.initView();
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.white));
        binding.applicationRecycler.setLayoutManager(new LinearLayoutManager(this));
        // appListAdapter is created here and is dereferenced in initListener and in onChanged, so
        // this must run before either of them.
        appListAdapter = new CompileApplicationAdapter(this, mList);
        binding.applicationRecycler.setAdapter(appListAdapter);

    }

    /**
     * 设置开启时的状态
     */
    private void setSaveStatus() {
        // Sets the button to the save label and flags each item in every group as operable and
        // editing; unlike the edit button's else branch, it leaves the adapter refresh to its
        // caller.
        binding.applicationEdit.setText("保存");
        isEdit = true;
        for (int i = 0; i < mList.size(); i++) {
            List<ApplicationBean> list = mList.get(i).getAppList();
            for (int j = 0; j < list.size(); j++) {
                list.get(j).setOperation(true);
                list.get(j).setIsEdit("1");
            }

        }
    }

    @Override
    public void initListener() {
        super.initListener();

        binding.applicationPlazaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ApplicationPlazaActivity.class);
            }
        });

        appListAdapter.setOnItemClickListener(new CompileApplicationAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(List<AppListBean> mList, int pos, int childPos) {
                // Tapping an item outside group 0 adds it to group 0 once; tapping an item inside
                // group 0 removes it and clears the added flag on same-id items elsewhere.
                if (pos > 0) {
                    if (!mList.get(pos).getAppList().get(childPos).getIsAdded().equals("1")) {
                        mList.get(pos).getAppList().get(childPos).setIsAdded("1");
                        // The same object is appended rather than a copy, so flag changes made
                        // through either group show in both.
                        mList.get(0).getAppList().add(mList.get(pos).getAppList().get(childPos));
                    }
                } else {
                    // Example: removing id x from group 0 sets isAdded to "0" on every x in groups
                    // 1 and up, so tapping x there again re-adds it.
                    String addId = mList.get(pos).getAppList().get(childPos).getId();
                    for (int k = 0; k < mList.size(); k++) {
                        List<ApplicationBean> apList = mList.get(k).getAppList();
                        for (int p = 0; p < apList.size(); p++) {
                            if (k > 0 && apList.get(p).getId().equals(addId)) {
                                mList.get(k).getAppList().get(p).setIsAdded("0");
                            }
                        }
                    }
                    // childPos still points at the tapped item because the loop above changes
                    // flags only, not the size of group 0.
                    mList.get(pos).getAppList().remove(childPos);
                }
                appListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(List<AppListBean> list, int pos, int childPos) {
                // Long-press deletion works only in edit mode and is ignored inside the group
                // whose id is "001".
                if (!isEdit) {
                    return;
                }
                if (!list.get(pos).getId().equals("001")) {
                    // Only items with isDelete "1" may be removed; all others just show a toast.
                    if (list.get(pos).getAppList().get(childPos).getIsDelete().equals("1")) {

                        XPopupUtils.showNoTitlePopup(CompileApplicationActivity.this, "是否删除该应用？", new XPopupUtils.OnDialogListener() {

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                // The positions come from the long press, so mList must not change
                                // between the press and the confirmation for them to still point
                                // at the same item.
                                delPos = pos;
                                delChildPos = childPos;
                                // The item is recorded before it is removed so that save can still
                                // submit it in delList.
                                delList.add(mList.get(delPos).getAppList().get(delChildPos));
                                String rId = mList.get(delPos).getAppList().get(delChildPos).getId();
                                for (int k = 0; k < mList.size(); k++) {
                                    List<ApplicationBean> apList = mList.get(k).getAppList();
                                    if (mList.get(k).getId().equals("001")){
                                        // Walking backwards keeps unvisited indices valid after a
                                        // removal: for [x, y, x] and rId x, index 2 goes, index 1
                                        // stays and index 0 goes, leaving [y].
                                        for (int p = apList.size()-1; p >=0; p--) {
                                            if (apList.get(p).getId().equals(rId)) {
                                                apList.remove(p);
                                            }
                                        }
                                    }
                                }
                                mList.get(delPos).getAppList().remove(delChildPos);
                                // A group emptied by this removal is dropped from mList entirely,
                                // shifting every later group down one index.
                                if (mList.get(delPos).getAppList().size() <= 0) {
                                    mList.remove(delPos);
                                }
                                appListAdapter.notifyDataSetChanged();

                            }
                        });


                    } else {
                        ToastUtils.showShort("该应用不能删除");
                    }
                }
            }

            @Override
            public void onLineH5Listener(List<AppListBean> mList, int pos, int childPos) {

            }

            @Override
            public void offLineH5Listener(List<AppListBean> mList, int pos, int childPos) {

            }

            @Override
            public void onPageListener(List<AppListBean> mList, int pos, int childPos) {

            }
        });

        binding.applicationEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode this is the save action; the screen then closes only through the
                // viewModel.observable callback in initViewObservable.
                if (isEdit) {
                    viewModel.appCommonOperate(mList.get(0).getAppList(), delList);
                } else {
                    // This branch runs only while isEdit is false, which stops happening once
                    // setSaveStatus runs on the first data delivery.
                    binding.applicationEdit.setText("保存");
                    isEdit = true;
                    for (int i = 0; i < mList.size(); i++) {
                        List<ApplicationBean> list = mList.get(i).getAppList();
                        for (int j = 0; j < list.size(); j++) {
                            list.get(j).setOperation(true);
                            list.get(j).setIsEdit("1");
                        }

                    }
                    appListAdapter.notifyDataSetChanged();
                }
            }
        });

        binding.applicationCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling appCommonOperate, so taps and deletions made on this
                // screen are not submitted.
                finish();
            }
        });

    }

    /**
     * XPopup
     */
    private void openPopupView(BasePopupView view) {
        // Builds an XPopup around the given view with edit-text autofocus off and dragging
        // enabled, then shows it.
        new XPopup.Builder(this)
                .autoFocusEditText(false)
                .enableDrag(true)
                .asCustom(view)
                .show();
    }


}
