/*
 * Draws a line chart of per-day values with a date label under each point, and lets the user tap a
 * point or its date to highlight it. setData scales the items into pixel points, and onMeasure
 * sizes the view from those totals plus the margins. onDraw draws the line and dates through
 * drawLine, which also records one date anchor per item in mDayPointFs. A touch goes through
 * whichCircle, which sets mindex, mPointF and isr and then redraws. The redraw lets drawMaxPonit
 * show the count bubble and drawDayPonit show the date badge; drawDayPonit then clears isr.
 */
package com.norvavel.ule.postdistribution.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.statisticscharts.Points;
import com.norvavel.ule.postdistribution.common.statisticscharts.StatisticsCharts;
import com.norvavel.ule.postdistribution.common.statisticscharts.WaybillRecordsformation;
import com.norvavel.ule.postdistribution.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 波浪线
 */
public class LineStatisticalFigureView extends View {
	// 六个刻度
	public static final int SHOW_NUM = 6;
	/**
	 * Only the constructor's first value of mTotalHeight comes from this; setData replaces it with
	 * its height argument.
	 */
	public static final float TOTAL_Y_DP = 240;// 实际Y轴坐标总长度单位dp

	public static final float COORDINATE_MARGIN_TOP_DP = 70;// 单位dp
	public static float COORDINATE_MARGIN_LEFT_DP = 30;// 单位dp
	public static float COORDINATE_MARGIN_RIGHT_DP = 20;// 单位dp
	public static final float COORDINATE_MARGIN_BOTTOM_DP = 90;
	// 坐标区域四周边距，单位px
	private float coordinateMarginTop;
	private float coordinateMarginLeft;
	private float coordinateMarginRight;
	private float coordinateMarginBottom;
	// 最大的能量
	private StudyGraphItem maxEnergy;
	// y轴每个单位所间隔的真实像素
	private float spacingOfY;
	// X轴每个刻度的像素间距
	private float spacingOfX;
	// 图内圆的图片
	private Bitmap mPointImage;
	// 点集合
	private ArrayList<PointF> points;
	// 能量集合
	private ArrayList<StudyGraphItem> studyGraphItems;
	private Context mContext;

	// 总宽
	private float mTotalWidth;
	// 总高
	private float mTotalHeight;
	// 当前下标
	private int currentIndex;

	private Bitmap bmpmax;
	// 当前的圆
	private PointF mPointF;
	public boolean isadd = true;
	// 各日期点的集合
	private List<PointF> mDayPointFs = new ArrayList<PointF>();
	// 当前圆的宽
	private int dqw = 0;

	private int dqh = 0;
	/**
	 * Selection flag: whichCircle sets it on a hit, drawMaxPonit and drawDayPonit draw only while
	 * it is true, and drawDayPonit clears it, so a highlight lasts until the next redraw without a
	 * hit.
	 */
	private boolean isr = false;
	Paint paint;
	Paint oqPaint;
	Paint dayPaint;
	public ArrayList<WaybillRecordsformation> mRecordsformationsList;
	public StatisticsCharts mCharts = null;
	private List<Points> mListPoint = new ArrayList<Points>();

	public void setRecordsformationsList(ArrayList<WaybillRecordsformation> recordsformationsList) {
		this.mRecordsformationsList = recordsformationsList;
		myinvalidate();
	}

	private String mOrder_Quantity = "";

	public LineStatisticalFigureView(Context context) {
		this(context, null);
	}

	public LineStatisticalFigureView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineStatisticalFigureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mTotalHeight = UtilTools.dip2Px(mContext, TOTAL_Y_DP);
		// Based on the screen width, not the view's width, using int division: a 1080px screen
		// gives 180px per item.
		spacingOfX = getResources().getDisplayMetrics().widthPixels / SHOW_NUM;
		coordinateMarginTop = UtilTools.dip2Px(mContext, COORDINATE_MARGIN_TOP_DP);
		coordinateMarginLeft = UtilTools.dip2Px(mContext, COORDINATE_MARGIN_LEFT_DP);
		coordinateMarginRight = UtilTools.dip2Px(mContext, COORDINATE_MARGIN_RIGHT_DP);
		coordinateMarginBottom = UtilTools.dip2Px(mContext, COORDINATE_MARGIN_BOTTOM_DP);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// Built once, on the first draw, from the size at that moment; only getStepNumX reads it
		// here.
		if (mCharts == null) {
			mCharts = new StatisticsCharts(new Points(30, getHeight() / 2), getWidth(), getHeight(), getWidth() / 5, getHeight() / 10, new Points(0, 0), false, false, false);
		}
		bmpmax = BitmapFactory.decodeResource(getResources(), R.drawable.point_in);
		// This image's width doubles as the tap radius in whichCircle; before the first draw it is
		// 0, so only an exact tap hits.
		dqw = bmpmax.getWidth();
		dqh = bmpmax.getHeight();
		getHeight();
		getWidth();
		// Nothing is drawn for null or empty data, which is also the state before setData runs.
		if (studyGraphItems == null || studyGraphItems.size() <= 0) {
		} else {
			drawLine(canvas);
			// 绘制点击小圆点
			drawMaxPonit(canvas, mPointF, studyGraphItems);
			drawDayPonit(canvas, mindex);
		}
		super.onDraw(canvas);
	}

	/**
	 * 画日期文字、折线及各点
	 * 
	 * @param canvas
	 */
	private void drawLine(Canvas canvas) {
		if (studyGraphItems == null) {
			return;
		}
		Paint paint = new Paint();
		// 分割线颜色值
		paint.setColor(getResources().getColor(R.color.graph_separate));
		paint.setAntiAlias(true);// 抗锯齿
		paint.setStrokeWidth(3);// 宽度
		paint.setTextSize(UtilTools.sp2px(mContext, 17));
		PointF tmp = null;
		// 画日期
		for (int i = 0; i < studyGraphItems.size(); i++) {
			StudyGraphItem graphItem = studyGraphItems.get(i);
			tmp = points.get(i);
			paint.setStrokeWidth(1);
			paint.setColor(0xFFB9B9B9);
			// The baseline sits 38sp below the chart bottom (mTotalHeight plus top margin), and
			// the text starts 5sp left of the point.
			canvas.drawText(graphItem.date, tmp.x - UtilTools.sp2px(mContext, 5), mTotalHeight + coordinateMarginTop + UtilTools.sp2px(mContext, 38), paint);
			// One anchor is appended for every item on every pass and removed only by myClear;
			// whichCircle and drawDayPonit read entry i as item i's date position.
			mDayPointFs.add(new PointF((tmp.x + UtilTools.sp2px(mContext, 0)), mTotalHeight + coordinateMarginTop + UtilTools.sp2px(mContext, 38)));

		}
		// 点图片宽高的一半
		int halfImageWidth = mPointImage.getWidth() / 2;
		int halfImageHeight = mPointImage.getHeight() / 2;
		for (int i = 0; i < points.size(); i++) {
			// 画线
			paint.setStrokeWidth(10);// 宽度
			paint.setColor(getResources().getColor(R.color.graph_fill));
			tmp = points.get(i);
			// Each point joins the next one, and the last has no successor, so n points give n−1
			// segments.
			if (i + 1 != points.size()) {
				PointF next = points.get(i + 1);
				canvas.drawLine(tmp.x, tmp.y, next.x, next.y, paint);
			}

			canvas.drawBitmap(mPointImage, tmp.x - halfImageWidth, tmp.y - halfImageHeight, paint);// 画点

		}
	}

	/**
	 * 绘制日圆圈圈
	 * 
	 * @param mIndex
	 *            点标记
	 */
	private void drawDayPonit(Canvas canvas, int mIndex) {

		// outMap is twice the badge height: the top half holds the blue date image with "date号" in
		// white, and the bottom half holds the week text in grey.
		Bitmap bitmap = null;
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.date_button_blue);
		Bitmap outMap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() * 2, Bitmap.Config.ARGB_4444);

		int MONTH_TEXT_SIZE = UtilTools.sp2px(getContext(), 17);
		Paint dayPaint = new Paint();
		dayPaint.setAntiAlias(true);// 抗锯齿
		dayPaint.setColor(0xFF0CC0F8);// 设置画笔颜色
		dayPaint.setStrokeWidth(14);// 设置线的宽度
		Paint mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);// 抗锯齿
		mTextPaint.setColor(Color.WHITE);// 设置画笔颜色
		mTextPaint.setTextSize(MONTH_TEXT_SIZE);
		// Leaves without drawing if there are no anchors yet, nothing is selected (−1), the
		// selection flag is already cleared, or there is no data.
		if (mDayPointFs == null || mDayPointFs.size() <= 0) {
			return;
		}
		if (mIndex == -1) {
			return;
		}

		if (!isr) {
			return;
		}
		if (studyGraphItems == null || studyGraphItems.size() <= 0) {
			return;
		}
		// 创建画布
		Canvas mDayCanvas = new Canvas(outMap);
		mDayCanvas.drawBitmap(bitmap, 0, 0, mTextPaint);

		// 绘制日期
		String mMonthString = studyGraphItems.get(mIndex).date + "号";
		// 绘制星期
		String mWeekString = studyGraphItems.get(mIndex).week;

		// Centring treats each character as MONTH_TEXT_SIZE wide and uses int math: width 120,
		// "15号" (3 chars) and size 51 give (120−102)/2 = 9.
		float mDayX = (outMap.getWidth() - (mMonthString.length() - 1) * MONTH_TEXT_SIZE) / 2;
		int mDayY = bitmap.getHeight() / 2;
		mDayCanvas.drawText(mMonthString, mDayX, mDayY + MONTH_TEXT_SIZE / 4, mTextPaint);

		mTextPaint.setColor(0xFF545454);// 设置画笔颜色
		float mWeekX = (outMap.getWidth() - (mWeekString.length() * MONTH_TEXT_SIZE)) / 2;
		// Puts the week baseline in the middle of the lower half.
		int mWeekY = bitmap.getHeight() * 3 / 2 + (MONTH_TEXT_SIZE / 4);
		mDayCanvas.drawText(mWeekString, mWeekX, mWeekY, mTextPaint);

		// Centres the badge on the date anchor and raises its top half the image height plus a
		// quarter text size above the anchor, so it covers the date label.
		float mOutMapX = (mDayPointFs.get(mIndex).x - outMap.getWidth() / 2);
		float moutMapY = (mDayPointFs.get(mIndex).y - bitmap.getHeight() / 2) - (MONTH_TEXT_SIZE / 4);
		canvas.drawBitmap(outMap, mOutMapX, moutMapY, dayPaint);
		// 绘制点与日期之间的连线
		dayPaint.setColor(0xFFC3EEFA);
		dayPaint.setStrokeWidth(UtilTools.dip2Px(getContext(), 7));
		// The connector runs from the bottom edge of the selected point's image to the badge top,
		// at the same y as moutMapY.
		canvas.drawLine(points.get(mIndex).x, points.get(mIndex).y + bmpmax.getHeight() / 2, mDayPointFs.get(mIndex).x, (mDayPointFs.get(mIndex).y - bitmap.getHeight() / 2) - (MONTH_TEXT_SIZE / 4), dayPaint);
		isr = false;
	}

	private Bitmap qipiao, more_r_whrite;

	/**
	 * Selected item index, −1 until the first hit; whichCircle always sets it together with
	 * mPointF.
	 */
	private int mindex = -1;

	/**
	 * 绘制选中点及单量气泡
	 * 
	 * @param mPointF
	 *            选中点坐标
	 * @param studyGraphItems
	 *            数据集合
	 */
	private void drawMaxPonit(Canvas canvas, PointF mPointF, ArrayList<StudyGraphItem> studyGraphItems) {
		if (studyGraphItems == null) {
			return;
		}
		qipiao = BitmapFactory.decodeResource(getResources(), R.drawable.qipao);
		more_r_whrite = BitmapFactory.decodeResource(getResources(), R.drawable.more_r_whrite);
		Paint dayPaint = new Paint();
		dayPaint.setAntiAlias(true);// 抗锯齿
		dayPaint.setColor(0xFF0CC0F8);// 设置画笔颜色
		dayPaint.setStrokeWidth(14);// 设置线的宽度
		Paint mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);// 抗锯齿
		mTextPaint.setTextSize(UtilTools.sp2px(getContext(), 17));
		int MONTH_TEXT_SIZE = UtilTools.sp2px(getContext(), 17);

		if (!isr) {
			return;
		}
		if (mPointF == null)
			return;
		// The value comes from mindex and the position from mPointF; both are set in the same
		// branch of whichCircle, so they belong to one item.
		mOrder_Quantity = studyGraphItems.get(mindex).value + "单 ";
		canvas.drawBitmap(bmpmax, mPointF.x - bmpmax.getWidth() / 2, mPointF.y - bmpmax.getHeight() / 2, dayPaint);

		if (isr) {
			// The width allows int (size/3*2) per character plus one extra character, plus the
			// arrow: size 51 gives 34, and "12单 " (4 chars) gives 34×5 = 170 plus the arrow width.
			Bitmap pBitmap = Bitmap.createBitmap(MONTH_TEXT_SIZE / 3 * 2 * (mOrder_Quantity.length() + 1) + more_r_whrite.getWidth(), qipiao.getHeight(), Bitmap.Config.ARGB_4444);
			Canvas pCanvas = new Canvas(pBitmap);
			mTextPaint.setColor(0xFFFF7F66);
			mTextPaint.setStyle(Paint.Style.FILL);
			// The rounded body leaves the bottom 17px of the qipiao-height bitmap uncovered.
			RectF rf = new RectF(0, 0, pBitmap.getWidth(), pBitmap.getHeight() - 17);
			pCanvas.drawRoundRect(rf, 20, 20, mTextPaint);
			pCanvas.drawBitmap(qipiao, pBitmap.getWidth() / 2 - qipiao.getWidth() / 2, 0, mTextPaint);
			pCanvas.drawBitmap(more_r_whrite, pBitmap.getWidth() - MONTH_TEXT_SIZE * 2 / 3, pBitmap.getHeight() / 2 - more_r_whrite.getHeight() / 3 * 2, mTextPaint);
			mTextPaint.setColor(0xFFFFFFFF);
			pCanvas.drawText(mOrder_Quantity, UtilTools.dip2Px(getContext(), 20) / 4, (pBitmap.getHeight() / 2 + MONTH_TEXT_SIZE / 4), mTextPaint);
			// Centred over the point horizontally, with its top raised by the qipiao width above
			// the point.
			canvas.drawBitmap(pBitmap, mPointF.x - (pBitmap.getWidth()) / 2, mPointF.y - (qipiao.getWidth()), dayPaint);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		float x = motionEvent.getX();
		float y = motionEvent.getY();
		// Every event of a gesture (down, each move, up) reruns the hit test and redraws; the
		// superclass result is returned unchanged.
		whichCircle(x, y);
		return super.onTouchEvent(motionEvent);
	}

	private void whichCircle(float x, float y) {
		// Each point needs a date anchor, so nothing can hit until drawLine has run after setData.
		if (points == null || mDayPointFs.size() < points.size()) {
			return;
		}
		for (int i = 0; i < points.size(); i++) {
			PointF mPointFs = points.get(i);
			PointF mDayPointFs_ = mDayPointFs.get(i);
			// A hit means the squared distance is at most dqw². The loop has no break, so where
			// hit areas overlap the last index wins. A tap that hits nothing leaves isr false
			// after a draw, so the redraw drops the highlight.
			if (Math.pow((x - mPointFs.x), 2) + Math.pow((y - mPointFs.y), 2) <= dqw * dqw) {
				isr = true;
				mindex = i;
				mPointF = points.get(i);
			} else if (Math.pow((x - mDayPointFs_.x), 2) + Math.pow((y - mDayPointFs_.y), 2) <= dqw * dqw) {
				isr = true;
				mindex = i;
				mPointF = points.get(i);
			}
		}
		myinvalidate();
	}

	/**
	 * 更新
	 */
	public void myinvalidate() {
		invalidate();
	}

	/**
	 * StepNumX不为0时返回500，否则返回-1
	 * 
	 * @return
	 */
	public float getStepNumX() {
		// mCharts exists only after the first onDraw, so this returns −1 before then.
		if (mCharts != null && mCharts.StepNumX != 0) {
			return 500;
		}
		return -1;
	}

	/** 清空数据 */
	public void myClear() {
		// Empties the lists in place: studyGraphItems is the list the caller gave to setData, so
		// that list is emptied too, as is any list a caller got from getPoints.
		if (studyGraphItems != null) {
			studyGraphItems.clear();
		}
		if (points != null) {
			points.clear();
		}
		if (mListPoint != null) {
			mListPoint.clear();
		}
		if (mDayPointFs != null) {
			mDayPointFs.clear();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs: 5 items at 180px give a width of 900 plus the left and right
		// margins.
		setMeasuredDimension((int) (mTotalWidth + coordinateMarginLeft + coordinateMarginRight), (int) (mTotalHeight + coordinateMarginTop + coordinateMarginBottom));
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 * @param height
	 */
	public void setData(ArrayList<StudyGraphItem> data, int height) {
		// A new list is needed on each call: passing the same instance again gets it emptied here
		// first, which leaves no points and a currentIndex of −1.
		myClear();
		studyGraphItems = data;
		maxEnergy = findMaxPowers(data);
		mTotalWidth = data.size() * spacingOfX;
		mTotalHeight = height;
		// Runs once per instance, while isadd is true. The margins belong to this instance only.
		// With a 180px step, 120px is added to each side.
		if (isadd && (data.size() < 6)) {
			coordinateMarginLeft = coordinateMarginLeft + ((spacingOfX * 2) / 3);
			coordinateMarginRight = coordinateMarginRight + ((spacingOfX * 2) / 3);
			isadd = false;
		}
		// The largest value maps to the top margin and 0 maps to the bottom. If no value is above
		// 0 the divisor is 1, so a month of zeros lies on the bottom.
		spacingOfY = mTotalHeight / Math.max(maxEnergy.value, 1);

		points = new ArrayList<PointF>();

		PointF mPointF = null;
		for (int i = 0; i < data.size(); i++) {
			float energy = data.get(i).value;
			// Example: height 600 and a largest value of 30 give a spacingOfY of 20, so a value of
			// 15 sits 300px below the top margin, at mid-chart.
			float pointY = mTotalHeight + coordinateMarginTop - energy * spacingOfY;
			float pointX = (i) * spacingOfX + coordinateMarginLeft;
			StudyGraphItem mStudyGraphItem = data.get(i);
			mPointF = new PointF(pointX, pointY);
			points.add(mPointF);
		}
		mPointImage = BitmapFactory.decodeResource(getResources(), R.drawable.point);
		Bitmap qipao = BitmapFactory.decodeResource(getResources(), R.drawable.qipao);
		currentIndex = data.size() - 1;
	}

	/**
	 * 找出最大的能量
	 * 
	 * @param data
	 * @return
	 */
	private static StudyGraphItem findMaxPowers(ArrayList<StudyGraphItem> data) {
		// The strict > keeps the first of tied maxima. When no value is above 0, this new item
		// with value 0 is returned, and setData's Math.max turns it into a divisor of 1.
		StudyGraphItem maxData = new StudyGraphItem();
		maxData.value = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).value > maxData.value)
				maxData = data.get(i);
		}
		return maxData;
	}

	public float getSpacingOfX() {
		return spacingOfX;
	}

	/**
	 * Returns the live list that setData fills and myClear empties.
	 */
	public ArrayList<PointF> getPoints() {
		return points;
	}

	public ArrayList<StudyGraphItem> getStudyGraphItems() {
		return studyGraphItems;
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}
}
