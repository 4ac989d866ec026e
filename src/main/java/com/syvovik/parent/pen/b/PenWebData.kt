/*
 * PenWebData holds a pen dot's fields under short names, and getPenWebData fills one from a
 * PenDotData.
 */
package com.syvovik.parent.pen.b

class PenWebData {

    var bP:String?=null//页码
    var nX =0f//x轴坐标
    var nY = 0f//y轴坐标
    var fc = 0//坐标笔压
    var st: String? = null//状态码
    var tm:Long = 0

}


fun PenDotData.getPenWebData():PenWebData{
    val penWebData = PenWebData()
    penWebData.bP=pageAddress
    penWebData.nX=x
    penWebData.nY=y
    penWebData.fc=coordForce

    // Status 1, 2 and 3 map to fixed strings, so 2 gives "-114"; any other status leaves st null.
    if (status == 1) {
        penWebData.st="-25"
    } else if (status == 2) {
        penWebData.st="-114"
    }else if (status == 3) {
        penWebData.st="-26"
    }
    penWebData.tm = time
    return penWebData
}
