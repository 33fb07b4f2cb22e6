/*
 * Requests the full video list as a JSON array from a fixed server route and queues it on the
 * NibblrVolley request queue. On success the array goes to the optional listener and is then
 * handed to CacheVideosTask. On failure only the listener is told, and nothing is cached.
 */
package com.elvevan.nibblr;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

public class VideoFetcher {
    /**
     * The base URL comes from the "nibblr.server" system property, with a fallback, and is fixed
     * once when the class loads.
     */
    private static final String ROUTE =
            System.getProperty("nibblr.server", "http://www.snackclips.example") + "/api/GetAllVideos/0";
    
    public static void getVideosFromNetwork(final Context context, final GetAllVideosListener listener) {
    	JsonArrayRequest jsArrayRequest = new JsonArrayRequest(ROUTE, new Response.Listener<JSONArray>() {
    		@Override
    		public void onResponse(JSONArray videos) {
    				
    			if(listener!=null) {
    				listener.getAllVideosCompleted(videos);
    			}
    			// Caching runs after the listener and also runs when no listener was given.
    			new CacheVideosTask(context).execute(videos);
    		}
    	}, new Response.ErrorListener() {
    		@Override
    		public void onErrorResponse(VolleyError error) {
    			error.printStackTrace();
    			if(listener!=null) {
    				listener.getAllVideosFailed(error);
    			}
    		}
    	});
    	NibblrVolley.getInstance(context).getRequestQueue().add(jsArrayRequest);	
    	
    }
    
	/**
	 * For each request, exactly one of these two methods is called, and only when a listener was
	 * supplied.
	 */
	public static interface GetAllVideosListener {
		public void getAllVideosCompleted(
				JSONArray videos);
		public void getAllVideosFailed(VolleyError error);
	}
}
