/*
 * Stand-in for the Umeng update SDK's UmengDownloadListener: OnDownloadEnd gets 1 and the file on
 * success, 0 and null on failure.
 */
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int result, String file);
}
