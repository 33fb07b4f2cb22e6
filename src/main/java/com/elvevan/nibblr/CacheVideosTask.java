package com.elvevan.nibblr;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;

/** Writes the received videos to videos.json in the cache folder, replacing what was there. */
public class CacheVideosTask extends AsyncTask<JSONArray, Void, Void> {
	private Context context;

	public CacheVideosTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(JSONArray... videos) {
		try {
			FileWriter writer = new FileWriter(new File(context.getCacheDir(), "videos.json"));
			try {
				writer.write(videos[0].toString());
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
