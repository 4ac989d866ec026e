package com.syvovik.parent.model

/**
 * Receivers tell events apart only by these numbers, so they must stay distinct. The hex
 * 0x0001–0x0009 and decimal 10–17 form one run from 1 to 17.
 */
object EventType {

    // 输入班级码 关闭首页
    const val closePage = 0x0001

    // 输入班级码 关闭设置页
    const val closeLastPage = 0x0002

    // 登陆成功
    const val loginRefresh = 0x0003

    // 创建班级 刷新学生列表
    const val requestUserInfo = 0x0004


    // 换学生 刷新首页学生列表
    const val refreshStudent = 0x0005

    // 关闭加入班级页 登录页 学生信息页 专属二维码页
    const val closeSomePage = 0x0006

    //未讲作业布置 去首页刷新
    const val sendHomeGetDate = 0x0007

    //发送笔和班级id
    const val sendPenSuccess = 0x0008

    const val sendPenDisc = 0x0009

    //绑定完笔 刷新首页消息
    const val sendBbbBind = 10

    //绑定完投送端 刷新首页消息
    const val sendTsdBind = 11

    //跳转bannerWeb
    const val sendChildHome = 12

    //切换选择
    const val changeFragment = 13

    //不要切换
    const val noyChangeFragment = 14

    //可以切换
    const val canChangeFragment = 15

    //传递ai学习信息
    const val aiInfo = 16

    //通知显示ai浮窗
    const val showAiFloat = 17
}
