package com.elvevan.nibblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class UtilitiesTest {
	@Test
	public void publishedDateIsShownAsMonthDayYearOrAsItCame() throws Exception {
		assertEquals("Mar 1, 2014", Utilities.getDisplayPublishedDateForVideo(
				new JSONObject().put("PublishedDate", "2014-03-01T12:00:00")));
		assertEquals("last week", Utilities.getDisplayPublishedDateForVideo(
				new JSONObject().put("PublishedDate", "last week")));
	}

	@Test
	public void onlyALeadingHttpsBecomesHttp() {
		assertEquals("http://videos.example/a.png", Utilities.replaceHttpsWithHttp("https://videos.example/a.png"));
		assertEquals("http://videos.example/https:a.png", Utilities.replaceHttpsWithHttp("http://videos.example/https:a.png"));
		assertNull(Utilities.replaceHttpsWithHttp(null));
	}
}
