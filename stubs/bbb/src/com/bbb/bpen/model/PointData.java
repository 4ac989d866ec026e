// Stand-in for the BBB pen SDK's point (com.bbb.bpen.model.PointData): page id, x and y in mm on an
// A4 page, time stamp, and whether the point starts or ends a stroke.
package com.bbb.bpen.model;

public class PointData {
    private final int page_id;
    private final float x;
    private final float y;
    private final long time_stamp;
    private final boolean stroke_start;
    private final boolean stroke_end;

    public PointData(int pageId, float x, float y, long timeStamp, boolean strokeStart, boolean strokeEnd) {
        this.page_id = pageId;
        this.x = x;
        this.y = y;
        this.time_stamp = timeStamp;
        this.stroke_start = strokeStart;
        this.stroke_end = strokeEnd;
    }

    public int getPage_id() {
        return page_id;
    }

    public float get_x() {
        return x;
    }

    public float get_y() {
        return y;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public boolean isStroke_start() {
        return stroke_start;
    }

    public boolean isStroke_end() {
        return stroke_end;
    }
}
