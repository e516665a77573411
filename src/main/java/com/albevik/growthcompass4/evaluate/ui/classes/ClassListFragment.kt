/*
 * Shows the organisation as two linked lists, grades and the classes of the chosen grade, and
 * sends class taps either to an evaluation screen or to a report, depending on reportMode.
 * onCreate reads the fields from the arguments that newInstance writes. initView builds both
 * adapters over orgList and classList. initData loads the cached ActiveEntity, fills those lists
 * through loadOrgList and notifies the adapters, so it relies on the adapters from initView. The
 * options menu, the bottom bar and the two bottom dialogs decide what to offer from activeEntity's
 * evaluatedObject, courseTableType and button list, and they refuse actions with a toast when the
 * activity is history, not yet open or already ended. A scan result returns through
 * onActivityResult, is matched to a class in orgList and passed on to the student navigator.
 */
package com.albevik.growthcompass4.evaluate.ui.classes

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.permission_kt.AndPermisstion
import com.banzhi.permission_kt.PermissionCallback
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ButtonEntity
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.base.widget.BottomManagerDialog
import com.albevik.base.ui.classes.OrgEntityComparator
import com.albevik.base.widget.EvaluateBottomDialog
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.ClassesAdapter
import com.albevik.growthcompass4.evaluate.adapter.GradeAdapter
import com.albevik.growthcompass4.evaluate.databinding.FragmentClassListBinding
import app.evaluate.EvaluateCodes
import app.evaluate.EvaluateNavigator
import app.evaluate2.ActiveFragmentFactory
import app.evaluate2.EvaluateCountCache
import app.evaluate2.EvaluateRouter
import app.evaluate3.EvaluatePresenter
import app.util.ActiveEntityCache
import app.util.ReportNavigator
import app.util.CloneUtils
import app.util.EvaluateHelper
import app.util.ThemeManager
import contract.ReportBaseView
import router.RouterHelper

/**
 * 按班级维度展示评价列表的 Fragment。
 */
class ClassListFragment : BaseFragment<ReportBaseView, EvaluatePresenter, FragmentClassListBinding>(),
  ReportBaseView {

  companion object {
    @JvmStatic
    fun newInstance(
      activeId: String?,
      evaluateInfo: EvaluateInfo?,
      termId: String?,
      isHistory: Boolean?,
      reportMode: Int,
      evalutionId: String?,
      permissionType: Int
    ): ClassListFragment {
      val fragment = ClassListFragment()
      // The key strings here are the ones onCreate reads back, so a key changed on one side must
      // be changed on the other.
      val args = Bundle().apply {
        putString("activeId", activeId)
        // A null isHistory is stored as false.
        putBoolean("isHistory", isHistory == true)
        putString("termId", termId)
        putString("evalutionId", evalutionId)
        putInt("reportMode", reportMode)
        putInt("permissionType", permissionType)
        putParcelable("evaluateInfo", evaluateInfo)
      }
      fragment.arguments = args
      return fragment
    }
  }

  var activeId: String? = null
  var isHistory = false
  var activeEntity: ActiveEntity? = null
  var evaluateInfo: EvaluateInfo? = null
  var termId: String? = null
  var evaluationId: String? = null
  /**
   * A reportMode of 0 means evaluation mode. In that mode the bottom bar and options menu are
   * built and a class tap opens an evaluation. Any other value filters classes by permissionType,
   * skips the menu and makes class taps open a report.
   */
  var reportMode = 0
  /**
   * permissionType is only consulted for filtering when reportMode is not 0: 5, 2 and 3 narrow
   * classes through linkedClass, and other values keep them all. onCreate overwrites this default
   * whenever arguments exist, falling back to 5 there.
   */
  var permissionType = 4

  lateinit var gradeAdapter: GradeAdapter
  lateinit var classesAdapter: ClassesAdapter
  /**
   * getArgsBundle builds this once and then reuses it, so later changes to isHistory or
   * permissionType do not reach it.
   */
  private var argsBundle: Bundle? = null

  /**
   * Holds the grades that kept at least one class after loadOrgList filtered them, each carrying
   * only those classes. Positions match gradeAdapter's rows.
   */
  var orgList: MutableList<OrgEntity> = mutableListOf()
  /**
   * Holds the id of the grade whose classes are in classList, and stays empty until loadOrgList
   * finds a grade. The manager dialog's type 6 item uses it.
   */
  var selectedGradeId: String = ""
  /**
   * This same list object is given to ClassesAdapter, so it is cleared and refilled in place
   * rather than reassigned.
   */
  var classList: MutableList<OrgEntity> = mutableListOf()

  /** 按按钮类型 3、4 累加出组合值，供管理弹窗生成菜单项。 */
  fun sumButtonWeights(): Int {
    // Each type 3 button adds 3 and each type 4 button adds 4, and other types add nothing, so
    // repeats add up: buttons of types [3, 4, 4, 6] give 11. A null entity or null button list
    // gives 0.
    val buttons = activeEntity?.evaltionButtonList ?: return 0
    var total = 0
    buttons.forEach { btn ->
      when (btn.buttonType) {
        3 -> total += 3
        4 -> total += 4
      }
    }
    return total
  }

  /**
   * 初始化组织结构，根据查看权限过滤班级。
   */
  fun loadOrgList() {
    val commons = Commons.getInstance()
    val org = commons.getOrgEntities()
    // Sorting is skipped for zero or one grade. sortWith reorders the returned list in place.
    if (org.size > 1) {
      org.sortWith(OrgEntityComparator())
    }
    // A null or empty id list means no restriction, so every class passes the first check below.
    val evaClassList = findEvaClassIds()
    val linkedClass = commons.linkedClass
    org.forEach { grade ->
      val childList = mutableListOf<OrgEntity>()
      val gradeCopy = CloneUtils.deepCloneObject(grade)
      grade.chidOrgList.forEach { classEntity ->
        if (evaClassList.isNullOrEmpty() || evaClassList.contains(classEntity.id)) {
          // In evaluation mode every passing class is kept. In report mode permissionType narrows
          // the set further through linkedClass, and a null linkedClass drops every class for
          // types 5, 2 and 3 because the comparison with true fails.
          if (reportMode == 0) {
            childList.add(CloneUtils.deepCloneObject(classEntity))
          } else {
            when {
              permissionType == 5 -> {
                if (linkedClass?.isLecturerOrLeader(classEntity.id) == true) {
                  childList.add(CloneUtils.deepCloneObject(classEntity))
                }
              }

              permissionType == 2 -> {
                if (linkedClass?.isLeader(classEntity.id) == true) {
                  childList.add(CloneUtils.deepCloneObject(classEntity))
                }
              }

              permissionType == 3 -> {
                if (linkedClass?.isLecturer(classEntity.id) == true) {
                  childList.add(CloneUtils.deepCloneObject(classEntity))
                }
              }

              else -> childList.add(CloneUtils.deepCloneObject(classEntity))
            }
          }
        }
      }
      // A grade left with no classes is omitted, so orgList can be shorter than the source list
      // and its indexes need not line up with it.
      if (childList.isNotEmpty()) {
        gradeCopy?.chidOrgList = childList
        orgList.add(gradeCopy!!)
      }
    }
    // The first kept grade is preselected. classList is appended to rather than replaced, so this
    // expects orgList and classList to be empty on entry.
    if (orgList.isNotEmpty()) {
      val firstGrade = orgList[0]
      selectedGradeId = firstGrade.id
      classList.addAll(firstGrade.chidOrgList)
    }
  }

  /** 被评对象为 2 且课表类型为 2。 */
  fun isCourseStage2(): Boolean {
    // Returns false when activeEntity is null, because a null value never equals 2.
    return activeEntity?.evaluatedObject == 2 &&
        activeEntity?.courseTableType == 2
  }

  /** 被评对象为 3 且课表类型为 1。 */
  fun isClassCourseTable1(): Boolean {
    return activeEntity?.evaluatedObject == 3 &&
        activeEntity?.courseTableType == 1
  }

  /** 判断是否展示扫一扫按钮。 */
  fun canShowScan(): Boolean {
    // The scan entry needs every one of these: not history, evaluatedObject 1, courseTableType 1,
    // a type 6 button, and an evaluation that is open and not ended for evaluateInfo's evationId.
    // Any other case returns false.
    if (isHistory) return false
    if (activeEntity?.evaluatedObject == 1 &&
        activeEntity?.courseTableType == 1
    ) {
      if (hasButtonType6(activeEntity?.evaltionButtonList)) {
        val evaluateEnd = EvaluateHelper.EvaluateRules.isEvaluationEnd(activeEntity, evaluateInfo?.evationId)
        val evaluateOpen = EvaluateHelper.EvaluateRules.isEvaluationOpen(activeEntity, evaluateInfo?.evationId)
        return !evaluateEnd && evaluateOpen
      }
    }
    return false
  }

  /** 满足条件时交给 presenter 处理。 */
  fun submitIfNeeded() {
    // Called from initData. It submits only in evaluation mode for the evaluatedObject 3 with
    // courseTableType 1 case, and only when EvaluateCountCache reports the info as available.
    if (isHistory) return
    if (reportMode == 0 && isClassCourseTable1() &&
        EvaluateCountCache.isAvailableForInfo(evaluateInfo, activeEntity)
    ) {
      val presenter = mPresenter
      // Falls back to 1 when activeEntity or its evaluatedObject is null.
      val evaluateObject = activeEntity?.evaluatedObject ?: 1
      val info = evaluateInfo
      val termId = this.termId
      val resultType = EvaluateHelper.EvaluateRules.getEvaluationResultType(
        activeEntity,
        info?.hdxx,
        evaluateInfo?.evationId,
        evaluateInfo?.courseId,
        evaluateInfo?.classId
      )
      presenter.submitEvaluate(
        evaluateObject,
        info,
        termId,
        resultType
      )
    }
  }

  /** 是否存在按钮类型 6。 */
  fun hasButtonType6(buttonList: List<ButtonEntity>?): Boolean {
    // Returns at the first type 6 button; a null list gives false.
    buttonList?.forEach { button ->
      if (button.buttonType == 6) {
        return true
      }
    }
    return false
  }

  /** 使用扫码方式选择学生。 */
  fun openScanCode() {
    // Only the camera permission is requested. Once it is granted, the capture screen starts for a
    // result with EvaluateCodes.scanCode, the request code onActivityResult checks. Denial does
    // nothing.
    AndPermisstion.getInstance()
      .newBuilder()
      .permissions(*arrayOf<String>(Manifest.permission.CAMERA))
      .setPurposeOfUse("在使用过程中，本应用需要访问相机权限，用于拍摄照片以进行附件上传、二维码扫描、修改头像、用户反馈的拍摄等功能。")
      .request(object : PermissionCallback {
        override fun onGranted() {
          RouterHelper.navigator().build("/base/CodeCaptureActivity")
            .withString("title", "扫一扫")
            .withString("code", "EVALUATE")
            .navigation(
              this@ClassListFragment.context as Activity,
              EvaluateCodes.scanCode
            )
        }

        override fun onDenied(noPermissions: MutableList<String>) {}
      })
  }

  /** 展示评价底部弹窗。 */
  fun showBottomEvaluateDialog() {
    // A history or ended evaluation stops the dialog before it is built.
    if (isHistory || EvaluateHelper.EvaluateRules.isEvaluationEnd(activeEntity, evaluateInfo?.evationId)) {
      ToastUtils.showShort("活动已结束!")
      return
    }
    val dialog = EvaluateBottomDialog(requireActivity())
    dialog.setButtons(buildEvaluateButtons())
    dialog.setItemClickListener { button, _ ->
      when (button.buttonType) {
        3 -> {
          when (button.index) {
            0 -> {
              RouterHelper.navigator().build("/index/IndexActivity")
                .withString("activeId", activeId)
                .withString("evaltionId", evaluateInfo?.evationId)
                .withString("teacherId", evaluateInfo?.pjr)
                .withString("classId", evaluateInfo?.classId)
                .withString("gradeId", evaluateInfo?.gradeId)
                .withString("courseId", evaluateInfo?.redundancy)
                .withInt("activeType", 4)
                .navigation()
            }

            1 -> {
              RouterHelper.navigator()
                .build("/index/CustomIndexManagerActivity")
                .withString("evaltionId", evaluateInfo?.evationId)
                .withString("teacherId", evaluateInfo?.pjr)
                .withString("courseId", evaluateInfo?.redundancy)
                .withParcelableArrayList(
                  "eObjects",
                  EvaluateHelper.EvaluateRules.findUserEObjectsByOrg(
                    activeEntity, 4,
                    evaluateInfo?.evationId, null, evaluateInfo?.classId
                  ) as ArrayList<out Parcelable>
                )
                .navigation()
            }
          }
        }

        9 -> {
          if (EvaluateHelper.EvaluateRules.hasReportType3(activeEntity?.evalutionReportList)) {
            ReportNavigator.openClassesChart(
              activeId,
              termId,
              evaluateInfo?.evationId,
              evaluateInfo?.classId,
              evaluateInfo?.className,
              evaluateInfo?.redundancy,
              evaluateInfo?.hdxx ?: 0
            )
          } else if (EvaluateHelper.EvaluateRules.hasReportType12(activeEntity?.evalutionReportList)) {
            // hdxx falls back to 4 here, but to 0 in the class chart and default report calls.
            ReportNavigator.openPersonalTotal(
              activeId,
              evaluateInfo?.evationId,
              evaluateInfo?.stageId,
              evaluateInfo?.courseId,
              evaluateInfo?.classId,
              evaluateInfo?.hdxx
                ?: 4
            )
          } else if (EvaluateHelper.EvaluateRules.hasReportType14(activeEntity?.evalutionReportList)) {
            ReportNavigator.openIndexCount(
              activeEntity,
              evaluateInfo?.evationId,
              5
            )
          } else {
            ReportNavigator.openStarClassReportDefault(
              termId,
              activeId,
              evaluateInfo?.evationId,
              evaluateInfo?.classId,
              evaluateInfo?.className,
              evaluateInfo?.redundancy,
              evaluateInfo?.hdxx ?: 0,
              evaluateInfo?.stageId
            )
          }
        }

        else -> {
          // When evaluateInfo is null nothing is opened, though the dialog is still dismissed
          // below.
          evaluateInfo?.let { info ->
            EvaluateCodes.navigateByButton(
              requireActivity(),
              button,
              activeEntity?.evalutionFormat!!,
              info.evationId,
              info.pjr,
              info.redundancy,
              info.hdxx,
              activeId,
              info.evaluatedObject,
              info.classId,
              info.gradeId,
              info.stageId
            )
          }
        }
      }
      // The dialog closes after every choice, including a type 3 button whose index is neither 0
      // nor 1, which does nothing else.
      dialog.dismiss()
    }
    dialog.show()
  }

  /** 展示管理底部弹窗。 */
  fun showBottomManagerDialog() {
    if (isHistory || EvaluateHelper.EvaluateRules.isEvaluationEnd(activeEntity, evaluateInfo?.evationId)) {
      ToastUtils.showShort("活动已结束!")
      return
    }
    val dialog = BottomManagerDialog(requireActivity())
    // evalutionFormat and groupParticipationType each fall back to 1. sumButtonWeights supplies
    // the combined type 3 and 4 value that buildItems uses to build the items.
    val evaluateType = activeEntity?.evalutionFormat ?: 1
    dialog.setItems(
      BottomManagerDialog.buildItems(
        evaluateType,
        sumButtonWeights(),
        activeEntity?.groupParticipationType ?: 1
      )
    )
    dialog.setOnItemClickListener { _, position ->
      when (dialog.getItem(position).type) {
        5 -> {
          RouterHelper.navigator().build("/index/IndexActivity")
            .withString("activeId", activeId)
            .withString("evaltionId", evaluateInfo?.evationId)
            .withString("teacherId", evaluateInfo?.pjr)
            .withString("classId", evaluateInfo?.classId)
            .withString("gradeId", evaluateInfo?.gradeId)
            .withString("courseId", evaluateInfo?.redundancy)
            .withInt("activeType", 4)
            .navigation()
        }

        6 -> {
          RouterHelper.navigator()
            .build("/index/CustomIndexManagerActivity")
            .withString("evaltionId", evaluateInfo?.evationId)
            .withString("teacherId", evaluateInfo?.pjr)
            .withString("courseId", evaluateInfo?.redundancy)
            .withParcelableArrayList(
              "eObjects",
              EvaluateHelper.EvaluateRules.findUserEObjectsByOrg(
                activeEntity, 4,
                evaluateInfo?.evationId, null, selectedGradeId
              ) as ArrayList<out Parcelable>
            )
            .navigation()
        }
      }
      dialog.dismiss()
    }
    dialog.show()
  }

  /** 前往评价页面。 */
  fun navigateToEvaluate(orgEntity: OrgEntity) {
    // The factory may return null, and the tap then does nothing. When a fragment is created,
    // evaluateInfo is unwrapped with !!, so it must be set by then.
    val fragment = ActiveFragmentFactory.getInstance().create(
      getMActivity(),
      activeId,
      termId,
      activeEntity,
      evaluateInfo,
      orgEntity,
      getArgsBundle()
    )
    if (fragment != null) {
      EvaluateRouter.navigate(
        requireActivity(),
        fragment,
        evaluateInfo!!,
        activeEntity,
        getArgsBundle()
      )
    }
  }

  /** 扫码结果处理：定位到对应学生所在班级。 */
  fun onStudentSelected(studentId: String?, studentName: String?, classId: String?) {
    // The checks run in order: the evaluation must be open, then the scanned classId must belong
    // to a class kept in orgList. A class that loadOrgList filtered out is therefore reported as
    // not taking part.
    if (!EvaluateHelper.EvaluateRules.isEvaluationOpen(activeEntity, evaluateInfo?.evationId)) {
      ToastUtils.showShort("活动未开始!")
      return
    }
    val orgEntity = findClassById(classId)
    if (orgEntity == null) {
      ToastUtils.showShort("该学生所在班级未参与此活动!")
      return
    }
    // evaluateInfo is changed in place with the found class, its parent grade and hdxx 4 before
    // navigating, and these values stay on the object for later actions.
    evaluateInfo?.apply {
      this.classId = orgEntity.id
      this.className = orgEntity.name
      this.gradeId = orgEntity.parentId
      this.hdxx = 4
    }
    // Passes a list holding just the scanned student, with isEvaluate false.
    navigateToStudents(
      mutableListOf(
        CollegePeople(studentId, studentName)
      ), false
    )
  }

  /** 查找当前评价子项可参与的班级 id 列表。 */
  fun findEvaClassIds(): MutableList<String>? {
    // A child evaluation whose id equals evaluateInfo's evationId takes priority, and its list is
    // returned even when null. The entity-level list is used only when no child matches. For
    // example, children A and B with evationId B return B's evaClassList.
    activeEntity?.evaChildList?.forEach {
      if (it.id == evaluateInfo?.evationId) {
        return it.evaClassList
      }
    }
    return activeEntity?.evaClassList
  }

  /** 构建底部按钮列表（按参与方式与评价方式过滤）。 */
  fun buildEvaluateButtons(): MutableList<ButtonEntity> {
    // Uses the same filter arguments as updateBottomView does for evaluatedObject 3, so the dialog
    // and the bottom bar offer the same set. A null filter result leaves the list empty.
    val buttons = mutableListOf<ButtonEntity>()
    val evaluateButtons = activeEntity?.evaltionButtonList
    val groupParticipationType = evaluateInfo?.hdxx
    val groupParticipationEntity = activeEntity?.groupParticipationType
    EvaluateCodes.filterButtons(
      evaluateButtons,
      3,
      groupParticipationType,
      groupParticipationEntity,
      activeEntity?.evalutionFormat,
      3
    )?.let { buttons.addAll(it) }
    return buttons
  }

  /** 将学生列表写入评价信息后跳转路由。 */
  fun navigateToStudents(
    peopleList: MutableList<CollegePeople>?,
    isEvaluate: Boolean
  ) {
    // A null or empty list stops with a toast. Otherwise the list replaces evaluateInfo's
    // collegePeopleList before navigation.
    if (peopleList.isNullOrEmpty()) {
      ToastUtils.showShort("未找到相应学生!")
      return
    }
    evaluateInfo?.collegePeopleList = peopleList
    EvaluateNavigator
      .navigateByFormat(
        requireActivity(), activeId, activeEntity, evaluateInfo,
        false, isEvaluate
      )
  }

  /** 懒加载传递给子 Fragment 的参数。 */
  fun getArgsBundle(): Bundle? {
    // The first call fixes the values stored in the bundle.
    if (argsBundle == null) {
      argsBundle = Bundle().also {
        it.putBoolean("isHistory", isHistory)
        it.putInt("permissionType", permissionType)
      }
    }
    return argsBundle
  }

  /** 获取按钮类型为 5 或 2 的按钮。 */
  fun getOperableButtons(): MutableList<ButtonEntity>? {
    // Keeps type 5 and type 2 buttons in their original order. The result is null when
    // activeEntity or its list is null, and empty when nothing matches; updateBottomView hides the
    // bar in both cases.
    return activeEntity?.evaltionButtonList?.filter {
      it.buttonType == 5 ||
          it.buttonType == 2
    }?.toMutableList()
  }

  override fun onSubmitSuccess() {}
  override fun loadData() {}

  override fun getLayoutId(): Int = R.layout.fragment_class_list

  override fun initData() {
    // Looks up activeEntity by the activeId that onCreate set, and the rest of initData depends on
    // it.
    activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
    if (reportMode == 0) updateBottomView()
    loadOrgList()
    // The adapters are notified after loadOrgList fills the lists they were built over in
    // initView.
    gradeAdapter.notify(orgList)
    classesAdapter.notify(classList)
    submitIfNeeded()
  }

  override fun initListener() {
    // On a grade tap the position indexes orgList directly, and classList is refilled in place so
    // classesAdapter shows the new classes.
    gradeAdapter.setOnItemClickListener { _, position ->
      gradeAdapter.selectPosition(position)
      val orgEntity = orgList[position]
      selectedGradeId = orgEntity.id
      classList.clear()
      classList.addAll(orgEntity.chidOrgList)
      classesAdapter.notify(classList)
    }
    classesAdapter.setOnItemClickListener { _, position ->
      val orgEntity = classList[position]
      // In report mode a class tap opens the per-user report with the class id and name.
      if (reportMode != 0) {
        ReportNavigator.openEvaluationForUser(
          context, activeEntity, reportMode, evaluationId,
          orgEntity.id, orgEntity.name, permissionType
        )
      } else {
        // For evaluatedObject 3 a tap is refused first when the evaluation is not yet open, then
        // when it is history or ended, each with its own toast. Other objects skip both checks.
        val isClassCourseTableCentralized =
          activeEntity?.evaluatedObject == 3
        if (isClassCourseTableCentralized &&
          !EvaluateHelper.EvaluateRules.isEvaluationOpen(activeEntity, evaluateInfo?.evationId)
        ) {
          ToastUtils.showShort("活动未开始!")
        } else if (activeEntity?.evaluatedObject == 3 &&
          (isHistory || EvaluateHelper.EvaluateRules.isEvaluationEnd(
            activeEntity,
            evaluateInfo?.evationId
          ))
        ) {
          ToastUtils.showShort("活动已结束!!")
        } else {
          // The count check applies only in the evaluatedObject 3 with courseTableType 1 case, and
          // only when counts are tracked. When canEvaluate is false the tap is refused; otherwise
          // the class opens through navigateToEvaluate.
          if (isClassCourseTable1() && EvaluateCountCache
              .isAvailableForInfo(evaluateInfo, activeEntity) &&
            !EvaluateCountCache.canEvaluate(evaluateInfo, activeEntity)
          ) {
            ToastUtils.showShort("评价次数不足!!")
          } else {
            navigateToEvaluate(orgEntity)
          }
        }
      }
    }
    mBinding?.bottomView?.setOnItemClickListener { button, _ ->
      if (!EvaluateHelper.EvaluateRules.isEvaluationOpen(activeEntity, evaluateInfo?.evationId)) {
        ToastUtils.showShort("活动未开始!")
        return@setOnItemClickListener
      }
      if (isHistory || EvaluateHelper.EvaluateRules.isEvaluationEnd(activeEntity, evaluateInfo?.evationId)) {
        if (button.buttonType in listOf(
            1, 2, 3,
            4, 6, 7,
            8
          )
        ) {
          ToastUtils.showShort("活动已结束!")
          return@setOnItemClickListener
        }
      }
      // Type 9 chooses a report in the order 12, 14, then the class total. Unlike the dialog, it
      // does not check report type 3, and the fallback passes Commons' term id and evaluationId.
      if (button.buttonType == 9) {
        if (EvaluateHelper.EvaluateRules.hasReportType12(activeEntity?.evalutionReportList)) {
          ReportNavigator.openPersonalTotal(
            activeId,
            evaluateInfo?.evationId,
            evaluateInfo?.stageId,
            evaluateInfo?.courseId,
            evaluateInfo?.classId,
            evaluateInfo?.hdxx ?: 4
          )
        } else if (EvaluateHelper.EvaluateRules.hasReportType14(
            activeEntity?.evalutionReportList
          )
        ) {
          ReportNavigator.openIndexCountWithCourse(
            activeEntity,
            evaluateInfo?.evationId,
            5,
            evaluateInfo?.courseId,
            evaluateInfo?.classId
          )
        } else {
          ReportNavigator.openClassesTotalActivity(
            getMActivity(),
            Commons.getInstance().getTermId(),
            activeId,
            evaluationId,
            null,
            4
          )
        }
      } else {
        // Clearing these means navigateByButton receives null classId and gradeId, and the cleared
        // values stay on evaluateInfo afterwards.
        evaluateInfo?.apply {
          classId = null
          gradeId = null
        }
        evaluateInfo?.let { info ->
          EvaluateCodes.navigateByButton(
            requireActivity(),
            button,
            activeEntity?.evalutionFormat!!,
            info.evationId,
            info.pjr,
            info.redundancy,
            info.hdxx,
            activeId,
            info.evaluatedObject,
            info.classId,
            info.gradeId,
            info.stageId
          )
        }
      }
    }
  }

  override fun initView() {
    // The adapters are given orgList and classList, which loadOrgList and the grade listener later
    // fill in place before calling notify.
    mBinding?.gradeRecycler?.run {
      layoutManager = LinearLayoutManager(getMActivity())
      gradeAdapter = GradeAdapter(orgList)
      adapter = gradeAdapter
    }
    mBinding?.classRecycler?.run {
      layoutManager = LinearLayoutManager(getMActivity())
      classesAdapter = ClassesAdapter(classList)
      adapter = classesAdapter
    }
  }

  /** 根据班级 id 查询班级实体。 */
  fun findClassById(classId: String?): OrgEntity? {
    // Searches every kept grade's classes and returns the first one whose id matches, or null when
    // none does.
    orgList.forEach { grade ->
      grade.chidOrgList?.forEach { classEntity ->
        if (classEntity.id == classId) {
          return classEntity
        }
      }
    }
    return null
  }

  /** 判断是否存在占位类型为 1 的类型 3 或 4 按钮。 */
  fun hasPlaceholderButton(): Boolean {
    // Returns true when any type 3 or type 4 button has placeholderType 1. A null entity or null
    // list gives false.
    return activeEntity?.evaltionButtonList?.any {
      it.placeholderType == 1 &&
          (it.buttonType == 3 ||
              it.buttonType == 4)
    } == true
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only successful results for the scan request code are handled. Missing extras reach
    // onStudentSelected as null.
    if (resultCode == Activity.RESULT_OK && requestCode == EvaluateCodes.scanCode) {
      onStudentSelected(
        data?.getStringExtra("studentId"),
        data?.getStringExtra("studentName"),
        data?.getStringExtra("classId")
      )
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The fields are read only when arguments exist; if its key is absent, permissionType falls
    // back to 5 here.
    arguments?.let { args ->
      activeId = args.getString("activeId")
      isHistory = args.getBoolean("isHistory", false)
      termId = args.getString("termId")
      evaluationId = args.getString("evalutionId")
      reportMode = args.getInt("reportMode", 0)
      permissionType = args.getInt("permissionType", 5)
      evaluateInfo = args.getParcelable("evaluateInfo")
    }
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // Report mode shows no menu. Scan takes priority when canShowScan holds and the user is not a
    // student or parent. Otherwise the more menu appears for evaluatedObject 3 with a placeholder
    // button, or for the course stage 2 case.
    if (reportMode != 0) return
    if (canShowScan() && !ThemeManager.getInstance().isStudentOrParent()) {
      inflater.inflate(R.menu.menu_scan, menu)
    } else {
      val evaluateObject = activeEntity?.evaluatedObject
      if (evaluateObject == 3) {
        if (hasPlaceholderButton()) inflater.inflate(R.menu.menu_more, menu)
      } else if (isCourseStage2()) {
        inflater.inflate(R.menu.menu_more, menu)
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // The more item opens the evaluate dialog in the course stage 2 case and the manager dialog
      // otherwise, matching the two ways onCreateOptionsMenu adds it.
      R.id.menu_scan -> openScanCode()
      R.id.menu_more -> {
        if (isCourseStage2()) {
          showBottomEvaluateDialog()
        } else {
          showBottomManagerDialog()
        }
      }
    }
    return super.onOptionsItemSelected(item)
  }

  fun updateBottomView() {
    // evaluatedObject 3 shows the filtered button set even when it is empty. Object 1 shows the
    // type 5 and type 2 buttons, or hides the bar when there are none. Object 2 leaves the
    // visibility unchanged, and any other value, null included, hides the bar.
    val evaluateObject = activeEntity?.evaluatedObject
    if (evaluateObject == 3) {
      mBinding?.bottomView?.visibility = View.VISIBLE
      mBinding?.bottomView?.setButtonEntities(
        EvaluateCodes.filterButtons(
          activeEntity?.evaltionButtonList,
          3,
          evaluateInfo?.hdxx,
          activeEntity?.groupParticipationType,
          activeEntity?.evalutionFormat,
          3
        )
      )
    } else if (evaluateObject == 1) {
      val buttons = getOperableButtons()
      if (buttons.isNullOrEmpty()) {
        mBinding?.bottomView?.visibility = View.GONE
      } else {
        mBinding?.bottomView?.visibility = View.VISIBLE
        mBinding?.bottomView?.setButtonEntities(buttons)
      }
    } else if (evaluateObject != 2) {
      mBinding?.bottomView?.visibility = View.GONE
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun processClick(v: View) {
  }
}
