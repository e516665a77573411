/*
 * Creates an ApiService from the shared Retrofit client for each model instance; httpUtil is left
 * empty.
 */
package com.albevik.base.base;

import com.banzhi.lib.base.IModel;

import api3.ApiService;

import app.network.RetrofitClient;

public class BaseModel implements IModel  {
    public ApiService apiServer;
    public BaseModel() {
        this.apiServer = RetrofitClient.ServiceHolder.getInstance().create(ApiService.class);
    }
    @Override
    public void httpUtil() {

    }
}
