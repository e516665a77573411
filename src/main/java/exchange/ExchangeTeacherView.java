/*
 * View contract through which a presenter passes ExchangeBean records to display.
 */
package exchange;

import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.banzhi.lib.base.IView;

import java.util.List;

public interface ExchangeTeacherView extends IView {
    void showRecords(List<ExchangeBean> result);
}
