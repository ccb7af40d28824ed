package com.melnodex.data.remote.utils

/** The result of a call or a step that gives nothing back but its success. */
object EmptyResponse
