/*
 * Binds a list of video JSON objects to rows built from R.layout.video_row, each showing a title,
 * a display published date and a network thumbnail. getView reuses recycled rows: a ViewHolder
 * with the row's child views is stored as the row's tag, so lookups and font setup happen only
 * when a row is first inflated. Each bind reads the current item and writes its fields into the
 * holder's views. setData replaces the whole contents of the adapter. Thumbnails are loaded
 * through the ImageLoader obtained from NibblrVolley.
 */
package com.elvevan.nibblr;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdapter extends ArrayAdapter<JSONObject> {
	private Activity context;
	private final LayoutInflater inflater;
	private ImageLoader mImageLoader;
	/**
	 * Holds a row's child views so that findViewById runs once per inflated row instead of on
	 * every bind.
	 */
	static class ViewHolder {
	    public TextView title;
	    public TextView publishedDate;
	    public NetworkImageView image;
	}
	public VideoAdapter(Activity context) {
		super(context, R.layout.video_row);
		
		this.context=context;
		inflater = (LayoutInflater) context.getSystemService(
			      Context.LAYOUT_INFLATER_SERVICE);
		
		// Passed to every NetworkImageView.setImageUrl call, so all rows load thumbnails through
		// this one loader.
		mImageLoader = NibblrVolley.getInstance(context).getImageLoader();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // reuse views
	    View rowView = convertView;
	    if (rowView == null) {
	      rowView = inflater.inflate(R.layout.video_row, null);
	      // configure view holder
	      ViewHolder viewHolder = new ViewHolder();
	      viewHolder.title = (TextView) rowView.findViewById(R.id.title);
	      viewHolder.publishedDate= (TextView) rowView.findViewById(R.id.published_date);
	      viewHolder.image = (NetworkImageView) rowView.findViewById(R.id.thumbnail);
	      
	      // Fonts are applied only at inflation, and recycled rows keep them because the same
	      // TextViews are reused.
	      Utilities.setNibblrFont(context, viewHolder.title, Utilities.NibblrFont.NibblrFontDinBlack);
	      Utilities.setNibblrFont(context, viewHolder.publishedDate, Utilities.NibblrFont.NibblrFontDinMedium);
	      
	      rowView.setTag(viewHolder);
	    }

	    JSONObject video = getItem(position);
	    
	    // If a key is missing, getString throws and the later fields stay null; for example, a
	    // missing "Thumbnail" leaves the title set but the thumbnail and the date null, and they
	    // are still written to the views.
	    String title = null;
	    String thumbnail = null;
	    String publishedDate = null;
	    	
	    if(video!=null) {
		    try {
		    	title = video.getString("Title");
		    	thumbnail = video.getString("Thumbnail");
		    	publishedDate = Utilities.getDisplayPublishedDateForVideo(video);
		    } catch (JSONException e) {
				e.printStackTrace();
			}
		    
		    // fill data
		    ViewHolder holder = (ViewHolder) rowView.getTag();
		    holder.title.setText(title);
		    holder.publishedDate.setText(publishedDate);
		    
		    //Thumbnail urls are loaded over http: instead of https:
		    thumbnail = Utilities.replaceHttpsWithHttp(thumbnail);
		    holder.image.setImageUrl(thumbnail, mImageLoader);
	    }
	    return rowView;
	  }
	
	/**
	 * Clears the items first, so passing null leaves the adapter empty rather than keeping the old
	 * rows.
	 */
	public void setData(List<JSONObject> data) {
	    clear();
	    if (data != null) {
	        addAll(data);
	    }
	}
}
