package exchange;

import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.banzhi.lib.base.IView;

import java.util.List;

/** A view of exchange records: a manager's article records or a student's own. */
public interface ExchangeRecordsView extends IView {
    default void onRecordsLoaded(List<ExchangeBean> records) {
    }

    default void showRecords(List<ExchangeBean> records) {
    }
}
