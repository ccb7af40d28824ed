package com.melnodex.melnodex

/** The kind of a network's tips, as the server's descriptions take it. */
enum class TypeId(val value: Int) {
    DEPOSIT(1),
    WITH_DRAW(2),
}
