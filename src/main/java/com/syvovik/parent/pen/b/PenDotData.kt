package com.syvovik.parent.pen.b

/**
 * One sampled pen point. Only status is mutable; getPenWebData maps status 1, 2 and 3.
 */
data class PenDotData(
    val pageAddress: String,//页码
    val x: Float,//x轴坐标
    val y: Float,//y轴坐标
    val coordForce: Int,//坐标笔压
    var status: Int,//状态码
    val time: Long,
    val isOffline: Boolean = false//是否离线笔迹
)
