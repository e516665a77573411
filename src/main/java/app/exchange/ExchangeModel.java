/*
 * Gives every exchange model subclass an ExchangeApi client, created through the shared service
 * holder when the instance is initialized.
 */
package app.exchange;

import com.banzhi.lib.base.IModel;

import api.ExchangeApi;
import app.network.RetrofitClient;

public class ExchangeModel implements IModel {

    public ExchangeApi api;

    {
        api = RetrofitClient.ServiceHolder.getInstance().create(ExchangeApi.class);
    }

    @Override
    public void httpUtil() {

    }

}
