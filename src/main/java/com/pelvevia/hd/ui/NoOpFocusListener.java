/*
 * A focus listener with an empty body, set on the search box so focus changes trigger no action.
 */
package com.pelvevia.hd.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class NoOpFocusListener implements OnFocusChangeListener
{

final DownloadedFragment fragment;

NoOpFocusListener(DownloadedFragment fragment)
{
this.fragment = fragment;
}

@Override
public void onFocusChange(View v, boolean hasFocus)
{
}

}
