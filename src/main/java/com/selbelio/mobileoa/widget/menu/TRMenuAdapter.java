/*
 * RecyclerView adapter for TopRightMenu rows. It binds each MenuItemBean's icon and text into
 * trm_item_popup_menu_list and hides every icon when showIcon is false. A row click dismisses the
 * menu before passing the clicked position to the listener. setData and setShowIcon redraw the
 * whole list.
 */
package com.selbelio.mobileoa.widget.menu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selbelio.mobileoa.R;

import java.util.List;

/**
 * 右上角菜单的列表：图标和文字，点击后关闭菜单
 */
public class TRMenuAdapter extends RecyclerView.Adapter<TRMenuAdapter.TRMViewHolder> {
    private final Activity mContext;
    private final TopRightMenu mTopRightMenu;
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private List<MenuItemBean> menuItemList;
    private boolean showIcon;
    private TopRightMenu.OnMenuItemClickListener onMenuItemClickListener;

    public TRMenuAdapter(Activity context, TopRightMenu topRightMenu, List<MenuItemBean> menuItemList, boolean showIcon) {
        this.mContext = context;
        this.mTopRightMenu = topRightMenu;
        this.menuItemList = menuItemList;
        this.showIcon = showIcon;
    }

    public void setData(List<MenuItemBean> data) {
        menuItemList = data;
        notifyDataSetChanged();
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }

    public void setOnMenuItemClickListener(TopRightMenu.OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @NonNull
    @Override
    public TRMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TRMViewHolder(LayoutInflater.from(mContext).inflate(R.layout.trm_item_popup_menu_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TRMViewHolder holder, int position) {
        MenuItemBean item = menuItemList.get(position);
        holder.icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        // The image resource is set whether or not the icon is visible.
        holder.icon.setImageResource(item.getIcon());
        holder.text.setText(item.getText());
        // The listener is read at click time, so one set after binding still applies; without a
        // listener a click neither dismisses nor reports anything.
        holder.itemView.setOnClickListener(v -> {
            if (onMenuItemClickListener != null) {
                mTopRightMenu.dismiss();
                // getAdapterPosition gives the row's current position rather than the one it was
                // bound at, and gives NO_POSITION (-1) if the row has been removed.
                onMenuItemClickListener.onMenuItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuItemList == null ? 0 : menuItemList.size();
    }

    static class TRMViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        TRMViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.trm_menu_item_icon);
            text = itemView.findViewById(R.id.trm_menu_item_text);
        }
    }
}
