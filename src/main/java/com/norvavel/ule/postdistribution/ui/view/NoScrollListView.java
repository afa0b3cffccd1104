/*
 * A ListView that lays out all its rows at full height, like MyListView, and never handles touches
 * itself. Because onTouchEvent returns false, the list neither scrolls nor reports item clicks
 * through its own touch handling, and unhandled events go to its parent.
 */
package com.norvavel.ule.postdistribution.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoScrollListView extends ListView {  
    
    public NoScrollListView(Context context, AttributeSet attrs,  
            int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    public NoScrollListView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public NoScrollListView(Context context) {  
        super(context);  
    }  
  
    /** 
     * 重写该方法，达到使ListView适应ScrollView的效果 
     */  
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // Mode bits fill the top two bits of a measure spec, so the size is kept within the lower
        // 30 by the shift.
        int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// Returning false declines every event, including the first down, so the list never starts
    	// a scroll or item click.
    	return false;
    }
}
