/*
 * Stand-in for the support library's cursor adapter base (short name a_2): an
 * android.widget.CursorAdapter whose newView and newDropDownView are handed on to a and b.
 */
package android.support.v4.d;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public abstract class a_2 extends CursorAdapter {

    public a_2(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    /** newView. */
    public abstract View a(Context context, Cursor cursor, ViewGroup parent);

    /** newDropDownView. */
    public abstract View b(Context context, Cursor cursor, ViewGroup parent);

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return a(context, cursor, parent);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return b(context, cursor, parent);
    }
}
