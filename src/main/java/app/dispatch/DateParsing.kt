package app.dispatch

import java.util.Date

/** The date this text holds, as [DateAndUrlUtils.parseDate] reads it. */
fun String.parseDate(): Date? = DateAndUrlUtils.parseDate(this)
