/*
 * Points a POST task at advertise/queryAdvertise under the shared base address, with the progress
 * dialog option on. The class is left abstract so that a caller's subclass completes it.
 */
package com.cytador.nbpa.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

import java.util.Map;

/**
 * <p/>
 * <p/>
 * 11.获取广告
 */
public abstract class MyApiQueryAdvertiseAt extends MyHttpBasePostAsyncTask {

    public MyApiQueryAdvertiseAt(Context contextAt) {
        super(contextAt, " 11.获取广告");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "advertise/queryAdvertise";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return true;
    }

    /**
     * Returns null instead of a parameter map, so this request supplies no uid or token of its
     * own.
     */
    @Override
    protected Map<String, Object> getMapRequest() {
        return null;
    }
}
