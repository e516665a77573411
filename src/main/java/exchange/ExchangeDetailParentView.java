/*
 * View contract told, by record id, of exchange clicks and results.
 */
package exchange;

import com.banzhi.lib.base.IView;

public interface ExchangeDetailParentView extends IView {
    void onExchangeClick(String recordId);

    void showExchangeResult(String recordId);
}
