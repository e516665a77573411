/*
 * Binds each address-book entry into an item_address_book row with a name, a role line, an avatar
 * chosen by user type and a call icon. The caller supplies the list, and updates go through the
 * base adapter.
 */
package com.albevik.growthcompass4.setting.adapter

import android.text.TextUtils
import android.widget.ImageView
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.AddressBookEntity
import com.albevik.growthcompass4.setting.R

class AddressBookAdapter(datas : List<AddressBookEntity>)
    : BaseRecyclerViewAdapter<AddressBookEntity,BaseViewHolder>(datas)
{

    override fun bindView(holder: BaseViewHolder, item: AddressBookEntity, position: Int) {
        holder.setText(R.id.tv_name,item.name)
        // Entries with userType 2 show a fixed student label; every other type shows its remark.
        holder.setText(R.id.tv_zhiwu,if(item.userType==2)"学生" else item.remark)

        // Only userType 1 uses the teacher loader; all other values, including unknown ones, use
        // the student loader.
        if(item.userType == 1){
            PortraitLoader.loadTeacherAvatar(mContext,item.photo,holder.getView(R.id.iv_img) as ImageView,item.gender)
        }else{
            PortraitLoader.loadStudentAvatar(mContext,item.photo,holder.getView(R.id.iv_img) as ImageView,item.gender)
        }

        // The icon is hidden when the phone number is empty, matching the activity's tap guard.
        holder.setVisible(R.id.ivCall, TextUtils.isEmpty(item.phoneNumber).not())
    }
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_address_book
    }

}
