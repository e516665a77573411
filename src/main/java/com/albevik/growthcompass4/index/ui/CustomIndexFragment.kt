/*
 * Form for creating a custom evaluation index under a parent index. It collects a name, an
 * optional logo, an add-or-deduct type, and a score taken from generated options or typed by hand.
 * onCreate reads the arguments written by newInstance. initData turns the parent's score and
 * interval into up to optionCount ascending options, whose largest value caps the allowed score. A
 * picked logo is previewed at once and uploaded in the background, and the resulting URL is kept
 * in logoUrl. submitIndex checks the input and calls the presenter's addIndex, and the presenter's
 * refresh callback closes the host activity.
 */
package com.albevik.growthcompass4.index.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.ViewDataBinding
import com.yanzhenjie.album.Album
import app.evaluation.view.RefreshView
import image.ImageLoader
import io.reactivex.disposables.Disposable
import app.index.adapter.ScoreItemAdapter
import app.util.MediaUploader
import app.util.ThemeManager
import com.banzhi.lib.utils.StringUtils
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.evaluate.UserEObjectEntity
import com.albevik.base.widget.flexbox.FlexLayout
import com.albevik.growthcompass4.index.R
import com.yanzhenjie.album.AlbumFile
import evaluate.IndexAddPresenter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class CustomIndexFragment : BaseFragment<RefreshView, IndexAddPresenter, ViewDataBinding>(),
    RefreshView {
    private var activeId //活动主题Id
            : String? = null

    /**
     * 课程Id
     */
    private var courseId: String? = null

    /**
     * 父指标对象
     */
    private var parentIndex: EvalutionIndexInfo? = null

    /**
     * Read from the "eObjects" argument and passed unchanged to addIndex.
     */
    private var userEObjects: List<UserEObjectEntity>? = null

    /**
     * 加分或减分
     */
    private var radioGroup: RadioGroup? = null

    /**
     * 加分类型
     */
    private var addRadio: RadioButton? = null

    /**
     * 减分类型
     */
    private var deductionRadio: RadioButton? = null

     /**
     * 指标logo
     */
    private var logoView: CircleImageView? = null

     /**
     * 指标名称
     */
    private var nameEdit: EditText? = null

     /**
     * 指标分数布局
     */
    private var flexLayout: FlexLayout? = null

     /**
     * 自定义分数
     */
    private var scoreEdit: EditText? = null

    private var confirmButton: Button? = null

    /**
     * Starts at the lowest option. An option tap replaces it, and a valid typed score replaces it
     * at submit time.
     */
    private var selectedScore = 0.0
    private var scoreAdapter: ScoreItemAdapter? = null

    /**
     * logo地址
     */
    private var logoUrl: String? = null
    /**
     * Holds the running upload; both a new pick and onDestroy dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * 加分或减分
     */
    private var scoreType = 1

    /**
     * Kept in ascending order by initData, so the last entry is the maximum allowed score.
     */
    private var scoreOptions = mutableListOf<Double>()//指标分值选项
    private var optionCount = 5//根据父指标分值和间隔生成选项个数

    /**
     * The picker runs in single-choice mode, so only the first file is used. logoUrl changes only
     * when an upload succeeds; a failure leaves it as it was.
     */
    private fun onImagePicked(result: ArrayList<AlbumFile>) {
        ImageLoader.getInstance().loadImage(mActivity,result[0].path,logoView,
            R.drawable.icon_defaultindex)
        // Kept so that a later pick or onDestroy can cancel an upload that is still running.
        disposable?.dispose()
        disposable = MediaUploader.uploadWithNewId(mActivity,
            result[0].path,
            object : MediaUploader.UploadCallback {
                override fun OnSuccess(url: String?) {
                    logoUrl = url
                }

                override fun OnFail(msg: String?) {
                }
            })
    }

    /**
     * 监听加分或减分
     */
    private fun onScoreTypeChanged(group: RadioGroup, i: Int) {
        // An id other than the two radio buttons leaves scoreType unchanged; 1 means add and 2
        // means deduct.
        if (i == R.id.rbtn_custom_add) {//加分
            scoreType = 1
        } else if (i == R.id.rbtn_custom_deduction) {
            scoreType = 2
        }
    }

    /**
     * 监听分值点击
     */
    private fun onScoreOptionSelected(parent: ViewGroup, position: Int) {
        // position indexes scoreOptions directly, because the adapter was built from this same
        // list.
        selectedScore = scoreOptions[position]
    }

    private fun pickLogo() {
        // Opens the image picker for one image, in three columns, with the camera allowed.
        Album.image(this)
            .singleChoice()
            .columnCount(3)
            .camera(true)
            .onResult {
                onImagePicked(
                    it
                )
            }
            .start()
    }

    /**
     * Called by the presenter, presumably once the index has been added, to close the host screen.
     */
    override fun refresh() {
        mActivity?.onBackPressed()
    }

    override fun getLayoutId(): Int {
        return R.layout.index_fragment_custom_index
    }

    override fun initData() {
        val df = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT))
        //动态生成分值选项
        var maxScore = df.format(parentIndex!!.score).toDouble()
        var intervalnum = df.format(parentIndex!!.intervalScore).toDouble()
        for (i in 0 until optionCount) {
            scoreOptions.add(df.format(maxScore).toDouble())
            // The break comes after the first add, so a zero interval yields the single option
            // [10].
            if (intervalnum == 0.0) break
            maxScore += intervalnum
        }
        // 按分数升序排序
        if (scoreOptions.size > 1) {
            // A negative interval of -2 produces 10, 8, 6, 4, 2, which this sort turns into 2
            // through 10.
            scoreOptions.sortWith(compareBy { it })
        }
        // Selecting the lowest option matches setSelectedPosition(0) on the adapter.
        selectedScore = scoreOptions.firstOrNull() ?: parentIndex!!.score
        scoreAdapter = ScoreItemAdapter(scoreOptions).apply {
            setSelectedPosition(0)
        }
        flexLayout?.adapter = scoreAdapter
        // The hint shows the largest option, for example 18.0 in the run above.
        scoreEdit?.hint = "自定义分值(满分${(scoreOptions.lastOrNull() ?: 0.0)}分)"
    }

    override fun initListener() {
        radioGroup?.setOnCheckedChangeListener { group, i ->
            onScoreTypeChanged(
                group,
                i
            )
        }
        setOnClick(logoView)
        setOnClick(confirmButton)
        flexLayout?.setOnItemClickListener { parent, position ->
            onScoreOptionSelected(
                parent,
                position
            )
        }
    }

    override fun initView() {
        logoView = findView(R.id.index_logo) as CircleImageView?
        nameEdit = findView(R.id.et_name) as EditText?
        flexLayout = findView(R.id.flexlayout) as FlexLayout?
        flexLayout?.setDefauleSelect(0);
        scoreEdit = findView(R.id.et_index_score) as EditText?
        confirmButton = findView(R.id.btn_index) as Button?
        confirmButton?.setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        radioGroup = findView(R.id.radioGroup) as RadioGroup?
        addRadio = findView(R.id.rbtn_custom_add) as RadioButton?
        deductionRadio = findView(R.id.rbtn_custom_deduction) as RadioButton?
        if (scoreType == 1) {
            // scoreType is 1 at this point, so the add option starts checked.
            addRadio?.isChecked = true
        } else if (scoreType == 2) {
            deductionRadio?.isChecked = true
        }
    }

    private fun submitIndex() {
        val name = nameEdit?.text.toString()
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入指标名称!")
            return
        }
        val customScore = scoreEdit?.text.toString()
        if (!StringUtils.isEmpty(customScore)) {
            val typedScore = customScore.toDoubleOrNull()
            if (typedScore == null) {
                ToastUtils.showShort("请输入正确的分数!")
                return
            }
            selectedScore = typedScore
        }
        val maxScore = scoreOptions.lastOrNull() ?: 0.0
        // The score is compared with the largest option: with options up to 18, a typed 20 is
        // rejected.
        if (selectedScore > maxScore) {
            ToastUtils.showShort("输入分数超过最大分数(${maxScore}分)!")
            return
        }
        // The parent index, logo URL, type, score, objects and course id all go to the presenter,
        // which later calls refresh.
        mPresenter.addIndex(
            parentIndex, activeId, logoUrl,
            name,scoreType,selectedScore, userEObjects, courseId
        )
    }

    /**
     * The argument keys must match the ones written in newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            activeId = it.getString("activeId")
            parentIndex = it.getParcelable("indexInfo")
            courseId = it.getString("courseId")
            userEObjects = it.getParcelableArrayList("eObjects")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the pending upload stops its callback from writing logoUrl after the fragment
        // is gone.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    override fun loadData() {
    }

    /**
     * Logo taps open the picker and confirm taps submit the form; other views are ignored.
     */
    override fun processClick(v: View) {
        if (v == logoView) {
            pickLogo()
        } else if (v == confirmButton) {
            submitIndex()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * 自定义添加指标Fragemnt
         *
         * @param
         * activeId 活动主题Id
         * parentIndex 父指标
         * courseId 课程Id
         */
        @JvmStatic
        fun newInstance(
            activeId: String?,
            parentIndex: EvalutionIndexInfo?,
            courseId: String?,
            userEObjectList: List<UserEObjectEntity>? = null,
        ) = CustomIndexFragment().apply {
            // The key "indexInfo" carries the parent index that initData requires to be non-null.
            arguments = Bundle().apply {
                putString("activeId", activeId)
                putParcelable("indexInfo", parentIndex)
                putString("courseId", courseId)
                // The cast requires the list to be an ArrayList or null; any other List type
                // throws a ClassCastException here.
                putParcelableArrayList("eObjects", userEObjectList as ArrayList<out Parcelable>?)
            }
        }
    }
}
