/*
 * Checks that the adapter inflates both row views and drop-down views from the layout given to its
 * constructor and that bindView fills each one. It also checks that the inflated views are not
 * attached to the parent.
 */
package android.support.v4.widget;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceCursorAdapterTest {

    @Test
    public void viewsAndDropDownViewsComeFromTheOneLayout() {
        Context context = RuntimeEnvironment.getApplication();
        MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "name" });
        cursor.addRow(new Object[] { 1, "first" });
        // The layout is the platform's one-line list item, whose text view is text1; bindView puts
        // column 1, the name, into it.
        ResourceCursorAdapter adapter = new ResourceCursorAdapter(context, android.R.layout.simple_list_item_1, cursor, false) {
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(1));
            }
        };
        FrameLayout parent = new FrameLayout(context);
        View view = adapter.getView(0, null, parent);
        // getDropDownView builds its own view through newDropDownView, so it must be a different
        // object from the row view.
        View dropDown = adapter.getDropDownView(0, null, parent);
        assertEquals("first", ((TextView) view.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("first", ((TextView) dropDown.findViewById(android.R.id.text1)).getText().toString());
        assertNotSame(view, dropDown);
        // Inflating with attach set to false leaves the view without a parent, so the list can add
        // it itself.
        assertNull(view.getParent());
    }
}
