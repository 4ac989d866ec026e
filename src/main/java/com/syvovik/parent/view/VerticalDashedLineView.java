/*
 * Draws a dashed vertical line down the horizontal center of the view, from the top edge to the
 * bottom. Every constructor ends in init, which sets fixed color, stroke and dash sizes, and
 * onDraw steps down the height using them.
 */
package com.syvovik.parent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制垂直居中的虚线的view
 */
public class VerticalDashedLineView extends View {
  private int lineColor;
  private float lineWidth;
  private float dashLength;
  private float dashGap;

  public VerticalDashedLineView(Context context) {
    super(context);
    init(context, null);
  }

  public VerticalDashedLineView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public VerticalDashedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  /**
   * Context and attrs are accepted but the values are fixed, so XML attributes do not change the
   * line.
   */
  private void init(Context context, AttributeSet attrs) {
    lineColor = Color.parseColor("#C4DCE9");
    lineWidth = 4f;

    // 虚线的长度和间隔
    dashLength = 10f;
    dashGap = 10f;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Paint paint = new Paint();
    paint.setColor(lineColor);
    paint.setStrokeWidth(lineWidth);
    paint.setStyle(Paint.Style.STROKE);

    // getWidth() / 2 is integer division before conversion to float, so a width of 5 gives a
    // center of 2, not 2.5.
    float centerX = getWidth() / 2;
    float startY = 0;
    float stopY = getHeight();

    // 绘制虚线
    float currentY = startY;
    // Each pass draws a 10px dash and advances 20px: for a height of 45, dashes start at 0, 20 and
    // 40, and the last one reaches 50, past the bottom edge.
    while (currentY <= stopY) {
      canvas.drawLine(centerX, currentY, centerX, currentY + dashLength, paint);
      currentY += dashLength + dashGap;
      if (currentY > stopY) break;
    }
  }
}
