package com.melnodex.data.utils

import com.melnodex.data.remote.dtos.RemoteReport
import com.melnodex.melnodex.models.ReportInfo
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/** Times of the server (ms since the epoch) as the screens show them, in the phone's zone. */
object TimestampConverter {
    fun toZonedDateTime(millis: Long): ZonedDateTime = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault())
}

/** A report from the server, its state's name in the language [languageId]. */
fun RemoteReport.toReportInfo(languageId: String) = ReportInfo(
    id, createdAt, createdAtMs?.let(TimestampConverter::toZonedDateTime), address, typeId, stateId,
    if (languageId == "fa") state?.nameFa else state?.nameEn, trackingCode, description,
)
