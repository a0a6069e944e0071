/*
 * Bottom popup offering to pick a gallery image, take a photo, or cancel, built on the dimmed base
 * popup. show() first checks for an SD card, then inflates the layout, shows the PopupWindow at
 * the bottom of mParentLayout and wires the buttons. star() skips the popup and launches the
 * camera directly. Both camera paths store a timestamped file name in
 * PhotoOrSelectPic.mStrFileName and start the capture through mActivity, so the result returns to
 * that activity under the matching request code. Each button closes the window, and the dismiss
 * listener then clears the dim layer and calls onPopDismiss(false).
 */
package com.zalneria.MyPop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.zalneria.log.MyLog;
import com.zalneria.sdCard.MySDCard;
import com.zalneria.toast.MyToast;

import java.io.File;
import java.util.Date;

/**
 * 说明：自定义选取方式
 * 
 * @类名：MyPopPhotosOrImages
 * 
 */
public abstract class MyPopPhotosOrImages extends MyPopBaseView {

	private final String PAGETAG = "PaiZhaoHuoXuanTu";

	private TextView mTvTitle = null;
	private Button mBtnPaiZhao = null;
	private Button mBtnXuanTu = null;
	private Button mBtnQuXiao = null;

	private String mStrNoSdCard = "您的SD卡没有安装或是不可用!";
	private String mStrNoCamera = "没有可用的相机!";
	/**
	 * Public so callers can change it before show(); it is read in myFindView, though the title
	 * view is hidden right after.
	 */
	public String mStrTitle = "更换头像";
	

	/**
	 * <p>
	 * 构造，并隐藏软键盘
	 */
	public MyPopPhotosOrImages(Context context, Activity activity,
			View parentLayout) {
		super(context, activity, parentLayout);
		
		// The keyboard is hidden only when some view holds focus, because the window token comes
		// from that focused view.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = activity.getCurrentFocus();
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * <p>
	 * 弹窗标题
	 */
	protected String mySetTitle() {
		return mStrTitle;
	}

	/**
	 * <p>
	 * 显示弹窗
	 */
	public MyPopPhotosOrImages show() {
		// Without an SD card only a toast is shown and the dim layer is cleared; no popup is built
		// and onPopShow is not called.
		if (MySDCard.isSDCardExist()) {
			photoDialog();
			onPopShow(true);
		} else {
			MyToast.showToast(mContext, mStrNoSdCard);
			myDismiss();
		}
		return this;
	}

	/**
	 * Starts the camera directly, without the popup, so the dim layer is cleared. The given
	 * activity replaces the one from the constructor and receives the result with request code PhotoOrSelectPic.mInt_Pai_Zhao.
	 */
	public void star(Activity activity) {
		mActivity = activity;
		myDismiss();
		if (MySDCard.isSDCardExist()) {
			MyLog.d(PAGETAG, "star():【拍照】");
			try {
				// Milliseconds since the epoch plus ".jpg". It is kept in a static on
				// PhotoOrSelectPic that outlives this popup, and each new capture overwrites it.
				PhotoOrSelectPic.mStrFileName = String.valueOf(new Date()
						.getTime())
						+ ".jpg";
				File filePath = MySDCard.FILE_PIC_CUT; // 存储图片文件夹
				// 如果文件夹不存在，则创建它们
				if (!filePath.exists()) {
					// mkdirs also creates any missing parent folders.
					filePath.mkdirs();
				}
				// 加载系统的拍照功能
				Intent cameraintent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File photoFile = new File(filePath,
						PhotoOrSelectPic.mStrFileName);
				Uri uri = Uri.fromFile(photoFile);
				cameraintent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
				// EXTRA_OUTPUT makes the camera write the full image to this file rather than
				// returning only a thumbnail in the result data.
				cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				mActivity.startActivityForResult(cameraintent,
						PhotoOrSelectPic.mInt_Pai_Zhao);
			} catch (ActivityNotFoundException e) {
				// Reached when no installed app handles ACTION_IMAGE_CAPTURE; the user gets a
				// toast instead.
				e.printStackTrace();
				MyToast.showToast(mContext, mStrNoCamera);
			}
		} else {
			MyToast.showToast(mContext, mStrNoSdCard);
		}
	}

	private void photoDialog() {
		myFindView();
		myInitData();
		myOnClick();
	}

	private void myFindView() {
		mLayoutInflater = LayoutInflater.from(mContext);
		mView = mLayoutInflater.inflate(
				R.layout.pop_layout_myphotosorimages_item, null);
		mTvTitle = (TextView) mView
				.findViewById(R.id.pop_layout_myphotosorimages_item_tv_title);
		mTvTitle.setText(mySetTitle());
		// The title text is set but the view is then hidden, so mStrTitle does not appear in this
		// popup.
		mTvTitle.setVisibility(View.GONE);
		mBtnXuanTu = (Button) mView.findViewById(R.id.pop_layout_myphotosorimages_item_btn_xuan_tu);
		mBtnPaiZhao = (Button) mView.findViewById(R.id.pop_layout_myphotosorimages_item_btn_pai_zhao);
		mBtnQuXiao = (Button) mView.findViewById(R.id.pop_layout_myphotosorimages_item_btn_qu_xiao);
		// The last argument makes the popup focusable, so it takes key input such as Back while
		// open.
		mPopupWindow = new PopupWindow(mView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
	}

	private void myInitData() {
		if (!mPopupWindow.isShowing()) {
			// The animation style is set before showAtLocation because it takes effect when the
			// window appears.
			mPopupWindow.setAnimationStyle(R.style.MyPopupFromBelowToTop);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAtLocation(mParentLayout, Gravity.BOTTOM, 0, 0);
		}

	}

	/**
	 * <p>
	 * 手机选择图片
	 */
	protected void selectImages() {
		Intent intent = new Intent();
		intent
				.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The result arrives with request code PhotoOrSelectPic.mInt_Xuan_Tu; the camera uses mInt_Pai_Zhao.
		mActivity.startActivityForResult(intent,
				PhotoOrSelectPic.mInt_Xuan_Tu);
	}

	private void myOnClick() {
		// 选图
		mBtnXuanTu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyLog.d(PAGETAG, "【手机相册选择图片】");
				// Dismissing runs the listener at the end of myOnClick, which clears the dim layer
				// and sets mPopupWindow to null, so the popup is not used after this.
				mPopupWindow.dismiss();
				selectImages();
			}
		});
		// 拍照
		mBtnPaiZhao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(PAGETAG, "【拍照】"); 
				mPopupWindow.dismiss();
				try {
					// Same capture steps as star(), except that the dim layer is cleared by the
					// dismiss listener rather than directly.
					PhotoOrSelectPic.mStrFileName = String.valueOf(new Date()
							.getTime())
							+ ".jpg";
					File filePath = MySDCard.FILE_PIC_CUT; // 存储图片文件夹
					// 如果文件夹不存在，则创建它们
					if (!filePath.exists()) {
						filePath.mkdirs();
					}
					// 加载系统的拍照功能
					Intent cameraintent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photoFile = new File(filePath,
							PhotoOrSelectPic.mStrFileName);
					Uri uri = Uri.fromFile(photoFile);
					cameraintent.putExtra(MediaStore.Images.Media.ORIENTATION,
							0);
					cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					mActivity
							.startActivityForResult(
									cameraintent,
									PhotoOrSelectPic.mInt_Pai_Zhao);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					MyToast.showToast(mContext, mStrNoCamera);
				}

			}
		});
		// 取消
		mBtnQuXiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel starts nothing; the dismiss listener still reports onPopDismiss(false) as
				// it does for the other buttons.
				mPopupWindow.dismiss();

			}
		});

		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Every close path ends here. Dropping the window reference means the next show()
				// builds a fresh window.
				myDismiss();
				mPopupWindow = null;
			}
		});

	}


}
