/*
 * Shows the image file named by the "path" extra in a zoomable PhotoView and lets the user accept
 * or reject it. init() reads the extras, sets the cancel label from the "from" code and decodes
 * the bitmap, and it closes the screen with a toast when decoding yields null or throws. Save
 * returns RESULT_OK carrying the unchanged path, while cancel returns RESULT_CANCELED echoing the
 * "from" value it was started with. A centered progress bar can be added and then toggled through
 * mHandler's two message codes.
 */
package com.cytador.nbpa.activity.preView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.cytador.nbpa.widget.photoview.PhotoView;
import com.zalneria.MyPop.PhotoOrSelectPic;
import com.zalneria.handler.MyHandler;
import com.zalneria.image.MyBitMapUtils;
import com.zalneria.log.MyLog;
import com.zalneria.toast.MyToast;

public class PreImageActivity extends Activity implements View.OnClickListener {

	private PhotoView mImageView;
	private Bitmap mBitmap;
	private ProgressBar mProgressBar;
	private TextView mSave, mCancel;

	/**
	 * Placeholder only; init() overwrites it with the "path" extra, which is null when the caller
	 * sent none.
	 */
	private String mPath = "CropImageActivity";
	private String TAG = "CropImageActivity";

	private int mIntFrom = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_pre_show_picture);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the decoded pixels when the screen goes away; init() is the only place it is
		// decoded.
		if (mBitmap != null) {
			mBitmap.recycle();
		}
	}

	private void init() {
		mPath = getIntent().getStringExtra("path");
		// This is -1 when the caller sent no "from". Only mInt_Xuan_Tu and mInt_Pai_Zhao change the cancel label
		// below; any other value keeps the layout text.
		mIntFrom = getIntent().getIntExtra("from", -1);
		MyLog.i(TAG, "得到的图片的路径是= " + mPath);

		mImageView = (PhotoView) this
				.findViewById(R.id.gl_modify_avatar_image);
		mSave = (TextView) this.findViewById(R.id.gl_modify_avatar_save);
		mCancel = (TextView) this.findViewById(R.id.gl_modify_avatar_cancel);

		mSave.setOnClickListener(this);
		mCancel.setOnClickListener(this);

		switch (mIntFrom) {
		case PhotoOrSelectPic.mInt_Xuan_Tu:
			mCancel.setText("重选");
			break;
		case PhotoOrSelectPic.mInt_Pai_Zhao:
			mCancel.setText("重拍");
			break;
		default:
			break;
		}


		// Any exception thrown while decoding gets the same toast and finish() as a null bitmap,
		// so no half-built screen is left open.
		try {
			mBitmap = MyBitMapUtils.myGetBitmap(mPath, 1);
			MyLog.v(TAG, "mBitmap=" + mBitmap);

			if (mBitmap == null) {
				MyLog.v(TAG, "1111111");
				MyToast.showToast(this, "没有找到图片");
				this.finish();
			} else {
				this.resetImageView(mBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.showToast(this, "没有找到图片");
			this.finish();
		}
	}

	private void resetImageView(Bitmap bitmap) {
		mImageView.setImageBitmap(bitmap);
	}

	/**
	 * Both buttons end the activity; the result code and extras tell the caller which one was
	 * pressed.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gl_modify_avatar_cancel:
			// The "from" code goes back to the caller unchanged, -1 included, so it can tell
			// gallery from camera when the user asks to pick again.
			Intent i = new Intent();
			i.putExtra("from", mIntFrom);
			setResult(Activity.RESULT_CANCELED, i);
			this.finish();
			break;
		case R.id.gl_modify_avatar_save:
			MyLog.i(TAG, "图片的路径是= " + mPath);
			// The path is returned as received; this screen only previews the file and never
			// writes a new one.
			Intent intent = new Intent();
			intent.putExtra("path", mPath);
			setResult(Activity.RESULT_OK, intent);
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Lays the bar over the existing content via addContentView, centered both ways, and starts it
	 * invisible so only a SHOW_PROGRESS message reveals it.
	 */
	protected void addProgressbar() {
		mProgressBar = new ProgressBar(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
		addContentView(mProgressBar, params);
		mProgressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Both branches use mProgressBar, which only addProgressbar() creates, so that method has to
	 * run before either message is sent.
	 */
	private MyHandler mHandler = new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS:
				mProgressBar.setVisibility(View.VISIBLE);
				break;
			case REMOVE_PROGRESS:
				// Drops any SHOW_PROGRESS still queued, so a delayed show posted earlier cannot
				// bring the bar back after it has been hidden.
				mHandler.removeMessages(SHOW_PROGRESS);
				mProgressBar.setVisibility(View.INVISIBLE);
				break;
			}
		}
	};

	/**
	 * Message what codes handled by mHandler: 2000 shows the progress bar, 2001 hides it.
	 */
	public static final int SHOW_PROGRESS = 2000;
	public static final int REMOVE_PROGRESS = 2001;
}
