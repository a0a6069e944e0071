package com.zalneria.httpBase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.cytador.nbpa.activity.login.LoginActivity;
import com.zalneria.Preference.MySPLastLoginAccount;
import com.zalneria.application.MyAppLication;
import com.zalneria.httpBase.javabean.MyBaseJavaBean;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.log.MyLog;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

import java.util.ArrayList;

/**
 * Base task: shows an optional progress dialog, runs the request in the background, then hands the
 * response body to result() and checks the body's code for account errors.
 */
public abstract class MyHttpBaseAsyncTask extends
		AsyncTask<String, String, String> {

	/** 用来标识父级类的所属 */
	protected String mStrTag = "";
	/** 用来标识子集类的名字 */
	protected String mStrClassName = "";
	/** 提示的对话框 */
	protected ProgressDialog mProgressDialog = null;
	/** 上下文 */
	protected Context mContextAt = null;
	/** url */
	protected String mSpKeyUrl = null;
	/** 参数 */
	protected String mSpKeyParamsPublic = null;
	/** 地址 */
	protected String mUrl = null;
	/** 是否显示加载的对话框 */
	protected boolean mIsShowProgressDialog = false;
	/**
	 * 网络状态码
	 * 
	 * **/
	public int mIntNetWork = -1;

	/**
	 * @param context
	 *            上下文；
	 * @param tag
	 *            明确调用的是那一个方法；
	 * 
	 */
	public MyHttpBaseAsyncTask(Context context, String tag) {
		mContextAt = context;
		// The "___" suffix separates the name from the text that follows in log lines.
		mStrClassName = MyString.getClassName(this) + "___";
		mStrTag = tag + "___";
		mUrl = getUrl() + "";
		mSpKeyUrl = mUrl;
		mIsShowProgressDialog = getIsShowProgressDialog();
	}

	/**
	 * 
	 * @Title: setContext
	 * @Description: 设置上下文的方法
	 * @param context
	 *            上下文
	 * @return void 返回类型
	 */
	protected void setContext(Context context) {
		mContextAt = context;
	}

	/**
	 * 
	 * @Title: myLogShowI
	 * @Description: 打印的方法
	 * @param str
	 *            文本
	 * @return void 返回类型
	 */
	protected void myLogShowI(String str) {
		MyLog.i(this, mStrTag + str + ";");
	}

	/**
	 * 
	 * @Title: myLogShowD
	 * @Description: 打印的方法
	 * @param str
	 *            文本
	 * @return void 返回类型
	 */
	protected void myLogShowD(String str) {
		MyLog.d(this, mStrTag + str + ";");
	}

	/**
	 * 
	 * @Title: myLogShowW
	 * @Description: 打印的方法
	 * @param str
	 *            文本
	 * @return void 返回类型
	 */
	protected void myLogShowW(String str) {
		MyLog.w(this, mStrTag + str + ";");
	}

	/**
	 * 
	 * @Title: myLogShowE
	 * @Description: 打印的方法
	 * @param str
	 *            文本
	 * @return void 返回类型
	 */
	protected void myLogShowE(String str) {
		MyLog.e(this, mStrTag + str + ";");
	}

	/**
	 * 
	 * @Title: setUrlParamsa
	 * @Description: 设置URL的参数
	 * @param url
	 *            地址
	 * @param listUrl
	 *            参数集合
	 * @return String 带参数的地址
	 */
	protected String setUrlParamsa(String url, ArrayList<String> listUrl) {
		MyHttpUrlParams myHttpUrlParams = new MyHttpUrlParams(url, listUrl,
				mStrTag);
		return myHttpUrlParams.getHttpUrlParams();
	}

	/***
	 * 
	 * @Title: isShowCode1000
	 * @Description: 返回标志位的查询
	 * @return boolean 返回类型
	 */
	protected boolean isShowCode1000() {
		return true;
	}

	/**
	 * Runs on the UI thread before doInBackground, so the dialog is up before the request starts.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showProgressDialog();
	}

	/****
	 * 
	 * @Title: showAccountErr
	 * @Description: 账号异常的提示，清除密码并跳转到登录页
	 * @param activity
	 *            当前上下文；为 null 时用请求的上下文
	 * @return void 返回类型
	 */
	protected void showAccountErr(Activity activity) {
		MyToast.showToast("账号异常，请重新登陆！");
		MySPLastLoginAccount.getInstance().setCleanLastLoginPassWord();
		(activity != null ? activity : mContextAt).startActivity(
				new Intent(mContextAt, LoginActivity.class));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The dialog is dismissed before result() so a subclass that opens a new screen there does
		// not leave it showing.
		MyLog.d("MyHttpGetParams", mStrClassName + "___result = " + result + ";");
		myLogShowD(mStrClassName + "result = " + result);
		dismissProgressDialog();
		// Called for every outcome, including the empty string from a failed or non-200 request.
		result(result);

		// An empty body skips code parsing, so no account-error handling happens for it.
		if (MyString.isEmptyStr(result)) {
		} else {
			MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result,
					new MyBaseJavaBeanCallBack<MyBaseJavaBean>() {

						@Override
						public void onSuccess(MyBaseJavaBean data) {
							// Codes -3, 1002, 1003 and 1004 clear the saved password and send the
							// user to the login screen. Every other code is only logged.
							switch (data.code) {
							// 账号异常的返回码
							case -3:
							case 1002:
							case 1003:
							case 1004:
								// If handling with the current activity throws, it is retried with
								// that activity's parent, or with the request's context when there
								// is none.
								Activity current = MyAppLication.getCurrentActivity();
								try {
									showAccountErr(current);
								} catch (Exception e) {
									e.printStackTrace();
									showAccountErr(current == null ? null : current.getParent());
								}
								break;

							default:
								break;
							}
							myLogShowW("result:code = " + data.code
									+ ", message:" + data.errorMessage
									+ ", 网络状态码：" + mIntNetWork);
						}

						@Override
						public void onFailure(int errorCode, String errorString) {

						}
					});
		}
	}

	/**
	 * 
	 * @Title: showProgressDialog
	 * @Description: 显示等候对话框
	 * @return void 返回类型
	 */
	protected void showProgressDialog() {
		try {
			if (mIsShowProgressDialog) {
				// The dialog is created only once per task. Cancelable, so it can be dismissed
				// without stopping the request.
				if (mProgressDialog == null) {
					mProgressDialog = ProgressDialog.show(mContextAt, "",
							"网络连接中，请稍候...");
					mProgressDialog.setCancelable(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Title: dismissProgressDialog
	 * @Description: 取消等候对话框
	 * @return void 返回类型
	 */
	protected void dismissProgressDialog() {
		try {
			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Title: myTimeIn
	 * @Description: 计时开始
	 * @return void 返回类型
	 */
	protected void myTimeIn() {
		myLogShowI("记时开始:" + System.currentTimeMillis());
	}

	/**
	 * 
	 * @Title: myTimeOut
	 * @Description: 计时结束
	 * @return void 返回类型
	 */
	protected void myTimeOut(int type) {
		myLogShowI("记时结束:" + System.currentTimeMillis());
		// type is the timeout kind passed on by the subclasses: 99990 socket timeout, 99991
		// connect timeout, 99992 other failure.
		MyHttpTimeOutHandler.sendTimeOutType(type, mContextAt);
	}

	/**
	 * 
	 * @Title: getIsShowProgressDialog
	 * @Description: 是否显示加载的对话框
	 * @return boolean 返回类型
	 */
	abstract protected boolean getIsShowProgressDialog();

	/**
	 * 
	 * @Title: getUrl
	 * @Description: 获取地址
	 * @return String 返回类型
	 */
	abstract protected String getUrl();

	/**
	 * 
	 * @Title: result
	 * @Description: URL请求的结果
	 * @param result
	 */
	abstract protected void result(String result);
}
