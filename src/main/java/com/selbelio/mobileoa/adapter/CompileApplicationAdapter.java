/*
 * Binds the editable app-group list, reusing the app list row layout but switching between two
 * nested four-column grids. The group with id 001 uses item_common_recycler with an
 * ItemTouchHelper, so its tiles can be reordered by drag, swapping entries in the group's own app
 * list. Other groups use item_center_recycler with tap and long-press forwarding. Tile events
 * reach the one OnItemClickListener as group list, group index and child index. Taps pass only for
 * apps whose operation flag is set.
 */
package com.selbelio.mobileoa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.hstechsdklibrary.baseadapter.BaseRecylerAdapter;
import com.hs.hstechsdklibrary.baseadapter.BaseRecylerViewHolder;
import com.hs.hstechsdklibrary.imageLoader.ImageLoaderUtils;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.AppListBean;
import com.selbelio.mobileoa.entity.ApplicationBean;
import com.selbelio.mobileoa.widget.IDragSwipe;
import com.selbelio.mobileoa.widget.dragswipe.DragSwipeCallback;

import java.util.Collections;
import java.util.List;

//编辑应用列表适配器
public class CompileApplicationAdapter extends BaseRecylerAdapter<AppListBean> {
    /**
     * Read inside each tap and long-press callback, so it may be set after binding; while it is
     * null, events are dropped.
     */
    private OnItemClickListener onItemClickListener;

    public CompileApplicationAdapter(Context context, List<AppListBean> datas) {
        super(context, datas, R.layout.layout_app_list);
    }


    @Override
    public void convert(BaseRecylerViewHolder holder, List<AppListBean> list,final int i) {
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
                holder.getView(R.id.item_center_recycler).setVisibility(View.GONE);
                holder.getView(R.id.item_common_recycler).setVisibility(View.VISIBLE);
                RecyclerView setRecyclerView = (RecyclerView) holder.getView(R.id.item_common_recycler);
                GridLayoutManager manager = new GridLayoutManager(mContext, 4);
                setRecyclerView.setLayoutManager(manager);
                // Group index i becomes the child adapter's pos, so the 001 group uses the
                // delete-badge mode only when it sits at index 0 and the add-badge mode elsewhere.
                final AppListItemAdapter listItemAdapter = new AppListItemAdapter(mContext, mDatas.get(i).getAppList(),i);
                setRecyclerView.setAdapter(listItemAdapter);

                DragSwipeCallback swipeCallback = new DragSwipeCallback(new IDragSwipe() {
                    @Override
                    public void onItemSwapped(int fromPosition, int toPosition) {
                        List<ApplicationBean> beans =mDatas.get(i).getAppList();
                        if(beans==null||beans.size()==0){
                            return;
                        }
                        if(toPosition==beans.size()){
                            return;
                        }
                        Collections.swap(beans, fromPosition,toPosition);
                        listItemAdapter.notifyItemMoved(fromPosition,toPosition);
                    }

                });
                // Each bind attaches a new ItemTouchHelper in place of the one the last bind attached.
                ItemTouchHelper helper = new ItemTouchHelper(swipeCallback);
                // The swipe flag is decided from item 0 alone: it is enabled only when the group's
                // first app is operable.
                if(mDatas.get(i).getAppList()!=null&&mDatas.get(i).getAppList().size()>0&&mDatas.get(i).getAppList().get(0).isOperation()){
                    swipeCallback.setItemSwipeEnabled(true);
                }else {
                    swipeCallback.setItemSwipeEnabled(false);
                }
                // The previous helper is stored on the RecyclerView under the item_common_recycler
                // key. Detaching it first keeps a rebound view from gaining a second helper that
                // would also react to drags.
                Object oldHelper = setRecyclerView.getTag(R.id.item_common_recycler);
                if (oldHelper instanceof ItemTouchHelper) {
                    ((ItemTouchHelper) oldHelper).attachToRecyclerView(null);
                }
                helper.attachToRecyclerView(setRecyclerView);//关联拖拽item监听
                // Stores this helper so the next bind of the same view can detach it.
                setRecyclerView.setTag(R.id.item_common_recycler, helper);

                // The 001 grid forwards taps on operable apps only and has no long-press handler.
                listItemAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {//点击子项监听
                    @Override
                    public void onItemClick(View view, int position) {
                        if(mDatas.get(i).getAppList().get(position).isOperation()){
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClickListener(mDatas, i, position);
                            }
                        }
                    }
                });
            } else {
                holder.getView(R.id.item_tv_hint).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_center_recycler).setVisibility(View.GONE);
                holder.getView(R.id.item_common_recycler).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.item_tv_hint).setVisibility(View.GONE);
            holder.getView(R.id.item_center_recycler).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_common_recycler).setVisibility(View.GONE);
            // Other groups get a fresh layout manager and child adapter on each bind. Long presses
            // are forwarded for every app, and taps only for operable ones.
            RecyclerView setRecyclerView = (RecyclerView) holder.getView(R.id.item_center_recycler);
            GridLayoutManager manager = new GridLayoutManager(mContext, 4);
            setRecyclerView.setLayoutManager(manager);
            AppListItemAdapter adapter = new AppListItemAdapter(mContext, mDatas.get(i).getAppList(),i);
            setRecyclerView.setAdapter(adapter);
            holder.getView(R.id.item_tv_hint).setVisibility(View.GONE);

            setRecyclerView.setVisibility(View.VISIBLE);
            adapter.setOnLongItemClickLitener(new BaseRecylerAdapter.OnItemLongClickLitener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(mDatas, i, position);
                    }
                }
            });

            adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(mDatas.get(i).getAppList().get(position).isOperation()){//只点击可操作的
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(mDatas, i, position);
                    }
                    }
                }
            });
        }

    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onItemClickListener and onItemLongClick are the two callbacks convert invokes. The child
     * argument indexes into bean.get(position).getAppList().
     */
    public interface OnItemClickListener {
        void onItemClickListener(List<AppListBean> bean, int position,int child);//点击子项监听

        void onItemLongClick(List<AppListBean> bean, int position, int child);//长按子项监听

        void onPageListener(List<AppListBean> bean, int position, int child);//原生界面点击事件

        void onLineH5Listener(List<AppListBean> bean, int position, int child);//点击在线H5事件

        void offLineH5Listener(List<AppListBean> bean, int position, int child);//点击离线H5事件
    }
}
