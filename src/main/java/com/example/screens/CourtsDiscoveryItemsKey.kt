package com.example.screens

/**
 * Returns the key that the given function computes for the item at a list index.
 */
internal class CourtsDiscoveryItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
