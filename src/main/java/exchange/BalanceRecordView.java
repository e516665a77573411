/*
 * View contract through which a presenter hands a screen its balance records.
 */
package exchange;

import com.albevik.growthcompass4.exchange.bean.BlanceRecordBean;
import com.banzhi.lib.base.IView;

import java.util.List;

public interface BalanceRecordView extends IView {
    void showRecords(List<BlanceRecordBean> list);
}
