/*
 * Points a POST task at user/forgetPassword under the shared base address, with the progress
 * dialog option on. The class is left abstract so that a caller's subclass completes the request.
 */
package com.cytador.nbpa.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/**
 * <p/>
 * <p/>
 * 15.忘记密码接口
 */
public abstract class MyApiForgetPasswordAt extends MyHttpBasePostAsyncTask {

    public MyApiForgetPasswordAt(Context contextAt) {
        super(contextAt, "15.忘记密码接口");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "user/forgetPassword";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return true;
    }
}
