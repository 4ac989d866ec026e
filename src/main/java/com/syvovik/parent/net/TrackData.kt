/*
 * Holds a learning-progress summary that Moshi decodes, with each JSON key mapped to a property
 * through @Json.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * Only studentSubjectList is non-nullable; the counts and the duration may be null.
 */
data class TrackData(
    @Json(name = "studentSubjectList") val studentSubjectList: List<StudentSubject>,
    @Json(name = "microClass") val microClass: Int?,
    @Json(name = "testQuestions") val testQuestions: Int?,
    @Json(name = "learningDuration") val learningDuration: Int?,
    @Json(name = "wrongTopic") val wrongTopic: Int?,
    @Json(name = "correTopic") val correTopic: Int?
)
