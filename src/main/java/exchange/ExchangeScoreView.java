/*
 * View contract that receives a balance, as a double score, to show.
 */
package exchange;

import com.banzhi.lib.base.IView;

public interface ExchangeScoreView extends IView {
    void showBalance(double score);
}
