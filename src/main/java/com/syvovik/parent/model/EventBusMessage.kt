/*
 * Event payload holding only an int type, compared against EventType constants.
 */
package com.syvovik.parent.model

data class EventBusMessage constructor(val type: Int)
