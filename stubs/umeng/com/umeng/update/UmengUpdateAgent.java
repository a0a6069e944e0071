/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (the SDK is not served by any registry).
 * update() asks the stubs/ server (the nbpa.server setting + "update") for the latest version
 * record on a background thread and reports to the listener set at that time on the main thread.
 * startDownload() fetches the package into the app's cache and, once its MD5 matches, installs it
 * as the SDK does; startInstall() opens it with ACTION_VIEW. It shows no notification and no dialog of its own, so the display settings are
 * accepted and have no effect.
 */
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class UmengUpdateAgent {

	private static final int DOWNLOAD_START = 0;
	private static final int DOWNLOAD_PROGRESS = 1;
	private static final int DOWNLOAD_END = 2;

	private static UmengUpdateListener sUpdateListener;
	private static UmengDownloadListener sDownloadListener;
	private static UmengDialogButtonListener sDialogListener;

	public static void setDefault() {
		sUpdateListener = null;
		sDownloadListener = null;
		sDialogListener = null;
	}

	/**
	 * The argument is ignored, so this stub checks for updates on any network, unlike the Umeng
	 * SDK, which by default checks only over Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	/**
	 * The argument is ignored: this stub always downloads the full package from path and never
	 * uses patch_md5, whereas the Umeng SDK can fetch a smaller delta patch when this is on.
	 */
	public static void setDeltaUpdate(boolean deltaUpdate) {
	}

	public static void setUpdateAutoPopup(boolean updateAutoPopup) {
	}

	public static void setRichNotification(boolean richNotification) {
	}

	public static void setUpdateUIStyle(int style) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sUpdateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
		sDownloadListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		sDialogListener = listener;
	}

	public static void update(Context context) {
		final String versionName;
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				UpdateResponse response = null;
				int status = 3;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(
							System.getProperty("nbpa.server") + "update").openConnection();
					try (InputStream in = connection.getInputStream()) {
						response = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8),
								UpdateResponse.class);
					}
					status = compareVersions(response.version, versionName) > 0 ? 0 : 1;
				} catch (Exception e) {
					response = null;
				}
				final int updateStatus = status;
				final UpdateResponse updateInfo = status == 0 ? response : null;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (sUpdateListener != null) {
							sUpdateListener.onUpdateReturned(updateStatus, updateInfo);
						}
					}
				});
			}
		}).start();
	}

	/** The downloaded package when its MD5 matches the record, else null. */
	public static File downloadedFile(Context context, UpdateResponse response) {
		File file = packageFile(context, response);
		try {
			return file.exists() && md5(file).equals(response.new_md5) ? file : null;
		} catch (IOException e) {
			return null;
		}
	}

	public static void startDownload(final Context context, final UpdateResponse response) {
		final File file = packageFile(context, response);
		new Thread(new Runnable() {
			@Override
			public void run() {
				report(DOWNLOAD_START, 0, null);
				int result = 0;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(response.path).openConnection();
					long total = Long.parseLong(response.target_size);
					long done = 0;
					byte[] buffer = new byte[8192];
					try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
							done += n;
							report(DOWNLOAD_PROGRESS, (int) (done * 100 / Math.max(total, 1)), null);
						}
					}
					result = md5(file).equals(response.new_md5) ? 1 : 0;
				} catch (Exception e) {
					result = 0;
				}
				report(DOWNLOAD_END, result, result == 1 ? file.getAbsolutePath() : null);
				if (result == 1) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							startInstall(context, file);
						}
					});
				}
			}
		}).start();
	}

	public static void startInstall(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** value: the progress in percent, or the result at the end. */
	private static void report(final int event, final int value, final String file) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (sDownloadListener == null) {
					return;
				}
				if (event == DOWNLOAD_START) {
					sDownloadListener.OnDownloadStart();
				} else if (event == DOWNLOAD_PROGRESS) {
					sDownloadListener.OnDownloadUpdate(value);
				} else {
					sDownloadListener.OnDownloadEnd(value, file);
				}
			}
		});
	}

	private static File packageFile(Context context, UpdateResponse response) {
		return new File(context.getCacheDir(), "update-" + response.version + ".apk");
	}

	private static String md5(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(in.readAllBytes())));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Compares dotted version names number by number: "1.10" is newer than "1.9". */
	static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int na = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
			int nb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
			if (na != nb) {
				return Integer.compare(na, nb);
			}
		}
		return 0;
	}
}
