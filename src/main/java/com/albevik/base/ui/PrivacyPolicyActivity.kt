/*
 * Shows one of three legal texts, chosen by the int extra "type", in a screen with a back-arrow
 * toolbar in the theme colour. The extra picks a title and a content string resource as a pair,
 * and both are then set on the toolbar and the text view.
 */
package com.albevik.base.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.albevik.base.R
import app.util.ThemeManager

/**
 * Shows the user agreement (intent extra "type" 1795), the face recognition agreement (774) or the
 * privacy policy (788, and any other value) from the app's text resources.
 */
class PrivacyPolicyActivity : AppCompatActivity() {
    companion object {
        const val TYPE_USER_AGREEMENT = 1795
        const val TYPE_PRIVACY_POLICY = 788
        const val TYPE_FACE_AGREEMENT = 774
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        // A missing extra defaults to TYPE_PRIVACY_POLICY, and any unknown value also falls to the
        // else branch. For example, 1795 picks the user agreement and 5 picks the privacy policy.
        val (title, content) = when (intent.getIntExtra("type", TYPE_PRIVACY_POLICY)) {
            TYPE_USER_AGREEMENT -> R.string.user_agreement_title to R.string.user_agreement_content
            TYPE_FACE_AGREEMENT -> R.string.face_agreement to R.string.face_agreement_content
            else -> R.string.privacy_policy_title to R.string.privacy_policy_content
        }
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        // The colour comes from ThemeManager each time the screen is created.
        toolbar.setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        toolbar.title = getString(title)
        toolbar.setNavigationIcon(R.drawable.icon_nav_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        (findViewById<View>(R.id.tvPolicyContent) as TextView).text = getString(content)
    }
}
