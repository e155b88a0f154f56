/*
 * Queues file uploads on one background thread: upload returns at once, send POSTs the whole file
 * to the configured URL, and the listener gets the outcome on that thread. Because the executor
 * has a single thread, uploads run one at a time in the order they were submitted.
 */
package cn.meldetro.mix;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransferQueue {
	private AppDataCache cache;
	// sends the queued files in turn
	private ExecutorService thread = Executors.newSingleThreadExecutor();

	public TransferQueue(AppDataCache cache) {
		this.cache = cache;
	}

	public final void upload(final String keyName, final long userId,
			final File file, final UploadListener listener) {
		this.thread.execute(new Runnable() {

			@Override
			public void run() {
				send(keyName, userId, file, listener);
			}
		});
	}

	/** POSTs the file's bytes to settings.uploadUrl?key=KEY&userId=ID. */
	final void send(String keyName, long userId, File file,
			UploadListener listener) {
		// -1 and the failure text stand unless the server answers; an exception appends its text,
		// and a non-200 status replaces the code but keeps the text.
		int code = -1;
		String message = "上传失败!";
		HttpURLConnection connection = null;
		try {
			URL url = new URL(this.cache.settings.uploadUrl + "?key="
					+ URLEncoder.encode(keyName, "UTF-8") + "&userId=" + userId);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			// The body is the file's raw bytes, labelled image/jpeg whatever the file holds.
			connection.setRequestProperty("Content-Type", "image/jpeg");
			OutputStream os = connection.getOutputStream();
			os.write(AppDataCache.readFile(file));
			AppDataCache.closeOutput(os);
			// Only HTTP_OK (200) counts as success, so 201 or 204 are reported with that status as
			// the code.
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				code = 0;
				message = "";
			} else {
				code = status;
			}
		} catch (Exception e) {
			message = message + e;
		} finally {
			// connection stays null if building the URL or opening the connection failed.
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Runs after cleanup, whether or not the request failed.
		listener.onResult(code, message);
	}
}
