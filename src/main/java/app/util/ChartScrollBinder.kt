/*
 * Keeps a chart's horizontal zoom and scroll position in step with a ScrollBlockView scroll
 * indicator, in both directions. The constructor first zooms the chart's touch matrix horizontally
 * by the given scale. If that scale is 1 or less, the block is hidden and no listeners are
 * attached. Otherwise, chart scale and translate gestures move the block, and drags on the block
 * translate the chart. The lastTransX kept by the gesture listener is shared across its callbacks.
 */
package app.util

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.albevik.base.widget.ScrollBlockView

class ChartScrollBinder(private val chart: Chart<*>, blockView: ScrollBlockView, scale: Float) {


    private var scrollBlockView:ScrollBlockView=blockView;

    init {
        val matrix = chart.viewPortHandler.matrixTouch
        // Scales are clamped to at least 1, so a small scale never shrinks the chart; for example,
        // a scale of 3 shows a third of the data across the view.
        matrix.postScale(Math.max(scale,1f),1f)
        if (scale <= 1f) {
            // 没有滑动
            blockView.setVisibility(View.INVISIBLE)
        } else {
            // 有数据滑动
            blockView.setVisibility(View.VISIBLE)
            // The block starts at the left edge, and its size is set from the scale.
            blockView.updateBlock(0f, scale)
            chart.onChartGestureListener = object : OnChartGestureListener {
                // The chart translation seen at the previous gesture callback, which
                // updateScrollBlock uses to ignore tiny movements.
                var lastTransX = 0f
                override fun onChartGestureStart(
                    me: MotionEvent?,
                    lastPerformedGesture: ChartTouchListener.ChartGesture?
                ) {
                }

                override fun onChartGestureEnd(
                    me: MotionEvent?,
                    lastPerformedGesture: ChartTouchListener.ChartGesture?
                ) {
                }

                override fun onChartLongPressed(me: MotionEvent?) {
                }

                override fun onChartDoubleTapped(me: MotionEvent?) {
                }

                override fun onChartSingleTapped(me: MotionEvent?) {
                }

                override fun onChartFling(
                    me1: MotionEvent?,
                    me2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ) {
                }

                override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
                    updateScrollBlock(lastTransX)
                    lastTransX = chart.viewPortHandler.transX
                }

                override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                    updateScrollBlock(lastTransX)
                    lastTransX = chart.viewPortHandler.transX
                }

            }

            blockView.setOnScrollListener(object : ScrollBlockView.OnScrollListener  {
                override fun onScroll(scrollRate: Float) {
                    val scaleX = chart.viewPortHandler.scaleX
                    val matrix = chart.viewPortHandler.matrixTouch
                    // The matrix is reset to the translation, then the zoom is reapplied with
                    // preScale. For example, a content width of 1000, scaleX 3 and scrollRate 0.5
                    // give a shift of -1000 out of 2000 scrollable pixels.
                    matrix.setTranslate(-(chart.contentRect.width() * (scaleX - 1) * scrollRate), 0f)
                    matrix.preScale(scaleX, 1f)
                    chart.viewPortHandler.refresh(matrix, chart, true)
                }
            })
        }
    }


    /**
     * Converts the chart's current translation into a block position, as a fraction of the
     * scrollable width.
     */
    private fun updateScrollBlock(start: Float) {
        var scaleX = chart.viewPortHandler.scaleX
        // Near-unit zoom counts as no zoom, which makes contentWidth 0 and leaves posX at 1.
        if (scaleX < 1.01f) {
            scaleX = 1f
        }
        val transX = chart.viewPortHandler.transX

        // When the zoom is above 1.1, moves smaller than scaleX pixels since the last callback are
        // skipped; for example, at scaleX 2 a move of 1.5 px does not update the block.
        if (transX - start < scaleX && transX - start > -scaleX && scaleX>1.1) {
            return
        }

        val contentWidth = chart.contentRect.width() * (scaleX - 1)
        var posX = 1f
        if (contentWidth != 0f) {
            // For example, a transX of -500 with a contentWidth of 1000 gives posX 0.5.
            posX = -transX / contentWidth
        }
        scrollBlockView.updateBlock(posX, scaleX)
    }

}
