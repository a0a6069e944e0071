/*
 * Stand-in for the Umeng update SDK's UpdateResponse (the SDK is not served by any registry): the
 * latest version record as the stubs/ server's "update" call answers it.
 */
package com.umeng.update;

public class UpdateResponse {
	public String version;
	public String updateLog;
	/** package size in bytes */
	public String target_size;
	public String new_md5;
	/** address the package is downloaded from */
	public String path;
	public String origin;
	public String proto_ver;
	public String size;
	public String patch_md5;
}
