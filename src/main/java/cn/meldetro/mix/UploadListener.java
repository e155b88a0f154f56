package cn.meldetro.mix;

public final class UploadListener {
	private AppDataCache cache;
	private String keyName;

	public UploadListener(AppDataCache cache, String keyName) {
		this.cache = cache;
		this.keyName = keyName;
	}

	/** The outcome of an upload: code 0 when the server took the file. */
	public final void onResult(int code, String message) {
		if (this.cache.uploader != null) {
			if (code == 0) {
				this.cache.uploader.onBack(0, "", this.keyName, 1);
			} else {
				this.cache.uploader.onBack(code, message, this.keyName, 2);
			}
		}
	}
}
