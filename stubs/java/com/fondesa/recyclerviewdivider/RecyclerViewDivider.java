/*
 * Stand-in for com.fondesa.recyclerviewdivider.RecyclerViewDivider 2.x (the builder API the app
 * calls; the served 3.x has another API), for running the app under Robolectric here: a line of
 * the given colour and size below each item of a vertical list.
 */
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
	private final Paint paint = new Paint();
	private final int size;
	private final boolean hideLastDivider;

	private RecyclerViewDivider(Builder builder) {
		paint.setColor(builder.color);
		size = builder.size;
		hideLastDivider = builder.hideLastDivider;
	}

	/**
	 * The context is ignored here, while the library's builder keeps it to work out its default
	 * size and drawable, so these defaults follow neither the theme nor the screen density.
	 */
	public static Builder with(Context context) {
		return new Builder();
	}

	public void addTo(RecyclerView recyclerView) {
		recyclerView.removeItemDecoration(this);
		recyclerView.addItemDecoration(this);
	}

	private boolean hasDivider(View child, RecyclerView parent) {
		int position = parent.getChildAdapterPosition(child);
		return position != RecyclerView.NO_POSITION
				&& !(hideLastDivider && position == parent.getAdapter().getItemCount() - 1);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (hasDivider(child, parent)) {
				int top = child.getBottom() + (int) child.getTranslationY();
				c.drawRect(left, top, right, top + size, paint);
			}
		}
	}

	public static class Builder {
		private int color = 0x1f000000;
		private int size = 1;
		private boolean hideLastDivider;

		public Builder color(int color) {
			this.color = color;
			return this;
		}

		public Builder size(int size) {
			this.size = size;
			return this;
		}

		public Builder hideLastDivider() {
			hideLastDivider = true;
			return this;
		}

		public RecyclerViewDivider build() {
			return new RecyclerViewDivider(this);
		}
	}
}
