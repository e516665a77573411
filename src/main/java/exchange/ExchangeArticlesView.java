/*
 * View contract that receives exchange categories and an exchange list through two separate
 * callbacks, one list per call.
 */
package exchange;

import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeCategory;
import com.banzhi.lib.base.IView;

import java.util.List;

public interface ExchangeArticlesView extends IView {
    void showCategories(List<ExchangeCategory> categories);

    void showExchangeList(List<ExchangeBean> list);
}
