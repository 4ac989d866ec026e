/*
 * Copies a fetched UserData profile onto the shared App.instance and switches which student from
 * App.instance's studentList is the current child. handlerData converts each field to a string,
 * also saves part of them through MMKVUtil, and then posts a loginRefresh event on the default
 * EventBus. handlerChildData only reads studentList, which must already be filled, and overwrites
 * the child and pen fields. Both overwrite the singleton's fields in place, so each call replaces
 * the values set by the previous one.
 */
package com.syvovik.parent.model

import com.syvovik.parent.app.App
import com.syvovik.parent.net.UserData
import com.syvovik.parent.utils.MMKVUtil
import org.greenrobot.eventbus.EventBus

object HandlerUserInfo {
    /**
     * App.instance must be set before this is called, or reading it throws.
     */
    fun handlerData(data: UserData) {
        App.instance.run {
            // Each value goes through toString(), so numbers become their decimal text, and a null
            // source field becomes the text "null" rather than an empty string.
            cloud = data.cloud.toString()
            userId = data.userId.toString()
            // Only some fields are also saved through MMKVUtil, each under a key equal to its
            // field name; cloud, roleId, photo, socketUrl and the others without a saveString line
            // live only on App.instance.
            MMKVUtil.saveString("userId", data.userId.toString())
            roleId = data.roleId.toString()
            nickName = data.nickName.toString()
            MMKVUtil.saveString("nickName", data.nickName.toString())
            realName = data.realName.toString()
            MMKVUtil.saveString("realName", data.realName.toString())
            enrollNum = data.enrollNum.toString()
            ico = data.ico.toString()
            MMKVUtil.saveString("ico", data.ico.toString())
            photo = data.photo.toString()
            sex = data.sex.toString()
            MMKVUtil.saveString("sex", data.sex.toString())
            sumary = data.sumary.toString()
            schoolId = data.schoolId.toString()
            MMKVUtil.saveString("schoolId", data.schoolId.toString())
            subjectId = data.subjectId.toString()
            MMKVUtil.saveString("subjectId", data.subjectId.toString())
            gradeId = data.gradeId.toString()
            MMKVUtil.saveString("gradeId", data.gradeId.toString())
            inYear = data.inYear.toString()
            classId = data.classId.toString()
            MMKVUtil.saveString("classId", data.classId.toString())
            className = data.className.toString()
            MMKVUtil.saveString("className", data.className.toString())
            schoolName = data.schoolName.toString()
            MMKVUtil.saveString("schoolName", data.schoolName.toString())
            mobile = data.mobile.toString()
            MMKVUtil.saveString("mobile", data.mobile.toString())
            grandName = data.grandName.toString()
            MMKVUtil.saveString("grandName", data.grandName.toString())
            socketUrl = data.socketUrl.toString()
            stageId = data.stageId.toString()
            MMKVUtil.saveString("stageId", data.stageId.toString())
            subjectName = data.subjectName.toString()
            MMKVUtil.saveString("subjectName", data.subjectName.toString())
            versionId = data.versionId.toString()
            versionName = data.versionName.toString()
            fascicleId = data.fascicleId.toString()
            fascicleName = data.fascicleName.toString()
            isSmartSchool = data.isSmartSchool.toString()
            penType = data.penType.toString()
            MMKVUtil.saveString("penType", data.penType.toString())
            lcSchoolId = data.lcSchoolId.toString()
            // first is the one assignment here copied without toString(), so it keeps the type of
            // data.first.
            first = data.first
            endTime = data.endTime.toString()
            addTime = data.addTime.toString()
        }
        // Posted only after every field above is assigned, so subscribers handling loginRefresh see
        // the complete user.
        EventBus.getDefault().post(EventBusMessage(EventType.loginRefresh))
    }

    /**
     * 切换学生
     */
    fun handlerChildData(index: Int) {
        // Makes the student at index the current child. index must be within studentList's bounds,
        // or this throws. Unlike handlerData, nothing is persisted and no event is posted.
        App.instance.run {
            // Every child field is read from the same studentList entry, so they all describe one
            // student; index 1, for example, fills childId, childName and the pen fields from the
            // second entry.
            childClassId = studentList[index].classId.toString()
            childClassName = studentList[index]
                .className.toString()
            childGradeId = studentList[index]
                .gradeId.toString()
            childPenSource = studentList[index]
                .penSource.toString()
            childSchoolId = studentList[index]
                .schoolId.toString()
            childSchoolName = studentList[index]
                .schoolName.toString()
            childStageId = studentList[index]
                .stageId.toString()
            childId = studentList[index]
                .studentId.toString()
            childName = studentList[index]
                .studentName.toString()
            penMac = studentList[index]
                .penMac.toString()
            penSourceName = studentList[index]
                .penSourceName.toString()
            penDeviceId = studentList[index]
                .penDeviceId.toString()
            penSn = studentList[index].penSn.toString()
            status = studentList[index].status.toString()
        }
    }
}
