/*
 * Shows a full-screen popup where the user draws a signature, then hands it to the caller as a
 * Bitmap. The constructor inflates the layout, routes all three button clicks to onClick and
 * builds the popup. Callers set the callback, then call showAt.
 */
package app.signature

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.albevik.base.R
import com.albevik.base.databinding.LayoutSignatureBinding
import com.albevik.base.widget.CustomPopupWindow
import app.util.ThemeManager

class SignaturePopup(context: Context) : View.OnClickListener {
    private var binding: LayoutSignatureBinding
    /**
     * This stays null until setCallback is called. Confirming without it just dismisses and
     * delivers no bitmap.
     */
    private var callback: ((Bitmap) -> Unit)? = null
    private var popup: CustomPopupWindow? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_signature, null, false)
        binding.btnCancel.setOnClickListener(this)
        binding.btnClear.setOnClickListener(this)
        binding.btnConfirm.setOnClickListener(this)
        // The popup is not focusable and ignores outside touches, so it is closed through the
        // cancel and confirm buttons.
        popup = CustomPopupWindow.Builder(context)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .setContentView(binding.root)
                .build()
        ThemeManager.getInstance().setThemeBackground(binding.btnCancel, 6f)
        ThemeManager.getInstance().setThemeBackground(binding.btnConfirm, 6f)
        ThemeManager.getInstance().setThemeBackground(binding.btnClear, 6f)
    }

    /**
     * Returns this so it can be chained straight after the constructor.
     */
    fun setCallback(callback: (Bitmap) -> Unit): SignaturePopup {
        this.callback = callback
        return this
    }

    fun showAt(parent: View?, gravity: Int, x: Int, y: Int) {
        popup?.showAtLocation(parent, gravity, x, y)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by identity against the bound buttons. Clicks from any other
        // view do nothing.
        when (v) {
            binding.btnCancel -> {
                popup?.dismiss()
            }
            binding.btnClear -> {
                binding.signatureView.clear()
            }
            binding.btnConfirm -> {
                // The callback receives this bitmap before dismiss, so it runs while the popup is
                // still showing.
                val bitmap = binding.signatureView.clearBlankBitmap
                callback?.invoke(bitmap)
                popup?.dismiss()
            }
        }
    }


}
