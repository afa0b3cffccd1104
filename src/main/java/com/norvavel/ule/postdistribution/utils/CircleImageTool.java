/*
 * Makes a round avatar with a two-layer ring. It crops the centre square and masks it to a circle
 * on a transparent canvas padded by two border widths per side. It then strokes an opaque white
 * ring and a faint outer ring over that padding.
 */
package com.norvavel.ule.postdistribution.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class CircleImageTool {
    public static Bitmap getCircleBitmap(Bitmap bitmap, Context context) {
        int bwidth = bitmap.getWidth();
        int bheight = bitmap.getHeight();
        Bitmap squramap = null;
        if (bwidth > bheight) {
            // Centre crop: a 200x120 source starts at x = 40 and keeps 120x120.
            squramap = Bitmap.createBitmap(bitmap, (bwidth - bheight) / 2, 0, bheight, bheight);
        } else {
            squramap = Bitmap.createBitmap(bitmap, 0, (bheight - bwidth) / 2, bwidth, bwidth);
        }
        // For a 120 side the border is 120/24+1 = 6, the canvas is 120+24 = 144 square, and the
        // image sits at offset 12.
        int borderWidth = squramap.getWidth() / 24 + 1;
        Bitmap output = Bitmap.createBitmap(squramap.getWidth() + borderWidth * 2 + borderWidth * 2, squramap.getHeight() + borderWidth * 2 + borderWidth * 2, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Rect rect = new Rect(borderWidth * 2, borderWidth * 2, squramap.getWidth() + borderWidth * 2, squramap.getHeight() + borderWidth * 2);
        RectF rectF = new RectF(rect);
        Paint paint = new Paint();

        canvas.drawARGB(0, 0, 0, 0);
        paint.setAntiAlias(true);
        // A corner radius equal to the side turns the rectangle into a circle. SRC_IN then keeps
        // bitmap pixels only where this mask was drawn.
        canvas.drawRoundRect(rectF, squramap.getWidth(), squramap.getWidth(), paint);
        paint.setColor(0xff424242);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(squramap, borderWidth * 2, borderWidth * 2, paint);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        paint.setStrokeWidth(borderWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        canvas.drawCircle(squramap.getWidth() / 2 + borderWidth * 2, squramap.getWidth() / 2 + borderWidth * 2, squramap.getWidth() / 2 + borderWidth / 2, paint);
        paint.setARGB(0x4C, 0xED, 0xED, 0xED);
        // With side 120 and border 6 the centre is 72. The white ring has radius 63 and covers 60
        // to 66, while this one has radius 69 and covers 66 to 72, which is the canvas edge.
        canvas.drawCircle(squramap.getWidth() / 2 + borderWidth * 2, squramap.getWidth() / 2 + borderWidth * 2, squramap.getWidth() / 2 + borderWidth / 2 + borderWidth, paint);
        return output;
    }
}
