package com.elvevan.nibblr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListActivity extends Activity implements VideoFetcher.GetAllVideosListener {
	private VideoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		adapter = new VideoAdapter(this);
		((ListView) findViewById(R.id.video_list)).setAdapter(adapter);
		VideoFetcher.getVideosFromNetwork(this, this);
	}

	@Override
	public void getAllVideosCompleted(JSONArray videos) {
		List<JSONObject> data = new ArrayList<JSONObject>();
		for (int i = 0; i < videos.length(); i++) {
			data.add(videos.optJSONObject(i));
		}
		adapter.setData(data);
	}

	@Override
	public void getAllVideosFailed(VolleyError error) {
		adapter.setData(null);
	}
}
