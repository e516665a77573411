package view;

import com.banzhi.lib.base.IView;

/** A record's revoke/confirm view: told when the record was revoked (sure) or confirmed instead (cancel). */
public interface ExchangeCancelView extends IView {
    void onCancelClick();

    void onSureClick();
}
