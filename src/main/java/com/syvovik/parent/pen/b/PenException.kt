package com.syvovik.parent.pen.b

/**
 * Failure kinds, one per PenHelper operation: scan, stopScan, connect, disConnect.
 */
enum class PenException {
    scanFail,//扫描失败
    stopScanFail,//停止扫描失败
    connectFail,//连接配对失败
    disConnectFail//断开连接配对失败
}
