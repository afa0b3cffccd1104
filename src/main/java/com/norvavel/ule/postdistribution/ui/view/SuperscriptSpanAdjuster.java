package com.norvavel.ule.postdistribution.ui.view;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Raises the spanned text by ratio times the font's ascent, so smaller text lines up higher than
 * the text beside it.
 */
public class SuperscriptSpanAdjuster extends MetricAffectingSpan {

	private double ratio;

	public SuperscriptSpanAdjuster(double ratio) {
		this.ratio = ratio;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		// ascent() is negative, so the baseline moves up
		paint.baselineShift += (int) (paint.ascent() * ratio);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		paint.baselineShift += (int) (paint.ascent() * ratio);
	}
}
