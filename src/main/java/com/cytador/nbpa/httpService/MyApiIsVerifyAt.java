/*
 * Points a POST task at user/isVerify under the shared base address, with the progress dialog
 * option on. The class is left abstract so that a caller's subclass completes the request.
 */
package com.cytador.nbpa.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/**
 * <p/>
 * <p/>
 * 13.验证验证码是否相同
 */
public abstract class MyApiIsVerifyAt extends MyHttpBasePostAsyncTask {

    public MyApiIsVerifyAt(Context contextAt) {
        super(contextAt, "13.验证验证码是否相同");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "user/isVerify";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return true;
    }
}
