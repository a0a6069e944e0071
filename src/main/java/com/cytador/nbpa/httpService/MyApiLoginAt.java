/*
 * Posts a login to user/login without a progress dialog. On a code 1 reply it writes the returned
 * user to the local database, saves the mobile and password as the last login account, opens
 * MainTabActivity and finishes the calling screen. An empty body, a parse failure or any other
 * code ends in the subclass's onErr, and a non-1 code also toasts the server's errorMessage.
 */
package com.cytador.nbpa.httpService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cytador.nbpa.activity.mainTab.MainTabActivity;
import com.cytador.nbpa.javaBean.LoginJavaBean;
import com.zalneria.Preference.MySPLastLoginAccount;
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
 * 13.登陆接口
 */
public abstract class MyApiLoginAt extends MyHttpBasePostAsyncTask {

    /**
     * Holds the mobile from the constructor, which is saved together with mStrPassword only after
     * a code 1 reply.
     */
    private String mStrMobile = "";


    private String mStrPassword = "";

    public MyApiLoginAt(Context contextAt, String strMobile, String strPassword) {
        super(contextAt, "13.登陆接口");
        mStrMobile = strMobile;
        mStrPassword = strPassword;
    }

    @Override
    protected String getUrl() {
        String url = MyServletUrls.UrlAddress + "user/login";
        url = setUrlParamsa(url, null);
        return url;
    }

    @Override
    protected boolean getIsShowProgressDialog() {
        return false;
    }


    /**
     * The subclass implements this for every failed path. A null parsed bean calls neither onErr
     * nor any other callback.
     */
    protected abstract void onErr();


    @Override
    protected void result(String strResult) {
        // An empty or blank-checked body never reaches the parser and is reported straight through
        // onErr.
        if (MyString.isEmptyStr(strResult)) {
            onErr();
        } else {
            MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(strResult, new MyBaseJavaBeanCallBack<LoginJavaBean>() {
                @Override
                public void onSuccess(LoginJavaBean object) {
                    // Only code 1 counts as success. For example, a reply with code 0 takes the
                    // default branch, which calls onErr and then shows errorMessage.
                    if (object != null) {
                        switch (object.code) {
                            case 1:



                                // 获取数据后，插入数据
                                MyUserDbInfo myUserDbInfo = new MyUserDbInfo();
                                // Stores the parsed LoginJavaBean as the latest user record before
                                // the credentials are saved and the screen changes.
                                myUserDbInfo.mySetUserInfoLast(object);
                                myUserDbInfo.onDestroy();
                                // 查询
                                myUserDbInfo.myGetUserInfoLast();
                                /// 保存数据
                                MySPLastLoginAccount.getInstance().setLastLoginAccountPassWord(mStrMobile, mStrPassword);


                                // mContextAt must be an Activity, because the cast on the next
                                // line throws ClassCastException for any other Context.
                                mContextAt.startActivity(new Intent(mContextAt, MainTabActivity.class));
                                ((Activity) mContextAt).finish();

                                break;
                            default:
                                onErr();
                                MyToast.showToast(object.errorMessage);
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    onErr();
                }
            });
        }

    }
}
