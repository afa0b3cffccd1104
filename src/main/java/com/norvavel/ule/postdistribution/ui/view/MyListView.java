/*
 * A ListView whose measured height covers all of its rows rather than a scrollable window, because
 * onMeasure swaps the height spec for a large AT_MOST bound; the width spec passes through
 * unchanged.
 */
package com.norvavel.ule.postdistribution.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {  
     
    public MyListView(Context context, AttributeSet attrs,  
            int defStyle) {  
        super(context, attrs, defStyle);  
    }  
   
    public MyListView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
   
    public MyListView(Context context) {  
        super(context);  
    }  
   
    /** 
     * 重写该方法，达到使ListView适应ScrollView的效果 
     */  
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // The top two bits of a measure spec hold the mode, so the size must fit in the lower 30
        // bits; shifting MAX_VALUE right by 2 gives the largest size that fits.
        int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }
}
