/*
 * Carries one pushed message as Moshi reads it, tying the notification text and time to the class,
 * student, work and paper it concerns.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * No field has a default and every field is nullable, so an absent key yields null. Only status is
 * a var, so it alone can be changed on an existing item.
 */
data class MessageItem  (
    @Json(name = "messageId") val messageId: Long?,   //消息对应ID
    @Json(name = "pushContent") val pushContent: String?,   //消息对应Content
    @Json(name = "pushTitle") val pushTitle: String?,   //消息推送标题
    @Json(name = "status") var status: Int?,
    @Json(name = "addTime") val addTime: String?,   //推送消息时间
    @Json(name = "pushName") val pushName: String?,   //推送消息名称
    @Json(name = "subjectId") val subjectId: Int?,
    @Json(name = "classId") val classId: Int?,   //班级ID
    @Json(name = "workId") val workId: Long?,
    @Json(name = "studentId") val studentId: Long?, //学生对应Id
    @Json(name = "messageType") val messageType: Int?,  //推送消息类型 1:布置作业  2点评作业 3:阅读作业
    @Json(name = "workeType") val workeType: Int?,  //值为0数学作业 值为1语文作业
    @Json(name = "preId") val preId: Long?,  //试卷Id
    @Json(name = "examId") val examId: String?,
    @Json(name = "ansType") val ansType: Int?
)
