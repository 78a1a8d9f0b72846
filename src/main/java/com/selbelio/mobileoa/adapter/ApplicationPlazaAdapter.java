/*
 * Binds the second-level app list, one row per app, with icon, name and an add button whose text
 * and colours reflect whether the app is already added. Button taps and row taps are handed to the
 * OnItemClickListener with the data list and row index. Row taps are first routed by the app's
 * type string.
 */
package com.selbelio.mobileoa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.hstechsdklibrary.baseadapter.BaseRecylerAdapter;
import com.hs.hstechsdklibrary.baseadapter.BaseRecylerViewHolder;
import com.hs.hstechsdklibrary.imageLoader.ImageLoaderUtils;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.ApplicationBean;

import java.util.List;

//应用第二级界面适配器
public class ApplicationPlazaAdapter extends BaseRecylerAdapter<ApplicationBean> {
    /**
     * Read at click time; while it is null, clicks are ignored.
     */
    private OnItemClickListener itemClickListener;

    public ApplicationPlazaAdapter(Context context, List<ApplicationBean> datas) {
        super(context, datas, R.layout.layout_application_plaza);
    }

    @Override
    public void convert(BaseRecylerViewHolder holder, List<ApplicationBean> list, final int i) {
        ImageLoaderUtils.display(mContext, ((ImageView) holder.getView(R.id.item_img_pic)), mDatas.get(i).getIcon());//设置图标
        holder.setText(R.id.item_tv_name, mDatas.get(i).getName());

        TextView textAdd = (TextView) holder.getView(R.id.item_tv_add);//控制按钮状态
        // An app with isAdded "1" shows 已添加 in grey on the added background; any other value,
        // including "0", shows 添加 in the tab select colour. Both branches set text, background and
        // colour, so recycled rows do not mix states.
        if (mDatas.get(i).getIsAdded().equals("1")) {
            textAdd.setText("已添加");
            textAdd.setBackgroundResource(R.drawable.application_tv_add_bg);
            textAdd.setTextColor(mContext.getResources().getColor(R.color.color_dddddd));
        } else {
            holder.setText(R.id.item_tv_add, "添加");
            holder.getView(R.id.item_tv_add).setBackgroundResource(R.drawable.application_tv_unadd_bg);
            textAdd.setTextColor(mContext.getResources().getColor(R.color.tab_bg_select));
        }
        // The add callback fires on every tap, even for apps already marked added, so the listener
        // decides what that tap means.
        textAdd.setOnClickListener(new View.OnClickListener() {//添加应用操作
            @Override
            public void onClick(View v) {
            if(itemClickListener!=null){
                itemClickListener.onAddClickListener(mDatas,i);
            }
            }
        });
        // Row taps on item_chick dispatch by type: 1 to onPageListener, 2 to onLineH5Listener, 3
        // to offLineH5Listener; other types fire nothing.
        holder.setOnClickListener(R.id.item_chick, new View.OnClickListener() {//进入二级应用
            @Override
            public void onClick(View v) {
                String type =mDatas.get(i).getType();//应用类型
                if(type.equals("1")){//原生界面点击事件
                    if(itemClickListener!=null){
                        itemClickListener.onPageListener(mDatas,i);
                    }
                }else if(type.equals("2")){//在线H5点击事件
                    if(itemClickListener!=null){
                        itemClickListener.onLineH5Listener(mDatas,i);
                    }
                }else if(type.equals("3")){
                    if(itemClickListener!=null){
                        itemClickListener.offLineH5Listener(mDatas,i);
                    }
                }

            }
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onAddClickListener(List<ApplicationBean> bean, int position);//添加应用操作

        void onPageListener(List<ApplicationBean> bean, int position);

        void onLineH5Listener(List<ApplicationBean> bean, int position);

        void offLineH5Listener(List<ApplicationBean> bean, int position);
    }
}
