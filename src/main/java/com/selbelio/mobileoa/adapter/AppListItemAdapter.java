/*
 * Binds the app tiles inside one group grid, showing name and icon and choosing an operation badge
 * from the app's edit, operation and added flags. The pos given by the parent adapter selects the
 * delete-badge mode for 0 and the add-badge mode for anything else.
 */
package com.selbelio.mobileoa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hs.hstechsdklibrary.baseadapter.BaseRecylerAdapter;
import com.hs.hstechsdklibrary.baseadapter.BaseRecylerViewHolder;
import com.hs.hstechsdklibrary.imageLoader.ImageLoaderUtils;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.ApplicationBean;

import java.util.List;

//应用列表二级适配器
public class AppListItemAdapter extends BaseRecylerAdapter<ApplicationBean> {
    /**
     * Group index from the parent adapter. Only 0 is tested, so any nonzero value behaves as the
     * all-apps mode.
     */
    private int pos=0;//0常用 1所有

    public AppListItemAdapter(Context context, List<ApplicationBean> datas,int pos) {
        super(context, datas, R.layout.layout_app_list_item);
        this.pos=pos;
    }

    @Override
    public void convert(BaseRecylerViewHolder holder, List<ApplicationBean> list, int i) {
        holder.setText(R.id.item_tv_title, mDatas.get(i).getName());//设置名称
        ImageLoaderUtils.display(mContext, ((ImageView) holder.getView(R.id.item_img_pic)), mDatas.get(i).getIcon());
        ImageView imgOperation= (ImageView) holder.getView(R.id.item_img_operation);
        // Every branch sets the badge visibility, so a recycled tile never keeps an old badge.
        // With pos 1, isEdit "1", isOperation true and isAdded "0", the add badge shows; with
        // isAdded "1", it is hidden.
        if(pos==0){//常用应用删除
            if(mDatas.get(i).getIsEdit().equals("1")&&mDatas.get(i).isOperation()) {//可编辑
                imgOperation.setVisibility(View.VISIBLE);
                imgOperation.setBackgroundResource(R.mipmap.application_del_icon);
            }else {
                imgOperation.setVisibility(View.GONE);
            }
        }else {//所有应用
            if(mDatas.get(i).getIsEdit().equals("1")&&mDatas.get(i).isOperation()) {//可编辑
                if(mDatas.get(i).getIsAdded().equals("1")){
                    imgOperation.setVisibility(View.GONE);
                }else {
                    imgOperation.setBackgroundResource(R.mipmap.application_add_icon);
                    imgOperation.setVisibility(View.VISIBLE);
                }
            }else {
                imgOperation.setVisibility(View.GONE);
            }

        }
    }
}
