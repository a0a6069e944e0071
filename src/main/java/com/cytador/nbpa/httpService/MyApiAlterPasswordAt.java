/*
 * Points a POST task at the user/alterPassword path under the shared base address, with the
 * progress dialog option on. The class is left abstract so that a caller's subclass completes the
 * request.
 */
package com.cytador.nbpa.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/**
 * <p/>
 * <p/>
 * 8.修改密码接口
 */
public abstract class MyApiAlterPasswordAt extends MyHttpBasePostAsyncTask {

    public MyApiAlterPasswordAt(Context contextAt) {
        super(contextAt, "8.修改密码接口");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "user/alterPassword";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return true;
    }
}
