package com.syvovik.parent.model

/**
 * A pen submission that failed, kept as Gson JSON under MMKV "errorData".
 */
class SubmitErrorData(val workId: Int, val bookPage: String, val workType: Int)
