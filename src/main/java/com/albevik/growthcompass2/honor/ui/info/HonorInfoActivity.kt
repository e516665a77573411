/*
 * Shows one award record, either as a short star summary or as a detailed card, and in audit mode
 * lets the user pass it with a score or fail it with a reason. The mode flags, bean, position and
 * id come from the intent in initParams, and initView and initData rely on them being set. When no
 * bean is passed, it is loaded by awardId, and the award LiveData rebinds the screen through
 * refreshAward. Audit submissions go through submitAudit to the view model. The auditResult
 * observer patches the bean and sets auditChanged, so leaving the screen reports RESULT_OK with
 * the list position. Record mode adds a revoke action.
 */
package com.albevik.growthcompass2.honor.ui.info

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.Attachment
import com.albevik.base.entity.UserBean
import com.albevik.base.widget.CountSeekBar
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.databinding.ActivityHonorInfoBinding
import com.albevik.growthcompass2.honor.ui.info.viewmodel.HonorInfoViewModel

import kotlinx.android.synthetic.main.activity_honor_info.*

import app.util.DateUtils
import app.util.PortraitLoader
import app.util.ThemeManager

import com.yanzhenjie.album.Album

import com.yanzhenjie.album.api.GalleryWrapper

import image.ImageLoader

import com.bigkoo.convenientbanner.holder.Holder

@Route(path = "/honor/HonorInfoActivity")
class HonorInfoActivity : BaseVMActivity<ActivityHonorInfoBinding, HonorInfoViewModel>() {

  /**
   * Read from "isRecord"; only when true does the options menu inflate the revoke entry.
   */
  private var recordMode = false

  /**
   * Read from "isStar"; swaps the info layout for the star layout, and bindAward then fills only
   * the star fields.
   */
  private var starMode = false

  /**
   * Read from "isAudit"; shows the pass/fail buttons and builds both dialogs, and applyAuditScore
   * does nothing unless it is set.
   */
  private var auditMode = false

  // 3 labels the member as a class, anything else as a student
  private var targetType = 1

  /**
   * Set from the intent parcel or replaced by refreshAward; audit, revoke and the score bar all
   * read from it.
   */
  private var awardBean: AwardBean? = null

  /**
   * Defaults to -1 when the extra is missing; it is echoed back in the result intent so the caller
   * can locate the row.
   */
  private var position = 0

  private var awardId: String? = null

  /**
   * Set only by applyAuditResult; makes onBackPressed report RESULT_OK.
   */
  private var auditChanged = false
  /**
   * Score sent by submitAudit, for a fail as well as a pass; it is kept as bar progress divided by
   * the bar's scale, so progress 35 at scale 10 gives 3.5.
   */
  private var score = 0.0
  /**
   * Exists only after initPassDialog, so it stays null outside audit mode.
   */
  private var scoreSeekBar: CountSeekBar? = null
  override fun hasToolbar(): Boolean = false

  override fun initVariableId(): Int {
    return -1
  }

  override fun initContentView(savedInstanceState: Bundle?): Int {
    return R.layout.activity_honor_info
  }

  /**
   * Fetches by id only when no bean arrived with the intent; the result comes back through the
   * award observer in initListener.
   */
  override fun initData() {
    userBean = Commons.getInstance().userBean
    if (awardBean == null) {
      viewModel?.loadAward(awardId)
    }
  }



  override fun initListener() {
    viewModel?.award?.observe(this, Observer { award ->
      refreshAward(award)
    })
    // A completed audit updates the bean and the audit section locally instead of reloading the
    // record.
    viewModel?.auditResult?.observe(
        this,
        Observer { result -> applyAuditResult(result.remark, result.score, result.auditStatus) }
    )
    // Any emission returns RESULT_OK with the position and leaves the screen, whatever the value
    // is.
    viewModel?.auditStatus?.observe(this, Observer {
      val intent = intent
      intent.putExtra("position", position)
      setResult(Activity.RESULT_OK, intent)
      onBackPressed()
    })
    binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    setOnClick(prizeVertifyPass)
    setOnClick(prizeVertifyUnpass)
    binding.infoLayout.prizeBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {

      }

      override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
      ) {

      }

      // Turns the 0-based page into a 1-based counter, so index 2 of 5 attachments shows "3/5".
      override fun onPageSelected(position: Int) {
        prizeCount.text = "${position + 1}/${attachments.size}"
      }

    })
    // Opens a gallery of every attachment path, starting at the tapped page.
    binding.infoLayout.prizeBanner.setOnItemClickListener { position ->
      val previewBuilder: GalleryWrapper =
          Album.gallery(this@HonorInfoActivity).checkedList(ArrayList(attachments.map { it.FJLJ }))
      previewBuilder.currentPosition(position).start()
    }
  }

  override fun initParams() {
    intent?.apply {
      recordMode = getBooleanExtra("isRecord", false)
      starMode = getBooleanExtra("isStar", false)
      auditMode = getBooleanExtra("isAudit", false)
      awardBean = getParcelableExtra("awardBean")
      position = getIntExtra("position", -1)
      awardId = getStringExtra("awardId")
    }
  }

  override fun initView() {
    setSupportActionBar(binding.toolbar)
    binding.toolbar.setNavigationIcon(R.drawable.icon_nav_back)
    title = "详情"
    // Only one of the two content layouts is visible at a time.
    if (starMode) {
      binding.infoLayout.infoContent.visibility = View.GONE
      binding.starLayout.starContent.visibility = View.VISIBLE
    } else {
      binding.infoLayout.infoContent.visibility = View.VISIBLE
      binding.starLayout.starContent.visibility = View.GONE
    }
    if (auditMode) {
      binding.infoLayout.auditLayout.visibility = View.VISIBLE
      // The dialogs and their lateinit views are created only here, so they exist only in audit
      // mode.
      initPassDialog()
      initUnpassDialog()
    } else {
      binding.infoLayout.auditLayout.visibility = View.GONE
    }
    // A bean passed through the intent is shown at once; otherwise binding waits for the loaded
    // award.
    awardBean?.apply { bindAward(this) }
  }

  private fun initPassDialog() {
    passView = LayoutInflater.from(this).inflate(R.layout.dialog_vertify_pass, null)
    passCancle = passView.findViewById(R.id.dialog_cancle)
    passPosivive = passView.findViewById(R.id.dialog_positive)
    scoreSeekBar = passView.findViewById(R.id.seekBar)
    // With scale 10 the progress counts tenths of a point.
    scoreSeekBar?.scale = 10
    // Called before a loaded bean may exist; refreshAward calls it again once the award arrives.
    applyAuditScore()
    scoreSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(
        bar: SeekBar,
        progress: Int,
        fromUser: Boolean
      ) {
        score = progress.toDouble() / (bar as CountSeekBar).scale
        LogUtils.i(score)
      }

      override fun onStartTrackingTouch(seekBar: SeekBar) {
      }

      override fun onStopTrackingTouch(seekBar: SeekBar) {

      }

    })
    setOnClick(passCancle)
    setOnClick(passPosivive)
  }

  /** In audit mode, sets the pass dialog's bar and the score a pass submits from the award's score. */
  private fun applyAuditScore() {
    if (auditMode) {
      scoreSeekBar?.apply {
        // A null bean also passes this test, because null is not 0.0, and then max becomes 0. A
        // zero score keeps the layout's max. A score of 4.5 sets max and progress to 45, so the
        // bar starts full.
        if (awardBean?.score != 0.0) {
          max = ((awardBean?.score ?: 0.0) * scale).toInt()
        }
        progress = ((awardBean?.score ?: 0.0) * scale).toInt()
      }
      score = awardBean?.score ?: 0.0
    }
  }

  override fun onBackPressed() {
    // Only an audit done on this screen adds the position and RESULT_OK; otherwise the caller gets
    // the default result.
    if (auditChanged) {
      intent.putExtra("position", position)
      setResult(Activity.RESULT_OK, intent)
    }
    super.onBackPressed()
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    if (recordMode) {
      menuInflater.inflate(R.menu.menu_update, menu)
      // Reuses the shared update menu entry and renames its title to the revoke wording.
      menu?.findItem(R.id.menu_update)?.title = "撤销"
    }
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Every selected item opens the revoke confirmation; this screen inflates only the one entry,
    // and only in record mode.
    showRevokeDialog()
    return super.onOptionsItemSelected(item)
  }

  private fun initUnpassDialog() {
    unpassView = LayoutInflater.from(this).inflate(R.layout.dialog_vertify_unpass, null)
    group = unpassView.findViewById(R.id.dialog_group)
    vertifyEdit = unpassView.findViewById(R.id.dialog_edit)
    unpassCancle = unpassView.findViewById(R.id.dialog_unpass_cancle)
    unpassPositive = unpassView.findViewById(R.id.dialog_unpass_positive)
    // Picking a preset reason submits a fail at once, using the button text as the remark, and
    // closes the dialog.
    group.setOnCheckedChangeListener { radioGroup, id ->
      val rb = radioGroup.findViewById<RadioButton>(id)
      submitAudit(3, rb.text.toString())
      unpassDialog?.dismiss()
    }
    setOnClick(unpassCancle)
    setOnClick(unpassPositive)
  }

  private fun submitAudit(state: Int, remark: String?) {
    // A remark is required for every state except 2, the pass the pass button sends; an empty
    // reason shows a toast and sends nothing.
    if (state != 2 && TextUtils.isEmpty(remark)) {
      ToastUtils.showShort("请选择/填写不通过理由!")
      return
    }
    // Sends the current score whatever the state, so a fail also carries the bar value.
    viewModel?.audit(
        awardBean?.id,
        remark,
        score,
        state,
        awardBean?.memberId,
        awardBean?.levelName
    )
  }

  override fun processClick(v: View) {
    when (v) {
      // Each dialog view is matched by identity against the views registered through setOnClick.
      prizeVertifyPass -> {
        showPassDialog(passView)
      }
      prizeVertifyUnpass -> {
        showUnpassDialog(unpassView)
      }
      passCancle -> {
        passDialog?.dismiss()
      }
      unpassCancle -> {
        unpassDialog?.dismiss()
      }
      passPosivive -> {
        submitAudit(2, null)
        passDialog?.dismiss()
      }
      unpassPositive -> {
        // Free-text fail; submitAudit rejects an empty remark, yet the dialog is dismissed either
        // way.
        submitAudit(3, vertifyEdit.text.toString())
        unpassDialog?.dismiss()
      }
    }
  }

  private fun applyAuditResult(remark: String?, score: Double, auditStatus: Int) {
    // Patches the bean in place with the current user as auditor and the current time, so no
    // reload is needed.
    auditChanged = true
    awardBean?.apply {
      this.auditStatus = auditStatus
      auditUserId = userBean?.userId
      auditUserName = userBean?.xsm
      auditRemark = remark
      auditTime = DateUtils.nowDateTimeString()
    }
    binding.infoLayout.auditGroup.visibility = View.VISIBLE
    binding.infoLayout.auditorName.text = awardBean?.auditUserName
    binding.infoLayout.auditTime.text =
        DateUtils.toDateString(awardBean?.auditTime)
    // Status 2 shows the pass stamp, and any other status shows the unpass stamp.
    binding.infoLayout.auditStatusImage.setImageResource(if (awardBean?.auditStatus == 2) R.drawable.img_audit_pass else R.drawable.img_audit_unpass)
    binding.infoLayout.auditRemark.text =
        awardBean?.auditRemark
    binding.infoLayout.auditRemark.visibility = if (awardBean?.auditRemark.isNullOrEmpty()) View.GONE else View.VISIBLE
    // Hides the pass/fail buttons so the record cannot be audited twice from this screen.
    binding.infoLayout.auditLayout.visibility = View.GONE
  }

  private fun revokeAward(
    bean: AwardBean,
    position: Int
  ) {
    // The position goes to the view model together with the id.
    viewModel?.removeRecord(bean.id, position)
  }

  /**
   * Built lazily on first show and then reused, so the dialog views are attached only once.
   */
  private var unpassDialog: AlertDialog? = null
  private var passDialog: AlertDialog? = null
  lateinit var unpassView: View
  lateinit var group: RadioGroup
  lateinit var unpassCancle: TextView
  lateinit var unpassPositive: TextView

  lateinit var passView: View
  lateinit var passCancle: TextView
  lateinit var passPosivive: TextView
  lateinit var vertifyEdit: EditText

  private var userBean: UserBean? = null

  /**
   * A null emission is ignored. Otherwise the bean is replaced before the score bar and the views
   * are refreshed.
   */
  private fun refreshAward(bean: AwardBean?) {
    bean?.run {
      awardBean = this
      applyAuditScore()
      bindAward(bean)
    }
  }

  /**
   * Shared by the banner pages, the page counter and the gallery preview.
   */
  private var attachments: MutableList<Attachment> = mutableListOf()
  private fun bindAward(awardBean: AwardBean) {
    if (starMode) {
      binding.starLayout.starName.text = "名\t\t称:\t${awardBean.awardName}"
      // Uses the class label when targetType is 3, and the student label for any other value.
      binding.starLayout.starMember.text = "${if (targetType == 3) "班\t\t级:\t" else "学\t\t生:\t"}${awardBean.memberName}"
      binding.starLayout.starScore.text = "得\t\t分:\t${awardBean.score}分"
      binding.starLayout.starCreator.text = "添加人:\t系统自动添加\t${awardBean.createTime}"
      return
    }
    // Attachments
    if (awardBean.attachments == null || awardBean.attachments.isEmpty()) {
      binding.infoLayout.bannerLayout.visibility = View.GONE
      binding.toolbar.setBackgroundColor(ThemeManager.getInstance().getThemeColor())
    } else {
      binding.infoLayout.bannerLayout.visibility = View.VISIBLE
      attachments = awardBean.attachments
      binding.infoLayout.prizeCount.text = " 1/${attachments.size}"
      binding.infoLayout.prizeBanner.setPages({ BannerImageHolder() }, attachments)
      // Auto-scroll every 5000 ms, started only if it is not already turning, so rebinding does
      // not restart it.
      if (!binding.infoLayout.prizeBanner.isTurning()) {
        binding.infoLayout.prizeBanner.startTurning(5000)
      }
    }
    // Award name
    binding.infoLayout.prizeName.text = awardBean.awardName
    binding.infoLayout.prizeDate.text = "获奖日期:" + DateUtils.toDateString(awardBean.awardTime)
    binding.infoLayout.prizeTime.text =
        DateUtils.toDateString(awardBean.awardTime)
    binding.infoLayout.prizeLevel.text = awardBean.levelName
    binding.infoLayout.prizeLevel.visibility =
        if (TextUtils.isEmpty(awardBean.levelName)) View.INVISIBLE else View.VISIBLE
    binding.infoLayout.prizeCategory.text = awardBean.categoryName
    binding.infoLayout.prizeCategory.visibility =
        if (TextUtils.isEmpty(awardBean.categoryName)) View.INVISIBLE else View.VISIBLE
    // Award score
    binding.infoLayout.prizeScore.text = awardBean.score.toString()
    // Award member
    binding.infoLayout.memberName.text = awardBean.memberName
    // memberType 1 loads a student avatar, 2 a teacher avatar and 4 a group image with a default.
    // 3 hides the photo, and any other value leaves the view untouched.
    when (awardBean.memberType) {
      1 -> {
        PortraitLoader.loadStudentAvatarForActivity(this, awardBean.photo, binding.infoLayout.memberPhoto, 1)
      }
      2 -> {
        PortraitLoader.loadTeacherAvatarForActivity(this, awardBean.photo, binding.infoLayout.memberPhoto, 1)
      }
      3 -> {
        binding.infoLayout.memberPhoto.visibility = View.GONE
      }
      4 -> {
        ImageLoader.getInstance().loadImage(this, awardBean.photo, binding.infoLayout.memberPhoto, R.drawable.icon_group_default)
      }
    }
    binding.infoLayout.prizeRemark.text = if (awardBean.remark.isNullOrEmpty()) "无" else awardBean.remark
    // The creator is resolved asynchronously; the name and avatar are filled in when the callback
    // runs.
    Commons.getInstance().getUserEntity(awardBean.createUserType, awardBean.createUserId) {
      binding.infoLayout.creatorName.text = it.name
      PortraitLoader.loadTeacherAvatarForActivity(this, it.photo, binding.infoLayout.creatorPhoto, 1)
    }
    binding.infoLayout.createTime.text = DateUtils.toDateString(awardBean.createTime)
    // The audit section is hidden only when there is no auditor id and the status is 1 or lower. A
    // status above 1 shows it even without an auditor.
    if (TextUtils.isEmpty(awardBean.auditUserId) && awardBean.auditStatus <= 1) {
      binding.infoLayout.auditGroup.visibility = View.GONE
    } else {
      binding.infoLayout.auditGroup.visibility = View.VISIBLE
      binding.infoLayout.auditTime.text =
          DateUtils.toDateString(awardBean.auditTime)
      binding.infoLayout.auditStatusImage.setImageResource(if (awardBean.auditStatus == 2) R.drawable.img_audit_pass else R.drawable.img_audit_unpass)
      binding.infoLayout.auditRemark.text = awardBean.auditRemark
      binding.infoLayout.auditRemark.visibility =
          if (awardBean.auditRemark.isNullOrEmpty()) View.GONE else View.VISIBLE
      if (awardBean.auditUserId.isNullOrEmpty()) {
        // INVISIBLE rather than GONE keeps the section's layout when the auditor is unknown.
        binding.infoLayout.auditorPhoto.visibility = View.INVISIBLE
        binding.infoLayout.auditorName.visibility = View.INVISIBLE
      } else {
        // The auditor is resolved asynchronously by id.
        Commons.getInstance().getTeachEntity(awardBean.auditUserId) {
          binding.infoLayout.auditorName.text = it.name
          PortraitLoader.loadTeacherAvatarForActivity(
            this@HonorInfoActivity, it.picture, binding.infoLayout.auditorPhoto, 1
          )
        }
      }
    }
  }

  private fun showPassDialog(view: View?) {
    if (passDialog == null) {
      passDialog = AlertDialog.Builder(this)
          .setView(view)
          .create()
    }
    passDialog?.show()

  }

  /**
   * Banner page holder; createView must run before UpdateUI because imageView is lateinit.
   */
  inner class BannerImageHolder : Holder<Attachment> {
    lateinit var imageView: ImageView
    override fun createView(context: Context): View {
      imageView = ImageView(context)
      imageView.scaleType = ImageView.ScaleType.CENTER_CROP
      return imageView
    }

    override fun UpdateUI(
      context: Context,
      position: Int,
      data: Attachment
    ) {
      PortraitLoader.loadDefaultPicture(context, data.FJLJ, imageView)
    }
  }

  private fun showUnpassDialog(view: View?) {
    if (unpassDialog == null) {
      unpassDialog = AlertDialog.Builder(this)
          .setView(view)
          .create()
    }
    // Clears the previous free-text reason each time the dialog opens.
    vertifyEdit.text = null
    unpassDialog?.show()
  }

  private fun showRevokeDialog() {
    // On confirm, the current bean and its list position go to revokeAward, and nothing happens if
    // the bean is null.
    AlertDialog.Builder(this)
        .setMessage("是否撤销'${awardBean?.memberName}'-${awardBean?.awardName}的记录")
        .setNegativeButton("取消", null)
        .setPositiveButton("确定") { _, _ ->
          awardBean?.run {
            revokeAward(this, position)
          }
        }
        .create()
        .show()

  }
}
