package com.syvovik.parent.utils;

/**
 * 图片展示类型
 * centerInside  图片长边适配ImageView，短边小于等于ImageView，居中展示
 * fitCenter     图片短边适配ImageView，长边大于等于ImageView，居中展示，（完整展示）
 * centerCrop    图片短边适配ImageView，长边大于等于ImageView，居中展示，(会裁减，不完全适配)
 * <p>
 * 不常用的
 * circleCrop  圆形剪切，现实圆形图片展示
 * rounded     把图片切成有圆角的矩形（需要传一个圆角值）
 */

public enum ScaleType
{
    /**
     * Only the first three change GlideUtil's scaling. circleCrop and rounded are not handled
     * there.
     */
    centerCrop,
    fitCenter,
    centerInside,
    circleCrop,
    rounded,
}
