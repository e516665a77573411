// Stand-in for the growth tendency's dashed X-axis renderer (chart.DashedXAxisRenderer, a renderer of the MPAndroidChart stand-in that no file holds): the chart stand-in draws no axes, so it only holds the axis, view port and transformer.
package chart;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class DashedXAxisRenderer extends XAxisRenderer {
    public DashedXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }
}
