package com.elvevan.nibblr;

import static com.elvevan.nibblr.VideoAdapterTest.assertRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.SnackclipsServer;

/** Start, fetch and cache, against the stand-in service on the port of nibblr.server. */
@RunWith(RobolectricTestRunner.class)
public class VideoServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		writeImage("older.png", new GregorianCalendar(2014, 2, 1, 12, 0));
		writeImage("newer.png", new GregorianCalendar(2015, 5, 20, 8, 30));
		server = SnackclipsServer.start(URI.create(System.getProperty("nibblr.server")).getPort(), folder.getRoot());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void startShowsTheVideosNewestFirst() throws Exception {
		VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.video_list);
		waitFor(() -> list.getChildCount() == 2);
		assertRow(list.getChildAt(0), "newer", "Jun 20, 2015");
		assertRow(list.getChildAt(1), "older", "Mar 1, 2014");
		// The service lists https: thumbnails; only their http: form is served.
		waitFor(() -> thumbnail(list, 0).getDrawable() != null && thumbnail(list, 1).getDrawable() != null);
	}

	@Test
	public void fetchHandsTheVideosOrTheErrorToTheListener() throws Exception {
		RecordingListener listener = new RecordingListener();
		VideoFetcher.getVideosFromNetwork(context, listener);
		waitFor(() -> listener.videos != null);
		assertEquals(2, listener.videos.length());
		assertEquals("newer", listener.videos.getJSONObject(0).getString("Title"));

		server.stop(0);
		VideoFetcher.getVideosFromNetwork(context, listener);
		waitFor(() -> listener.error != null);
	}

	@Test
	public void fetchWithoutAListenerCachesTheVideos() throws Exception {
		VideoFetcher.getVideosFromNetwork(context, null);
		File cache = new File(context.getCacheDir(), "videos.json");
		waitFor(() -> cache.exists() && read(cache).endsWith("]"));
		JSONArray cached = new JSONArray(read(cache));
		assertEquals(2, cached.length());
		assertEquals("older", cached.getJSONObject(1).getString("Title"));
	}

	private void writeImage(String name, GregorianCalendar modified) throws Exception {
		File image = folder.newFile(name);
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", image);
		assertTrue(image.setLastModified(modified.getTimeInMillis()));
	}

	private static NetworkImageView thumbnail(ListView list, int position) {
		return (NetworkImageView) list.getChildAt(position).findViewById(R.id.thumbnail);
	}

	private static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** Volley delivers on the main looper, and ImageLoader with a delayed post: both are idled. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	private static class RecordingListener implements VideoFetcher.GetAllVideosListener {
		JSONArray videos;
		VolleyError error;

		@Override
		public void getAllVideosCompleted(JSONArray videos) {
			this.videos = videos;
		}

		@Override
		public void getAllVideosFailed(VolleyError error) {
			this.error = error;
		}
	}
}
