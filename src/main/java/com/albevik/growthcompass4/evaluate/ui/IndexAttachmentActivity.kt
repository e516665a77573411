/*
 * Edits one evaluation index: it takes the entry and its list positions from intent extras, shows
 * the entry's text and attachments in the upload view, and can show a signature pad. The toolbar
 * menu starts submission. For scoringManner 2 on a non-vertical screen, a score dialog comes
 * first. checkAndSubmit then enforces a required attachment and may show the upload view's tip.
 * After that, submit uploads the signature if one is drawn and finishes with its URL, or finishes
 * at once. The result reuses the launching intent and carries both positions, the attachments, the
 * text, the updated entry and the optional signature URL.
 */
package com.albevik.growthcompass4.evaluate.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.Attachment
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UploadResponse
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.growthcompass4.evaluate.R
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.max
import kotlinx.android.synthetic.main.activity_index_attachment.*
import app.util.MediaUploader
import app.util.ServerUrls
import app.signature.SignaturePopup
import io.reactivex.disposables.Disposable

/**
 * 指标附件上传页面
 */
@Route(path = "/evaluate/IndexAttachmentActivity")
class IndexAttachmentActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    /**
     * Both positions are filled from the intent and sent back unchanged, so the caller can find
     * the edited item.
     */
    var position: Int = 0
    var childPosition: Int = 0
    var indexBean: EvalutionIndexInfo? = null
    var isVertical: Boolean = false
    var isMustAttachment: Boolean = false
    var needSignature: Boolean = false

    /**
     * Holds the scaled copy of the drawn signature; whether it is null decides if submit uploads
     * anything.
     */
    private var signatureBitmap: android.graphics.Bitmap? = null
    private var progressDialog: CustomProgressDialog? = null
    /**
     * Kept so onDestroy can dispose a pending upload.
     */
    private var subscription: Disposable? = null
    /**
     * Target edge length in pixels, used to compute inSampleSize in scaleBitmap.
     */
    private val maxBitmapSize = 160

    override fun getLayoutId(): Int = R.layout.activity_index_attachment

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            // Each position falls back to -1 when its extra is absent.
            position = it.getIntExtra("position", -1)
            childPosition = it.getIntExtra("childPosition", -1)
            indexBean = it.getParcelableExtra("indexBean")
            isVertical = it.getBooleanExtra("isVertical", false)
            needSignature = it.getBooleanExtra("needSignature", false)
            isMustAttachment = it.getBooleanExtra("isMustAttachment", false)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        title = getString(R.string.added_attachment)
        lifecycle.addObserver(uploadview)
        index_title.setText(indexBean?.inputText)
        uploadview.setHasAdded(true)
        uploadview.setAttachments(indexBean?.attachments)
        uploadview.setSelectType(7)
        llSignature.visibility = if (needSignature) View.VISIBLE else View.GONE

        ivSignature.setOnClickListener { pickSignature() }
        // A long press drops the signature, so the next submit skips the upload; returning true
        // consumes the event.
        ivSignature.setOnLongClickListener {
            signatureBitmap = null
            ivSignature.setImageBitmap(null)
            true
        }
    }

    override fun initData() {
    }

    override fun processClick(v: View) {
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * 拼接完整URL
     */
    private fun buildUrl(path: String): String {
        val basePath = ServerUrls.getWebFileUrl()
        // Absolute http or https paths are returned as they are; a relative path such as "a.png"
        // becomes the web file base followed by "a.png".
        return if (path.startsWith("http://") || path.startsWith("https://")) {
            path
        } else {
            basePath + path
        }
    }

    /**
     * 缩放Bitmap
     */
    fun scaleBitmap(src: Bitmap): Bitmap? {
        val options = BitmapFactory.Options()
        // Integer division gives the sample factor. For example, an 800x480 bitmap gives max(5, 3)
        // = 5, which the decoder rounds down to 4, giving 200x120. A bitmap under 160 px on both
        // sides gives 0, which the decoder treats as 1.
        options.inSampleSize = max(
            src.width / maxBitmapSize,
            src.height / maxBitmapSize
        )
        // The bitmap is encoded to JPEG at quality 100 so that it can be decoded again with the
        // sample option; JPEG has no alpha channel.
        val baos = ByteArrayOutputStream()
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val bytes = baos.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }

    /**
     * 提交结果
     */
    private fun submit() {
        // Finishing waits on the upload only when a signature exists.
        if (signatureBitmap != null) {
            uploadSignature()
        } else {
            finishWithResult(null)
        }
    }

    /**
     * 返回结果给调用方
     */
    private fun finishWithResult(signatureUrl: String?) {
        val contentText = index_title.text.toString()
        val attachments = getAttachments()
        // The entry passed in is updated in place, so it also carries the new text and attachments
        // when it is put back into the intent.
        indexBean?.let {
            it.attachments = attachments
            it.inputText = contentText
        }
        // The launching intent is reused, so extras such as isVertical and needSignature also
        // return to the caller, and the keys set below overwrite their inputs.
        val intent = intent
        intent.putExtra("position", position)
        intent.putExtra("childPosition", childPosition)
        intent.putParcelableArrayListExtra("attachment", attachments as java.util.ArrayList<Attachment>)
        intent.putExtra("content", contentText)
        intent.putExtra("indexBean", indexBean as Parcelable)
        // The signature key is added only for a non-empty URL, so callers must expect it to be
        // missing.
        if (!signatureUrl.isNullOrEmpty()) {
            intent.putExtra("signature", signatureUrl)
        }
        setResult(Activity.RESULT_OK, intent)
        // Closes the activity once the result is set.
        onBackPressed()
    }

    /**
     * 获取附件列表
     */
    private fun getAttachments(): List<Attachment> {
        return uploadview.attachments
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_complete, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Entries scored by manual input on a non-vertical screen need a score first; the dialog's
        // confirm button then runs checkAndSubmit.
        if (indexBean?.scoringManner == 2 && !isVertical) {
            showScoreDialog(indexBean!!)
        } else {
            checkAndSubmit()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 显示分数输入对话框
     */
    private fun showScoreDialog(indexBean: EvalutionIndexInfo) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.view_dialog_evaluation, null)
        val tvTip = dialogView.findViewById<TextView>(R.id.tv_tip)
        val tvSymbol = dialogView.findViewById<TextView>(R.id.tvSymbol)

        val maxScore = indexBean.maxScore
        val indexType = indexBean.indexType
        // indexType 1 allows 0 to max and indexType 2 allows -max to 0, where tvSymbol is also
        // shown; any other type allows -max to max. For example, maxScore 10 with type 2 shows the
        // range -10.0 to 0.0.
        val minScore = if (indexType == 1) 0.0 else -maxScore
        val max = if (indexType == 2) 0.0 else maxScore

        tvSymbol.visibility = if (indexType == 2) View.VISIBLE else View.INVISIBLE
        tvTip.text = "请输入分数($minScore~ ${max}分"

        val etScore = dialogView.findViewById<EditText>(R.id.et_score)
        etScore.hint = "请输入分数"
        etScore.setText(indexBean.score.toString())

        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setView(dialogView)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { di, i ->
                val scoreText = etScore.text.toString()
                // The confirm handler rejects text that is not a number, and, when maxScore is
                // nonzero, any value above maxScore; the dialog closes either way, so the user
                // must reopen it from the menu.
                val score = scoreText.toDoubleOrNull()
                if (score == null) {
                    ToastUtils.showShort("请输入分数")
                    return@setPositiveButton
                }
                if (indexBean.maxScore != 0.0 && score > indexBean.maxScore) {
                    ToastUtils.showShort("输入分数不能超过最大分数!")
                    return@setPositiveButton
                }
                // The score is written to the entry before submission, so it is returned inside
                // indexBean.
                indexBean.score = score
                checkAndSubmit()
            }

        val dialog = builder.create()
        val dm = android.util.DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val widthPixels = dm.widthPixels
        val lp = dialog.window!!.attributes
        // The dialog takes 60% of the screen width; a 1080 px wide display gives 648 px.
        lp.width = (widthPixels * 0.6).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = lp
        dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog)

        dialog.show()
    }

    private fun showProgress() {
        // Created on first use and reused for later uploads.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(this)
            progressDialog!!.setMessageText("正在同步,请稍后...")
            progressDialog!!.setCanceledOnTouchOutside(false)
        }
        progressDialog!!.show()
    }

    /**
     * 选择签名
     */
    private fun pickSignature() {
        val dir = externalCacheDir.toString() + File.separator + "bm" + File.separator
        val sig = SignaturePopup(this).setCallback { bitmap ->
            signatureBitmap = scaleBitmap(bitmap)
            ivSignature.setImageBitmap(bitmap)
        }
        sig.showAt(uploadview.parent as android.view.View, Gravity.CENTER, 0, 0)
    }

    /**
     * 上传签名图片
     */
    private fun uploadSignature() {
        showProgress()
        // A successful response finishes with the URL. A failed response only shows a toast, and
        // an error only hides the progress dialog, so the activity stays open for another try.
        subscription = MediaUploader.uploadBitmap(signatureBitmap)
            .subscribe(
                { response -> onSignatureUploaded(response) },
                { error -> onUploadError(error) }
            )
    }

    private fun onSignatureUploaded(response: BaseBean<UploadResponse>) {
        if (response.isSuccessful) {
            val uploadResponse = response.target as UploadResponse
            // The server path goes through buildUrl so the caller receives a full URL.
            val url = uploadResponse.filePath!!
            finishWithResult(buildUrl(url))
        } else {
            ToastUtils.showShort("签名上传失败")
        }
        // Runs after finishWithResult as well, so the dialog is closed while the activity
        // finishes.
        progressDialog?.dismiss()
    }

    private fun onUploadError(error: Throwable) {
        progressDialog?.dismiss()
    }

    /**
     * 检查并提交
     */
    private fun checkAndSubmit() {
        if (isMustAttachment) {
            val attachments = uploadview.attachments
            // Covers both a null list and an empty one.
            if (attachments.isNullOrEmpty()) {
                ToastUtils.showShort("此活动需要提交附件,请先上传附件后在提交!")
                return
            }
        }

        if (uploadview.shouldShowTip()) {
            // When the upload view asks for a tip, submission continues only from that dialog's
            // callback.
            uploadview.tipDialog { di, which -> submit() }
        } else {
            submit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops upload callbacks from reaching views of a destroyed activity.
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        progressDialog?.dismiss()
    }
}
