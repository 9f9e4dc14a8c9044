/*
 * Returns the name of the first Google-type account on the device, or an empty string when none
 * exists.
 */
package com.plugin.Utility;

import android.accounts.AccountManager;
import android.content.Context;

public class Account {
	public static String getGoogleAccount(Context context){
		android.accounts.Account[] Accounts = AccountManager.get(context).getAccountsByType("com.google");
		
		return Accounts.length > 0 ? Accounts[0].name : "";
	}
}
