/*
 * Builds a 3×3 grid of dot ImageViews for a gesture lock inside a square whose side is the smaller
 * screen dimension. Each cell is one third of that side, and each dot is inset by one sixth of a
 * cell on every side. The same rectangles are stored as GestureSafePoint objects, numbered 1–9 row
 * by row. These are shared with the GestureDrawLine overlay built in the constructor, which
 * hit-tests touches against them. setParentView must be called to attach both views.
 */
package com.norvavel.ule.postdistribution.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvavel.ule.postdistribution.R;

import java.util.ArrayList;

public class GestureContentView extends ViewGroup {

    // 边界与各个子ImageView之间的距离，默认距离子View边框的1/6
    private int baseNum = 6;

    /**
     * Side of one grid cell: a third of the smaller screen dimension, e.g. 1080×1920 gives 360.
     */
    private int blockWidth;
    // 屏幕的宽高
    private int[] screenDispalies;
    // 九个子View的位置等信息存放
    private ArrayList<GestureSafePoint> arrayList;
    // 用户解锁手势的绘制层
    private GestureDrawLine gestureDrawline;
    private boolean isVerify;
    private Context context;

    public GestureContentView(Context context, boolean isVerify, String gesturePassWord, int screenWidth,
            int screenHeight, GestureDrawLine.GestureCallBack gestureCallBack) {
        super(context);

        screenDispalies = new int[] { screenWidth, screenHeight };
        blockWidth = Math.min(screenDispalies[0], screenDispalies[1]) / 3;
        arrayList = new ArrayList<GestureSafePoint>();
        this.context = context;
        this.isVerify = isVerify;
        addChild();
        // The overlay is created after addChild so the list already holds all nine points; its
        // constructor looks points up by number to build its in-between map.
        gestureDrawline = new GestureDrawLine(context, arrayList, isVerify, gesturePassWord, gestureCallBack);

    }

    /**
     * 设置是否能够绘制
     */
    public void setDrawEnable(boolean isDrawEnable) {
        // Writes the overlay's public flag directly; while it is false, touches are consumed and
        // ignored.
        gestureDrawline.isDrawEnable = isDrawEnable;
    }

    private void addChild() {
        for (int i = 0; i < 9; i++) {
            ImageView image = new ImageView(this.context);
            image.setBackgroundResource(R.drawable.shoushi_off);
            this.addView(image);
            this.invalidate();

            // i/3 is the row and i%3 the column. For i=5 with blockWidth 360 and inset 60: row 1,
            // column 2, so left 780, top 420, right 1020, bottom 660, and num 6.
            int ix = i / 3;
            int iy = i % 3;

            int leftX = blockWidth * iy + blockWidth / baseNum;
            int topY = blockWidth * ix + blockWidth / baseNum;
            int rightX = blockWidth * iy + blockWidth - blockWidth / baseNum;
            int bottomY = blockWidth * ix + blockWidth - blockWidth / baseNum;

            // 将各个子View的位置信息存放到GesturePoint对象中
            GestureSafePoint gp = new GestureSafePoint(leftX, rightX, topY, bottomY, image, i + 1);
            arrayList.add(gp);
        }
    }

    /**
     * 将绘制层和自己添加到父容器中
     */
    public void setParentView(ViewGroup parentView) {
        int v = Math.min(screenDispalies[0], screenDispalies[1]);
        // Both views get the same square params so the overlay's touch coordinates line up with
        // the dot rectangles; the overlay is added before the grid.
        LayoutParams param = new LayoutParams(v, v);
        this.setLayoutParams(param);
        gestureDrawline.setLayoutParams(param);
        parentView.addView(this.gestureDrawline);
        parentView.addView(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int ix = i / 3;
            int iy = i % 3;
            View view = this.getChildAt(i);

            // Uses the same formulas as addChild, so each dot's laid-out bounds match its stored
            // hit rectangle.
            int left = iy * blockWidth + blockWidth / baseNum;
            int top = ix * blockWidth + blockWidth / baseNum;
            int right = iy * blockWidth + blockWidth - blockWidth / baseNum;
            int bottom = ix * blockWidth + blockWidth - blockWidth / baseNum;
            view.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View view = this.getChildAt(i);
            // Children receive the parent's specs unchanged; their real bounds come from onLayout.
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void clearDrawlineState(long clearTime) {
        gestureDrawline.clearDrawLineState(clearTime);
    }

}
