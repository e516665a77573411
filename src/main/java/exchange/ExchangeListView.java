package exchange;

import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeStudentBean;
import com.banzhi.lib.base.IView;

import java.util.List;

/** The exchange lists' view: students with balances for the manager, or revocable and today's records. A screen shows the lists it has. */
public interface ExchangeListView extends IView {
    default void onStudentsLoaded(List<ExchangeStudentBean> studentBeans, boolean isExport) {
    }

    default void showRevokeList(List<ExchangeBean> list) {
    }

    default void showTransactionList(List<ExchangeBean> list) {
    }
}
