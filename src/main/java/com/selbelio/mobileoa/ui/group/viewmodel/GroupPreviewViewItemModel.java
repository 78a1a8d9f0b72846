/*
 * One row in the preview list of chosen members. It shows a shortened name and offers a click
 * command that adds the person to or removes them from the parent GroupPreviewViewModel's
 * groupMemberList. After each click it updates the parent's count label and redraws the whole
 * list.
 */
package com.selbelio.mobileoa.ui.group.viewmodel;

import androidx.annotation.NonNull;

import com.hs.hstechsdklibrary.mvvmcommon.base.ItemViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingAction;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;
import com.selbelio.mobileoa.entity.GroupMenberBean;

import java.util.Iterator;

//群预览ViewItem
public class GroupPreviewViewItemModel extends ItemViewModel<GroupPreviewViewModel> {

    public GroupMenberBean entity;

    public GroupPreviewViewItemModel(@NonNull GroupPreviewViewModel viewModel, GroupMenberBean entity) {
        super(viewModel);
        this.entity = entity;
    }

    /**
     * Shows the last two characters of the nickname, so "abcd" shows "cd", and a one-character
     * name is shown whole. A null nickname throws.
     */
    public String getNickName() {
        //截取后两位字符
        if (entity.getNickname().length() < 2) {
            return entity.getNickname();
        }
        return entity.getNickname().substring(entity.getNickname().length() - 2);
    }


    /**
     * Toggles this person in the parent's selection and refreshes the count label. The parent's
     * setTvSelect must have been called first.
     */
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Unchecking removes every list entry with this uid. Checking appends a new bean
            // carrying only the uid and nickname.
            if (entity.isChecked()) {
                entity.setChecked(false);
                Iterator<GroupMenberBean> i = viewModel.groupMemberList.iterator();
                while (i.hasNext()) {
                    GroupMenberBean ids = i.next();
                    if (entity.getUser_uid().equals(ids.getUser_uid())) {
                        i.remove();
                    }
                }
            } else {
                entity.setChecked(true);
                GroupMenberBean groupMenberBean = new GroupMenberBean();
                groupMenberBean.setUser_uid(entity.getUser_uid());
                groupMenberBean.setNickname(entity.getNickname());
                viewModel.groupMemberList.add(groupMenberBean);
            }
            viewModel.mTvSelected.setText("已选择:" + viewModel.groupMemberList.size() + "人");
            // Redraws every row so that the new check state becomes visible.
            viewModel.adapter.notifyDataSetChanged();
        }
    });
}
