package com.elvevan.nibblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoAdapterTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final VideoAdapter adapter = new VideoAdapter(activity);

	@Test
	public void aRecycledRowShowsTheVideoItIsGiven() throws Exception {
		adapter.setData(Arrays.asList(video("First", "2014-03-01T12:00:00"), video("Second", "2015-06-20T08:30:00")));
		ListView parent = new ListView(activity);
		View row = adapter.getView(0, null, parent);
		assertRow(row, "First", "Mar 1, 2014");
		assertSame(row, adapter.getView(1, row, parent));
		assertRow(row, "Second", "Jun 20, 2015");
	}

	@Test
	public void setDataReplacesTheListAndNullEmptiesIt() throws Exception {
		JSONObject third = video("Third", "2016-01-02T00:00:00");
		adapter.setData(Arrays.asList(video("First", "2014-03-01T12:00:00"), video("Second", "2015-06-20T08:30:00")));
		adapter.setData(Arrays.asList(third));
		assertEquals(1, adapter.getCount());
		assertSame(third, adapter.getItem(0));
		adapter.setData(null);
		assertEquals(0, adapter.getCount());
	}

	static void assertRow(View row, String title, String publishedDate) {
		assertEquals(title, ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(publishedDate, ((TextView) row.findViewById(R.id.published_date)).getText().toString());
	}

	private static JSONObject video(String title, String publishedDate) throws Exception {
		return new JSONObject().put("Title", title).put("PublishedDate", publishedDate)
				.put("Thumbnail", "https://videos.example/" + title + ".png");
	}
}
