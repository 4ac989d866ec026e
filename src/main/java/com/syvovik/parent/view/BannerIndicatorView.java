/*
 * Draws a row of page dots for a banner. The dot sizes, colours and gap come from XML attributes,
 * with dp defaults. initIndicatorCount sets the count, which changes the measured width.
 * changeIndicator moves the highlight and only redraws. onMeasure and onDraw share dotsWidth, so
 * the row they measure is the row they centre.
 */
package com.syvovik.parent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvovik.parent.R;

/**
 * Banner 指示器：一排圆点，当前页的圆点用选中的颜色和尺寸绘制
 */
public class BannerIndicatorView extends View {
    /**
     * Reused across draws so that onDraw allocates nothing per frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int count;
    private int selected;
    private int margin;
    private int normalColor;
    private int normalWidth;
    private int normalHeight;
    private int selectColor;
    private int selectWidth;
    private int selectHeight;

    public BannerIndicatorView(Context context) {
        this(context, null);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rounded density: at density 2.75 this is 3, so the default 6 dp gap becomes 18 px.
        int dp = Math.round(getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicatorView);
        count = a.getInt(R.styleable.BannerIndicatorView_indicator_count, 0);
        margin = a.getDimensionPixelSize(R.styleable.BannerIndicatorView_indicator_margins, 6 * dp);
        normalColor = a.getColor(R.styleable.BannerIndicatorView_indicator_normal_color, Color.parseColor("#D8D8D8"));
        normalWidth = a.getDimensionPixelSize(R.styleable.BannerIndicatorView_indicator_normal_width, 6 * dp);
        normalHeight = a.getDimensionPixelSize(R.styleable.BannerIndicatorView_indicator_normal_height, 6 * dp);
        selectColor = a.getColor(R.styleable.BannerIndicatorView_indicator_select_color, Color.parseColor("#3D8BFF"));
        // The selected dot is twice as wide as a normal one by default, so it draws as a pill.
        selectWidth = a.getDimensionPixelSize(R.styleable.BannerIndicatorView_indicator_select_width, 12 * dp);
        selectHeight = a.getDimensionPixelSize(R.styleable.BannerIndicatorView_indicator_select_height, 6 * dp);
        a.recycle();
    }

    /**
     * Sets the number of dots; the first one becomes the selected one.
     */
    public void initIndicatorCount(int count) {
        this.count = count;
        this.selected = 0;
        // The width depends on count, so a new count needs a new measure pass as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void changeIndicator(int position) {
        // Only invalidates because dotsWidth does not depend on which dot is selected.
        this.selected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no dots only the padding is requested. resolveSize below still lets an exact or
        // at-most spec override the size.
        int width = count > 0 ? dotsWidth() : 0;
        // Uses the taller of the two dot heights, so selecting a dot never needs a new measure.
        int height = Math.max(normalHeight, selectHeight);
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Dots are centred in the view; each is a rounded rectangle, so unequal width and height give
     * a pill.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float total = dotsWidth();
        // Centred on the full view width. The padding only adds to the measured size here.
        float left = (getWidth() - total) / 2f;
        float centerY = getHeight() / 2f;
        // If selected is outside 0 to count-1, every dot draws as normal. The drawn row is then
        // narrower than dotsWidth and sits slightly left of centre.
        for (int i = 0; i < count; i++) {
            boolean isSelected = i == selected;
            int w = isSelected ? selectWidth : normalWidth;
            int h = isSelected ? selectHeight : normalHeight;
            paint.setColor(isSelected ? selectColor : normalColor);
            rect.set(left, centerY - h / 2f, left + w, centerY + h / 2f);
            // Half the shorter side: a 12 by 6 dot gets radius 3, which gives round ends. Equal
            // sides give a circle.
            float radius = Math.min(w, h) / 2f;
            canvas.drawRoundRect(rect, radius, radius, paint);
            left += w + margin;
        }
    }

    /** The selected dot, the other dots and the gaps between them. */
    private int dotsWidth() {
        // For example, 4 dots with a 12 px selected dot, 6 px normal dots and 6 px gaps give 12 +
        // 3 × 12 = 48.
        return selectWidth + (count - 1) * (normalWidth + margin);
    }
}
