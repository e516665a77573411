package exchange;

import com.albevik.base.entity.UserEntity;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.banzhi.lib.base.IView;

import java.util.List;

/** Revoking exchanges: the records a teacher may revoke, and one record's revocation. A screen shows what it has. */
public interface ExchangeRevokeView extends IView {
    default void showRecords(List<ExchangeBean> beans) {
    }

    default void showRevokeResult(String recordId) {
    }

    default void showUser(UserEntity userEntity) {
    }

    default void finishWithResult() {
    }
}
