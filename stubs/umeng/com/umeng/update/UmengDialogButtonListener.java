/*
 * Stand-in for the Umeng update SDK's UmengDialogButtonListener. The stand-in shows no dialog of
 * its own, so it never calls it.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
