/*
 * Decodes a code from the live camera preview, checks the decoded text as a car id with a server
 * call, and on success opens the confirmation screen with the returned car data. The camera is
 * opened in onResume and released in onPause, while the preview surface may arrive before or after
 * the camera. mHasSurface and the null check in surfaceCreated let either order attach the
 * display. mIsScanning stops decoding while a lookup is pending and is restored when its answer
 * arrives. Tapping the bottom text skips scanning and opens MyBindingActivity.
 */
package com.cytador.nbpa.activity.zbar;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cytador.nbpa.R;
import com.cytador.nbpa.activity.baodan.MyBindingActivity;
import com.cytador.nbpa.activity.confirm.MyConfirmActivity;
import com.cytador.nbpa.httpService.MyApiSelectCarIdAt;
import com.cytador.nbpa.include.MyIncludeTitle2Btn1Tv;
import com.cytador.nbpa.javaBean.MyCarInfoJavaBean;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.MyAppLication;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.log.MyLog;
import com.zalneria.toast.MyToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫：相机预览的每一帧交给 ZXing 解码，解出车辆身份码后经 form/selectCarId 验证，进入服务确认页；
 * 扫描不出时可点底部文字手动输入身份码。
 */
public class ScanCaptureActivity extends MyBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private MyIncludeTitle2Btn1Tv myIncludeTitle2Btn1Tv = null;
	private SurfaceView mSurfaceView = null;
	private Camera mCamera = null;
	/** 预览帧的尺寸，开相机时读一次 */
	private Camera.Size mPreviewSize = null;
	private boolean mHasSurface = false;
	/** 正在验证扫到的身份码时不再解码 */
	private boolean mIsScanning = false;
	/**
	 * One reader serves every frame; the reset after each attempt clears the state kept by
	 * decodeWithState.
	 */
	private final MultiFormatReader mReader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zbar_scan);
		myFindView();
	}

	@Override
	protected void myFindView() {
		myIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity, R.id.activity_zbar_include_title) {
			@Override
			protected String setTitle() {
				return "扫一扫";
			}
		};
		myIncludeTitle2Btn1Tv.myFindView();
		myIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
		mSurfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		mSurfaceView.getHolder().addCallback(this);
		findViewById(R.id.activity_zbar_tv_sys_fail).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open() with no argument opens the first back-facing camera and throws
			// RuntimeException when it is busy or missing, which the catch turns into a toast
			// asking for manual input.
			mCamera = Camera.open();
			// Every frame in onPreviewFrame is read with these dimensions; the parameters are
			// never changed, so the size holds until release.
			mPreviewSize = mCamera.getParameters().getPreviewSize();
			// When the surface does not exist yet, surfaceCreated attaches it once it arrives.
			if (mHasSurface) {
				mCamera.setPreviewDisplay(mSurfaceView.getHolder());
			}
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
			mIsScanning = true;
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			MyToast.showToast("无法打开相机，请手动输入身份码");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			// The callback is removed before stopping so that no frame reaches a released camera;
			// nulling mCamera tells surfaceCreated that no camera is open.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/** 相机在 onResume 已开始预览时，预览画面在这里第一次设置 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHasSurface = true;
		try {
			if (mCamera != null) {
				mCamera.setPreviewDisplay(holder);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that a camera opened in the next onResume waits for surfaceCreated instead of
		// using a destroyed holder.
		mHasSurface = false;
	}

	/**
	 * Frame callbacks arrive on the looper of the thread that opened the camera, here the main
	 * thread.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (!mIsScanning) {
			return;
		}
		try {
			// PlanarYUVLuminanceSource reads the first width×height bytes as grayscale, which is
			// the luminance plane at the start of a default preview frame. For example, 640×480
			// reads bytes 0 to 307199 as the whole crop, and false means no mirroring.
			String carId = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, mPreviewSize.width, mPreviewSize.height, 0, 0, mPreviewSize.width, mPreviewSize.height, false))))
					.getText();
			MyLog.d(this, "carId = " + carId);
			// Cleared before the network call, so frames that arrive meanwhile return at once
			// instead of starting a second lookup.
			mIsScanning = false;
			checkCarId(carId);
		} catch (ReaderException e) {
			// 这一帧没有二维码
		} finally {
			// Runs whether or not a code was found.
			mReader.reset();
		}
	}

	private void checkCarId(final String carId) {
		new MyApiSelectCarIdAt(mContext) {

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("uid", MyAppLication.getUuId());
				params.put("token", MyAppLication.getToKen());
				params.put("carId", carId);
				return params;
			}

			@Override
			protected void result(String result) {
				// Re-enabled before parsing, so any outcome except code 1, including onFailure,
				// returns to scanning.
				mIsScanning = true;
				MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<MyCarInfoJavaBean>() {
					@Override
					public void onSuccess(MyCarInfoJavaBean data) {
						switch (data.code) {
						case 1:
							// Disabled again so that frames arriving before finish takes effect
							// start no further lookup.
							mIsScanning = false;
							Intent intent = new Intent(mContext, MyConfirmActivity.class);
							intent.putExtra("carInfo", data.mapData.mapData);
							startActivity(intent);
							// The scanner is closed, so Back from the confirmation page does not
							// return to it.
							finish();
							break;
						default:
							MyToast.showToast(data.errorMessage);
							break;
						}
					}

					@Override
					public void onFailure(int errorCode, String errorString) {
					}
				});
			}
		}.execute("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_zbar_tv_sys_fail:
			// Manual entry replaces this screen; the camera is released through onPause.
			startActivity(new Intent(mContext, MyBindingActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
}
