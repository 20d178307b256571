package com.example.screens

/**
 * A content type function that ignores its argument and always returns null.
 */
internal object SquadMatchmakingItemsNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
