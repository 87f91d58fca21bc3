/*
 * Shows months as pages of a ViewPager: each page position maps to an absolute month number
 * counted from baseMonth. Each page is a MonthView that asks CalendarFactory for the month's day
 * beans and asks the CaledarAdapter for one cell view per bean. A tap on a cell or a page change
 * calls notifyTop, which hands this view to the top listener. The listener can then read the
 * selected row's bounds and the row height, both taken from the MonthView tagged with the current
 * position. setAdapter must run before pages are built, because MonthView reads caledarAdapter.
 */
package com.dalvavia.remind.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.List;

/**
 * A pager of month grids (6 weeks of 7 days, from CalendarFactory); each day's cell comes from the
 * CaledarAdapter. The middle page is the current month. Tapping a cell selects it, and the
 * CaledarTopViewChangeListener hears of each selection and page change.
 */
public class CalendarDateView extends ViewPager implements CalendarTopView {
	/**
	 * 2400 pages cover 200 years; the start page sits at 1200, so about 100 years can be reached
	 * on either side of the current month.
	 */
	private static final int PAGES = 2400;
	private final int baseMonth;
	private CaledarAdapter caledarAdapter;
	private CaledarTopViewChangeListener topListener;

	public CalendarDateView(Context context) {
		this(context, null);
	}

	public CalendarDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar now = Calendar.getInstance();
		// A month is counted as year * 12 + zero-based month, then shifted back by half the pages
		// so that position PAGES / 2 lands on the current month; position p shows month number
		// baseMonth + p.
		baseMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - PAGES / 2;
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// A page change notifies the listener as well, so it can re-read the selected row
				// of the newly shown month.
				notifyTop();
			}
		});
	}

	/** Sets the cells' adapter and shows the current month. */
	public void setAdapter(CaledarAdapter adapter) {
		caledarAdapter = adapter;
		// The pager's own adapter only maps positions to MonthViews; cells come from the
		// CaledarAdapter stored just above, which MonthView's constructor reads, so that field
		// must be set first.
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Splits the absolute month number back into a year and a 1-based month: m = 1205
				// gives year 1205 / 12 = 100 and month 1205 % 12 + 1 = 6.
				int m = baseMonth + position;
				MonthView month = new MonthView(getContext(), m / 12, m % 12 + 1);
				// The tag is the page position, which is how getCurrentSelectPositon and
				// getItemHeight find the page being shown.
				month.setTag(position);
				container.addView(month);
				return month;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Jumps without animation to the middle page, which is the current month.
		setCurrentItem(PAGES / 2, false);
	}

	@Override
	public void setCaledarTopViewChangeListener(CaledarTopViewChangeListener listener) {
		topListener = listener;
	}

	/** {top, bottom} of the selected cell's row in the shown month. */
	@Override
	public int[] getCurrentSelectPositon() {
		// The page is looked up by its position tag; when that page has not been built it is null,
		// and a zero span is returned.
		MonthView month = (MonthView) findViewWithTag(getCurrentItem());
		if (month == null) return new int[]{0, 0};
		// Cells fill rows of 7, so selected cell 17 is in row 2 and spans from 2 * itemHeight to 3
		// * itemHeight.
		int row = month.selected / 7;
		return new int[]{row * month.itemHeight, (row + 1) * month.itemHeight};
	}

	@Override
	public int getItemHeight() {
		MonthView month = (MonthView) findViewWithTag(getCurrentItem());
		return month == null ? 0 : month.itemHeight;
	}

	private void notifyTop() {
		if (topListener != null) topListener.onLayoutChange(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A pager takes its height from its parent only; here it wraps six rows of square cells.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Only a height the parent did not fix is replaced: a width of 700 gives cells 100 wide
		// and a height of 600 for six rows.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(width / 7 * 6, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** One month: 42 cells in 6 rows of 7; today's cell, or the 1st, starts selected. */
	private class MonthView extends ViewGroup {
		/**
		 * Index of the selected child cell; it starts at 0 and is set by the constructor's scan.
		 */
		int selected;
		/**
		 * Set in onMeasure, so it is 0 until the page has been measured.
		 */
		int itemHeight;

		MonthView(Context context, int year, int month) {
			super(context);
			List<CalendarBean> beans = CalendarFactory.getMonthOfDayList(year, month);
			Calendar now = Calendar.getInstance();
			for (int i = 0; i < beans.size(); i++) {
				final CalendarBean bean = beans.get(i);
				final int index = i;
				// The adapter is given no view to reuse, so every page builds fresh cells.
				View cell = caledarAdapter.getView(null, this, bean);
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						select(index);
						notifyTop();
					}
				});
				addView(cell);
				// Every bean is checked and the last match wins: the 1st of the shown month
				// matches first, and today, which comes later in the same month, overrides it.
				// Days of neighbouring months (mothFlag not 0) are never preselected.
				if (bean.mothFlag == 0 && (bean.day == 1 || (bean.year == now.get(Calendar.YEAR)
						&& bean.moth == now.get(Calendar.MONTH) + 1 && bean.day == now.get(Calendar.DATE)))) {
					selected = i;
				}
			}
			// On a fresh view selected already holds the chosen index, so select only clears that
			// same cell before marking it.
			select(selected);
		}

		/**
		 * Keeps one child selected by clearing the old index before setting the new one.
		 */
		void select(int index) {
			getChildAt(selected).setSelected(false);
			selected = index;
			getChildAt(selected).setSelected(true);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// Integer division: a height of 605 gives rows of 100, and the leftover pixels stay
			// empty below the last row.
			itemHeight = height / 6;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / 7, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// Cell i goes to column i % 7 and row i / 7; cell 9 sits at column 2, row 1.
			int w = (r - l) / 7;
			for (int i = 0; i < getChildCount(); i++) {
				int x = i % 7 * w, y = i / 7 * itemHeight;
				getChildAt(i).layout(x, y, x + w, y + itemHeight);
			}
		}
	}
}
