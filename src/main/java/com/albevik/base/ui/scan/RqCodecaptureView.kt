package com.albevik.base.ui.scan

import com.banzhi.lib.base.IView

/**
 * The scan screen as its presenter sees it.
 */
interface RqCodecaptureView : IView
