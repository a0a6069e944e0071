/*
 * Points a POST task at form/insert under the shared base address, with the progress dialog option
 * on. The class is left abstract so that a caller's subclass completes the request.
 */
package com.cytador.nbpa.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/**
 * <p/>
 * <p/>
 * 26.确认服务接口
 */
public abstract class MyApiInsertAt extends MyHttpBasePostAsyncTask {

    public MyApiInsertAt(Context contextAt) {
        super(contextAt, " 26.确认服务接口");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "form/insert";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return true;
    }
}
