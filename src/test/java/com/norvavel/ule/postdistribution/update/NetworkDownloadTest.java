package com.norvavel.ule.postdistribution.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * J26: MultiThreadTest downloads the stub's file in three ranges; a download cut off halfway resumes
 * where each range stopped. It writes faluxue.mp3 and faluxue.xml in the working directory.
 */
public class NetworkDownloadTest {
	static final String FILE = "http://127.0.0.1:18080/files/sample.mp3";

	@Test
	public void anInterruptedDownloadResumesToTheServersFile() throws Exception {
		byte[] whole = new URL(FILE).openStream().readAllBytes();
		File file = new File("faluxue.mp3"), progress = new File("faluxue.xml");
		file.delete();
		progress.delete();
		// the network breaks halfway through each answer
		HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		cut.createContext("/", x -> halfOf(x));
		cut.start();
		try {
			MultiThreadTest.main(new String[] { "http://127.0.0.1:" + cut.getAddress().getPort() + "/files/sample.mp3" });
			waitFor(() -> read(progress).contains("</faluxue>"));
			assertFalse(Arrays.equals(whole, Files.readAllBytes(file.toPath())));

			MultiThreadTest.main(new String[] { FILE });
			waitFor(() -> !progress.exists());
			assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
		} finally {
			cut.stop(0);
			file.delete();
			progress.delete();
		}
	}

	/** Answers as the stub does (the same range), but sends only the first half of the bytes. */
	static void halfOf(HttpExchange x) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(FILE).openConnection();
			if (x.getRequestHeaders().getFirst("Range") != null) {
				c.setRequestProperty("Range", x.getRequestHeaders().getFirst("Range"));
			}
			byte[] b = c.getInputStream().readAllBytes();
			x.sendResponseHeaders(c.getResponseCode(), b.length);
			x.getResponseBody().write(b, 0, b.length / 2);
			x.getResponseBody().flush();
		} catch (Exception e) {
			// the cut itself
		} finally {
			x.close();
		}
	}

	static String read(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(50)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}
}
