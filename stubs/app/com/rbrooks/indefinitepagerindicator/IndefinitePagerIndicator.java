// Stand-in for the IndefinitePagerIndicator library's view (com.rbrooks.indefinitepagerindicator),
// which no registry here serves: a plain View that, once attached to a ViewPager, draws one dot per
// page of the pager's adapter with the current page's dot larger and in the highlight colour. When
// the dots do not all fit, it shows the window of pages around the current one. It reads no custom
// XML attributes.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The library's view also attaches to RecyclerView and ViewPager2, fades its edge dots and slides
 * with the scroll offset; this stub does none of that and moves the highlight only on
 * onPageSelected.
 */
public class IndefinitePagerIndicator extends View {

    private static final int DEFAULT_DOT_COLOR = Color.parseColor("#BDBDBD");
    private static final int DEFAULT_SELECTED_DOT_COLOR = Color.parseColor("#424242");

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private final float mSelectedDotRadius;
    private final float mDotSpacing;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private int mSelectedPosition;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onPagesChanged();
        }

        @Override
        public void onInvalidated() {
            onPagesChanged();
        }
    };

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mSelectedPosition = position;
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            setAdapter(newAdapter);
            mSelectedPosition = viewPager.getCurrentItem();
            onPagesChanged();
        }
    };

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    public IndefinitePagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndefinitePagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mDotRadius = 3f * density;
        mSelectedDotRadius = 4.5f * density;
        mDotSpacing = 8f * density;
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(DEFAULT_DOT_COLOR);
        mSelectedDotPaint.setStyle(Paint.Style.FILL);
        mSelectedDotPaint.setColor(DEFAULT_SELECTED_DOT_COLOR);
    }

    /** Follows viewPager's adapter and current page from now on; replaces any earlier pager. */
    public void attachToViewPager(@Nullable ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
        }
        setAdapter(null);
        mViewPager = viewPager;
        mSelectedPosition = 0;
        // Null detaches the indicator here, unlike the library, whose method needs a pager.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageChangeListener);
            viewPager.addOnAdapterChangeListener(mAdapterChangeListener);
            setAdapter(viewPager.getAdapter());
            mSelectedPosition = viewPager.getCurrentItem();
        }
        onPagesChanged();
    }

    public void setDotColor(int color) {
        mDotPaint.setColor(color);
        invalidate();
    }

    public void setSelectedDotColor(int color) {
        mSelectedDotPaint.setColor(color);
        invalidate();
    }

    /** The number of dots: the page count of the attached pager's adapter (0 when there is none). */
    public int getDotCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /** The page whose dot is highlighted. */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    private void setAdapter(@Nullable PagerAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
    }

    private void onPagesChanged() {
        int count = getDotCount();
        if (mSelectedPosition >= count) {
            mSelectedPosition = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    private float dotPitch() {
        return 2f * mSelectedDotRadius + mDotSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getDotCount();
        // Asks for room for every page's dot: 3 pages at density 1 give a pitch of 17 and a width
        // of 3*17-8 = 43 plus padding.
        int wantedWidth = getPaddingLeft() + getPaddingRight()
                + (count == 0 ? 0 : (int) Math.ceil(count * dotPitch() - mDotSpacing));
        int wantedHeight = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2f * mSelectedDotRadius);
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getDotCount();
        if (count == 0) {
            return;
        }
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float pitch = dotPitch();
        // With 160 px of content at density 1, (160+8)/17 gives 9 dots; for 20 pages with page 15
        // selected, first = min(15-4, 20-9) = 11, so pages 11 to 19 show.
        int visible = Math.max(1, Math.min(count, (int) ((contentWidth + mDotSpacing) / pitch)));
        // The window of pages drawn keeps the selected page inside it, as centred as the ends allow.
        int first = Math.max(0, Math.min(mSelectedPosition - visible / 2, count - visible));
        float rowWidth = visible * pitch - mDotSpacing;
        float startX = getPaddingLeft() + (contentWidth - rowWidth) / 2f + mSelectedDotRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < visible; i++) {
            int page = first + i;
            float cx = startX + i * pitch;
            if (page == mSelectedPosition) {
                canvas.drawCircle(cx, cy, mSelectedDotRadius, mSelectedDotPaint);
            } else {
                canvas.drawCircle(cx, cy, mDotRadius, mDotPaint);
            }
        }
    }
}
