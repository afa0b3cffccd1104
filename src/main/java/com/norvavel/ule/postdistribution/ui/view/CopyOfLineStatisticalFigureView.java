/*
 * Draws a fixed line chart entirely from literal values in onDraw; no data is passed in. A
 * polyline runs through hard-coded pixel vertices, with marker bitmaps centered on three of them.
 * The highlighted vertex at (400,300) gets a bubble label above it and a two-line date badge below
 * it, joined by a vertical connector. Day labels sit at half the view height. The three Paint
 * fields are recreated on every draw. Last, a detached LinearLayout holding a TextView is sized to
 * the canvas and drawn onto it.
 */
package com.norvavel.ule.postdistribution.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.utils.UtilTools;

/**
 * 线性统计图
 */
public class CopyOfLineStatisticalFigureView extends View {

    private LinearLayout layout;
    private TextView textView;

    public CopyOfLineStatisticalFigureView(Context context) {
        super(context, null);
    }

    public CopyOfLineStatisticalFigureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CopyOfLineStatisticalFigureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    Paint p;
    Paint oqp;
    Paint dayp;

    @Override
    protected void onDraw(Canvas canvas) {

        // The 17sp text size in pixels; it also serves as an approximate per-character width when
        // sizing and centering the bubble and badge text.
        int size = UtilTools.sp2px(getContext(), 17);

        Bitmap jtBM = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.point);

        Bitmap jtBM2 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.point_in);

        Bitmap qtBM = BitmapFactory.decodeResource(this.getResources(), R.drawable.qipao);
        Bitmap arr = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.more_r_whrite);

        Bitmap kbBM = BitmapFactory.decodeResource(this.getResources(), R.drawable.date_button_blue);


        p = new Paint();
        oqp = new Paint();
        dayp = new Paint();

        p.setAntiAlias(true);
        oqp.setAntiAlias(true);
        dayp.setAntiAlias(true);

        p.setColor(0xFF0CC0F8);
        p.setStrokeWidth(14);
        oqp.setTextSize(UtilTools.sp2px(getContext(), 17));

        // The vertices are raw pixels, (20,200) → (100,150) → (400,300) → (700,150) → (800,400),
        // so the chart does not scale with the view's size.
        canvas.drawLine(20, 200, 100, 150, p);

        canvas.drawLine(100, 150, 400, 300, p);
        // Subtracting half the bitmap's width and height centers the marker on the vertex.
        canvas.drawBitmap(jtBM, 100 - jtBM.getWidth() / 2, 150 - jtBM.getHeight() / 2, p);
        canvas.drawLine(400, 300, 700, 150, p);


        // The highlighted marker is drawn after both segments that meet at (400,300), so it covers
        // their ends.
        canvas.drawBitmap(jtBM2, 400 - jtBM2.getWidth() / 2, 300 - jtBM2.getHeight() / 2, p);
        p.setColor(Color.BLACK);
        p.setTextSize(UtilTools.sp2px(getContext(), 17));
        String dayString = "10999单";


        // Bubble width is two-thirds of a character per character, plus one spare character, plus
        // the arrow. With size 51 px, 51/3*2 = 34, and "10999单" has 6 characters, giving 34*7 =
        // 238 px plus the arrow width.
        Bitmap qpb = Bitmap.createBitmap(
                size / 3 * 2 * (dayString.length() + 1) + arr.getWidth(), qtBM.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas qpbc = new Canvas(qpb);


        oqp.setColor(0xFFFF7F66);
        oqp.setStyle(Paint.Style.FILL);
        // The rounded rectangle stops 17 px above the bottom, so the lowest strip holds only the
        // horizontally centered qipao bitmap.
        qpbc.drawRoundRect(new RectF(0, 0, qpb.getWidth(), qpb.getHeight() - 17), 10, 10, oqp);
        qpbc.drawBitmap(qtBM, qpb.getWidth() / 2 - qtBM.getWidth() / 2, 0, oqp);
        qpbc.drawBitmap(arr, qpb.getWidth() - size * 2 / 3, qpb.getHeight() / 2 - arr.getHeight() / 3 * 2, oqp);

        oqp.setColor(Color.WHITE);

        float sx = UtilTools.dip2Px(getContext(), 20) / 4;

        // Adding a quarter of the text size to the half-height baseline roughly centers the text
        // vertically.
        qpbc.drawText(dayString, sx, qpb.getHeight() / 2 + size / 4, oqp);


        // The bubble is centered on x=400 and raised above y=300 by the qipao bitmap's width.
        canvas.drawBitmap(qpb, 400 - qpb.getWidth() / 2, 300 - qtBM.getWidth(), p);


        p.setStrokeWidth(14);
        p.setColor(0xFF0CC1FA);

        canvas.drawLine(700, 150, 800, 400, p);
        canvas.drawBitmap(jtBM, 700 - jtBM.getWidth() / 2, 150 - jtBM.getHeight() / 2, p);

        p.setColor(0xFFB9B9B9);

        canvas.drawText("16", 100 - jtBM.getWidth() / 2, getHeight() / 2, p);


        // The badge is twice the button's height: the top half holds the blue button with the day
        // in white, and the bottom half holds the weekday in gray.
        Bitmap kb = Bitmap.createBitmap(kbBM.getWidth(), kbBM.getHeight() * 2, Bitmap.Config.ARGB_4444);
        Canvas kbBC = new Canvas(kb);
        dayp.setColor(Color.WHITE);
        dayp.setTextSize(UtilTools.sp2px(getContext(), 17));
        kbBC.drawBitmap(kbBM, 0, 0, dayp);
        // Centering subtracts (length − 1) × size from the width; for "21号" (3 chars) that gives
        // (width − 2·size)/2.
        kbBC.drawText("21号", (kb.getWidth() - ("21号".length() - 1) * size) / 2, kbBM.getHeight() / 2 + size / 4, dayp);
        dayp.setColor(0xFF545454);
        kbBC.drawText("星期三", (kb.getWidth() - size * ("21号".length())) / 2, kbBM.getHeight() * 3 / 2 + size / 4, dayp);

        canvas.drawBitmap(kb, 400 - kb.getWidth() / 2, getHeight() / 2 - kbBM.getHeight() / 2 - size / 4, p);


        p.setColor(0xFFC3EEFA);
        p.setStrokeWidth(UtilTools.dip2Px(getContext(), 7));
        // A 7dp vertical bar runs from the bottom edge of the highlighted marker down to the badge
        // top.
        canvas.drawLine(400, jtBM2.getHeight() / 2 + 300, 400, getHeight() / 2 - kbBM.getHeight() / 2 - size / 4, p);

        p.setColor(0xFFB9B9B9);
        canvas.drawText("23", 700 - jtBM.getWidth() / 2, getHeight() / 2, p);


        // The layout and text view are rebuilt on every draw and never attached to a parent; they
        // are measured, laid out to the full canvas and drawn onto it directly.
        layout = new LinearLayout(getContext());
        textView = new TextView(getContext());
        textView.setVisibility(VISIBLE);
        textView.setText("Hello world");
        layout.addView(textView);
        layout.measure(canvas.getWidth(), canvas.getHeight());
        layout.layout(0, 0, canvas.getWidth(), canvas.getHeight());
        layout.draw(canvas);
        super.onDraw(canvas);
    }
}
