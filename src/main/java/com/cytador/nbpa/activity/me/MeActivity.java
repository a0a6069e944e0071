/*
 * Shows the signed-in account's mobile number and offers two actions, changing the password and
 * logging out. onCreate calls myFindView before mySetView, so the views exist before their text is
 * set. The first time the root layout is about to draw, it is captured as a bitmap in mBitmapBg,
 * which the logout confirmation dialog then uses as its background. Confirming that dialog sends a
 * logout request with the stored uid and token.
 */
package com.cytador.nbpa.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.cytador.nbpa.activity.changePassword.ChangePasswordActivity;
import com.cytador.nbpa.httpService.MyApiLogoutAt;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.MyAppLication;
import com.zalneria.dialog.MyBuilderText;
import com.zalneria.string.MyString;

import java.util.HashMap;
import java.util.Map;

public class MeActivity extends MyBaseActivity {

	private RelativeLayout mRlAll = null;
	private TextView mTvMobile = null;
	private TextView mTvChangePsd = null;
	private TextView mTvLoginOut = null;
	
	/**
	 * Stays null until the first pre-draw pass on mRlAll has run, so a dialog built before then
	 * receives null.
	 */
	private Bitmap mBitmapBg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me);

		myFindView();
		mySetView();
	}

	@Override
	protected void myFindView() {
		mRlAll = (RelativeLayout) findViewById(R.id.activity_me_rl_all);
		mTvMobile = (TextView) findViewById(R.id.activity_me_tv_mobile);
		mTvChangePsd = (TextView) findViewById(R.id.activity_me_tv_change_password);
		mTvChangePsd.setOnClickListener(this);
		mTvLoginOut = (TextView) findViewById(R.id.activity_me_tv_login_out);
		mTvLoginOut.setOnClickListener(this);
		
		// Capture the layout once as a bitmap, used as the dialog background
		mRlAll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				// Removing the listener inside its own callback is what limits the capture to the
				// first pass; returning true lets that frame draw normally.
				mRlAll.getViewTreeObserver().removeOnPreDrawListener(this);
				mRlAll.buildDrawingCache();
				mBitmapBg = mRlAll.getDrawingCache();
				return true;
			}
		});
	}

	@Override
	protected void mySetView() {
		// When the stored mobile is empty, the label keeps whatever text the layout gives it.
		if (!MyString.isEmptyStr(MyAppLication.getMob()))
			mTvMobile.setText("当前账号 : " + MyAppLication.getMob());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.activity_me_tv_change_password:
			Intent intent = new Intent(mContext, ChangePasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.activity_me_tv_login_out:
			// The anonymous subclass supplies the dialog's title, message and button texts through
			// setItemDataMyBuilderText.
			MyBuilderText builder = new MyBuilderText(mContext,mBitmapBg) {
				
				@Override
				public ItemDataMyBuilderText setItemDataMyBuilderText() {
					ItemDataMyBuilderText textItem = new ItemDataMyBuilderText();
					textItem.myTitle = "提示";
					textItem.myMsg = "确定退出吗？";
					textItem.myOk = "确定";
					textItem.myCancel = "取消";
					return textItem;
				}
			};
			// Only the positive button gets a listener; the negative button is given null.
			builder.setCancelable(true).setPositiveButton(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					new MyApiLogoutAt(mContext){

						@Override
						protected Map<String, Object> getMapRequest() {
							Map<String,Object> map = new HashMap<String, Object>();
							// The request carries uid, token and a fixed type of 1.
							map.put("uid", MyAppLication.getUuId());
							map.put("token", MyAppLication.getToKen());
							map.put("type", 1);
							return map;
						}
					}.execute("");
				}
			}).setNegativeButton(null).create().show();
			break;
		default:
			break;
		}
	}

}
