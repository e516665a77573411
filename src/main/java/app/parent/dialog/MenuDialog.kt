/*
 * Dialog showing a four-column grid of menu entries. Tapping an entry navigates through
 * MenuNavigator with the current user's details and then dismisses, while the close button only
 * dismisses. onCreate creates the adapter from the constructor's menus, so setMenus works only
 * after the dialog has been created.
 */
package app.parent.dialog

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.MenuNavigator
import com.banzhi.lib.utils.SizeUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.MenuEntity
import com.albevik.parent.R
import com.albevik.parent.adapter.ParentMenuAdapter

class MenuDialog(private var mActivity: Activity, private var menus: List<MenuEntity>) : AlertDialog(mActivity) {

    private lateinit var mAdapter: ParentMenuAdapter

    fun bindListeners() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        mAdapter.setOnItemClickListener { view, position ->
            val menu = mAdapter.getItem(position)
            val userBean = Commons.getInstance().userBean
            // When no user is stored, the user type falls back to 3 and jzglxx is passed as null.
            MenuNavigator.navigateMenu(mActivity, menu, userBean?.jzglxx, userBean?.userType ?: 3)
            dismiss()
        }
    }

    fun setMenus(list: List<MenuEntity>) {
        this.menus = list
        mAdapter.notify(menus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The width is 87% of the screen; a 1080-pixel-wide screen, for example, gives 939 after
        // truncation.
        window?.attributes?.width = (SizeUtils.getScreenWidth() * 0.87).toInt()
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.layout_menu_dialog)

        val menuRecycler = findViewById<RecyclerView>(R.id.menuRecycler)
        menuRecycler.layoutManager = GridLayoutManager(menuRecycler.context, 4, RecyclerView.VERTICAL, false)
        mAdapter = ParentMenuAdapter(menus)
        menuRecycler.adapter = mAdapter

        setupViews()
        bindListeners()
    }

    fun setupViews() {}
}
