package com.pelvevia.hd.utilities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionCheckTask implements Runnable {

	Context context;

	public VersionCheckTask(Context context){
		this.context = context;
	}

	@Override
	public void run() {		
		SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		String version = null; 
		String response = null;
		ApiRequest req = new ApiRequest("GET");
		req.setAction("checkversion");
		req.setContext(context);	
		req.execute();
		response = req.getResponse();
		PackageInfo pInfo = null;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		version = pInfo.versionName;

		if(response != null && response.length() >= 1 && response.length() <= 3){ //validating response.
			try {
				if(Double.parseDouble(version) < Double.parseDouble(response)){
					//version is old so need update.
					pref.edit().putBoolean("needupdate", true).commit();
	
				} else { 
		
					pref.edit().putBoolean("needupdate", false).commit();
				}
			} catch (NumberFormatException e){}
		}
		if(!pref.getBoolean("register", false)){
			AccountManager manager = AccountManager.get(context);
			Account[] accounts = AppUtils.getGoogleAccounts(manager); 
			String googleId = null;
			if(accounts != null && accounts.length != 0){
				googleId = accounts[0].name;
			} else {
				googleId = "guestuser";
			}
			ApiRequest registerUser = new ApiRequest("POST");
			registerUser.setAction("InsertNewUser");
			registerUser.setContext(context);
			registerUser.addParameter(googleId);
			registerUser.execute();
			response = registerUser.getResponse();
			if(response != null && response.contains("1")){
				pref.edit().putBoolean("register", true).commit();
			}
		}
	}
}
