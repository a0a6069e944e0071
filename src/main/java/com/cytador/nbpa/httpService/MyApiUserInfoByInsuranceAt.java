/*
 * Configures a POST task to user/userInfoByInsurance with the progress dialog option on. The task
 * sends the session's id and token from MyAppLication as parameters, and the class is left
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
 *  3.通过保单号获取用户的信息接口
 */
public abstract class MyApiUserInfoByInsuranceAt extends MyHttpBasePostAsyncTask {

    public MyApiUserInfoByInsuranceAt(Context contextAt) {
        super(contextAt, " 3.通过保单号获取用户的信息接口");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "user/userInfoByInsurance";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return true;
    }


    @Override
    protected Map<String, Object> getMapRequest() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The id goes under the key uuid, not uid as in MyApiQueryAt and MyApiAAAAt. The token key
        // is the same in all three.
        params.put("uuid", MyAppLication.getUuId());
        params.put("token", MyAppLication.getToKen());
        return params;
    }
}
