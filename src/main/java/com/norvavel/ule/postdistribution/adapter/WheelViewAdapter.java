/*
 * Defines the data source for a wheel-style picker: an item count, a view for each index or an
 * empty filler view, each of which may reuse convertView, and registration of observers for data
 * changes.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	int getItemsCount();
    View getItem(int index, View convertView, ViewGroup parent);
    View getEmptyItem(View convertView, ViewGroup parent);
    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);

}
