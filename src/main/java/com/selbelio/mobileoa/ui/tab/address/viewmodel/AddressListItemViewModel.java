/*
 * Backs one row of the address list and wraps a single ApplicationListsBean that is either an org
 * or a user. Clicking an org row unchecks every crumb, stores the org as the parent view model's
 * entity and sets AddressFragment.isHeadTab to false. It then either requests that org's entries
 * or binds the children the entry already carries. Clicking a user row opens UserActivity with the
 * user's id. Clicks act only when TimeUtils.isFastClick returns true.
 */
package com.selbelio.mobileoa.ui.tab.address.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import com.hs.hstechsdklibrary.mvvmcommon.base.ItemViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingAction;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;
import com.hs.imlibrary.util.ToastUitl;
import com.selbelio.mobileoa.entity.ApplicationListsBean;
import com.selbelio.mobileoa.entity.HttpParamBean;
import com.selbelio.mobileoa.ui.tab.address.fragment.AddressFragment;
import com.selbelio.mobileoa.ui.user.activity.UserActivity;
import com.selbelio.mobileoa.utils.HttpParamUtils;
import com.selbelio.mobileoa.utils.TimeUtils;

import java.util.HashMap;

public class AddressListItemViewModel extends ItemViewModel<AddressListViewModel> {

    public ApplicationListsBean entity;

    public AddressListItemViewModel(AddressListViewModel viewModel, ApplicationListsBean entity) {
        super(viewModel);
        this.entity = entity;
    }

    /**
     * Keeps only the last two characters: "ABC" gives "BC", while names of two or fewer characters
     * are returned whole and null or empty gives "".
     */
    public String getUserName(String userName) {
        if (TextUtils.isEmpty(userName)) return "";
        if (userName.length() > 2) {
            return userName.substring(userName.length() - 2);
        }
        return userName;
    }

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (TimeUtils.isFastClick()) {
                // isOrg separates department rows from person rows in the same list.
                if (entity.isOrg) {
                    for (int i = 0; i < viewModel.mDepartmentBean.size(); i++) {
                        viewModel.mDepartmentBean.get(i).setCheck(false);
                    }
                    viewModel.entity = entity;
                    AddressFragment.isHeadTab = false;
                    // With no children loaded, the org is fetched by orgId; the response goes
                    // through getDataSuccess and the fragment callback appends the crumb.
                    if (entity.getChildList() == null || entity.getChildList().size() == 0) {

                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("orgId", entity.getOrgId());
                        HttpParamBean bean = HttpParamUtils.parameterPost(hashMap);
                        viewModel.requestNetWork(bean, 10001, true);
                    } else if (entity.getChildList().size() > 0) {
                        // Children already present are bound directly without a network request.
                        viewModel.setManualBindingData(entity.getChildList());
                    } else {
                        ToastUitl.showLong("该部门暂无成员");
                    }

                } else {
                    // The user id is passed under the "userID" key for UserActivity.
                    String userID = entity.getUserId();
                    Bundle bundle = new Bundle();
                    bundle.putString("userID", userID);
                    viewModel.startActivity(UserActivity.class, bundle);
                }
            }
        }
    });

}
