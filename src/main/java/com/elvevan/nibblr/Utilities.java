package com.elvevan.nibblr;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Utilities {
	public enum NibblrFont { NibblrFontDinBlack, NibblrFontDinMedium }

	public static void setNibblrFont(Context context, TextView view, NibblrFont font) {
		String file = font == NibblrFont.NibblrFontDinBlack ? "fonts/DIN-Black.ttf" : "fonts/DIN-Medium.ttf";
		view.setTypeface(Typeface.createFromAsset(context.getAssets(), file));
	}

	/**
	 * The service sends "PublishedDate" as yyyy-MM-dd'T'HH:mm:ss; it is shown as MMM d, yyyy.
	 * A value that does not parse is shown as it came.
	 */
	public static String getDisplayPublishedDateForVideo(JSONObject video) throws JSONException {
		String publishedDate = video.getString("PublishedDate");
		try {
			return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(
					new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(publishedDate));
		} catch (ParseException e) {
			return publishedDate;
		}
	}

	public static String replaceHttpsWithHttp(String url) {
		if (url != null && url.startsWith("https:")) {
			return "http:" + url.substring("https:".length());
		}
		return url;
	}
}
