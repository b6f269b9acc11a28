/*
 * Runs on the UI thread after a delete. It removes the item at the saved position by index, then
 * tells the adapter to redraw.
 */
package com.pelvevia.hd.ui;

class RemoveItemRunnable implements Runnable
{
final DeleteFileRunnable parent;
private final int position;

RemoveItemRunnable(DeleteFileRunnable parent, int position)
{
this.parent = parent;
this.position = position;
}
@Override
public void run()
{
parent.parent.fragment.items.remove(position);
parent.parent.fragment.adapter.notifyDataSetChanged();
		}
}
