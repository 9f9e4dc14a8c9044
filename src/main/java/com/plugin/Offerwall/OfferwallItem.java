/*
 * Holds one offer row's data and acts as its click handler, sending the user to the store page for
 * the offer id. Construction starts a background download of the icon URL. When the bitmap
 * arrives, updateIcon paints it on the UI thread into the ImageView the adapter last bound, hides
 * the progress bar and asks the adapter to redraw. Because the adapter rebinds the view, progress
 * bar and itself on each getView, a late icon lands in the row currently bound, or nowhere if that
 * row was taken by another item.
 */
package com.plugin.Offerwall;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.URL;

public  class OfferwallItem implements View.OnClickListener
{
	protected IOfferwallListener listener;

	protected Activity activity;
	protected String icon;
	protected String title;
	protected String description;
	protected String id;
	protected Bitmap bitmap;
	protected ImageView imageView;
	protected ProgressBar progressbar;
	protected OfferwallAdapter adapter;
	protected View view;

	public OfferwallItem(String icon,String title, String description,String id,IOfferwallListener listener,Activity activity)
	{
		this.activity = activity;
		this.listener = listener;
		
		this.icon = icon;
		this.title = title;
		this.description = description;
		this.id = id;
		
		// A freshly built item has no bitmap yet, so this starts the download.
		if(this.bitmap == null)
			new LoadImage(this).execute(this.icon);
		else
			updateIcon();
	}

	public String getIcon()
	{
		return icon;
	}
	public void setIcon(String icon)
	{
		this.icon = icon;
	}
	public String getTitle()
	{
		return title;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public ImageView getImageView()
	{
		return imageView;
	}
	public void setImageView(ImageView imageView)
	{
		this.imageView = imageView;
		// Binding a view paints an already loaded icon into it at once; with a null view or no
		// bitmap yet, nothing is drawn.
		updateIcon();
	}

	
	public ProgressBar getProgressbar() {
		return progressbar;
	}

	public void setProgressbar(ProgressBar progressbar) {
		this.progressbar = progressbar;
	}
	public OfferwallAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(OfferwallAdapter adapter) {
		this.adapter = adapter;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * Downloads and decodes the icon off the UI thread, then stores it on the item.
	 */
	private class LoadImage extends AsyncTask<String, Void, Bitmap>
	{
		OfferwallItem m_item = null;
		
		public LoadImage(OfferwallItem item)
		{
			m_item = item;
		}
		
	    @Override
	    protected Bitmap doInBackground(String... urls)
	    {
	        String url = urls[0];
	        Bitmap drawable = null;
	        try
	        {
	                    // Any failure, such as a bad URL, a network error or undecodable data,
	                    // ends in a null bitmap, leaving the row's progress bar showing.
	                    InputStream is = new URL(url).openStream();
	                    drawable = BitmapFactory.decodeStream(is);
	                    is.close();
	                    
	        }
	        catch (Exception e){ }

	        return drawable;
	    }

	    @Override
	    protected void onPostExecute(Bitmap result)
	    {
	    	// A null result leaves the item without a bitmap; no retry is made.
	    	if(result!= null && m_item!=null)
	    	{
	    		m_item.bitmap = result;
	    		m_item.updateIcon();
	    	}
	    }
	}
	
	protected void updateIcon()
	{
		// Posting to the UI thread lets this be called from any thread; the fields are read when
		// the runnable runs, not when it is posted.
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if(bitmap!=null && imageView!=null)
				{
					imageView.setVisibility(View.INVISIBLE);
					imageView.setImageBitmap(bitmap);
					imageView.invalidate();
					imageView.setVisibility(View.VISIBLE);

					// notifyDataSetChanged makes the adapter call getView again; since the row's
					// tag is still this item, its icon is kept rather than cleared.
					if(adapter!=null)
						adapter.notifyDataSetChanged();
					
					if(view!=null)
						view.refreshDrawableState();
					
					// The progress bar is hidden only once a bitmap has been painted.
					if(progressbar!=null)
						progressbar.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{	
		// Marking the visit finished stops OfferwallActivity.onDestroy from also reporting
		// onSkipped; onFinished fires before the store is opened.
		OfferwallActivity.finished = true;
		if(listener!=null)
			listener.onFinished();
		
		try
		{
			Intent install = new Intent (Intent.ACTION_VIEW , Uri.parse("market://details?id="+id));
			activity.startActivity(install);
		}
		catch(ActivityNotFoundException ex)
		{
			 Intent install = new Intent (Intent.ACTION_VIEW , Uri.parse("http://play.google.com/store/apps/details?id="+id));
			 activity.startActivity(Intent.createChooser(install, title));
		}
	}

}
