/*
 * Points a POST task at form/formDetail under the shared base address, with the progress dialog
 * option on. The class is left abstract so that a caller's subclass completes the request.
 */
package com.cytador.nbpa.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/**
 * <p/>
 * <p/>
 * 35.获取订单详情
 */
public abstract class MyApiFormDetailAt extends MyHttpBasePostAsyncTask {

    public MyApiFormDetailAt(Context contextAt) {
        super(contextAt, " 35.获取订单详情");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "form/formDetail";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return true;
    }
}
