/*
 * Builds rows for a cursor-backed adapter by inflating a layout resource given at construction,
 * for both list rows and drop-down rows.
 */
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ResourceCursorAdapter extends CursorAdapter {

    private int dropDownLayout;
    private int layout;
    private LayoutInflater inflater;


    public ResourceCursorAdapter(final Context context, final int layout, final Cursor cursor, final boolean autoRequery)
    {
        super(context, cursor, autoRequery);
        // Drop-down rows start with the same layout as list rows, and nothing in this class
        // changes either afterwards.
        dropDownLayout = layout;
        this.layout = layout;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent)
    {
        // Passing false uses the parent's layout params without attaching the view, since the list
        // adds the returned row itself.
        return inflater.inflate(layout, parent, false);
    }


    @Override
    public View newDropDownView(final Context context, final Cursor cursor, final ViewGroup parent)
    {
        return inflater.inflate(dropDownLayout, parent, false);
    }


}
