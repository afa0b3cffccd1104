package com.norvavel.ule.postdistribution.ui.fragment;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.view.LineStatisticalFigureView;
import com.norvavel.ule.postdistribution.ui.view.StudyGraphItem;

import java.time.LocalDate;
import java.time.YearMonth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery statistics (279): the month's daily counts from deliveryorderstat, swipes, year wheel. */
@RunWith(RobolectricTestRunner.class)
public class WaybillRecordFragmentTest {
	HomeActivity stat;
	LineStatisticalFigureView chart;

	/** Menu "运单记录" of the home screen, as the courier opens it. */
	void openStatistics() {
		HomeActivity home = follow(logIn());
		click(home, R.id.lin_history);
		stat = follow(home);
		chart = stat.findViewById(R.id.lfv_StatisticsCharts);
		idleUntil(() -> chart.getStudyGraphItems() != null);
		// the screen asks on start and again when told the network is up
		idleFor(1000);
	}

	String text(int id) {
		return ((TextView) stat.findViewById(id)).getText().toString();
	}

	/** The chart as the user reads it: day, count and weekday of each point. */
	String chartText() {
		StringBuilder b = new StringBuilder();
		for (StudyGraphItem i : chart.getStudyGraphItems()) {
			b.append(i.date).append('=').append(i.value).append(i.week).append(' ');
		}
		return b.toString();
	}

	/** What the stub's data gives for a month: stations finished today (1), yesterday (2), 3 days ago (2). */
	static String expected(YearMonth ym) {
		LocalDate today = LocalDate.now();
		int last = ym.equals(YearMonth.from(today)) ? today.getDayOfMonth() : ym.lengthOfMonth();
		StringBuilder b = new StringBuilder();
		for (int d = 1; d <= last; d++) {
			LocalDate day = ym.atDay(d);
			int n = day.equals(today) ? 1 : day.equals(today.minusDays(1)) || day.equals(today.minusDays(3)) ? 2 : 0;
			b.append(String.format("%02d=%d周%s ", d, n, "日一二三四五六".charAt(day.getDayOfWeek().getValue() % 7)));
		}
		return b.toString();
	}

	static int total(String chart) {
		int n = 0;
		for (String s : chart.split(" ")) {
			n += s.charAt(3) - '0';
		}
		return n;
	}

	/** A finger moving across the view. */
	static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Swipes the month row; waits for the chart of the month asked (null: the app refuses). */
	void swipe(float from, float to, String month) {
		drag(stat.findViewById(R.id.ll_datelist), from, 50, to, 50);
		idleFor(500);
		if (month != null) {
			idleUntil(() -> chartText().equals(month));
		}
	}

	/** Draws the chart, taps the point of the given day, and tells what the second drawing shows. */
	String tap(int index) {
		chart.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		PointF p = chart.getPoints().get(index);
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		Bitmap shown = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(shown));
		return shadowOf(shown).getDescription();
	}

	@Test
	public void monthChart() {
		setUp();
		openStatistics();
		YearMonth now = YearMonth.now();
		assertEquals(now.getYear() + "", text(R.id.header_title));
		assertEquals(now.getMonthValue() + "", text(R.id.tv_month_num));
		assertEquals(expected(now), chartText());
		assertEquals(total(expected(now)) + "单", text(R.id.tv_order));
		// 点击当天的点: the bubble and the selected point are drawn there
		String shown = tap(chart.getPoints().size() - 1);
		assertTrue(shown, shown.contains("drawable/qipao") && shown.contains("drawable/point_in"));
		// 右滑: the month before
		YearMonth before = now.minusMonths(1);
		swipe(100, 500, expected(before));
		assertEquals(before.getMonthValue() + "", text(R.id.tv_month_num));
		assertEquals(before.getYear() + "", text(R.id.header_title));
		assertEquals(total(expected(before)) + "单", text(R.id.tv_order));
	}

	@Test
	public void monthsOutOfRangeAndTheYearWheel() {
		setUp();
		openStatistics();
		String month = text(R.id.tv_month_num);
		// 左滑 past the current month: refused
		swipe(500, 100, null);
		assertEquals("亲，您选择的日期超出有效范围！", ShadowToast.getTextOfLatestToast());
		assertEquals(month, text(R.id.tv_month_num));
		// 年份: the wheel wraps from this year to 2000; another year starts at January
		click(stat, R.id.header_title);
		View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.year);
		drag(wheel, 100, 200, 100, 140);
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_done).performClick();
		idleUntil(() -> chartText().equals(expected(YearMonth.of(2000, 1))));
		assertEquals("2000", text(R.id.header_title));
		assertEquals("1", text(R.id.tv_month_num));
		assertEquals("0单", text(R.id.tv_order));
		// a month of zeros still has points to tap
		assertTrue(tap(0).contains("drawable/qipao"));
		// 右滑 before January 2000: refused
		ShadowToast.reset();
		swipe(100, 500, null);
		assertEquals("亲，您选择的日期超出有效范围！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(R.id.tv_month_num));
		assertEquals("2000", text(R.id.header_title));
	}
}
