/*
 * Callback through which a RecyclerView row tells its owner that dragging of that row has started.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    /**
     * 已开始拖动某项
     *
     * @param viewHolder Item的View
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
