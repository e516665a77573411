/*
 * View contract that receives a submission's integer result code and a reason text.
 */
package exchange;

import com.banzhi.lib.base.IView;

public interface ExchangeSubmitView extends IView {
    void showResult(int result, String reason);
}
