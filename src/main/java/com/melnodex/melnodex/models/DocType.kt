package com.melnodex.melnodex.models

/** An identity document a user may send, with an example picture of it. */
data class DocType(val id: Long, val name: String, val image: String)

/** A state of the country, for an address. */
data class StateItem(val id: Int, val name: String)
