/*
 * Item view model for one row of a member picker, wrapping an ApplicationListsBean that is either
 * a department or a person. Clicking a department clears every department's check flag, stores the
 * entry on the parent view model and requests its contents by orgId with request code 10001.
 * Clicking a person toggles their checked state, adds or removes them from the parent's selection,
 * then refreshes the adapter and the bottom summary. Clicks run only when TimeUtils.isFastClick
 * returns true, and each handled click flips isChlickObservable.
 */
package com.selbelio.mobileoa.ui.group.viewmodel;

import android.text.TextUtils;

import com.hs.hstechsdklibrary.commonutil.LogUtil;
import com.hs.hstechsdklibrary.mvvmcommon.base.ItemViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingAction;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;
import com.selbelio.mobileoa.entity.ApplicationListsBean;
import com.selbelio.mobileoa.entity.HttpParamBean;
import com.selbelio.mobileoa.ui.group.fragment.GroupMemberFragment;
import com.selbelio.mobileoa.utils.HttpParamUtils;
import com.selbelio.mobileoa.utils.TimeUtils;

import java.util.HashMap;

public class GroupMemberItemViewModel extends ItemViewModel<GroupMenberViewModel> {

    public ApplicationListsBean entity;

    public GroupMemberItemViewModel(GroupMenberViewModel viewModel, ApplicationListsBean entity) {
        super(viewModel);
        this.entity = entity;
    }

    /**
     * Keeps only the last two characters of a name: "张小明" gives "小明", "Li" stays "Li", and null or
     * empty gives "".
     */
    public String getUserName(String name){
        return TextUtils.isEmpty(name) ? "" : name.length() > 2 ? name.substring(name.length() - 2) : name;
    }

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            try {
                if (TimeUtils.isFastClick()) {
                    if (entity.isOrg()) {
                        //选择部门
                        for (int i = 0; i < viewModel.mDepartmentBean.size(); i++) {
                            viewModel.mDepartmentBean.get(i).setCheck(false);
                        }
                        viewModel.entity = entity;
                        // This is a static field, so the value is shared by every
                        // GroupMemberFragment instance.
                        GroupMemberFragment.isHeadTab = false;//判断是否是部门列表跳转的
                        HashMap<String, Object> lastPramsMap = new HashMap<>();
                        lastPramsMap.put("orgId", entity.getOrgId());
                        HttpParamBean httpParam = HttpParamUtils.parameterPost(lastPramsMap);
                        viewModel.requestNetWork(httpParam, 10001, true);

                    } else {//选择人员,如果该群成员是自己，禁止使其头像不能被点击
                        // For these entries the method returns at once, so isChlickObservable is
                        // not flipped either.
                        if (entity.isCompile()) {
                            return;
                        } else {
                            if (entity.isChecked()) {
                                entity.setChecked(false);
                                viewModel.delGroupMemberList(entity);
                            } else {
                                entity.setChecked(true);
                                viewModel.addGroupMemberList(entity);
                            }
                            //刷新完事件
                            viewModel.adapter.notifyDataSetChanged();
                            //显示群成员多少
                            viewModel.setBottomGroupData();
                            //选择一个
                            viewModel.seleckCBox(entity);
                        }

                    }

                    // Negating the current value guarantees the observable changes, so its
                    // observers are notified on every handled click.
                    viewModel.isChlickObservable.set(viewModel.isChlickObservable.get() ? false : true);
                }
            } catch (Exception e) {
                // Any exception in the handler is logged and swallowed, so a failed click leaves
                // the state partly updated.
                LogUtil.e(e.toString());
            }

        }
    });

}
