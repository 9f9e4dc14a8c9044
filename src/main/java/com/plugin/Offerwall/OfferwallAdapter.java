package com.plugin.Offerwall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Each row is bound back to its OfferwallItem, so a late icon download can update the row
 * currently shown.
 */
public class OfferwallAdapter extends ArrayAdapter<OfferwallItem>
{
	public OfferwallAdapter(Context context, ArrayList<OfferwallItem> arrayOfferwalls)
	{
		super(context, 0, arrayOfferwalls);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{

		OfferwallItem item = getItem(position);
		// The item keeps this adapter and the row's views. Recycled row views are reassigned to
		// whichever item is drawn now.
		item.setAdapter(this);
		
		// A non-null view is a recycled row and is reused without inflating again.
		if(view == null)
		{
			LayoutInflater li = LayoutInflater.from(getContext());
			view = li.inflate(com.plugin.Resources.R.layout.offerwall_item, parent, false);
		}
		
		item.setView(view);
		
		ImageView icon 		= (ImageView)view.findViewById(com.plugin.Resources.R.id.item_icon);
		TextView title		= (TextView)view.findViewById(com.plugin.Resources.R.id.item_title);
		TextView description= (TextView)view.findViewById(com.plugin.Resources.R.id.item_description);
		Button button		= (Button)view.findViewById(com.plugin.Resources.R.id.item_button_install);
		ProgressBar progressbar		= (ProgressBar)view.findViewById(com.plugin.Resources.R.id.item_progressbar);

		// A row recycled for another item is taken from the one it showed before, so that item's
		// late icon cannot paint into it, and it shows no icon until this item's own is ready. A row
		// drawn again for the same item, as after notifyDataSetChanged, keeps its icon.
		OfferwallItem previous = (OfferwallItem)view.getTag();
		if(previous != null && previous != item)
		{
			previous.setImageView(null);
			icon.setImageDrawable(null);
			progressbar.setVisibility(View.VISIBLE);
		}
		view.setTag(item);

		title.setText(item.getTitle());
		description.setText(item.getDescription());
		item.setProgressbar(progressbar);
		// This goes after setProgressbar, because setImageView calls updateIcon, which hides the
		// progress bar once the bitmap is ready.
		item.setImageView(icon);

		button.setOnClickListener(item);

		return view;
	}

}
