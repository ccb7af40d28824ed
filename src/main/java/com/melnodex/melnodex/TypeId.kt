package com.melnodex.melnodex

/** Whether a network's tips are asked for its deposits or its withdrawals (the `type_id` the server takes). */
enum class TypeId(val id: Int) {
    DEPOSIT(1),
    WITH_DRAW(2);

    val value: Int get() = id
}
