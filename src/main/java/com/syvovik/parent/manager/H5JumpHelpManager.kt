/*
 * Builds full web-page URLs for the parent app from App.instance.baseUrl, a fixed route path and a
 * chain of "&key=value" fragments ending in "&phone=1". Each route path ends just after its first
 * "=", except detailsType, which already carries "?type=6". The first value appended therefore
 * completes that first query parameter, so the domain helper must come first in every chain.
 * Missing ids fall back to the current child's fields on App.instance, so results depend on that
 * shared state. For example, strengthen() gives baseUrl + path + childId + "&classId=" +
 * childClassId + "&schoolId=" + childSchoolId + "&type=1&phone=1".
 */
package com.syvovik.parent.manager

import com.syvovik.parent.app.App
import com.syvovik.parent.model.AiParamsData
import com.syvovik.parent.utils.JsonUtil

/**
 * @describe  h5跳转地址统一管理
 */
object H5JumpHelpManager {

    fun strengthen(): String {
        return getDomainStudentId(strengthen) + getClassId(null) + getSchoolId() + getType("1") + back
    }

    fun weekly(): String {
        return getDomainStudentId(weekly) + getSchoolId() + getStageId() + getGradeId() + back
    }

    fun detailsType(workId: String?): String {
        return getDomain(detailsType) + getWorkId(workId) + back
    }

    fun detailsTest(paperId: String?, testId: String?): String {
        return getDomainStudentId(detailsTest) + getPaperId(paperId) + getTestId(testId) + back
    }

    /**
     * A non-null studentId replaces the current child's id in the first parameter; the default
     * null keeps childId.
     */
    fun detailsWork(type: String, workId: String?, studentId: String? = null): String {
        return getDomainStudentId(detailsWork, studentId) + getType(type) + getWorkId(workId) + back
    }

    fun learning(workId: Int?, queryType: String): String {
        return getDomainStudentId(learning) + getType("5") + getStudentName(null) + getWorkId(
            workId
        ) + getClassId(null) + getQueryType(queryType) + back
    }

    /**
     * The child id and school id are serialized as JSON and appended directly after "query=". If
     * serialization throws, the URL becomes baseUrl + path + "&isAc=2&phone=1".
     */
    fun getAiUrl(): String {
        // 序列化失败时使用空字符串
        val query = try {
            JsonUtil.gson.toJson(
                AiParamsData(
                    App.instance.childId,
                    App.instance.childSchoolId
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        return getDomain(aiUrl) + query + "&isAc=2" + back
    }

    /**
     * workId is appended straight after the path's trailing "workId=", so here it completes the
     * first parameter instead of going through getWorkId.
     */
    fun jobPreview(workId: Int?, subjectId: Int?): String {
        return getDomain(jobPreview) + workId + getSubjectId(subjectId) + back
    }

    /**
     * This overload adds "&litype=" + type and the child's stage id before the closing fragment.
     */
    fun jobPreview(workId: Int?, subjectId: Int?, type: Int): String {
        return getDomain(jobPreview) + workId + getSubjectId(subjectId) + getLiType(type) + getStageId() + back
    }

    /**
     * workName is appended as given; its default empty string yields "&workName=" with no value.
     */
    fun examDetails(
        workId: String?, cataId: String?, status: String, type: String, workName: String? = ""
    ): String {
        return getDomainStudentId(
            examDetails
        ) + getWorkId(workId) + getCataId(cataId) + getClassId(null) + getStatus(status) + getType(
            type
        ) + getStudentName(null) + getSchoolId() + "&workName=" + workName + back
    }

    private fun getLiType(type: Int): String {
        return keyLitype + type
    }

    /**
     * A null subjectId falls back to App.instance.subjectId, so jobPreview(7, null) adds
     * "&subjectId=" followed by the app's current subject.
     */
    private fun getSubjectId(subjectId: Any?): String {
        return if (subjectId == null) {
            keySubjectId + App.instance.subjectId
        } else {
            keySubjectId + subjectId
        }
    }

    private fun getType(type: Any?): String {
        return keyType + type
    }

    private fun getQueryType(type: String): String {
        return keyQueryType + type
    }

    /**
     * A null workId still emits the key, with an empty value: "&workId=".
     */
    private fun getWorkId(workId: Any?): String {
        return if (workId == null) {
            keyWorkId
        } else {
            keyWorkId + workId
        }
    }

    /**
     * A null testId becomes "&testId=0"; getCataId below uses the same zero fallback.
     */
    private fun getTestId(testId: String?): String {
        return if (testId == null) {
            keyTestId + "0"
        } else {
            keyTestId + testId
        }
    }

    private fun getPaperId(paperId: String?): String {
        return keyPaperId + paperId
    }

    private fun getStudentId(studentId: String?): String {
        return if (studentId == null) {
            keyStudentId + App.instance.childId
        } else {
            keyStudentId + studentId
        }
    }

    private fun getClassId(classId: String?): String {
        return if (classId == null) {
            keyClassId + App.instance.childClassId
        } else {
            keyClassId + classId
        }
    }

    private fun getStatus(status: String): String {
        return keyStatus + status
    }

    private fun getCataId(cataId: String?): String {
        return if (cataId == null) {
            keyCataId + "0"
        } else {
            keyCataId + cataId
        }
    }

    private fun getStageId(): String {
        return keyStageId + App.instance.childStageId
    }

    private fun getGradeId(): String {
        return keyGradeId + App.instance.childGradeId
    }

    private fun getStudentName(studentName: String?): String {
        return if (studentName == null) {
            keyStudentName + App.instance.childName
        } else {
            keyStudentName + studentName
        }
    }

    private fun getSchoolId(): String {
        return keySchoolId + App.instance.childSchoolId
    }

    /*
    根据传入的studentId来判断，以简化调用
    */
    private fun getDomainStudentId(domain: String, studentId: String? = null): String {
        return if (studentId == null) {
            App.instance.baseUrl + domain + App.instance.childId
        } else {
            App.instance.baseUrl + domain + studentId
        }
    }

    private fun getDomain(domain: String): String {
        return App.instance.baseUrl + domain
    }

    /*---------------------------------参数------------------------------------*/
    private var keySchoolId = "&schoolId="
    /**
     * Every key starts with "&", so each fragment can be appended after any earlier one.
     */
    private var keyTestId = "&testId="
    private var keyPaperId = "&paperId="


    private var keyStudentId = "&studentId="
    private var keyClassId = "&classId="
    private var keyStudentName = "&studentName="
    private var keySubjectId = "&subjectId="
    private var keyStageId = "&stageId="
    private var keyCataId = "&cataId="
    private var keyWorkId = "&workId="
    private var keyType = "&type="
    private var keyGradeId = "&gradeId="
    private var keyStatus = "&status="
    private var keyQueryType = "&queryType="
    private var keyLitype = "&litype="
    /**
     * Every public builder ends its URL with this fragment.
     */
    private var back = "&phone=1"

    /*---------------------------------路径------------------------------------*/
    private var examDetails = "/machinelearn/#/parent/exam-details?studentId="
    /**
     * Every path except detailsType ends in an open "=" that the next appended value fills.
     */
    private var jobPreview = "/machinelearn/#/parent-strengthen/job-preview?workId="
    private var learning = "/machinelearn/#/teacher/quiz-personal-learning?studentId="
    private var aiUrl = "/machinelearn/#/xcxGateway/AIspeak?query="
    private var detailsWork = "/machinelearn/#/xcx/details-work?studentId="
    private var detailsTest = "/machinelearn/#/xcx/details-test?studentId="
    private var detailsType = "/machinelearn/#/xcx/details-test?type=6"
    private var weekly = "/machinelearn/#/xcx/learning-weekly?studentId="
    private var strengthen = "/machinelearn/#/xcxGateway/parent/wrong-strengthen?studentId="
}
