/*
 * Transparent overlay that records a gesture path over the nine shared points. All strokes go into
 * an off-screen bitmap the size of the display, which onDraw copies to the view. Down and move
 * events hit-test the point rectangles, mark points selected (state 1), append their numbers to
 * passWordSb and store finished segments in lineList. On up, the code is checked against the
 * expected password in verify mode, or handed to the callback otherwise. clearDrawLineState can
 * show the path in red (state 2), then resets code, segments, point states and drawing after a
 * delay.
 */
package com.norvavel.ule.postdistribution.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GestureDrawLine extends View {

    private boolean isVerify;

    private int screenDispaly[];// 屏幕尺寸
    private Bitmap bitmap;// 实现view画线的画布
    /**
     * Backed by the bitmap field; every stroke is drawn here, not on the view's own canvas.
     */
    private Canvas canvas;
    private Paint paint;
    private List<GestureSafePoint> list;

    private int mov_x;
    private int mov_y;
    private GestureCallBack callBack;
    /**
     * Digits 1–9 in selection order; only clearStateRunnable empties it.
     */
    private StringBuilder passWordSb;
    private String passWord;

    /**
     * Last point added to the path; the segment in progress starts from its center.
     */
    private GestureSafePoint currentPoint;
    // 用于存放连线实体的集合
    private List<Pair<GestureSafePoint, GestureSafePoint>> lineList;

    // 代表八段内部连接点的集合
    private Map<String, GestureSafePoint> autoCheckPointMap;

    // 是否能够在屏幕上绘制
    public boolean isDrawEnable = true;

    /**
     * checkedSuccess/checkedFail fire only in verify mode, onGestureCodeInput otherwise;
     * onGestureSetting is true on touch down and false on touch up.
     */
    public interface GestureCallBack {
        void checkedSuccess();

        void checkedFail();

        void onGestureCodeInput(String inputCode);

        void onGestureSetting(boolean isSetting);

        void onPathCleared();
    }

    public GestureDrawLine(Context context, List<GestureSafePoint> list, boolean isVerify, String gesturePassWord,
            GestureCallBack callBack) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        screenDispaly = new int[] { screenWidth, screenHeight };

        paint = new Paint(Paint.DITHER_FLAG);

        bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setDither(true);
        this.list = list;
        lineList = new ArrayList<Pair<GestureSafePoint, GestureSafePoint>>();
        // Must follow the assignment of list, since the map's values are looked up in it.
        initAutoCheckPointMap();
        this.callBack = callBack;
        this.isVerify = isVerify;
        passWordSb = new StringBuilder();
        this.passWord = gesturePassWord;
    }

    private void initAutoCheckPointMap() {
        autoCheckPointMap = new HashMap<String, GestureSafePoint>();
        autoCheckPointMap = new HashMap<String, GestureSafePoint>();
        // Keys are "a,b" with a < b for point pairs that lie in a line with one point between
        // them; the value is that middle point. The key format must match getBetweenCheckPoint.
        autoCheckPointMap.put("1,3", getGesturePointByNum(2));
        autoCheckPointMap.put("1,7", getGesturePointByNum(4));
        autoCheckPointMap.put("1,9", getGesturePointByNum(5));
        autoCheckPointMap.put("2,8", getGesturePointByNum(5));
        autoCheckPointMap.put("3,7", getGesturePointByNum(5));
        autoCheckPointMap.put("3,9", getGesturePointByNum(6));
        autoCheckPointMap.put("4,6", getGesturePointByNum(5));
        autoCheckPointMap.put("7,9", getGesturePointByNum(8));
    }

    /**
     * Linear search of the shared list; returns null when no point has that number.
     */
    private GestureSafePoint getGesturePointByNum(int num) {
        for (GestureSafePoint gp : list) {
            if (gp.getNum() == num) {
                return gp;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDrawEnable) {
            return true;
        }

        // The stroke colour is reset to orange on every event because drawErrorPathTip switches it
        // to red.
        paint.setColor(Color.rgb(245, 142, 33));

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {


                // 起始位置
                callBack.onGestureSetting(true);
                mov_x = (int) event.getX();
                mov_y = (int) event.getY();

                // A press outside every dot leaves currentPoint null; the first dot reached while
                // moving then starts the path.
                currentPoint = getPointAt(mov_x, mov_y);

                if (currentPoint != null) {
                    currentPoint.setPointState(1);
                    passWordSb.append(currentPoint.getNum());
                }

                invalidate();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Each move redraws only the stored segments, erasing the previous line that
                // followed the finger.
                clearScreenAndDrawList();

                // 触点View
                GestureSafePoint checkPoint = getPointAt((int) event.getX(), (int) event.getY());

                if (currentPoint == null && checkPoint == null) {
                    // 初始状态
                    return true;
                } else if (currentPoint == null && checkPoint != null) {
                    // 移动触点
                    currentPoint = checkPoint;
                    passWordSb.append(currentPoint.getNum());
                    currentPoint.setPointState(1);
                    return true;
                } else if (currentPoint != null && checkPoint == null) {
                    // 正常滑动
                    canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), event.getX(), event.getY(),
                            paint);
                    // The line to the finger is not stored in lineList, so the next move or the up
                    // event erases it.
                    invalidate();
                    return true;
                } else if (currentPoint != null && checkPoint != null && checkPoint != currentPoint) {
                    // 连接的当前view不能是之前选中的view
                    GestureSafePoint connPoint = getBetweenCheckPoint(currentPoint, checkPoint);
                    // The in-between point exists only for pairs in the map, e.g. current 1 and
                    // check 3 give 2.
                    if (connPoint != null) {
                        // 有存在的可连点
                        if (checkPoint.getPointState() != 1) {
                            // The segment is stored as current→check, passing over connPoint.
                            // connPoint's number comes first if it was unselected, so a 1→3 swipe
                            // appends "23" after "1".
                            Pair<GestureSafePoint, GestureSafePoint> pair = new Pair<GestureSafePoint, GestureSafePoint>(
                                    currentPoint, checkPoint);
                            lineList.add(pair);
                            if (connPoint.getPointState() != 1) {
                                passWordSb.append(connPoint.getNum());
                            }
                            passWordSb.append(checkPoint.getNum());
                            connPoint.setPointState(1);
                            checkPoint.setPointState(1);
                            currentPoint = checkPoint;
                        } else {
                            // The target is already selected: if the middle point is too, the move
                            // is ignored; otherwise the path advances only to the middle point.
                            if (connPoint.getPointState() == 1) {
                                //当前连接点已经选中
                                return true;
                            } else {
                                Pair<GestureSafePoint, GestureSafePoint> pair = new Pair<GestureSafePoint, GestureSafePoint>(
                                        currentPoint, connPoint);
                                lineList.add(pair);
                                passWordSb.append(connPoint.getNum());
                                connPoint.setPointState(1);
                                currentPoint = connPoint;
                            }

                        }
                    } else if (checkPoint.getPointState() != 1) {
                        // 该链接点未被选中
                        // 连接不隔点的点
                        Pair<GestureSafePoint, GestureSafePoint> pair = new Pair<GestureSafePoint, GestureSafePoint>(
                                currentPoint, checkPoint);
                        // Pairs with no middle point connect directly, but only to a point not yet
                        // selected.
                        lineList.add(pair);
                        passWordSb.append(checkPoint.getNum());
                        checkPoint.setPointState(1);
                        currentPoint = checkPoint;
                    } else { // 被选中
                        return true;
                    }
                }
                // 画线
                invalidate();
            }
            break;
            case MotionEvent.ACTION_UP: {
                // Redrawing from lineList removes the line that was following the finger.
                clearScreenAndDrawList();
                callBack.onGestureSetting(false);
                //判断
                if (isVerify) {
                    // Whole-string comparison, so the same points in a different order fail.
                    if (passWord.equals(passWordSb.toString())) {
                        callBack.checkedSuccess();
                    } else {
                        callBack.checkedFail();
                    }
                } else {
                    // Nothing is reset here; until clearDrawLineState runs, a new gesture appends
                    // to the old code and selected points cannot be picked again.
                    callBack.onGestureCodeInput(passWordSb.toString());
                }

            }
            break;
        }

        return true;
    }

    private GestureSafePoint getPointAt(int x, int y) {

        for (GestureSafePoint gp : list) {
            int leftX = gp.getLeftX();
            int rightX = gp.getRightX();
            // Rectangles are half-open, and touches in the gaps between dots return null.
            if (x >= leftX && x < rightX) {
                int topY = gp.getTopY();
                int bottomY = gp.getBottomY();
                if (y >= topY && y < bottomY) {
                    return gp;
                }
            }
        }

        return null;
    }

    private void clearScreenAndDrawList() {
        // Erases the whole bitmap to transparent before repainting.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        for (Pair<GestureSafePoint, GestureSafePoint> pair : lineList) {
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(),
                    pair.second.getCenterY(), paint);
        }

        invalidate();
    }

    /**
     * 获取当前点和触摸点之间的可连接的隔点
     */
    private GestureSafePoint getBetweenCheckPoint(GestureSafePoint currentPoint, GestureSafePoint checkPoint) {
        int currentNum = currentPoint.getNum();
        int checkNum = checkPoint.getNum();

        // Orders the numbers to match the map keys, e.g. 9 and 3 give "3,9", which maps to 6.
        String key = currentNum < checkNum ? currentNum + "," + checkNum : checkNum + "," + currentNum;
        return autoCheckPointMap.get(key);
    }

    /**
     * 清除状态
     */
    public void clearDrawLineState(long clearTime) {
        // A delay of zero or less skips the red error path, and the reset is posted with no wait.
        if (clearTime > 0) {
            isDrawEnable = false;
            //绘制错误提示
            drawErrorPathTip();
        }
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new clearStateRunnable(), clearTime);
    }

    /**
     * 绘制手势错误需要的提示
     */
    private void drawErrorPathTip() {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        paint.setColor(Color.rgb(154, 7, 21));
        for (Pair<GestureSafePoint, GestureSafePoint> pair : lineList) {
            // Endpoints and any skipped middle points all get state 2, so the whole path shows as
            // wrong.
            pair.first.setPointState(2);
            pair.second.setPointState(2);
            GestureSafePoint connPoint = getBetweenCheckPoint(pair.first, pair.second);
            if (connPoint != null) {
                connPoint.setPointState(2);
            }
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(),
                    pair.second.getCenterY(), paint);
        }
        invalidate();
    }

    /**
     * Resets in order: code, segments, a redraw of the now-empty list, all point states, then
     * re-enables drawing.
     */
    final class clearStateRunnable implements Runnable {
        @Override
        public void run() {
            //清除手指划过路径记录的集合
            passWordSb.delete(0, passWordSb.length());
            lineList.clear();
            //清除屏幕绘制
            clearScreenAndDrawList();
            //清除所有点的状态
            for (GestureSafePoint gesturePoint : list) {
                gesturePoint.setPointState(0);
            }
            invalidate();
            isDrawEnable = true;
        }
    }


}
