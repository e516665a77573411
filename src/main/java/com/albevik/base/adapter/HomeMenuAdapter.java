/*
 * Binds MenuEntity items to item_home_menu rows, each showing a logo image and a name.
 */
package com.albevik.base.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.R;
import com.albevik.base.entity.MenuEntity;

import java.util.List;

import image.ImageLoader;

public class HomeMenuAdapter extends BaseRecyclerViewAdapter<MenuEntity,BaseViewHolder> {

    public HomeMenuAdapter(List<MenuEntity> mData) {
        super(mData);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_menu;
    }

    @Override
    public void bindView(BaseViewHolder holder, MenuEntity data, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_menu_logo);
        String menuLogo = data.getLogo();
        // A null or empty logo sets the default drawable directly and skips ImageLoader. Otherwise
        // ImageLoader loads the logo string, with the same default drawable passed along.
        if (TextUtils.isEmpty(menuLogo)){
            imageView.setImageResource(R.drawable.icon_default_function);
        }else {
            ImageLoader.getInstance().loadImage(mContext,menuLogo,imageView,R.drawable.icon_default_function);
        }
        holder.setText(R.id.item_menu_text, data.getName());
    }
}
