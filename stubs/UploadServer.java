// Stand-in for the photo server, which can't be had here: a small HTTP server,
// JDK only, that takes the uploads of cn.meldetro.mix.TransferQueue.
// Run: java stubs/UploadServer.java PORT DIR
// It listens on http://127.0.0.1:PORT/upload, stores the body of each
// POST /upload?key=KEY&userId=ID as DIR/KEY, prints the key, user id and size,
// and answers 200, or 400 when the key is missing (404 on other paths).
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class UploadServer {
	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		File dir = new File(args[1]);
		dir.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/upload", exchange -> {
			Map<String, String> query = new HashMap<String, String>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] parts = pair.split("=", 2);
				query.put(parts[0], parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
			}
			byte[] data = exchange.getRequestBody().readAllBytes();
			String key = query.get("key");
			int status = 400;
			if (key != null && !key.isEmpty()) {
				Files.write(new File(dir, key).toPath(), data);
				System.out.println("key=" + key + " userId=" + query.get("userId") + " size=" + data.length);
				status = 200;
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		System.out.println("UploadServer on http://127.0.0.1:" + port + "/upload, storing in " + dir);
	}
}
