/*
 * Mutable holder of six fields; fc and st default to zero, the rest to null.
 */
package com.syvovik.parent.model

class NewPenData {
    var bP: String? = null
    var fc = 0
    var st = 0
    var tm: Long? = null
    var nX: Float? = null
    var nY: Float? = null

}
