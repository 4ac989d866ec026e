package com.syvovik.parent.pen.b

/**
 * Declaration order sets ordinal and compareTo, so reordering changes any comparisons.
 */
enum class PenStatus {
    uninitialized,//未初始化
    idle,//空闲
    connecting,//连接中
    connected,//连接成功
}
