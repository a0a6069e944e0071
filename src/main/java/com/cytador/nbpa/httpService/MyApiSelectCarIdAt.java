/*
 * Points a POST task at form/selectCarId under the shared base address, with the progress dialog
 * option off. The class is left abstract so that a caller's subclass completes the request.
 */
package com.cytador.nbpa.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/**
 * <p/>
 * 25.通过车辆ID身份验证
 */
public abstract class MyApiSelectCarIdAt extends MyHttpBasePostAsyncTask {

    public MyApiSelectCarIdAt(Context contextAt) {
        super(contextAt, "25.通过车辆ID身份验证");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "form/selectCarId";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return false;
    }
}
