/*
 * Lets the user edit a grid of frequently used menus, capped at seven, against a second grid of
 * all menus that may be added. The used list comes from shared live data or from a view-model
 * load. The available list is flattened from the menu tree in Commons. Every used menu is marked
 * in the available grid by menuId, so it cannot be added twice. Tapping a used item removes it and
 * clears that mark; tapping an available item adds it and sets the mark. Adapters are created in
 * initView, which must run before initData and initListener touch them.
 */
package com.albevik.grwothcompass4.home.ui.used

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.AdapterItemClickListener
import listener.AdapterItemTouchCallbackListener
import app.util.MenuLiveData
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.adapter.CommonUsedMenuManageAdapter
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.MenuEntity
import com.albevik.base.listener.DefaultBindingItemTouchHelperCallback
import com.albevik.base.ui.directory.MenuEntityComparator
import com.albevik.base.utils.BindingItemTouchHelper
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.databinding.ActivityCommonUsedMenuBinding

@Route(path = "/home/CommonUsedMenuActivity")
class CommonUsedMenuActivity : BaseVMActivity<ActivityCommonUsedMenuBinding, CommonUsedViewModel>() {

    private lateinit var usedAdapter: CommonUsedMenuManageAdapter
    private lateinit var otherAdapter: CommonUsedMenuManageAdapter



    /**
     * The cap checked before each add from the available grid.
     */
    private val maxUsedCount = 7
    private val usedMenus = mutableListOf<MenuEntity>()
    private val availableMenus = mutableListOf<MenuEntity>()


    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_common_used_menu
    }

    override fun initParams() {
    }

    override fun initData() {
        val liveUsedMenus = MenuLiveData.menuListLiveData.value
        // When the shared live data is null or empty, the view model loads the used menus and
        // posts them there; the first list posted fills the used grid. Otherwise, they are copied
        // from the live value.
        var requestFromEvent = liveUsedMenus == null || liveUsedMenus.isEmpty()
        // In this branch usedMenus is still empty when the markUsedMenus call below runs.
        if (requestFromEvent) {
            MenuLiveData.menuListLiveData.observe(this) { menus: List<MenuEntity>? ->
                MenuLiveData.menuListLiveData.removeObservers(this)
                usedAdapter.notify(menus)
                markUsedMenus()
            }
            viewModel?.loadUsedMenus()
        } else {
            // Reached only when the live value is non-null and non-empty, which the check above
            // established.
            usedMenus.addAll(liveUsedMenus!!)
            usedAdapter.notify(usedMenus)
        }

        // The available list is built before marking, since marks are indexed by position in
        // availableMenus.
        collectAvailableMenus(Commons.getInstance().getMenuEntities())
        markUsedMenus()
        otherAdapter.notify(availableMenus)
    }

    /** Marks each used menu in the available grid, so it can't be added twice. */
    private fun markUsedMenus() {
        // Used menus with no match in the available list are skipped; a match passes its first
        // index.
        usedMenus.forEach { used ->
            val index = availableMenus.indexOfFirst { it.menuId == used.menuId }
            if (index >= 0) otherAdapter.addUsedMenuId(used.menuId, index)
        }
    }

    /**
     * Walks the menu tree depth-first and collects leaf-like entries; each level is sorted in
     * place first, which reorders the caller's list.
     */
    private fun collectAvailableMenus(menus: MutableList<MenuEntity>?) {
        if (menus != null && menus.size > 1){
            menus.sortWith(MenuEntityComparator())
        }

        menus?.forEach { menu ->

            if (!"EvaluationTotal,TotalMovement,ReadTotalAmount,WinningAmount,PersonalList,ClassList,PersonaReport,SynthesisReport,StudentExchangeArticle".split(",").contains(menu.codeOREId) && menu.menuType == 2) {
                // A copy is stored, so marks and edits here do not touch the shared menu tree.
                availableMenus.add(menu.Copy())
            } else {
                if (!menu.childMenusList.isNullOrEmpty()) {
                    collectAvailableMenus(menu.childMenusList)
                }
            }

        }
    }

    override fun initListener() {
        usedAdapter.setOnItemChildClickListener(object : AdapterItemClickListener {
            override fun onItemClick(adapter: BaseRecyclerViewBindingAdapter<*, *>?, v: View?, position: Int) {
                // Read before removal, because afterwards the position refers to the next item.
                val targetEntity = usedAdapter?.getItem(position) as MenuEntity

                usedMenus.removeAt(position)
                usedAdapter?.notifyItemRemoved(position)

                val targetMenuId = targetEntity.menuId
                // Clearing the mark lets this menu be added back from the lower grid.
                otherAdapter.removeUsedMenuId(targetMenuId)
            }
        })
        usedAdapter.setOnItemTouchCallbackListener(ItemTouchCallback())

        otherAdapter.setOnItemChildClickListener(object : AdapterItemClickListener {
            override fun onItemClick(adapter: BaseRecyclerViewBindingAdapter<*, *>?, v: View?, position: Int) {
                // With seven used menus, every tap here only shows the message.
                if (usedMenus.size >= maxUsedCount) {
                    ToastUtils.showShort("常用功能最多容纳${maxUsedCount}个功能!")
                    return
                }

                val targetEntity = otherAdapter.getItem(position)
                val targetMenuId = targetEntity!!.menuId

                // A menu that is already in use is ignored, so the same menuId never appears
                // twice.
                if (otherAdapter.isUsedMenu(targetMenuId)){
                    return
                }
                otherAdapter.addUsedMenuId(targetMenuId, position)

                usedMenus.add(targetEntity)
                // The new item was appended, so it sits at the last position.
                usedAdapter?.notifyItemInserted(usedAdapter.itemCount - 1)
            }
        })

    }

    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        setTitle("管理")

        usedAdapter = CommonUsedMenuManageAdapter(usedMenus,false)
        binding.menuRV.run {
            layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
            adapter = usedAdapter

            // Only the used grid gets drag support; the available grid is tap-only.
            val itemTouchCallback = DefaultBindingItemTouchHelperCallback(usedAdapter)
            val bindingItemTouchHelper = BindingItemTouchHelper(itemTouchCallback)
            bindingItemTouchHelper.setDragEnable(true)
            bindingItemTouchHelper.attachToRecyclerView(binding.menuRV)
        }

        otherAdapter = CommonUsedMenuManageAdapter(availableMenus,true)
        binding.menuRV2.run {
            layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
            adapter = otherAdapter
        }
    }

    class ItemTouchCallback : AdapterItemTouchCallbackListener {

        override fun onMove(srcPosition: Int, targetPosition: Int) {

        }

        override fun onSwiped(adapterPosition: Int) {

        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
        }

        override fun clearView(viewHolder: RecyclerView.ViewHolder) {
        }

        override fun onMoveStart(viewHolder: RecyclerView.ViewHolder) {
        }

        override fun onMoveEnd(viewHolder: RecyclerView.ViewHolder) {
        }
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun processClick(v: View) {

    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_sure, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every selected option item saves and closes the screen.
        saveUsedMenus()
        return super.onOptionsItemSelected(item)
    }

    private fun saveUsedMenus() {
        // Saves from the adapter's data, then leaves the screen through onBackPressed.
        viewModel?.saveUsedMenus(usedAdapter.getDatas())
        onBackPressed()
    }
}
