/*
 * Computes where each x-axis label of an MPAndroidChart radar chart sits and how large its text
 * is, so callers can place or test labels themselves. getRadarLabels puts one anchor per entry on
 * a circle around the chart centre, using the label paint read from the chart's private renderer
 * by reflection. createLabel turns an anchor and an alignment into the text's drawing origin and
 * bounds. The static tempRect and tempFontMetrics are replaced on every createLabel call.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Rect;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.AxisRenderer;
import com.github.mikephil.charting.renderer.XAxisRendererRadarChart;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.albevik.base.entity.RadarPointBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RadarLabelUtils {
    /**
     * Scratch values shared by all callers. Each createLabel call makes a new Rect, so beans
     * returned earlier keep their own bounds.
     */
    public static Paint.FontMetrics tempFontMetrics;
    public static Rect tempRect;

    public static List<RadarPointBean> getRadarLabels(RadarChart radarChart) {
        List<RadarPointBean> radarLabelsBean = new ArrayList<>();
        XAxis xAxis = radarChart.getXAxis();
        float startAngle = xAxis.getLabelRotationAngle();
        // Alignment as fractions of the label size: half the width and a quarter of the line
        // height are taken off the origin when the label is not rotated.
        MPPointF defaultOffset = MPPointF.getInstance(0.5f, 0.25f);
        AxisRenderer xAxisRendererRadarChart = getXAxisRenderer(radarChart);
        float sliceAngle = radarChart.getSliceAngle();
        float factor = radarChart.getFactor();
        MPPointF center = radarChart.getCenterOffsets();
        MPPointF outerPoint = MPPointF.getInstance(0.f, 0.f);
        for (int i = 0; i < radarChart.getData().getMaxEntryCountSet().getEntryCount(); i++) {
            String label = xAxis.getValueFormatter()
                    .getFormattedValue(i, xAxis);
            // For example, with 5 entries the slice angle is 72, so with a chart rotation of 270,
            // entry 2 sits at (144 + 270) % 360 = 54 degrees.
            float angle = (sliceAngle * i + radarChart.getRotationAngle()) % 360;
            // The radius is the scaled y-range plus half the rotated label width, which puts the
            // anchor outside the web. The anchor's y is then raised by half the rotated label
            // height.
            Utils.getPosition(center, radarChart.getYRange() *
                    factor + xAxis.mLabelRotatedWidth / 2f, angle, outerPoint);
            radarLabelsBean.add(createLabel(label, outerPoint.x, outerPoint.y - xAxis.mLabelRotatedHeight / 2f, xAxisRendererRadarChart.getPaintAxisLabels(), defaultOffset, startAngle));
        }
        return radarLabelsBean;
    }

    public static RadarPointBean createLabel(String label, float x, float y, Paint labelPaint, MPPointF alignOffset, float translateAngle) {
        tempRect = new Rect();
        tempFontMetrics = new Paint.FontMetrics();
        float lineHeight = labelPaint.getFontMetrics(tempFontMetrics);
        labelPaint.getTextBounds(label, 0, label.length(), tempRect);
        // The base origin is shifted by the bounds' left inset and lowered by the ascent, so text
        // drawn there has its top-left corner at the anchor.
        float reallyX = 0.f - tempRect.left;
        float reallyY = -tempFontMetrics.ascent;

        // With a non-zero rotation the label is centred on the anchor (half width, half line
        // height), whatever alignOffset says.
        if (translateAngle != 0.f) {
            reallyX -= tempRect.width() * 0.5f;
            reallyY -= lineHeight * 0.5f;

            // 有旋转角度时以标签中心对准锚点
            x += reallyX;
            y += reallyY;
        } else {
            // For example, with no rotation and an offset of (0.5, 0.25), a label 40 px wide with
            // a line height of 16 moves 20 px left and 4 px up.
            if (alignOffset.x != 0.f || alignOffset.y != 0.f) {
                reallyX -= tempRect.width() * alignOffset.x;
                reallyY -= lineHeight * alignOffset.y;
            }
            x += reallyX;
            y += reallyY;
        }

        return new RadarPointBean(x, y, tempRect);
    }
    /**
     * Reads the chart's private mXAxisRenderer field by reflection and returns null when it
     * cannot. The field is looked up on RadarChart itself, so subclasses are handled too.
     */
    public static XAxisRendererRadarChart getXAxisRenderer(RadarChart radarChart){
        XAxisRendererRadarChart xAxisRenderer=null;
        try {
            Field field=RadarChart.class.getDeclaredField("mXAxisRenderer");
            field.setAccessible(true);
            xAxisRenderer=(XAxisRendererRadarChart) field.get(radarChart);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return xAxisRenderer;
    }

}
