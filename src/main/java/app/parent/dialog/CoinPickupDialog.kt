/*
 * Dialog that lists a student's tree coins beside a horizontal row of interactive options and, on
 * close, turns the coins into pick-up records for the confirm listener. onCreate builds both
 * adapters over coinList and the interactives, then wires the close button. setCoins refills
 * coinList afterwards and clears the chosen option. The close button is where confirmListener is
 * invoked: collectPickUpInfo groups the coins by dataType and reads the selected option before the
 * dialog dismisses.
 */
package app.parent.dialog

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.utils.SizeUtils
import com.albevik.base.entity.InteractiveEntity
import com.albevik.base.entity.TreeCoinBean
import com.albevik.parent.R
import com.albevik.parent.adapter.CoinDialogAdapter
import com.albevik.parent.adapter.CoinOptionAdapter
import com.albevik.parent.bean.PickUpCoinInfo
import kotlin.comparisons.compareValues

class CoinPickupDialog(
    private var mActivity: Activity,
    private val interactives: List<InteractiveEntity>,
    private var studentName: String?,
    private var confirmListener: ((List<PickUpCoinInfo>) -> Unit)?
) : AlertDialog(mActivity) {

    /**
     * Both adapters are created in onCreate, so calling setCoins or collectPickUpInfo before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: CoinDialogAdapter
    private lateinit var optionAdapter: CoinOptionAdapter
    private val coinList = ArrayList<TreeCoinBean>()

    /**
     * Produces one record per distinct dataType. For example, coins with ids 5 and 9 of type A
     * plus id 3 of type B give two records: A keyed by coin 9 and B by coin 3.
     */
    fun collectPickUpInfo():List<PickUpCoinInfo> {
        val pickUpList = mutableListOf<PickUpCoinInfo>()

        val selectedInteractive = optionAdapter.getSelectedOption()
        val groups = coinList.groupBy { it.dataType }
        for (entry in groups.entries) {
            val coins = entry.value.toMutableList().also {
                if (it.size > 1) {
                    it.sortWith(CoinIdComparator())
                }
            }
            if (coins.isEmpty()) continue
            val key = coins[0]
            val pickUpInfo = PickUpCoinInfo().apply {
                createTime = key.createTime
                dataType = key.dataType
                id = key.id
                // isBatch looks at the whole coinList, not the group: with more than one coin
                // every record gets 1, and a single coin gives 2.
                isBatch = if (coinList.size > 1) 1 else 2
                operationType = 1
            }
            // A selected option replaces the default operationType 1 with 2 and supplies
            // operationId; with no selection, operationId is left unset.
            selectedInteractive?.let {
                pickUpInfo.operationId = it.id
                pickUpInfo.operationType = 2
            }
            pickUpList.add(pickUpInfo)
        }
        return pickUpList
    }

    fun bindListeners() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            confirmListener?.invoke(collectPickUpInfo())
            dismiss()
        }
    }

    fun setCoins(coins: List<TreeCoinBean>?) {
        coinList.clear()
        if (coins != null) {
            coinList.addAll(coins)
        }

        mAdapter.notify(coinList)
        optionAdapter.clearSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.attributes?.width = (SizeUtils.getScreenWidth() * 0.87).toInt()
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.layout_coin_dialog)

        val coinRecycler = findViewById<RecyclerView>(R.id.coinRecycler)
        mAdapter = CoinDialogAdapter(coinList,studentName)
        coinRecycler.layoutManager = LinearLayoutManager(mActivity)
        coinRecycler.adapter = mAdapter

        val optionRecycler = findViewById<RecyclerView>(R.id.optionRecycler)
        optionRecycler.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        optionAdapter = CoinOptionAdapter(interactives)
        optionRecycler.adapter = optionAdapter

        findViewById<TextView>(R.id.tvDialogTitle).text="评价详情"
        setupViews()
        bindListeners()
    }

    fun setupViews() {
    }

    // Orders coins by id, highest first.
    private class CoinIdComparator : Comparator<TreeCoinBean> {
        override fun compare(first: TreeCoinBean?, second: TreeCoinBean?): Int {
            // The arguments are swapped so the sort runs in descending order; compareValues ranks
            // null below any value, so coins with a null id end up last.
            return compareValues(second?.id, first?.id)
        }
    }
}
