/*
 * Declares the Retrofit service for the backend. Every call is a suspend function that POSTs a
 * body and decodes the reply into a DataResult wrapper. The body is usually a string map, such as
 * one from toParams, and several calls take Map<String, Any?> for values that are not strings or
 * are null. checkUpdate is the exception: it takes a whole URL and returns UpdataData directly.
 * Paths starting with a slash resolve from the host root and the others resolve under the base
 * URL's own path, so the two styles reach the same place only when the base URL has no path beyond
 * the root.
 */
package com.syvovik.parent.net

import com.syvovik.parent.model.UpdataData
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit.create builds the implementation at runtime. Because these functions suspend and return
 * body types, a non-2xx status is thrown as HttpException and a network failure as IOException, so
 * callers must catch both.
 */
interface APi {
    /**
     * The configured converter serializes the map, and each key becomes a top-level field of the
     * request body. The String payload is handed back as the server sends it.
     */
    @POST("/api/userBasic/v2/user/getlogin")
    suspend fun login(@Body params: Map<String, String>): DataResult<String>
    @POST("/api/userBasic/v2/user/resetPassword")
    suspend fun resetPassword(@Body params: Map<String, String>): DataResult<String>
    @POST("/api/answerdoubt/v1/getStudent")
    suspend fun getStudent(@Body params: Map<String, String>): DataResult<List<StudentBean>>
    @POST("/api/answerdoubt/v1/getAilogin")
    suspend fun getAilogin(@Body params: Map<String, String>): DataResult<Boolean>
    @POST("/api/learnmachine/v1/getAddphoto")
    suspend fun updateHead(@Body params: Map<String, String>): DataResult<String>
    @POST("/api/learnmachine/v1/getStudentWorke")
    suspend fun getStudentWorke(@Body params: Map<String, String>): DataResult<ListData<SubmitWorkItem>>
    /**
     * This path has no leading slash. With a base URL whose path is /app/, it resolves to
     * /app/api/learnmachine/v1/getEduSystem, while the slashed paths above drop /app/ and go to
     * /api/... at the host root.
     */
    @POST("api/learnmachine/v1/getEduSystem")
    suspend fun examGetEduSystem(@Body params: Map<String, String>): DataResult<List<YearList>>
    @POST("api/learnmachine/v1/getSemester")
    suspend fun examGetSemester(@Body params: Map<String, String>): DataResult<List<ExamSemester>>
    @POST("api/learnmachine/v1/wrongBookScreen")
    suspend fun wrongBookScreen(@Body params: Map<String, String>): DataResult<WeekData>
    @POST("/api/learnmachine/v1/getsubject")
    suspend fun getsubject(@Body params: Map<String, String>): DataResult<List<Subject>>
    @POST("api/learnmachine/v1/getExamType")
    suspend fun getExamType(): DataResult<List<ExamType>>
    @POST("/api/learnmachine/v1/getQuerstList")
    suspend fun getQuerstList(@Body params: Map<String, String>): DataResult<ListData<ShiTiItem>>
    @POST("/api/answerdoubt/v1/getUserfeedback")
    suspend fun feedBack(@Body params: Map<String, @JvmSuppressWildcards Any?>): DataResult<String>
    @POST("/api/learnmachine/v1/getLearningPath")
    suspend fun getLearningPath(@Body params: Map<String, String>): DataResult<TrackData>
    @POST("/api/learnmachine/v1/getHomeworkDone")
    suspend fun getHomeworkDone(@Body params: Map<String, String>): DataResult<ListData<HomeWorkItem>>
    /**
     * The method name does not match the path, which ends in getMessagenfrequency; getMessagen
     * below is a separate list call.
     */
    @POST("/api/learnmachine/v1/getMessagenfrequency")
    suspend fun getMessage(@Body params: Map<String, String>): DataResult<String>
    @POST("/api/learnmachine/v1/getMessagen")
    suspend fun getMessagen(@Body params: Map<String, String>): DataResult<ListData<MessageItem>>
    @POST("/api/learnmachine/v1/getUpdatestatus")
    suspend fun getUpdatestatus(@Body params: Map<String, String>): DataResult<String>
    @POST("api/dingdingApplet/v4/getStudentPenDetail")
    suspend fun getStudentPenDetail(@Body params: Map<String, String>): DataResult<PenDetail>
    /**
     * With Any as the payload type, Moshi decodes the data into plain maps, lists, strings,
     * doubles or booleans, so callers must cast it.
     */
    @POST("/api/learnmachine/v1/getBindingsmartpen")
    suspend fun getBindingsmartpen(@Body params: Map<String, String>): DataResult<Any>
    @POST("/api/learnmachine/v1/getPreclasshomework")
    suspend fun getPreclasshomework(@Body params: Map<String, String>): DataResult<ListData<ClassInfoItem>>
    @POST("/oapi/preparingLessons/v1/getParentWorkbooklist")
    suspend fun getParentWorkbooklist(@Body params: Map<String, String>): DataResult<ListData<WorkBookItem>>
    @POST("/oapi/preparingLessons/v1/getRegVerification")
    suspend fun getRegVerification(@Body params: Map<String, String>): DataResult<CodeBean>
    @POST("/oapi/preparingLessons/v1/getObtainprovince")
    suspend fun getObtainprovince(@Body params: Map<String, String>): DataResult<List<ObtainProvinceVOS>>
    @POST("/oapi/preparingLessons/v1/getProvincialSchool")
    suspend fun getProvincialSchool(@Body params: Map<String, String>): DataResult<List<SchoolVOS>>
    @POST("/oapi/preparingLessons/v1/getCodetolog")
    suspend fun getCodetolog(@Body params: Map<String, String>): DataResult<String>
    @POST("/oapi/preparingLessons/v1/getAddStudent")
    suspend fun getAddStudent(@Body params: Map<String, @JvmSuppressWildcards Any?>): DataResult<StudentData>
    @POST("/oapi/preparingLessons/v1/getUserInfo")
    suspend fun getUserInfo(@Body params: Map<String, String>): DataResult<UserData>
    @POST("/oapi/preparingLessons/v1/getWorkPaperAll")
    suspend fun getWorkPaperAll(@Body params: Map<String, String>): DataResult<IconDetailData>
    /**
     * The path ends in getParentsideClasshours with a trailing s, unlike the method name.
     */
    @POST("/oapi/preparingLessons/v1/getParentsideClasshours")
    suspend fun getParentsideClasshour(@Body params: Map<String, String>): DataResult<List<WorkBooKDetail>>
    @POST("/oapi/preparingLessons/v1/getSchoolrange")
    suspend fun getSchoolrange(@Body params: Map<String, String>): DataResult<startData>
    /**
     * The payload is declared nullable, so callers must handle a null string here and in
     * getStudentCode.
     */
    @POST("/oapi/preparingLessons/v1/getStudentCodeDow")
    suspend fun getStudentCodeDow(@Body params: Map<String, String>): DataResult<String?>
    @POST("/oapi/preparingLessons/v1/getStudentCode")
    suspend fun getStudentCode(@Body params: Map<String, String>): DataResult<String?>
    @POST("/oapi/preparingLessons/v1/getStudentOriginalpaper")
    suspend fun getStudentOriginalpaper(@Body params: Map<String, String>): DataResult<List<String>>
    @POST("/oapi/preparingLessons/v1/getStudentUnbind")
    suspend fun getStudentUnbind(@Body params: Map<String, @JvmSuppressWildcards Any?>): DataResult<String>
    /**
     * These four oapi paths have no leading slash, so they resolve under the base URL's path,
     * unlike the /oapi calls above.
     */
    @POST("oapi/preparingLessons/v1/getWeeklyassignment")
    suspend fun getWeeklyassignment(@Body params: Map<String, String>): DataResult<ListData<WeekDataItems>>
    @POST("oapi/preparingLessons/v1/getParentDailyoPeration")
    suspend fun getParentDailyoPeration(@Body params: Map<String, String>): DataResult<ListData<DayWorkItem>>
    @POST("oapi/preparingLessons/v1/getSemester")
    suspend fun getSemester(@Body params: Map<String, String>): DataResult<List<Semester>>
    @POST("oapi/preparingLessons/v1/getNewWorkbookchapter")
    suspend fun getWorkbookchapter(@Body params: Map<String, String>): DataResult<List<WorkChapter>>
    @POST("/oapi/preparingLessons/v1/getGrandClassId")
    suspend fun getGrandClassId(@Body params: Map<String, @JvmSuppressWildcards Any?>): DataResult<List<TeacherCLass>>
    @POST("/oapi/preparingLessons/v1/getParentalCarouselchart")
    suspend fun getParentalCarouselchart(@Body params: Map<String, String>): DataResult<List<BannerData>>
    @POST("/api/basic/v1/student/queryStudentInfoOne")
    suspend fun queryStudentInfoOne(@Body params: Map<String, String>): DataResult<ChildInfo>
    @POST("/api/basic/v1/student/updatePrantStudent")
    suspend fun updatePrantStudent(@Body params: Map<String, @JvmSuppressWildcards Any?>): DataResult<ChildInfo>
    @POST("/oapi/preparingLessons/v1/getStudentPuma")
    suspend fun getStudentPuma(@Body params: Map<String, String>): DataResult<List<StudentPageData>>
    @POST("/oapi/preparingLessons/v1/getPaveMain")
    suspend fun getPaveMain(@Body params: Map<String, String>): DataResult<MarkData>
    @POST("/oapi/exams/mark/v1/submitStuPenTrailOffline")
    suspend fun submitStuPenTrailOffline(@Body params: Map<String, @JvmSuppressWildcards Any?>): DataResult<Any>
    @POST("/oapi/preparingLessons/v1/submitMarkMessage")
    suspend fun submitMarkMessage(@Body params: Map<String, String>): DataResult<Any>
    @POST("/api/basic/v1/thirddocking/addStudentParent")
    suspend fun addStudentParent(@Body params: Map<String, String>): DataResult<Any>
    @POST("/oapi/examStatistics/v1/getAIrecords")
    suspend fun getAIrecords(@Body params: Map<String, String>): DataResult<ListData<TrainItem>>
    @POST
    suspend fun checkUpdate(@Url url: String): UpdataData
    /**
     * Returns the same response type as examGetEduSystem but reaches a different, slash-rooted
     * path under oapi/exams.
     */
    @POST("/oapi/exams/v1/getEduSystem")
    suspend fun getEduSystem(@Body params: Map<String, String>): DataResult<List<YearList>>
    @POST("/oapi/exams/v1/getsubject")
    suspend fun getWorkSubject(@Body params: Map<String, String>): DataResult<List<Subject>>
    @POST("/oapi/examStatistics/v1/getExamList")
    suspend fun getExamList(@Body params: Map<String, String>): DataResult<ListData<ExamListItem>>
    /**
     * Unlike getAIrecords, the payload here is a bare list of AiHomeItem, not wrapped in ListData.
     */
    @POST("/oapi/examStatistics/v1/getAIhomeworklist")
    suspend fun getAIhomeworklist(@Body params: Map<String, String>): DataResult<List<AiHomeItem>>
}
