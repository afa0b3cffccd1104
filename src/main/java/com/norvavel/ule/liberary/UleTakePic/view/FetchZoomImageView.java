/*
 * Shows a bitmap that the user can drag with one finger and pinch-zoom with two, and crops the
 * part lying under a frame rectangle into a new bitmap. Touch events drive a small state machine
 * (TOUCHTYPE) that either shifts the view's bounds by raw pointer deltas or grows and shrinks them
 * about their centre, between a tenth of the screen size and three times it. The frame comes from
 * loadFetchPictureIMG and the source bitmap from setImageBitmap, and both are needed before
 * fetchPic2Bitmap. fetchPic2Bitmap classifies how the view's corners and the frame's corners
 * overlap, copies the matching slice of the bitmap into a frame-sized canvas, and hands the result
 * to the registered listener.
 */
package com.norvavel.ule.liberary.UleTakePic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The view's own left, top, right and bottom and the frame fields are compared directly
 * everywhere, so both must be in the same parent coordinate space.
 */
public class FetchZoomImageView extends ImageView {
    // 当前触摸类型
    private TOUCHTYPE mTouchType = TOUCHTYPE.NONE;
    // 缓存手指移动前的x轴
    private int mCacheX;
    // 缓存手指移动前的y轴
    private int mCacheY;
    // 用于保存画框的坐标
    private int mTop = -1, mLeft = -1, mWidth = -1, mHeight = -1;
    private int mRight = -1, mBottom = -1;
    /**
     * Null until loadFetchPictureIMG runs; the isContaint tests dereference it, so fetchPic2Bitmap
     * needs that call first.
     */
    private Rect mRect;
    private float mDoubleW;
    private float mDoubleH;
    // 按下屏幕时计量两指的距离
    private float beforeLength;
    // 最大缩放倍数（相对屏幕尺寸）
    private static final int MaxZoom = 3;
    // 最小尺寸为屏幕尺寸的1/10
    private static final int MinZoom = 10;
    // 对齐标志
    private boolean isalignLine = false;
    // 获取屏幕当前宽度和高度
    private int minitwidth = 0, minitHeight = 0;
    /**
     * Last raw screen position of the dragging finger; moveImage reads it for the delta and then
     * overwrites it, so each move applies only the motion since the previous event.
     */
    private int StartX, StartY;
    private Context mContext;
    /**
     * Source for every crop; only setImageBitmap assigns it, so an image set any other way leaves
     * it unchanged.
     */
    private Bitmap mCurrentBitmap;
    private int mCurrentLength;
    /**
     * Parent captured when the bitmap is set; when non-null, moves and zooms invalidate it so the
     * new bounds are redrawn.
     */
    private View mParent;

    /**
     * Chooses which dimension getRelativeLength scales.
     */
    public enum POSITIONTYPE {
        WIDTH, HEIGHT;
    }

    /**
     * Gesture state: MOVE from the first finger down, ZOOM once a second finger lands more than 10
     * px away, NONE after any finger lifts.
     */
    public enum TOUCHTYPE {
        NONE, MOVE, ZOOM;
    }

    // 图片大小限制
    public static int LIMITPICSIZE = 30 * 1024;
    // 照片类型的Key
    public static final String IMAGEFROMTYPE_KEY = "Picture_Type";
    // 照片
    public static final int PictureStand = 200;
    // 启动摄像头
    public static final int TAKE_CAMERA = 1000;
    // 启动照片库
    public static final int TAKE_ALBUM = 1001;
    // 照片位置Key
    public static final String IMAGESITE_KEY = "ImageValue";

    /**
     * 设置图片的限制大小
     */
    public static void setLIMITPICSIZE(int lIMITPICSIZE) {
        // Only the static value changes, so the new limit is shared by every instance.
        LIMITPICSIZE = lIMITPICSIZE;
    }

    public FetchZoomImageView(Context context) {
        super(context);
        initInfo();
    }

    public FetchZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInfo();
    }

    public FetchZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initInfo();
    }

    /**
     * 加载抽取照片外框的信息
     *
     * @param top    矩形的顶部y坐标
     * @param left   矩形的左边x坐标
     * @param width  矩形的宽度
     * @param height 矩形的高度
     */
    public void loadFetchPictureIMG(int top, int left, int width, int height, int right, int bottom) {
        // Stores the frame edges used by the overlap tests and the crop. The crop math mixes width
        // and height with right and bottom, so callers keep width equal to right minus left and
        // height equal to bottom minus top.
        this.mTop = top;
        this.mLeft = left;
        this.mWidth = width;
        this.mHeight = height;
        this.mRight = right;
        this.mBottom = bottom;

        // mRect is built on the first call and updated on later calls, so the corner tests in
        // fetchPic2Bitmap read the same edges as the crop math.
        if (mRect == null) {
            mRect = new Rect(left, top, right, bottom);
        } else {
            mRect.set(left, top, right, bottom);
        }
    }

    /**
     * 初始化屏幕宽高信息
     */
    private void initInfo() {
        // Screen size in pixels, read once at construction; zoomImage uses it for the upper size
        // limit.
        mContext = getContext();
        minitwidth = mContext.getResources().getDisplayMetrics().widthPixels;
        minitHeight = mContext.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 按下事件，第一个手指按下
            case MotionEvent.ACTION_DOWN:
                mTouchType = TOUCHTYPE.MOVE;
                // Raw coordinates are screen-based, so they stay stable while the view itself
                // moves; view-local getX would shift with every layout call.
                StartX = (int) event.getRawX();
                StartY = (int) event.getRawY();
                break;
            // 第一个手指抬起
            case MotionEvent.ACTION_UP:
                // 离开重置成为空事件
                mTouchType = TOUCHTYPE.NONE;
                invalidate();
                break;
            // Lifting any finger of a pinch ends the gesture entirely; dragging only resumes after
            // a fresh ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                // 离开重置成为空事件
                mTouchType = TOUCHTYPE.NONE;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 屏幕上有两个以上的操作点
                if (getCurrentLength(event) > 10) {
                    mTouchType = TOUCHTYPE.ZOOM;
                    beforeLength = getCurrentLength(event);
                }
                break;
            // 手指移动中
            case MotionEvent.ACTION_MOVE:
                if (mTouchType == TOUCHTYPE.MOVE) {
                    moveImage(event);
                } else if (mTouchType == TOUCHTYPE.ZOOM) {
                    // 缩放当前的picture
                    // 计量滑动手指后的距离
                    float scaleLength = getCurrentLength(event);
                    // Skips collapsed pinches and unchanged spacing, so zoomImage never gets a
                    // scale of 0 or 1.
                    if (scaleLength > 10 && (scaleLength - beforeLength) != 0) {
                        // Ratio of new to previous spacing, e.g. 200 px growing to 220 px gives
                        // 1.1; beforeLength is then updated so each event applies only its own
                        // increment.
                        float scale = scaleLength / beforeLength;
                        zoomImage(scale);
                        beforeLength = scaleLength;
                    }
                }
                break;
        }

        // Always consuming the event keeps the later ACTION_MOVE and ACTION_UP events coming to
        // this view after ACTION_DOWN.
        return true;
    }

    /**
     * 获取两个手指的间距
     */
    private float getCurrentLength(MotionEvent event) {
        // With one pointer there is no pair, so 0 is returned; callers treat anything up to 10 as
        // no pinch.
        if (event.getPointerCount() <= 1)
            return 0;
        float length = 0;
        // 获取第一个接触点x
        float x1 = event.getX(0);
        // 获取第二个接触点x
        float x2 = event.getX(1);
        // 获取第一个接触点y
        float y1 = event.getY(0);
        // 获取第二个接触点y
        float y2 = event.getY(1);
        // Euclidean distance between pointers 0 and 1 only, so a third finger does not change it.
        length = (float) Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
        return length;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Keeps the bitmap for cropping and caches the parent for redraws; if the view has no
        // parent yet, mParent stays null and no parent invalidation happens.
        super.setImageBitmap(bm);
        this.mCurrentBitmap = bm;
        this.mParent = (View) getParent();
    }


    public void zoomImage(float scale) {
        // After a shrink was refused for reaching the minimum size, the next shrink step is
        // swallowed and only clears the flag; growing is unaffected.
        if (isalignLine && scale < 1) {
            isalignLine = false;
            return;
        }

        // 当前picture大于最大缩放，直接返回
        if (getWidth() * scale > (MaxZoom * minitwidth)
                || getHeight() * scale > (MaxZoom * minitHeight)) {

            // Example: a 1080 px wide screen allows up to 3240 px, so a 3000 px wide view at scale
            // 1.1 (3300 px) is left unchanged.
            return;
        }

        // 获取缩放后每边的变化量
        int width = getRelativeLength(POSITIONTYPE.WIDTH, scale);
        int height = getRelativeLength(POSITIONTYPE.HEIGHT, scale);

        Log.d(toString(), "Hegiht value is :: " + height);

        mCurrentLength *= scale;

        int left = getLeft() - width;
        int top = getTop() - height;
        int right = getRight() + width;
        int bottom = getBottom() + height;

        // A result narrower than a tenth of the screen width or shorter than a tenth of its height
        // is refused; the bounds stay as they were and isalignLine is set.
        if (isCanzoom(left, top, right, bottom)) {
            setFrame(left, top, right, bottom);
        } else {
            isalignLine = true;
        }

        if (mParent != null) {
            mParent.invalidate();
        }
    }

    /**
     * 初始化Frame
     */
    public void setInitFrame(int left, int top, int right, int bottom) {
        // Sets the view's bounds directly, the same way zoomImage applies its new edges.
        setFrame(left, top, right, bottom);
    }

    private boolean isCanzoom(int left, int top, int right, int bottom) {
        boolean result = true;
        // Example: a 1080 x 1920 screen requires at least 108 x 192 px; integer division rounds
        // the limits down.
        if (right - left < mContext.getResources().getDisplayMetrics().widthPixels / MinZoom ||
                (bottom - top) < mContext.getResources().getDisplayMetrics().heightPixels / MinZoom) {
            result = false;
        }

        return result;
    }

    /**
     * 移动图片
     */
    private void moveImage(MotionEvent event) {
        int deltaX;
        int deltaY;

        final int currentX = (int) event.getRawX();
        final int currentY = (int) event.getRawY();

        // Incremental delta since the last event, e.g. StartX 500 and raw x 530 move the view
        // right by 30 px.
        deltaX = currentX - StartX;
        deltaY = currentY - StartY;

        int left = getLeft() + deltaX;
        int right = mRight;

        int top = getTop() + deltaY;

        // Right and bottom follow from the new left and top plus the current size, so a drag
        // translates the view without resizing it.
        right = getWidth() + left;
        int bottom = mBottom;
        bottom = getHeight() + top;

        // layout moves the bounds at once; the parent is then invalidated so the area is
        // repainted.
        layout(left, top, right, bottom);

        if (mParent != null) {
            mParent.invalidate();
        }

        StartX = currentX;
        StartY = currentY;
    }

    /**
     * 获取相对宽度
     *
     * @param type  位置类别
     * @param scale 缩放比率
     */
    private int getRelativeLength(POSITIONTYPE type, float scale) {
        int result = 0;
        switch (type) {
            case WIDTH:
                result = (int) (getWidth() * (scale - 1) / 2);
                break;
            case HEIGHT:
                result = (int) (getHeight() * (scale - 1) / 2);
                break;
        }

        return result;
    }

    /**
     * 是否包含矩形
     */
    private boolean isContainFrameTopLeft() {
        final int left = getLeft();
        final int right = getRight();
        final int top = getTop();
        final int bottom = getBottom();

        // Rect.contains is half-open: a frame corner lying exactly on the view's right or bottom
        // edge counts as outside.
        Rect rect = new Rect(left, top, right, bottom);
        if (rect.contains(mLeft, mTop)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the frame's top-right corner (mRight, mTop) lies inside the view's current bounds.
     */
    private boolean isContainFrameTopRight() {
        final int left = getLeft();
        final int right = getRight();
        final int top = getTop();
        final int bottom = getBottom();

        Rect rect = new Rect(left, top, right, bottom);
        if (rect.contains(mRight, mTop)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the frame's bottom-left corner (mLeft, mBottom) lies inside the view.
     */
    private boolean isContainFrameBottomLeft() {
        final int left = getLeft();
        final int right = getRight();
        final int top = getTop();
        final int bottom = getBottom();

        Rect rect = new Rect(left, top, right, bottom);
        if (rect.contains(mLeft, mBottom)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the frame's bottom-right corner (mRight, mBottom) lies inside the view.
     */
    private boolean isContainFrameBottomRight() {
        final int left = getLeft();
        final int right = getRight();
        final int top = getTop();
        final int bottom = getBottom();

        Rect rect = new Rect(left, top, right, bottom);
        if (rect.contains(mRight, mBottom)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否包含矩形
     */
    private boolean isContaintTopLeft() {
        // True when the view's top-left corner lies inside the frame; mRect's right and bottom
        // edges are exclusive in all these tests.
        if (mRect.contains(getLeft(), getTop())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isContaintTopRight() {
        // getLeft() plus getWidth() is the view's right edge.
        if (mRect.contains(getLeft() + getWidth(), getTop())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isContaintBottomLeft() {
        // getTop() plus getHeight() is the view's bottom edge.
        if (mRect.contains(getLeft(), getTop() + getHeight())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isContaintBottomRight() {
        // True when the view's bottom-right corner lies inside the frame.
        if (mRect.contains(getRight(), getBottom())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the view lies wholly beyond one frame edge, e.g. view bottom 90 against frame top
     * 100; merely touching an edge does not count.
     */
    private boolean isOutFrame() {
        boolean result = false;

        if (getBottom() < mTop) {
            result = true;
        }

        if (getRight() < mLeft) {
            result = true;
        }

        if (getTop() > mBottom) {
            result = true;
        }

        if (getLeft() > mRight) {
            result = true;
        }

        return result;
    }

    /**
     * 截取照片
     */
    public void fetchPic2Bitmap() {
        Bitmap bitmap = null;

        int type = 0;

        // Type codes from the view's corners inside the frame: 1 for all four, 8 to 11 for a
        // single corner (bottom-right, top-left, top-right, bottom-left), 12 to 15 for a pair
        // (top, left, right, bottom).
        if (isContaintBottomLeft() && isContaintBottomRight() && isContaintTopLeft() && isContaintTopRight()) {
            type = 1;
        } else if (!isContaintTopLeft() && !isContaintTopRight() && !isContaintBottomLeft() && isContaintBottomRight()) {
            type = 8;
        } else if (isContaintTopLeft() && !isContaintTopRight() && !isContaintBottomLeft() && !isContaintBottomRight()) {
            type = 9;
        } else if (!isContaintTopLeft() && isContaintTopRight() && !isContaintBottomLeft() && !isContaintBottomRight()) {
            type = 10;
        } else if (!isContaintTopLeft() && !isContaintTopRight() && isContaintBottomLeft() && !isContaintBottomRight()) {
            type = 11;
        } else if (isContaintTopLeft() && isContaintTopRight() && !isContaintBottomLeft() && !isContaintBottomRight()) {
            type = 12;
        } else if (isContaintBottomLeft() && isContaintTopLeft() && !isContaintBottomRight() && !isContaintTopRight()) {
            type = 13;
        } else if (!isContaintBottomLeft() && !isContaintTopLeft() && isContaintBottomRight() && isContaintTopRight()) {
            type = 14;
        } else if (isContaintBottomLeft() && !isContaintTopLeft() && isContaintBottomRight() && !isContaintTopRight()) {
            type = 15;
        } else if (!isContaintTopLeft() && !isContaintTopRight() && !isContaintBottomLeft() && !isContaintBottomRight()) {
            // 包含整个外框，或者被外框包含
            type = 7;

            // With no view corner inside the frame, the frame's corners inside the view decide: 0
            // for all four, 3 top pair, 4 bottom pair, 5 right pair, 6 left pair; otherwise 7
            // stays.
            if (isContainFrameBottomLeft() && isContainFrameBottomRight() && isContainFrameTopLeft()
                    && isContainFrameTopRight()) {
                type = 0;
            } else if (isContainFrameTopLeft() && isContainFrameTopRight() && !isContainFrameBottomLeft()
                    && !isContainFrameBottomRight()) {
                type = 3;
            } else if (isContainFrameBottomLeft() && isContainFrameBottomRight() && !isContainFrameTopLeft()
                    && !isContainFrameTopRight()) {
                type = 4;
            } else if (isContainFrameTopRight() && isContainFrameBottomRight() && !isContainFrameBottomLeft()
                    && !isContainFrameBottomLeft()) {
                type = 5;
            } else if (isContainFrameTopLeft() && isContainFrameBottomLeft() && !isContainFrameBottomRight()
                    && !isContainFrameTopRight()) {
                type = 6;
            }

            // Takes precedence when the view is entirely past a frame edge; case 2 then returns
            // the blank frame-sized bitmap.
            if (isOutFrame()) {
                type = 2;
            }
        } else {
            // 无法识别的位置，不截取
            type = -1;
        }

        // Type -1, and case 7 with both fractions nonzero, yield null, and then nothing reaches
        // the listener.
        bitmap = getFetchBitmap(type);

        if (bitmap != null) {
            // Bitmap.createBitmap and createScaledBitmap can return their source unchanged, so the
            // result may be the displayed bitmap itself; the copy keeps the listener from sharing
            // it.
            if (bitmap == mCurrentBitmap) {
                bitmap = bitmap.copy(Config.ARGB_8888, false);
            }

            // The listener is optional; without one the crop is computed and dropped.
            if (fetchListener != null) {
                fetchListener.onFetchBimapEvent(bitmap);
            }
        }
    }

    /**
     * 获取截取的图片
     *
     * @param type 包含框的不同位置
     */
    private Bitmap getFetchBitmap(int type) {
        Bitmap bitmap = null;

        float yFraction = 0;
        float xFraction = 0;

        // getTempBitmap gets the horizontal fraction first. Top 100, frame top 150 and height 500
        // give yFraction = 0.1.
        if (getTop() < mTop) {
            yFraction = (float) (mTop - getTop()) / (float) getHeight();
        }

        // Same for columns: view left 50, frame left 100 and width 500 give xFraction 0.1; it
        // stays 0 when the view starts at or right of the frame's left.
        if (getLeft() < mLeft) {
            xFraction = (float) (mLeft - getLeft()) / (float) getWidth();
        }

        // The output has the frame's size and starts fully transparent, so frame areas the image
        // does not cover stay transparent.
        bitmap = Bitmap.createBitmap(mWidth, mHeight, Config.ARGB_8888);
        // 创建canvas以创建画布
        Canvas canvas = new Canvas(bitmap);

        Bitmap mapTmp = null;

        switch (type) {
            case 0:
                // Frame fully inside the view: the frame's share of the bitmap is cropped, e.g. a
                // 300 px frame in a 500 px view takes 0.6 of the source width, then scaled to
                // exactly the frame size; the blank canvas is recycled because the scaled crop is
                // returned instead.
                float widthRatio0 = (float) mWidth / getWidth();
                float heightRatio0 = (float) mHeight / getHeight();
                mapTmp = getTempBitmap(xFraction, yFraction, widthRatio0, heightRatio0);

                Bitmap scaled0 = Bitmap.createScaledBitmap(mapTmp, mWidth, mHeight, true);
                bitmap.recycle();
                return scaled0;
            case 1:
                // View fully inside the frame: the whole bitmap is scaled to the view size and
                // drawn at the view's offset from the frame, e.g. view left 120 and frame left 100
                // give x 20.
                mapTmp = Bitmap.createScaledBitmap(mCurrentBitmap, getWidth(), getHeight(), true);
                canvas.drawBitmap(mapTmp, getLeft() - mLeft, getTop() - mTop, null);
                // The scaled copy is recycled only when it is a new bitmap, so the displayed
                // source is left intact.
                if (mapTmp != mCurrentBitmap) {
                    mapTmp.recycle();
                }
                break;
            case 2:
                // 图片在外框之外，返回空白图
                break;
            case 3:
                // The view covers the frame's upper band of bottom3 rows, e.g. view bottom 350 and
                // frame top 200 give 150 rows drawn at the top.
                int bottom3 = getBottom() - mTop;
                float widthRatio3 = (float) mWidth / getWidth();
                float heightRatio3 = (float) bottom3 / getHeight();
                mapTmp = getTempBitmap(xFraction, yFraction, widthRatio3, heightRatio3);

                mapTmp = Bitmap.createScaledBitmap(mapTmp, mWidth, bottom3, true);
                canvas.drawBitmap(mapTmp, 0f, 0f, null);
                mapTmp.recycle();
                break;
            case 4:
                // The frame's lower band of top4 rows, placed against the bottom edge, e.g.
                // mHeight 400 and top4 150 draw at y 250.
                int top4 = mBottom - getTop();
                float widthRatio4 = (float) mWidth / getWidth();
                float heightRatio4 = (float) top4 / getHeight();
                mapTmp = getTempBitmap(xFraction, yFraction, widthRatio4, heightRatio4);

                mapTmp = Bitmap.createScaledBitmap(mapTmp, mWidth, top4, true);
                canvas.drawBitmap(mapTmp, 0f, mHeight - top4, null);
                mapTmp.recycle();
                break;
            case 5:
                // The frame's right band of left5 columns, right-aligned at x mWidth minus left5.
                int left5 = mRight - getLeft();
                float widthRatio5 = (float) left5 / getWidth();
                float heightRatio5 = (float) mHeight / getHeight();
                mapTmp = getTempBitmap(xFraction, yFraction, widthRatio5, heightRatio5);

                mapTmp = Bitmap.createScaledBitmap(mapTmp, left5, mHeight, true);
                canvas.drawBitmap(mapTmp, mWidth - left5, 0f, null);
                mapTmp.recycle();
                break;
            case 6:
                // The frame's left band of right6 columns, drawn from x 0.
                int right6 = getRight() - mLeft;
                float widthRatio6 = (float) right6 / getWidth();
                float heightRatio6 = (float) mHeight / getHeight();
                mapTmp = getTempBitmap(xFraction, yFraction, widthRatio6, heightRatio6);

                mapTmp = Bitmap.createScaledBitmap(mapTmp, right6, mHeight, true);
                canvas.drawBitmap(mapTmp, 0f, 0f, null);
                mapTmp.recycle();
                break;
            case 7:
                // yFraction is 0 when the view's top is not above the frame's top. The full image
                // height is kept and placed top7 rows down.
                if (yFraction == 0) {
                    int top7 = getTop() - mTop;
                    float widthRatio7 = (float) mWidth / getWidth();
                    float heightRatio7 = 1;
                    mapTmp = getTempBitmap(xFraction, yFraction, widthRatio7, heightRatio7);

                    mapTmp = Bitmap.createScaledBitmap(mapTmp, mWidth, getHeight(), true);
                    canvas.drawBitmap(mapTmp, 0f, top7, null);
                    mapTmp.recycle();
                } else if (xFraction == 0) {
                    int left7 = getLeft() - mLeft;
                    float widthRatio7 = 1;
                    float heightRatio7 = (float) mHeight / getHeight();
                    mapTmp = getTempBitmap(xFraction, yFraction, widthRatio7, heightRatio7);

                    mapTmp = Bitmap.createScaledBitmap(mapTmp, getWidth(), mHeight, true);
                    canvas.drawBitmap(mapTmp, left7, 0f, null);
                    mapTmp.recycle();
                } else {
                    return null;
                }

                break;
            case 8:
                // Only the view's bottom-right corner is in the frame: the overlap is right8 by
                // bottom8 from the frame's top-left, drawn at the origin.
                int right8 = getRight() - mLeft;
                float widthRatio8 = (float) right8 / getWidth();

                int bottom8 = getBottom() - mTop;
                float heightRatio8 = (float) bottom8 / getHeight();
                mapTmp = getTempBitmap(xFraction, yFraction, widthRatio8, heightRatio8);

                mapTmp = Bitmap.createScaledBitmap(mapTmp, right8, bottom8, true);
                canvas.drawBitmap(mapTmp, 0f, 0f, null);
                mapTmp.recycle();
                break;
            case 9:
                // Only the view's top-left corner is in: the overlap runs to the frame's right and
                // bottom edges, so it is drawn flush with the output's bottom-right corner.
                int right9 = mRight - getLeft();
                float widthRatio9 = (float) right9 / getWidth();

                int bottom9 = mBottom - getTop();
                float heightRatio9 = (float) bottom9 / getHeight();

                mapTmp = getTempBitmap(xFraction, yFraction, widthRatio9, heightRatio9);

                mapTmp = Bitmap.createScaledBitmap(mapTmp, right9, bottom9, true);
                canvas.drawBitmap(mapTmp, mWidth - right9, mHeight - bottom9, null);
                mapTmp.recycle();
                break;
            case 10:
                // Only the top-right corner is in: overlap from the frame's left edge down to its
                // bottom, drawn at the bottom-left.
                int right10 = getRight() - mLeft;
                float widthRatio10 = (float) right10 / getWidth();

                int bottom10 = mBottom - getTop();
                float heightRatio10 = (float) bottom10 / getHeight();

                mapTmp = getTempBitmap(xFraction, yFraction, widthRatio10, heightRatio10);

                mapTmp = Bitmap.createScaledBitmap(mapTmp, right10, bottom10, true);
                canvas.drawBitmap(mapTmp, 0f, mHeight - bottom10, null);
                mapTmp.recycle();
                break;
            case 11:
                // Only the bottom-left corner is in: overlap from the frame's top to its right
                // edge, drawn at the top-right.
                int right11 = mRight - getLeft();
                float widthRatio11 = (float) right11 / getWidth();
                int bottom11 = getBottom() - mTop;
                float heightRatio11 = (float) bottom11 / getHeight();
                mapTmp = getTempBitmap(xFraction, yFraction, widthRatio11, heightRatio11);

                mapTmp = Bitmap.createScaledBitmap(mapTmp, right11, bottom11, true);
                canvas.drawBitmap(mapTmp, mWidth - right11, 0f, null);
                mapTmp.recycle();
                break;
            case 12:
                // The view's top edge lies in the frame and its bottom below it: full view width,
                // bottom12 rows, drawn at the view's offset inside the frame.
                int bottom12 = mBottom - getTop();
                float heightRatio12 = (float) bottom12 / getHeight();

                mapTmp = getTempBitmap(xFraction, yFraction, 1, heightRatio12);

                mapTmp = Bitmap.createScaledBitmap(mapTmp, getWidth(), bottom12, true);
                canvas.drawBitmap(mapTmp, getLeft() - mLeft, getTop() - mTop, null);
                mapTmp.recycle();
                break;
            case 13:
                // The view's left edge lies in the frame and it extends past the right: left13
                // columns at full view height.
                int left13 = mRight - getLeft();
                float widthRatio13 = (float) left13 / getWidth();
                mapTmp = getTempBitmap(xFraction, yFraction, widthRatio13, 1);

                mapTmp = Bitmap.createScaledBitmap(mapTmp, left13, getHeight(), true);
                canvas.drawBitmap(mapTmp, getLeft() - mLeft, getTop() - mTop, null);
                mapTmp.recycle();
                break;
            case 14:
                // The right edge is inside and the view extends past the frame's left: right14
                // columns drawn from x 0 at the view's vertical offset.
                int right14 = getRight() - mLeft;
                float widthRatio14 = (float) right14 / getWidth();
                mapTmp = getTempBitmap(xFraction, yFraction, widthRatio14, 1);

                mapTmp = Bitmap.createScaledBitmap(mapTmp, right14, getHeight(), true);
                canvas.drawBitmap(mapTmp, 0f, getTop() - mTop, null);
                mapTmp.recycle();
                break;
            case 15:
                // The bottom edge is inside and the view extends above the frame: bottom15 rows
                // drawn from y 0 at the view's horizontal offset.
                int bottom15 = getBottom() - mTop;
                float heightRatio15 = (float) bottom15 / getHeight();

                mapTmp = getTempBitmap(xFraction, yFraction, 1, heightRatio15);

                mapTmp = Bitmap.createScaledBitmap(mapTmp, getWidth(), bottom15, true);

                canvas.drawBitmap(mapTmp, getLeft() - mLeft, 0f, null);
                mapTmp.recycle();
                break;
            default:
                // Types outside 0 to 15, such as -1, produce no bitmap.
                return null;
        }

        return bitmap;
    }

    /**
     * 获取修正的bitmap
     *
     * @param x           x起始偏移点
     * @param y           y起始偏移点
     * @param widthRatio  宽度比例
     * @param heightRatio 高度比例
     * @return 图片
     */
    private Bitmap getTempBitmap(float x, float y, float widthRatio, float heightRatio) {
        // Maps view-space fractions onto source pixels, treating the bitmap as stretched over the
        // whole view: with a 1000 px wide bitmap, x 0.2 and widthRatio 0.6 select columns 200 to
        // 799. Values are truncated to int, and Bitmap.createBitmap throws if the region is empty
        // or leaves the bitmap.
        return Bitmap.createBitmap(mCurrentBitmap, (int) (mCurrentBitmap.getWidth() * x),
                (int) (mCurrentBitmap.getHeight() * y), (int) (mCurrentBitmap.getWidth() * widthRatio),
                (int) (mCurrentBitmap.getHeight() * heightRatio));
    }

    /**
     * Callback that receives each non-null crop from fetchPic2Bitmap.
     */
    public interface onFetchBitmapEvent {
        void onFetchBimapEvent(Bitmap map);
    }

    private onFetchBitmapEvent fetchListener;

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setOnFetchBitmapEvent(onFetchBitmapEvent event) {
        fetchListener = event;
    }
}
