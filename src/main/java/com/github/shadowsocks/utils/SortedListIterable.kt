package com.github.shadowsocks.utils

import androidx.recyclerview.widget.SortedList

/**
 * Iterable over the items of a [SortedList].
 *
 * @param list List whose items are iterated over
 */
internal class SortedListIterable<T>(private val list: SortedList<T>) : Iterable<T> {
    /**
     * Each call starts a new iterator at position 0, so the list can be walked more than once.
     */
    override fun iterator(): Iterator<T> {
        return SortedListIterator(list)
    }
}
