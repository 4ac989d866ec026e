/*
 * Holds the pen SDK licence bytes and hands them out on request.
 */
package com.syvovik.parent.pen.t

object MyLicense {
    // 点阵笔SDK授权文件内容
    private val BYTES= "YOUR_PEN_SDK_LICENSE_XML".toByteArray(Charsets.UTF_8)

    /**
     * Returns the same array on every call, encoded as UTF-8 once.
     */
    fun  getBytes():ByteArray{
        return BYTES
    }
}
