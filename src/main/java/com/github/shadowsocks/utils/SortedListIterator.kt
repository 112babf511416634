package com.github.shadowsocks.utils

import androidx.recyclerview.widget.SortedList
import java.util.NoSuchElementException

/**
 * Read-only iterator over a [SortedList].
 *
 * @param list List whose items are iterated over
 */
internal class SortedListIterator<T>(private val list: SortedList<T>) : Iterator<T> {
    /**
     * Items are read live by index, so adding or removing items during iteration shifts what is
     * returned.
     */
    private var position = 0

    override fun hasNext(): Boolean {
        return position < list.size()
    }

    override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        return list[position++]
    }
}
