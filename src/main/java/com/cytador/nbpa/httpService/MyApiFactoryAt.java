/*
 * Points a POST task at factory/queryFactory under the shared base address, with the progress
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
 * 12.查询合作商户接口
 */
public abstract class MyApiFactoryAt extends MyHttpBasePostAsyncTask {

    public MyApiFactoryAt(Context contextAt) {
        super(contextAt, "12.查询合作商户接口");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "factory/queryFactory";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return true;
    }

    /**
     * Returns null instead of a parameter map, so this query supplies no uid or token of its own.
     */
    @Override
    protected Map<String, Object> getMapRequest() {
        return null;
    }
}
