/*
 * Android application object that holds the process-wide session: the signed-in user's profile and
 * token, the selected child's school and pen data, and the most recently resumed activity. Other
 * code reads these fields through the companion instance. On startup it publishes that instance,
 * sets up MMKV storage and networking, reloads part of the profile from MMKV, and starts the crash
 * and floating-AI helpers.
 */
package com.syvovik.parent.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.multidex.MultiDex

import com.syvovik.parent.crashkit.CrashKit
import com.syvovik.parent.manager.AiFloatManager
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.StudentBean
import com.syvovik.parent.utils.MMKVUtil

class App : Application(){
    var first = false         //是否第一次使用或退出登录后第一次登录
    var selectIndex = 0      //当前home选中的页面
    /**
     * Read once at construction from the app.baseUrl system property. NetManager.init receives it
     * in onCreate, so assigning it later does not re-run that init.
     */
    var baseUrl: String = System.getProperty("app.baseUrl", "https://cloud.example")

    //出错的孩子数据
    var childClassId: String = ""
    var childClassName: String = ""
    var childGradeId: String = ""
    var childPenSource: String = ""
    var childSchoolId: String = ""
    var childSchoolName: String = ""
    var childStageId: String = ""
    var childId: String = ""
    var childName: String = ""
    var penMac: String = ""
    var penSourceName: String = ""
    var penDeviceId: String = ""
    var penSn: String = ""
    var status: String = ""


    var userId: String = ""     //用户id
    var cloud: String = ""          //token
    var roleId: String = ""
    var nickName: String = ""
    var realName: String = ""
    var enrollNum: String = ""
    var ico: String = ""
    var photo: String = ""
    var sex: String = ""        //性别（M=男；F=女）
    var sumary: String = ""
    var schoolId: String = ""       //学校id
    var subjectId: String = ""             //科目id
    var gradeId: String = ""        //年级id
    var inYear: String = ""
    var classId: String = ""        //班级id
    var className: String = ""
    var schoolName: String = ""     //学校名称
    var mobile: String = ""         //电话号码
    var grandName: String = ""
    var socketUrl: String = ""
    var stageId: String = ""    //学段id
    var subjectName: String = ""
    var versionId: String = ""     //版本id
    var versionName: String = ""
    var fascicleId: String = ""    //课本id
    var fascicleName: String = ""
    var isSmartSchool: String = ""
    var penType: String = ""//配置类型
    var lcSchoolId: String = ""

    var endTime = ""
    var addTime = ""

    //图片云家长使用
    var studentList: MutableList<StudentBean> = arrayListOf()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes from secondary dex files can load during onCreate.
        MultiDex.install(this)
    }

    companion object{
        /**
         * Only App assigns this, and it stays unset until onCreate runs.
         */
        lateinit var instance: App
            private set
    }
    init {
        // Registered in the constructor, so activity resumes are tracked from the first activity
        // onward.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks{
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {
                // Every resumed activity must extend AppCompatActivity, or this cast throws.
                currentActivity = activity as AppCompatActivity
            }
        })
    }

    //地址含"sit"或孩子学校id为6099时显示AI功能
    fun showAiFeature(): Boolean{
        // This is a case-sensitive substring test anywhere in the URL. With the default URL it is
        // false, so the result is true only once childSchoolId equals "6099".
        return if (baseUrl.contains("sit")){
            true
        }else{
            childSchoolId == "6099"
        }
    }
    /**
     * This stays unset until an activity resumes, and reading it earlier throws. Nothing clears
     * it, so it keeps the last resumed activity.
     */
    lateinit var currentActivity: AppCompatActivity
    override fun onCreate() {
        super.onCreate()
        // Set first; instance throws until this line has run.
        instance = this
        // This must precede getUserData, which reads from MMKV.
        MMKVUtil.init(this)
        NetManager.init(baseUrl)
        getUserData()
        CrashKit.getInstance().init(this)
        // CrashKit is initialized and then turned off at once.
        CrashKit.getInstance().setEnable(false)

        AiFloatManager.initFloat(this)
    }

    /**
     * This restores 15 profile fields. The token, roleId, child fields and the other user fields
     * are not restored here.
     */
    private fun getUserData(){
        userId = MMKVUtil.getString("userId")
        nickName = MMKVUtil.getString("nickName")
        realName = MMKVUtil.getString("realName")
        ico = MMKVUtil.getString("ico")
        sex = MMKVUtil.getString("sex")
        schoolId = MMKVUtil.getString("schoolId")
        subjectId = MMKVUtil.getString("subjectId")
        gradeId = MMKVUtil.getString("gradeId")
        classId = MMKVUtil.getString("classId")
        className = MMKVUtil.getString("className")
        schoolName = MMKVUtil.getString("schoolName")
        mobile = MMKVUtil.getString("mobile")
        grandName = MMKVUtil.getString("grandName")
        subjectName = MMKVUtil.getString("subjectName")
        penType = MMKVUtil.getString("penType")

    }

}
