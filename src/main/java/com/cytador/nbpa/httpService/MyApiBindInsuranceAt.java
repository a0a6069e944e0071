/*
 * Points a POST task at user/bindInsurance under the shared base address, with the progress dialog
 * option off. The class is left abstract so that a caller's subclass completes it.
 */
package com.cytador.nbpa.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

public abstract class MyApiBindInsuranceAt extends MyHttpBasePostAsyncTask {

    public MyApiBindInsuranceAt(Context contextAt) {
        super(contextAt, " 16.绑定保单号");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "user/bindInsurance";
        url = setUrlParamsa(url, null);
        return url;
    }

    @Override
    protected boolean getIsShowProgressDialog() {
        return false;
    }
}
