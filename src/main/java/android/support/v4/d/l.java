package android.support.v4.d;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Cursor adapter base that builds every view from the one layout resource given to the
 * constructor.
 */
public abstract class l extends a_2 {

    private int k;
    private int j_2;
    private LayoutInflater l;


    public l(final Context context, final int layout, final Cursor cursor, final boolean autoRequery)
    {
        super(context, cursor, autoRequery);
        k = layout;
        j_2 = layout;
        l = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }


    @Override
    public View a(final Context context, final Cursor cursor, final ViewGroup parent)
    {
        // Passing false uses the parent's layout params but leaves attaching the view to the
        // caller.
        return l.inflate(j_2, parent, false);
    }


    @Override
    public View b(final Context context, final Cursor cursor, final ViewGroup parent)
    {
        return l.inflate(k, parent, false);
    }


}
