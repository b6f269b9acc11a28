package com.pelvevia.hd.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

class OpenMarketListener implements DialogInterface.OnClickListener
{
final UpdateDialogFragment dialogFragment;

OpenMarketListener(UpdateDialogFragment dialogFragment)
{
this.dialogFragment = dialogFragment;
}

@Override
public void onClick(DialogInterface dialog, int which) 
{
PackageInfo packageInfo = null;

try 
{
// Looks up package info under the running app's own package name, and only packageName is used
// below.
packageInfo = dialogFragment.getActivity().getPackageManager().getPackageInfo(dialogFragment.getActivity().getPackageName(), 0);
} catch (NameNotFoundException e)
{
e.printStackTrace();
}

dialogFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageInfo.packageName)));
	}
}
