/*
 * View contract that receives a single ExchangeReportBean to show as the report.
 */
package exchange;

import com.albevik.growthcompass4.exchange.bean.ExchangeReportBean;
import com.banzhi.lib.base.IView;

public interface ExchangeReportView extends IView {
    void showReport(ExchangeReportBean bean);
}
