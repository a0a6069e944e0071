/*
 * Points a POST task at user/forgetVerifyCode under the shared base address, with the progress
 * dialog option on. The class is left abstract so that a caller's subclass completes the request.
 */
package com.cytador.nbpa.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/**
 * <p/>
 * <p/>
 * 6.请求验证码接口
 */
public abstract class MyApiVerifyCodeAt extends MyHttpBasePostAsyncTask {

    public MyApiVerifyCodeAt(Context contextAt) {
        super(contextAt, " 6.请求验证码接口");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "user/forgetVerifyCode";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return true;
    }
}
