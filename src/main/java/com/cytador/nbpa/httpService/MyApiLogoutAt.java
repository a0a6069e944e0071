/*
 * Posts to user/logout without a progress dialog. When the reply has code 1 and the local database
 * marks the last user as logged out, it clears the uid, token and mobile held in MyAppLication and
 * opens LoginActivity. A non-1 code only toasts the server's errorMessage.
 */
package com.cytador.nbpa.httpService;

import android.content.Context;
import android.content.Intent;

import com.cytador.nbpa.activity.login.LoginActivity;
import com.cytador.nbpa.javaBean.LoginJavaBean;
import com.zalneria.application.MyAppLication;
import com.zalneria.dbInfo.MyUserDbInfo;
import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.servlet.MyServletUrls;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

/**
 * <p/>
 * <p/>
 * 7.退出接口
 */
public abstract class MyApiLogoutAt extends MyHttpBasePostAsyncTask {

    public MyApiLogoutAt(Context contextAt) {
        super(contextAt, "7.退出登陆接口");
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "user/logout";
        url = setUrlParamsa(url, null);
        return url;
    }


    @Override
    protected boolean getIsShowProgressDialog() {
        return false;
    }

    /**
     * An empty response is skipped entirely, and a parse failure reaches an onFailure with no
     * action. This class declares no error callback, so neither case gives the caller a signal.
     */
    @Override
    protected void result(String strResult) {
        if (!MyString.isEmptyStr(strResult)) {
            MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(strResult, new MyBaseJavaBeanCallBack<LoginJavaBean>() {
                @Override
                public void onSuccess(LoginJavaBean object) {
                    if (object != null) {
                        switch (object.code) {
                            case 1:

                                MyUserDbInfo myUserDbInfo = new MyUserDbInfo();
                                // The session is cleared only when the database update returns
                                // true. If it returns false, the MyAppLication values stay as they
                                // were, no toast is shown and no screen opens.
                                if (myUserDbInfo.mySetUserInfoLastLogout()) {
                                    MyToast.showToast("退出成功！");
                                    // Each value is overwritten with an empty string. Requests
                                    // built afterwards, such as those from MyApiQueryAt, therefore
                                    // send empty uid and token values until the next login.
                                    MyAppLication.setUuId("");
                                    MyAppLication.setToKen("");
                                    MyAppLication.setMob("");
                                    Intent intent = new Intent(mContextAt, LoginActivity.class);
                                    mContextAt.startActivity(intent);
                                }
                                break;
                            default:

                                MyToast.showToast(object.errorMessage);
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {

                }
            });
        }

    }
}
