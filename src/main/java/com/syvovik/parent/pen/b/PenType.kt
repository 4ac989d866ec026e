/*
 * The two pen backends that a PenHelper's init callback can report.
 */
package com.syvovik.parent.pen.b

enum class PenType {
    bbb,
    tsd
}
