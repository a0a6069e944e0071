/*
 * Configures a POST task to insurance/query with the progress dialog option on. The task sends the
 * session's uid and token, read from MyAppLication, as its parameters, and the class is left
 * abstract for a caller's subclass to complete.
 */
package com.cytador.nbpa.httpService;

import android.content.Context;

import com.zalneria.application.MyAppLication;
import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * 17.获取用户信息（全部）
 */
public abstract class MyApiQueryAt extends MyHttpBasePostAsyncTask {

    public MyApiQueryAt(Context contextAt) {
        super(contextAt, "17.获取用户信息（全部）");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "insurance/query";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return true;
    }

    @Override
    protected Map<String, Object> getMapRequest() {
        // The map is built on each call, so it reflects the session at that moment. The key here
        // is uid, whereas MyApiUserInfoByInsuranceAt sends the same value under uuid.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", MyAppLication.getUuId());
        params.put("token", MyAppLication.getToKen());
        return params;
    }
}
