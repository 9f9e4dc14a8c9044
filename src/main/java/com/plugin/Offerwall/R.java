package com.plugin.Offerwall;

public final class R
{
	public static final class string
	{
		public static final int offerwall_title = 2131492946;
		public static final int offerwall_item_button = 2131492945;
	}

	public static final class id
	{
		public static final int offerwall_listview = 2131361854;
		public static final int item_icon = 2131361855;
		public static final int item_description = 2131361856;
		public static final int item_button_install = 2131361857;
		public static final int item_title = 2131361858;
		public static final int item_progressbar = 2131361859;
	}

	public static final class layout
	{
		public static final int offerwall_activity = 2130903064;
		public static final int offerwall_item = 2130903065;
	}
	

	public static final class drawable
	{
		public static final int ic_launcher = 2130837617;
		public static final int offerwall_bg = 2130837623;
		public static final int install_btn = 2130837622;
	}
	
	public static final class integer
	{
		public static final int WebService_IdApplication = 2131427330;
		
	}

}
