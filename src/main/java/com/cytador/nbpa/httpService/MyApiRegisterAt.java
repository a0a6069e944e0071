/*
 * Points a POST task at user/register under the shared base address, with the progress dialog
 * option on. The class is left abstract so that a caller's subclass completes the request.
 */
package com.cytador.nbpa.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/**
 * <p/>
 * <p/>
 * 1.用户注册接口（散户注册）
 */
public abstract class MyApiRegisterAt extends MyHttpBasePostAsyncTask {

    public MyApiRegisterAt(Context contextAt) {
        super(contextAt, "1.用户注册接口（散户注册）");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "user/register";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return true;
    }
}
