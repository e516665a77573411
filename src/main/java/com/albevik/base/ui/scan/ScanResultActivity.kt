package com.albevik.base.ui.scan

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.albevik.base.R

/**
 * Shows what a scan gave that the app does not act on: the raw text, or why the code was refused.
 */
class ScanResultActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_result)
        title = "扫描结果"
        findViewById<TextView>(R.id.tv_result).text = intent.extras?.getString("result")
    }
}
