/*
 * Robolectric tests of saving a bitmap as a keyed photo file and uploading it with
 * AppDataCache.uploadFile. setUp points the cache's uploader at a queue that records each onBack
 * call as code|message|keyName|state, and nextBack waits up to 20 seconds for the next entry.
 * uploadsToThePhotoServer starts stubs/UploadServer.java in a separate JVM on a free port and
 * compares the files it stored with the local ones. The other tests cover the private and external
 * photo folders and the failure codes.
 */
package cn.meldetro.mix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
	private final LinkedBlockingQueue<String> backs = new LinkedBlockingQueue<String>();
	private AppDataCache cache;

	@Before
	public void setUp() {
		this.cache = new AppDataCache(RuntimeEnvironment.getApplication());
		// Reports arrive from other threads, so a blocking queue collects them, one string per
		// onBack call.
		this.cache.uploader = (code, message, keyName, state) -> this.backs
				.add(code + "|" + message + "|" + keyName + "|" + state);
	}

	private String saved() {
		// A small solid red bitmap is enough to give a non-empty file, and saveBitmap returns its
		// key.
		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		return AppDataCache.saveBitmap(this.cache, bitmap);
	}

	private String nextBack() throws InterruptedException {
		return this.backs.poll(20, TimeUnit.SECONDS);
	}

	private static int freePort() throws Exception {
		// Port 0 binds any free port, and the socket is closed before returning, so nothing
		// listens there until a server takes it.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void savesPhotosInThePrivateOrExternalDir() throws Exception {
		String key = saved();
		// Keys are all upper case, and two saves never share a key, as the check below shows.
		assertEquals(key.toUpperCase(), key);
		File file = AppDataCache.getPicFile(this.cache, key, true);
		assertEquals(RuntimeEnvironment.getApplication().getDir("PIC_PATH", Context.MODE_PRIVATE),
				file.getParentFile());
		assertTrue(file.length() > 0);
		assertNotEquals(key, saved());

		// picDir counts only once external storage is mounted
		this.cache.settings.picDir = "photos";
		// picDir is ignored while external storage is not mounted, so the photo still goes under
		// PIC_PATH.
		assertTrue(AppDataCache.getPicFile(this.cache, saved(), true).getPath().contains("PIC_PATH"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		file = AppDataCache.getPicFile(this.cache, saved(), true);
		// Once storage is mounted, the photo lands in picDir under the external storage directory.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "photos"), file.getParentFile());
		assertTrue(file.length() > 0);
	}

	@Test
	public void uploadsToThePhotoServer() throws Exception {
		int port = freePort();
		File dir = Files.createTempDirectory("photos").toFile();
		Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/UploadServer.java", "" + port, dir.getPath()).redirectErrorStream(true).start();
		try {
			BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
			// The server's first output line is awaited so that no upload goes out before it
			// listens.
			assertTrue(output.readLine().startsWith("UploadServer on"));
			this.cache.settings.uploadUrl = "http://127.0.0.1:" + port + "/upload";
			String first = saved();
			String second = saved();
			// Both uploads report state 0 before either reports state 1, and each pair keeps the
			// order of the calls.
			AppDataCache.uploadFile(this.cache, first, 7);
			AppDataCache.uploadFile(this.cache, second, 7);
			assertEquals("0||" + first + "|0", nextBack());
			assertEquals("0||" + second + "|0", nextBack());
			assertEquals("0||" + first + "|1", nextBack());
			assertEquals("0||" + second + "|1", nextBack());
			// The server logs the key, the user id passed to uploadFile and the stored size, and
			// this line is the first upload's.
			assertEquals("key=" + first + " userId=7 size=" + new File(dir, first).length(), output.readLine());
			for (String key : new String[] { first, second }) {
				assertArrayEquals(AppDataCache.readFile(AppDataCache.getPicFile(this.cache, key, true)),
						AppDataCache.readFile(new File(dir, key)));
			}

			// skipped: answered at once, nothing sent
			String skipped = saved();
			this.cache.settings.skipUpload = true;
			AppDataCache.uploadFile(this.cache, skipped, 7);
			// A skipped upload reports state 1 before uploadFile returns, with no state 0 and no
			// request, so poll needs no wait.
			assertEquals("0||" + skipped + "|1", this.backs.poll());
			this.cache.settings.skipUpload = false;

			// refused
			this.cache.settings.uploadUrl = "http://127.0.0.1:" + port + "/other";
			AppDataCache.uploadFile(this.cache, first, 7);
			assertEquals("0||" + first + "|0", nextBack());
			// The server has no /other context, so it answers 404, and the upload fails with that
			// status as its code.
			assertEquals("404|上传失败!|" + first + "|2", nextBack());
			// The skipped photo was never sent, so the server folder has no file for it.
			assertFalse(new File(dir, skipped).exists());
		} finally {
			server.destroy();
		}
	}

	@Test
	public void failedUploadsSayWhy() throws Exception {
		String key = saved();
		// An empty key and an unknown key both fail at once with code 9, before any upload starts.
		AppDataCache.uploadFile(this.cache, "", 7);
		assertEquals("9|uuid为空!||2", this.backs.poll());
		AppDataCache.uploadFile(this.cache, "NO-SUCH-KEY", 7);
		assertEquals("9|无法找到文件!|NO-SUCH-KEY|2", this.backs.poll());

		// the server down
		this.cache.settings.uploadUrl = "http://127.0.0.1:" + freePort() + "/upload";
		// No one listens on a fresh free port, so after the start report the upload fails with
		// code -1.
		AppDataCache.uploadFile(this.cache, key, 7);
		assertEquals("0||" + key + "|0", nextBack());
		String failed = nextBack();
		assertTrue(failed, failed.startsWith("-1|上传失败!") && failed.endsWith(key + "|2"));

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the mobile network marked disconnected, the next upload fails at once with code 5
		// and never starts.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
						ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		AppDataCache.uploadFile(this.cache, key, 7);
		assertEquals("5|无网络连接!|" + key + "|2", this.backs.poll());
	}
}
