/*
 * Lets the user type a code, checks it with a server lookup and, if the server accepts it, opens
 * MyConfirmActivity with the returned car details. A text watcher enables the next button only
 * while the trimmed input is non-empty. A click captures the input and posts a loading message,
 * and the request's result callback then posts either a succeed or a failed message. All visual
 * changes pass through mHandler, which works as a small state machine: loading locks the input and
 * spins the icon, failed restores the editable state, and succeed shows a tick and, 700 ms later,
 * posts the step that starts the next screen and finishes this one.
 */
package com.cytador.nbpa.activity.baodan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.cytador.nbpa.activity.confirm.MyConfirmActivity;
import com.cytador.nbpa.httpService.MyApiSelectCarIdAt;
import com.cytador.nbpa.include.MyIncludeTitle2Btn1Tv;
import com.cytador.nbpa.javaBean.MyCarInfoJavaBean;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.MyAppLication;
import com.zalneria.handler.MyHandler;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.keyboard.MyKeyboardUtil;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

import java.util.HashMap;
import java.util.Map;

public class MyBindingActivity extends MyBaseActivity {

    private MyIncludeTitle2Btn1Tv myIncludeTitle2Btn1Tv = null;

    private EditText mEt_Baodan = null;
    private RelativeLayout mRl_Next = null;
    private TextView mTv_Next = null;
    private ImageView mIv_Next = null;
    private ImageView mIv_Succeed = null;

    /**
     * Loaded once in myInitData and reused every time the loading state starts; the succeed and
     * failed states call clearAnimation to stop it.
     */
    private Animation mAnimationCircle;

    /**
     * Captured at click time and read later by getMapRequest, so the request always carries the
     * value that was submitted.
     */
    private String mStr_Baodan = "";

    /**
     * These message codes only need to be distinct. INT_CODE_TOHOME is also used as the request
     * code for startActivityForResult and is compared again in onActivityResult, so both uses must
     * keep the same value.
     */
    private final int INT_CODE_LOADING = 2015082801;
    private final int INT_CODE_SUCCEED = 2015082802;
    private final int INT_CODE_FAILED = 2015082803;
    private final int INT_CODE_TOHOME = 2015082804;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found first, because myInitData, mySetView and myOnClick all dereference
        // fields that myFindView assigns; any other order would hit null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_baodan);
        myFindView();
        myInitData();
        mySetView();
        myOnClick();
    }

    @Override
    protected void myFindView() {
        // The anonymous subclass supplies the title through setTitle, and its own myFindView must
        // be called before setVisibilityRight is used in mySetView.
        myIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity, R.id
                .activity_binding_include_title) {
            @Override
            protected String setTitle() {
                return "身份码验证";
            }
        };
        myIncludeTitle2Btn1Tv.myFindView();
        mEt_Baodan = (EditText) findViewById(R.id.activity_binding_edit_phone);
        mRl_Next = (RelativeLayout) findViewById(R.id.activity_binding_next_btn);
        // Passing this compiles only because the base activity is a View.OnClickListener, so
        // clicks arrive in onClick below.
        mRl_Next.setOnClickListener(this);
        mTv_Next = (TextView) findViewById(R.id.activity_binding_tv_next);
        mIv_Next = (ImageView) findViewById(R.id.activity_binding_iv_loading);
        mIv_Succeed = (ImageView) findViewById(R.id.activity_binding_iv_succeed);
    }

    @Override
    protected void myInitData() {
        mAnimationCircle = AnimationUtils.loadAnimation(mContext, R.anim
                .loading_circle);
        // Forces a constant rotation rate in place of any interpolator set in the animation
        // resource.
        mAnimationCircle.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void mySetView() {
        myIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
    }

    @Override
    protected void myOnClick() {
        mEt_Baodan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int
                    count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int
                    count) {
                // Reads the field itself rather than s and trims it, so input made only of spaces
                // counts as empty. The 0x66 alpha (about 40%) greys the label while the button is
                // disabled.
                if (!MyString.isEmptyStr(mEt_Baodan.getText().toString().trim())) {
                    mTv_Next.setTextColor(Color.parseColor("#FFFFFFFF"));
                    mRl_Next.setClickable(true);
                } else {
                    mTv_Next.setTextColor(Color.parseColor("#66FFFFFF"));
                    mRl_Next.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEt_Baodan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEt_Baodan.setBackgroundResource(R.drawable
                            .bg_login_input_f);
                } else {
                    mEt_Baodan.setBackgroundResource(R.drawable
                            .bg_login_ionput_f);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_binding_next_btn:
                checkBaodan();
                break;
        }
    }

    private void checkBaodan() {
        mStr_Baodan = mEt_Baodan.getText().toString().trim();
        // Posted before the request starts, so the button becomes unclickable and the input is
        // locked while the request is in flight, which blocks a second submit.
        mHandler.sendEmptyMessage(INT_CODE_LOADING);
        new MyApiSelectCarIdAt(mContext) {

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("uid", MyAppLication.getUuId());
                params.put("token", MyAppLication.getToKen());
                params.put("carId", mStr_Baodan);
                return params;
            }

            @Override
            protected void result(String result) {
                // A null or empty response goes straight to the failed state with no toast.
                if (MyString.isEmptyStr(result)) {
                    mHandler.sendEmptyMessage(INT_CODE_FAILED);
                } else {
                    MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new
                            MyBaseJavaBeanCallBack<MyCarInfoJavaBean>() {
                                @Override
                                public void onSuccess(MyCarInfoJavaBean data) {
                                    // Only code 1 counts as success. data.mapData.mapData travels
                                    // as msg.obj through INT_CODE_SUCCEED to INT_CODE_TOHOME,
                                    // where it is cast to MyCarContent, so that field's type must
                                    // stay MyCarContent.
                                    switch (data.code) {
                                        case 1:
                                            Message msg = new Message();
                                            msg.what = INT_CODE_SUCCEED;
                                            msg.obj = data.mapData.mapData;
                                            mHandler.sendMessageDelayed(msg,
                                                    500);
                                            break;
                                        default:
                                            MyToast.showToast(data
                                                    .errorMessage);
                                            // The server's error text is shown, and the form is
                                            // unlocked 500 ms later.
                                            mHandler.sendEmptyMessageDelayed
                                                    (INT_CODE_FAILED, 500);
                                            break;
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode,
                                                      String errorString) {
                                    // Used when the response cannot be turned into a bean; it
                                    // shows a generic message and unlocks the form at once.
                                    MyToast.showToast("验证失败！");
                                    mHandler.sendEmptyMessage(INT_CODE_FAILED);
                                }
                            });
                }
            }
        }.execute("");
    }

    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INT_CODE_LOADING:
                    mIv_Next.setVisibility(View.VISIBLE);
                    mIv_Succeed.setVisibility(View.GONE);
                    mIv_Next.startAnimation(mAnimationCircle);
                    mTv_Next.setText("正在验证");
                    mTv_Next.setTextColor(Color.parseColor("#66FFFFFF"));
                    // setFocusable(false) also clears focusable-in-touch-mode, which is why the
                    // failed case below has to restore both flags before requestFocus can work.
                    mEt_Baodan.setFocusable(false);
                    mRl_Next.setClickable(false);
                    break;
                case INT_CODE_SUCCEED:
                    MyKeyboardUtil.hideKeyboard(mActivity);
                    mIv_Next.clearAnimation();
                    mIv_Next.setVisibility(View.GONE);
                    mIv_Succeed.setVisibility(View.VISIBLE);
                    mTv_Next.setText("验证成功");
                    mTv_Next.setTextColor(Color.parseColor("#FFFFFFFF"));
                    // The button stays disabled during the 700 ms pause, so the same code cannot
                    // be submitted again before the next screen opens.
                    mRl_Next.setClickable(false);
                    Message message = new Message();
                    message.what = INT_CODE_TOHOME;
                    message.obj = msg.obj;
                    mHandler.sendMessageDelayed(message, 700);
                    break;
                case INT_CODE_FAILED:
                    mIv_Next.clearAnimation();
                    mIv_Next.setVisibility(View.GONE);
                    mIv_Succeed.setVisibility(View.GONE);
                    mTv_Next.setText("提交验证");
                    mTv_Next.setTextColor(Color.parseColor("#FFFFFFFF"));
                    mEt_Baodan.setFocusable(true);
                    mEt_Baodan.setFocusableInTouchMode(true);
                    // Returns the cursor to the field so the user can correct the code straight
                    // away.
                    mEt_Baodan.requestFocus();
                    mRl_Next.setClickable(true);
                    break;
                case INT_CODE_TOHOME:
                    // putExtra accepts this object only if MyCarContent is Serializable or
                    // Parcelable, which is how MyConfirmActivity receives it under the key
                    // "carInfo".
                    MyCarInfoJavaBean.MyCarContent data = (MyCarInfoJavaBean
                            .MyCarContent) msg.obj;
                    Intent intent = new Intent(mContext, MyConfirmActivity
                            .class);
                    intent.putExtra("carInfo", data);
                    startActivityForResult(intent, INT_CODE_TOHOME);
                    // This screen closes as soon as the next one is started.
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when the result has RESULT_OK and the request code matches the
        // one used in INT_CODE_TOHOME.
        if (resultCode == Activity.RESULT_OK && requestCode == INT_CODE_TOHOME) {
            finish();
        }
    }

}
