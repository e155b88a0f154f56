package cn.meldetro.uploadSdk;

public interface MkxBackUpload {
	/**
	 * state: 0 upload started, 1 uploaded (or upload skipped), 2 failed (code
	 * 9: empty key or no such file; 5: no network; else the server's status
	 * or -1 when it could not be reached).
	 */
	void onBack(int code, String message, String keyName, int state);
}
