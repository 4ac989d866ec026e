/*
 * Records pen strokes reported through drawMark and draws every stroke collected so far. Each
 * drawMark call runs mark under a lock on paths. State 1 adds a new Path, and so does state 2 when
 * no stroke is open; otherwise states 2 and 3 extend currentPath, and 3 also closes it. onDraw
 * takes the same lock to stroke every Path with the one shared paint. clear empties the list and
 * drops the open stroke, so the next 2 starts a fresh stroke.
 */
package com.syvovik.parent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔迹绘制：drawMark 的 state 1 开始一笔，2 继续，3 结束；所有笔画保留并在 onDraw 中绘制
 */
public class PenMarkView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> paths = new ArrayList<>();
    private Path currentPath;

    public PenMarkView(Context context) {
        this(context, null);
    }

    public PenMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1E1E1E"));
        paint.setStyle(Paint.Style.STROKE);
        // Width is 2 dp in pixels: on a density-3 screen 2 * 3 gives a 6 px line.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * 清除所有笔迹
     */
    public void clear() {
        synchronized (paths) {
            paths.clear();
            currentPath = null;
        }
        postInvalidate();
    }

    /**
     * A 2 with no open stroke starts one there; a 3 with no open stroke and any other state are
     * ignored. The pen SDKs may call this off the main thread, so the paths are locked and the
     * redraw is posted.
     */
    public void drawMark(float x, float y, int state) {
        synchronized (paths) {
            if (!mark(x, y, state)) {
                return;
            }
        }
        postInvalidate();
    }

    /**
     * Returns false only for a state other than 1, 2 or 3, so drawMark skips the redraw; a 3 with
     * no open stroke still returns true.
     */
    private boolean mark(float x, float y, int state) {
        switch (state) {
            case 1:
                startPath(x, y);
                break;
            case 2:
                if (currentPath == null) {
                    startPath(x, y);
                } else {
                    currentPath.lineTo(x, y);
                }
                break;
            case 3:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    // The stroke stays in paths; dropping currentPath makes a later 2 start a new
                    // stroke instead of joining this one.
                    currentPath = null;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    private void startPath(float x, float y) {
        currentPath = new Path();
        currentPath.moveTo(x, y);
        // The same Path is both currentPath and a list entry, so later lineTo calls change the
        // stroke that onDraw draws.
        paths.add(currentPath);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (paths) {
            for (Path path : paths) {
                canvas.drawPath(path, paint);
            }
        }
    }
}
