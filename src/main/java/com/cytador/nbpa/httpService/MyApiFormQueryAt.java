/*
 * Points a POST task at form/query under the shared base address, with the progress dialog option
 * off. The class is left abstract so that a caller's subclass completes the request.
 */
package com.cytador.nbpa.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/**
 * <p/>
 * <p/>
 * 24.首页历史订单
 */
public abstract class MyApiFormQueryAt extends MyHttpBasePostAsyncTask {

    public MyApiFormQueryAt(Context contextAt) {
        super(contextAt, " 24.首页历史订单");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "form/query";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return false;
    }

}
