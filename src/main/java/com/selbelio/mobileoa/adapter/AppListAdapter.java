/*
 * Binds a list of app groups, each row holding a name, an optional icon and a nested four-column
 * grid of that group's apps served by AppListItemAdapter. Taps and long presses inside a nested
 * grid become calls on the one OnItemClickListener held here. Each call carries the group list,
 * the group index and the child index. Taps are routed first by the app's operation flag and then
 * by its type string.
 */
package com.selbelio.mobileoa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.hstechsdklibrary.baseadapter.BaseRecylerAdapter;
import com.hs.hstechsdklibrary.baseadapter.BaseRecylerViewHolder;
import com.hs.hstechsdklibrary.imageLoader.ImageLoaderUtils;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.AppListBean;

import java.util.List;

//App列表适配器
public class AppListAdapter extends BaseRecylerAdapter<AppListBean> {
    /**
     * Read when a tap happens rather than when a row is bound, so a listener set after binding
     * still receives events; while it is null, events are dropped.
     */
    private OnItemClickListener onItemClickListener;

    public AppListAdapter(Context context, List<AppListBean> datas) {
        super(context, datas, R.layout.layout_app_list);
    }

    /**
     * Binds group i. The icon is hidden when its URL is empty. The group with id 001 shows the
     * hint instead of the grid when its app list is empty; every other group always shows the
     * grid.
     */
    @Override
    public void convert(BaseRecylerViewHolder holder, List<AppListBean> list, final int i) {
        holder.setText(R.id.item_tv_title, mDatas.get(i).getName());//设置名称
        if (TextUtils.isEmpty(mDatas.get(i).getIcon())) {
            holder.getView(R.id.item_img_pic).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.item_img_pic).setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(mContext, ((ImageView) holder.getView(R.id.item_img_pic)), mDatas.get(i).getIcon());
        }

        if (mDatas.get(i).getId().equals("001")) {//常用应用
            if (mDatas.get(i).getAppList().size() > 0) {
                holder.getView(R.id.item_tv_hint).setVisibility(View.GONE);
                holder.getView(R.id.item_center_recycler).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.item_tv_hint).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_center_recycler).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.item_tv_hint).setVisibility(View.GONE);
            holder.getView(R.id.item_center_recycler).setVisibility(View.VISIBLE);
        }

        // A new grid layout manager and child adapter are created on every bind. The group index i
        // is passed as the child adapter's pos, so group 0 is drawn in its delete-badge mode and
        // any other index in its add-badge mode.
        RecyclerView setRecyclerView = (RecyclerView) holder.getView(R.id.item_center_recycler);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        setRecyclerView.setLayoutManager(manager);

        final AppListItemAdapter itemAdapter = new AppListItemAdapter(mContext, mDatas.get(i).getAppList(),i);
        setRecyclerView.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {//我的应用
            @Override
            public void onItemClick(View view, int position) {//子项点击
        // Operable apps go straight to onItemClickListener. Others are dispatched by type: 1 to
        // onPageListener, 2 to onLineH5Listener and 3 to offLineH5Listener; any other type fires
        // nothing.
        if(mDatas.get(i).getAppList().get(position).isOperation()) {//可以点击应用
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(mDatas,i,position);//点击子项监听
            }
        }else {//根据应用类型进行操作
            String type =mDatas.get(i).getAppList().get(position).getType();
            if(type.equals("1")){//原生界面点击事件
                if(onItemClickListener!=null){
                    onItemClickListener.onPageListener(mDatas,i,position);
                }
            }else if(type.equals("2")){//在线H5点击事件
                if(onItemClickListener!=null){
                    onItemClickListener.onLineH5Listener(mDatas,i,position);
                }
            }else if(type.equals("3")){
                if(onItemClickListener!=null){
                    onItemClickListener.offLineH5Listener(mDatas,i,position);
                }
            }
        }
            }
        });

        // Long presses are forwarded for every child, operable or not, with the same group and
        // child indexes as taps.
        itemAdapter.setOnLongItemClickLitener(new BaseRecylerAdapter.OnItemLongClickLitener() {
            @Override
            public void onItemLongClick(View view, int position) {//子项长按
                if(onItemClickListener!=null){
                    onItemClickListener.onItemLongClick(mDatas,i,position);//长按子项监听
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each callback receives the whole group list, the group index and the child index, so the
     * caller finds the app as bean.get(position).getAppList().get(childposition).
     */
    public interface OnItemClickListener {
        void onItemClickListener(List<AppListBean> bean, int position, int childposition);//点击子项监听

        void onItemLongClick(List<AppListBean> bean, int position, int childposition);//长按子项监听

        void onPageListener(List<AppListBean> bean, int position, int childposition);//原生界面点击事件

        void onLineH5Listener(List<AppListBean> bean, int position, int childposition);//点击在线H5事件

        void offLineH5Listener(List<AppListBean> bean, int position, int childposition);//点击离线H5事件
    }
}
