/*
 * View contract that receives one ExchangeRecordRoot of exchange records to display.
 */
package exchange;

import com.albevik.growthcompass4.exchange.bean.ExchangeRecordRoot;
import com.banzhi.lib.base.IView;

public interface ExchangeRecordView extends IView {
    void showRecords(ExchangeRecordRoot root);
}
