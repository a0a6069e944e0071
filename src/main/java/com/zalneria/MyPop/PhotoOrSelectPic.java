/*
 * Receives the results of picking a gallery picture, taking a camera shot and editing the image in
 * PreImageActivity, then uploads the local file that results. The host activity passes its
 * onActivityResult arguments to setOnActivityResult. That method switches on the three request
 * codes this class also uses to start those screens, so the loop from pick or shoot, through
 * preview, to upload all runs through it. Each path is first rewritten by a PictureUtil save call.
 * myShangChuangImage then uploads it, reports status codes to an optional MyBaseCallback and ends
 * in the resultPicUrl hook. The static mStrFileName carries the camera file name from launching
 * the camera to reading its result.
 */
package com.zalneria.MyPop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.cytador.nbpa.R;
import com.cytador.nbpa.activity.preView.PreImageActivity;
import com.upyun.api.upload.image.UploadUtilImage;
import com.upyun.api.utils.UpLoadUtilResult;
import com.zalneria.application.MyBaseCallback;
import com.zalneria.image.MyBitMapUtils;
import com.zalneria.image.MyImageViewPath;
import com.zalneria.image.PictureUtil;
import com.zalneria.log.MyLog;
import com.zalneria.sdCard.MySDCard;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

import java.io.File;
import java.util.Date;

/*
 * 摄像头
 */
public abstract class PhotoOrSelectPic {
	private static String PAGETAG = "PhotoOrSelectPic";
	
	/**
	 * mActivity starts the child screens and sends broadcasts; mContext is used for the content
	 * resolver, intents and toasts.
	 */
	private Activity mActivity = null;
	private Context mContext = null;
	
	public PhotoOrSelectPic(Activity mActivity, Context mContext) {
		super();
		this.mActivity = mActivity;
		this.mContext = mContext;
	}

	public static final String IMAGE_PATH = "AiLeYou";

	// 手机拍照选图照片名
	public static String mStrFileName = "";
	/**
	 * These three are the request codes for gallery pick, camera capture and the PreImageActivity
	 * edit screen; setOnActivityResult only reacts to these values.
	 */
	public static final int mInt_Xuan_Tu = 2005;
	public static final int mInt_Pai_Zhao = 2006;
	public static final int mInt_Cai_Jian = 2007;

	/**
	 * The uploader receives this flag through setIsMyToastShow when an upload starts.
	 */
	private boolean isToastShow = true;

	/**
	 * Optional: when null, no upload status codes are reported.
	 */
	private MyBaseCallback myBaseCallback = null;

	/**
	 * Empty hook called with the shrunk path after an edited image has been shown, just before its
	 * upload.
	 */
	protected void setImageViewBitmap(String mStrUrl) {
	};

	/**
	 * Empty hook called once per finished upload, whether or not a Url came back, so overrides
	 * must check Url themselves.
	 */
	protected void resultPicUrl(UpLoadUtilResult mUpLoadUtilResult) {
	};

	protected void resultPicUrl(String strPicUrl, String LocalPath) {
	}

	/**
	 * Empty hook called when a screen returns a non-OK result or a picked picture can't be
	 * resolved.
	 */
	protected void onErr() {
	};

	public void setCallback(MyBaseCallback myBaseCallback) {
		this.myBaseCallback = myBaseCallback;
	}

	/**
	 * 是否显示默认Toast
	 */
	public void setIsMyToastShow(boolean isToastShow) {
		this.isToastShow = isToastShow;

	}

	/*
	 * 手机相册选图反馈
	 */
	public PhotoOrSelectPic setOnActivityResult(final boolean isCutImage,
			final ImageView mImageView, final int mIntType,
			final String mStrUserId, int requestCode, int resultCode, Intent data) {
		// Returns this on every path. isCutImage is only read for gallery picks, and mImageView,
		// mStrUserId and mIntType are passed on to the upload.
		MyLog.d(PAGETAG, "onActivityResult():" + "选择功能块：" + "requestCode = "
				+ requestCode + ";");
		MyLog.d(PAGETAG, "onActivityResult():" + "处理结果 ：" + "resultCode = "
				+ resultCode + ";");
		MyLog.d(PAGETAG, "onActivityResult():" + "data = " + data + ";");
		MyLog.d(PAGETAG, "onActivityResult():" + "mIntType = " + mIntType + ";");
		// Unknown request codes fall through to default and are ignored, so the host can forward
		// all of its results here.
		switch (requestCode) {
		case mInt_Xuan_Tu:// 【手机相册选择图片】_ mInt_Xuan_Tu
			MyLog.d(PAGETAG, "onActivityResult():" + "【手机相册选择图片】_ mInt_Xuan_Tu");
			// A non-OK result calls onErr, but a missing Uri returns without it.
			if (resultCode != Activity.RESULT_OK) {
				onErr();
				return this;
			}

			if (data == null || data.getData() == null) {
				return this;
			}
			MyLog.d(PAGETAG, "onActivityResult():"
					+ "【手机相册选择图片】_ mInt_Xuan_Tu:" + "data != null");

			// 去裁剪
			if (isCutImage) {
				Uri uri = data.getData();
				// A Uri with an authority (a content Uri) is resolved to a file path through the
				// MediaStore DATA column; a Uri without one uses its own path.
				if (!MyString.isEmptyStr(uri.getAuthority())) {

					Cursor cursor = mContext.getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					// No cursor, no row or no DATA column: the picture can't be found.
					if (null == cursor || !cursor.moveToFirst()
							|| cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
						if (cursor != null) {
							cursor.close();
						}
						MyToast.showToast(mContext, "图片没找到");
						onErr();
						// This break leaves the whole switch, so nothing is cropped or uploaded.
						break;
					}
					String path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));

					// The shrunk copy's path replaces the original before it goes to the edit
					// screen. The cursor is closed only after the value has been read.
					path = PictureUtil.saveBitmapSmall(path);
					cursor.close();
					MyLog.i(PAGETAG, "path=" + path);
					Intent intent = new Intent(mContext, PreImageActivity.class);
					intent.putExtra("path", path);
					intent.putExtra("from", mInt_Xuan_Tu);
					// The edit screen reports back under mInt_Cai_Jian, and "from" lets a cancel
					// there reopen the same source.
					intent.putExtra("savePath", "head_icon");
					// 调用startActivityForResult，跳转到编辑画布页面，等待返回结果
					mActivity.startActivityForResult(intent, mInt_Cai_Jian);
				} else {
					MyLog.i(PAGETAG, "path=" + uri.getPath());
					String path = PictureUtil.saveBitmapSmall(uri.getPath());
					Intent intent = new Intent(mContext, PreImageActivity.class);
					intent.putExtra("path", path);
					intent.putExtra("from", mInt_Xuan_Tu);
					intent.putExtra("savePath", "head_icon");
					// 调用startActivityForResult，跳转到编辑画布页面，等待返回结果
					mActivity.startActivityForResult(intent, mInt_Cai_Jian);
				}
				break;
			}
			// 不裁剪
			else {
				Uri uri = data.getData();
				String path;
				if (!MyString.isEmptyStr(uri.getAuthority())) {

					Cursor cursor = mContext.getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA }, null, null, null);

					if (null == cursor || !cursor.moveToFirst()
							|| cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
						if (cursor != null) {
							cursor.close();
						}
						MyToast.showToast(mContext, "图片没找到");
						onErr();
						break;
					}

					path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
					MyLog.i(PAGETAG, "path=" + path);
				} else {
					MyLog.i(PAGETAG, "path=" + uri.getPath());
					path = uri.getPath();

				}
				// Both Uri kinds meet here, so every uncropped gallery pick is shrunk before
				// upload.
				path = PictureUtil.saveBitmapSmall(path);
				// 拿到的路径使用层进行各自的处理，此处是吧缓存图上传
				myShangChuangImage(path, mImageView, mStrUserId, mIntType);

			}

			break;
		case mInt_Pai_Zhao:// 【手机拍照】_ mInt_Pai_Zhao
			if (resultCode != Activity.RESULT_OK) {
				onErr();
				return this;
			}

			if (resultCode == Activity.RESULT_CANCELED) {
				return this;
			}
			MyLog.d(PAGETAG, "onActivityResult():" + "【手机拍照】_ mInt_Pai_Zhao");
			// 照片路径_ mStrFileName照片文件名
			MyLog.d(PAGETAG, "onActivityResult():" + "【照片路径】_ PaiZhaoHuoXuanTu.mStrFileName = " + mStrFileName + ";");
			String path;

			// The camera was given this exact file as EXTRA_OUTPUT, so the static mStrFileName
			// must still hold the name set at launch.
			path = PictureUtil.saveBitmapMiddle(new File(MySDCard.FILE_PIC_CUT,
					mStrFileName).getAbsolutePath());

			// 去裁剪
			if (false) {
				Intent intent = new Intent(mContext, PreImageActivity.class);

				intent.putExtra("path", path);// 传入拍照的路径

				intent.putExtra("from", mInt_Pai_Zhao);

				intent.putExtra("savePath", "head_icon");

				mActivity.startActivityForResult(intent, mInt_Cai_Jian);

			}
			// 不裁剪
			else {
				// 拿到的路径使用层进行各自的处理，此处是吧缓存图上传
				myShangChuangImage(path, mImageView, mStrUserId, mIntType);
			}
			break;
		case mInt_Cai_Jian:
			MyLog.i(this, "3333333333333333");
			// 手机拍照选图 页面模块跳转
			if (resultCode == Activity.RESULT_CANCELED) {
				// A cancel from the edit screen reopens whichever source is named in "from".
				// Without that extra, nothing happens.
				if (data != null && data.hasExtra("from")) {
					switch (data.getIntExtra("from", -1)) {
					case mInt_Xuan_Tu:
						Intent intent = new Intent();
						/* 开启Pictures画面Type设定为image */
						intent.setAction(Intent.ACTION_PICK);
						intent.setType("image/*");
						mActivity.startActivityForResult(intent, mInt_Xuan_Tu);
						break;
					case mInt_Pai_Zhao:
						try {
							// The name is the current time in milliseconds plus ".jpg", which
							// gives each shot its own file.
							mStrFileName = String.valueOf(new Date().getTime())
									+ ".jpg";
							File filePath = MySDCard.FILE_PIC_CUT;
							// The directory must exist before the camera app tries to write into
							// it.
							if (!filePath.exists()) {
								filePath.mkdirs();
							}

							// 调用系统摄像头功能
							Intent cameraIntent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							Uri uri = Uri.fromFile(new File(filePath,
									mStrFileName));
							// 【特别指定】拍照旋转，
							cameraIntent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
							// With EXTRA_OUTPUT, the camera writes the full image to this file
							// rather than returning it in the result intent, which is why the
							// camera branch reads the file.
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

							mActivity.startActivityForResult(cameraIntent,
									mInt_Pai_Zhao);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						break;
					}
				}
			}
			// 手机拍照选图 裁剪
			else if (resultCode == Activity.RESULT_OK) {
				// An OK result without a "path" extra does nothing.
				if (data != null && data.hasExtra("path")) {
					String mStrUrl = data.getStringExtra("path");

					mStrUrl = PictureUtil.saveBitmapSmall(mStrUrl);
					MyLog.d(PAGETAG, "图片路径是 = " + mStrUrl);
					Bitmap myBitmap = MyBitMapUtils.myGetBitmap(mStrUrl);
					// 设置新反馈
					if (mImageView != null) {
						mImageView.setImageBitmap(myBitmap);
					}

					setImageViewBitmap(mStrUrl);
					// 广播刷新相册
					try {
						// Asks the media scanner to rescan storage. Newer Android versions may
						// reject this broadcast from apps, so any exception is only logged.
						mActivity
								.sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_MOUNTED,
										Uri.parse("file://"
												+ Environment
														.getExternalStorageDirectory())));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 上传图片
					myShangChuangImage(mStrUrl, mImageView, mStrUserId,
							mIntType);
				}
			} else {
				// Any result code other than canceled or OK counts as an error.
				onErr();
			}
			break;
		default:
			break;
		}
		return this;
	}

	/*
	 * MyImage基础方法，只需要把要上传的本地图片传过来就可以
	 */
	protected void myShangChuangImage(String mStrUrl, ImageView mImageView,
			String mStrUserId, final int mIntType) {
		// An empty path does nothing: no preview, no callback and no hook.
		if (!MyString.isEmptyStr(mStrUrl)) {
			// 设置新反馈
			if (mImageView != null) {
				// Shows the local file, with a loading placeholder, while the upload runs.
				MyImageViewPath.setImageLoaderPath(mImageView, mStrUrl,
						R.drawable.pics_loading);
			}
			MyLog.d(PAGETAG, "mIntType = " + mIntType);
			if (myBaseCallback != null) {
				// The callback gets PhotoOrSelectPicUpPicIn at start, then PhotoOrSelectPicUpPicOK
				// or PhotoOrSelectPicUpPicNo when the result arrives.
				myBaseCallback.onSetResultCode(MyBaseCallback.PhotoOrSelectPicUpPicIn);
			}
			UpLoadUtilResult mUpLoadUtilResult = new UpLoadUtilResult(mStrUrl,
					"");
			// The anonymous subclass receives the upload outcome in myResultUrl; startUp sends the
			// user id and type along with the file.
			new UploadUtilImage(mUpLoadUtilResult) {

				@Override
				protected void myResultUrl(UpLoadUtilResult mUpLoadUtilResult) {
					// An empty Url is treated as a failed upload.
					if (MyString.isEmptyStr(mUpLoadUtilResult.Url)) {
						if (PhotoOrSelectPic.this.myBaseCallback != null) {
							PhotoOrSelectPic.this.myBaseCallback.onSetResultCode(MyBaseCallback.PhotoOrSelectPicUpPicNo);
						}
						MyLog.d(this, "MyImageUploader_Err：");
						
					} else {

						if (PhotoOrSelectPic.this.myBaseCallback != null) {
							PhotoOrSelectPic.this.myBaseCallback.onSetResultCode(MyBaseCallback.PhotoOrSelectPicUpPicOK);
						}
						MyLog.d(this, "MyImageUploader_OK：");

					}
					try {
						PhotoOrSelectPic.this.mActivity.sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_MOUNTED, Uri
										.parse("file://"
												+ Environment
														.getExternalStorageDirectory())));
					} catch (Exception e) {
						e.printStackTrace();
					}
					PhotoOrSelectPic.this.resultPicUrl(mUpLoadUtilResult);
				}
			}.setIsMyToastShow(isToastShow).startUp(mStrUserId, mIntType);
		}
	}
}
