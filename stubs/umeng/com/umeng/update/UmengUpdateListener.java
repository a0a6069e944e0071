/*
 * Stand-in for the Umeng update SDK's UmengUpdateListener: status 0 a newer version, 1 none, 3 no
 * answer from the update service.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
