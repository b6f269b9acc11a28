package com.pelvevia.hd.utilities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.model.MediaItem;
import com.pelvevia.hd.ui.LinkFragment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public final class AppUtils {

    public static String facebookGraphUrl = "https://graph.facebook.com/";
    public static boolean isOpenMenu = false;
    public static final String contactsPicsDir = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("Contacts pics").append(File.separator).toString();
    public static final String hiddenContactsDir = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(".Contacts").append(File.separator).toString();
    public static final Pattern phonePattern = Pattern.compile("(\\+[0-9]+[\\- \\.]*)?"
		      + "(\\([0-9]+\\)[\\- \\.]*)?"
		      + "([0-9][0-9\\- \\.][0-9\\- \\.]+[0-9])");
    
    public static String[] busyMessages = {"Busy, would call you later...", "I'm busy.", "In a meeting", "Boss Here, will call.", "Who are you?", "Busy, If it's urgent message me."};

    public static long getLongPref(String key, Context context) {
	return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static String formatFileSize(long bytes) {
    	double roundVal = bytes / 1024.0;
    	double roundVal1 = bytes / 1024.0 / 1024.0;
    	double roundVal2 = bytes / 1024.0 / 1024.0 / 1024.0;
    	double roundVal3 = bytes / 1024.0 / 1024.0 / 1024.0 / 1024.0;
    	
    	DecimalFormat format = new DecimalFormat("0.00");
    	return roundVal3 > 1 ? format.format(roundVal3).concat(" TB") :  roundVal2 > 1 ? format.format(roundVal2).concat(" GB") :  roundVal1 > 1 ? format.format(roundVal1).concat(" MB") : roundVal > 1 ? format.format(roundVal).concat(" KB") : format.format((double) bytes).concat(" Bytes");
}
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyToClipboard(Context context, String str){
	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
	    android.content.ClipData clip = android.content.ClipData.newPlainText("sms", str);
	    clipboard.setPrimaryClip(clip);
	} else {
	    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
	    clipboard.setText(str);
	} 
	Toast.makeText(context, "Content has been copied to clipboard", Toast.LENGTH_LONG).show(); 
    }

    public static void saveThumbnail(MediaItem item){
	new Thread(new ImageDownloader(item)).start();
    }

    @SuppressLint("NewApi")
    public static void downloadVideo(MediaItem item, Context context){
	DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.getFilePath()));
	request.setDescription("doownloading file");
	request.setTitle(item.getTitle());
	request.setVisibleInDownloadsUi(false);
	request.setMimeType("video/*");
	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	    request.allowScanningByMediaScanner();
	    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
	}
	request.setDestinationUri(Uri.fromFile(new File(LinkFragment.appDir, item.getTitle() + item.getSourceUrl())));
	DownloadManager mgr = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
	mgr.enqueue(request);
    }

    public static void putIntPref(String key, int value, Context context) {
	context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static void putLongPref(String key, long value, Context context) {
	context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static void putStringPref(String key, String value, Context context) {
	context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void showDownloadChoice(ArrayList videos, SherlockFragmentActivity activity){
	String[] formats = new String[videos.size()];
	for(int i=0; i<videos.size(); i++){
	    formats[i] = ((MediaItem) videos.get(i)).getCategory();
	}

	// Only show the dialog while the activity is not finishing.
	if(!activity.isFinishing()){		    
	    DialogInterface.OnClickListener noOPClickListener = new NoOpClickListener();
	    DialogInterface.OnClickListener downloadClickListener = new DownloadClickListener(activity, videos);
	    new AlertDialog.Builder(activity).setTitle(((MediaItem)videos.get(0)).getTitle()).setCancelable(false).setSingleChoiceItems(formats, 0, noOPClickListener).setPositiveButton("OK", downloadClickListener).setNegativeButton("Cancel", null).create().show();
	} 
    }

    public static boolean isExternalStorageMounted(){
	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
	    return true;
	} else {
	    return false;
	}
    }

    public static boolean isNetworkAvailable(Context context) {
	ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public static boolean isVideoUrl(String url){
	if(!url.contains(" ") && (url.contains("vimeo.com") || url.contains("break.com") || url.contains("dailymotion.com") || url.contains("metacafe.com"))){
	    return true;
	} else {
	    return false;
	}
    }

    public static Account[] getGoogleAccounts(AccountManager manager){
	Account[] accounts = manager.getAccountsByType("com.google");
	if(accounts!=null && accounts.length>0) {
	    return accounts;
	}
	return null;
    }

    public static String getDeviceId(Context context){		
	String deviceID= Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	if(deviceID == null || "9774d56d682e549c".equals(deviceID)){
	    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    final String tmDevice, tmSerial;
	    tmDevice = tm.getSubscriberId();
	    tmSerial = tm.getDeviceId();
	    deviceID = tmSerial + tmDevice;
	}
	return deviceID;
    }

    /*
     * set url:-
     * if url already contains "www." don't include it in url.
     */

    public static String normalizeUrl(String oldStr){
	if(oldStr == null || !oldStr.trim().toLowerCase(Locale.ENGLISH).matches("((http|https)://)?([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?")){
	    return null;
	} else if(oldStr.contains("vimeo")){
	    return new StringBuilder("https://www.").append(oldStr.trim().toLowerCase(Locale.ENGLISH).replace("http://", "").replace("https://", "").replace("www.", "").trim()).toString();
	} else {
	    return new StringBuilder("http://www.").append(oldStr.trim().toLowerCase(Locale.ENGLISH).replace("http://", "").replace("https://", "").replace("www.", "").trim()).toString();
	}
    }

    public static String getStringPref(String key, Context context) {
	return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void showUpdateDialog(Context context){
	AlertDialog.Builder alert = new AlertDialog.Builder(context);
	LayoutInflater inflater = LayoutInflater.from(context);
	View skipView = inflater.inflate(R.layout.checkbox, null);
	final CheckBox skip = (CheckBox) skipView.findViewById(R.id.skip);
	alert.setView(skipView);
	alert.setTitle("Update");
	alert.setMessage(Html.fromHtml("Youtube is not supported because of their privacy policy. You can download videos from more sites by updating the app. Click on update or visit <a href=\"http://www.appvendor.example/pelvevia/download.html" + "\">" + "http://www.appvendor.example/pelvevia/download.html" + "</a>"));
	alert.setPositiveButton("Update", new UpdateClickListener(context, skip));
	alert.setNegativeButton("Cancel", new SkipMessageClickListener(skip, context));
	if(!"checked".equals(getStringPref("skipMessage", context))){
	    alert.show();
	}
    }

    public static boolean getBooleanPref(String key, Context context) {
	return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static int getIntPref(String key, Context context) {
	return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void showInfoDialog(String message, Context context){
	DialogInterface.OnClickListener clickListener = new InfoClickListener(message, context);
	new AlertDialog.Builder(context).setCancelable(false).setTitle("Info").setMessage(message).setPositiveButton("OK", clickListener).create().show();
    }
}
