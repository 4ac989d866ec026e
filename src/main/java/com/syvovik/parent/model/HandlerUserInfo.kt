package com.syvovik.parent.model

import com.syvovik.parent.app.App
import com.syvovik.parent.net.StudentBean
import com.syvovik.parent.net.UserData
import com.syvovik.parent.utils.MMKVUtil
import org.greenrobot.eventbus.EventBus

/**
 * Copies the logged-in user's data into the App singleton and persists part of it through
 * MMKVUtil.
 */
object HandlerUserInfo {
    /**
     * App.instance must be set before this is called, or the !! throws.
     */
    fun handlerData(data: UserData) {
        App.instance!!.run {
            // Fields without a matching saveString call live only in memory on App; only the keys
            // saved here are written to MMKV.
            cloud = data.getCloud().toString()
            userId = data.getUserId().toString()
            MMKVUtil.saveString("userId", data.getUserId().toString())
            roleId = data.getRoleId().toString()
            nickName = data.getNickName().toString()
            MMKVUtil.saveString("nickName", data.getNickName().toString())
            realName = data.getRealName().toString()
            MMKVUtil.saveString("realName", data.getRealName().toString())
            enrollNum = data.getEnrollNum().toString()
            ico = data.getIco().toString()
            MMKVUtil.saveString("ico", data.getIco().toString())
            photo = data.getPhoto().toString()
            sex = data.getSex().toString()
            MMKVUtil.saveString("sex", data.getSex().toString())
            sumary = data.getSumary().toString()
            schoolId = data.getSchoolId().toString()
            MMKVUtil.saveString("schoolId", data.getSchoolId().toString())
            subjectId = data.getSubjectId().toString()
            MMKVUtil.saveString("subjectId", data.getSubjectId().toString())
            gradeId = data.getGradeId().toString()
            MMKVUtil.saveString("gradeId", data.getGradeId().toString())
            inYear = data.getInYear().toString()
            classId = data.getClassId().toString()
            MMKVUtil.saveString("classId", data.getClassId().toString())
            className = data.getClassName().toString()
            MMKVUtil.saveString("className", data.getClassName().toString())
            schoolName = data.getSchoolName().toString()
            MMKVUtil.saveString("schoolName", data.getSchoolName().toString())
            mobile = data.getMobile().toString()
            MMKVUtil.saveString("mobile", data.getMobile().toString())
            grandName = data.getGrandName().toString()
            MMKVUtil.saveString("grandName", data.getGrandName().toString())
            socketUrl = data.getSocketUrl().toString()
            stageId = data.getStageId().toString()
            MMKVUtil.saveString("stageId", data.getStageId().toString())
            subjectName = data.getSubjectName().toString()
            MMKVUtil.saveString("subjectName", data.getSubjectName().toString())
            versionId = data.getVersionId().toString()
            versionName = data.getVersionName().toString()
            fascicleId = data.getFascicleId().toString()
            fascicleName = data.getFascicleName().toString()
            smartSchool = data.isSmartSchool().toString()
            penType = data.getPenType().toString()
            MMKVUtil.saveString("penType", data.getPenType().toString())
            lcSchoolId = data.getLcSchoolId().toString()
            // first is stored with its own type, not converted to a string like the other fields.
            first = data.getFirst()
            endTime = data.getEndTime().toString()
            addTime = data.getAddTime().toString()
        }
        // Posted only after every field above is assigned, so subscribers handling message 3 see
        // the complete user.
        EventBus.getDefault().post(EventBusMessage(3))
    }

    /**
     * 切换学生
     */
    fun handlerChildData(index: Int) {
        // Makes the student at index the current child. studentList must be non-null, index within
        // its bounds and the element a StudentBean, or this throws. Unlike handlerData, nothing is
        // persisted and no event is posted.
        App.instance!!.run {
            childClassId = (studentList!!.get(index) as StudentBean).getClassId().toString()
            childClassName = (studentList!![index] as StudentBean)
                .getClassName().toString()
            childGradeId = (studentList!![index] as StudentBean)
                .getGradeId().toString()
            childPenSource = (studentList!![index] as StudentBean)
                .getPenSource().toString()
            childSchoolId = (studentList!![index] as StudentBean)
                .getSchoolId().toString()
            childSchoolName = (studentList!![index] as StudentBean)
                .getSchoolName().toString()
            childStageId = (studentList!![index] as StudentBean)
                .getStageId().toString()
            childId = (studentList!![index] as StudentBean)
                .getStudentId().toString()
            childName = (studentList!![index] as StudentBean)
                .getStudentName().toString()
            penMac = (studentList!![index] as StudentBean)
                .getPenMac().toString()
            penSourceName = (studentList!![index] as StudentBean)
                .getPenSourceName().toString()
            penDeviceId = (studentList!![index] as StudentBean)
                .getPenDeviceId().toString()
            penSn = (studentList!![index] as StudentBean).getPenSn().toString()
            status = (studentList!![index] as StudentBean).getStatus().toString()
        }
    }
}
