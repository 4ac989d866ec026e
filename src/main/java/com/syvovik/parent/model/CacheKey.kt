/*
 * Constant string keys for stored values such as the token, user and class details, school,
 * subject and privacy consent. Sharing these constants keeps writes and reads on the same key.
 */
package com.syvovik.parent.model

object CacheKey {
    const val token = "token"
    const val userId = "userId"
    const val realName = "realName" //老师名字
    const val nickName = "nickName" //老师名字
    const val mobile = "mobile"
    const val userInfo = "userInfo"
    /**
     * The key string differs from the constant name, so this value is stored under
     * "saveClassListId".
     */
    const val classListId = "saveClassListId"
    const val classList = "classList"
    const val schoolId = "schoolId"
    const val schoolName = "schoolName"
    const val subjectId = "subjectId"
    const val subjectName = "subjectName"
    const val gradeId = "gradeId"
    const val stageId = "stageId"
    const val yearId = "yearId"
    const val ico = "ico"
    const val classId = "classId"
    const val className = "className"
    const val penType = "penType"
    const val sex = "sex"
    const val isAgreePrivacy = "isAgreePrivacy"
    const val grandName = "grandName"
}
