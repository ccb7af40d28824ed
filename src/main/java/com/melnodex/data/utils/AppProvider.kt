package com.melnodex.data.utils

/** This app's id, sent to the server with requests that name the app. */
interface AppProvider {
    val id: String
}
