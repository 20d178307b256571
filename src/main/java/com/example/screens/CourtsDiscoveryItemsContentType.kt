package com.example.screens

/**
 * Gives each list position the content type that the given function returns for the item there.
 */
internal class CourtsDiscoveryItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
