/*
 * Stand-in for the action bar library's fragment (short name g): an android.app.Fragment whose
 * lifecycle and menu calls are handed on to the short-named members the app overrides.
 */
package com.actionbarsherlock.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class g extends Fragment {

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
    }

    /** onCreateOptionsMenu. */
    public void a(com.actionbarsherlock.b.f menu, com.actionbarsherlock.b.g inflater) {
    }

    /** onPrepareOptionsMenu. */
    public void a(com.actionbarsherlock.b.f menu) {
    }

    /** onOptionsItemSelected. */
    public boolean a(com.actionbarsherlock.b.h item) {
        return false;
    }

    /** onDestroy. */
    public void p() {
    }

    /** The activity, as the library's activity type. */
    public h a() {
        return (h) getActivity();
    }

    public Activity g() {
        return getActivity();
    }

    public boolean j() {
        return isAdded();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void c(boolean retain) {
        setRetainInstance(retain);
    }

    public void d(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(new com.actionbarsherlock.b.f(menu), new com.actionbarsherlock.b.g(inflater));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        a(new com.actionbarsherlock.b.f(menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(new com.actionbarsherlock.b.h(item));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        p();
    }
}
