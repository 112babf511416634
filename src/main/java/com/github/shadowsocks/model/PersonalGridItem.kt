/*
 * Groups an icon name, an image Int, a jump Long and a dot flag that defaults to false.
 */
package com.github.shadowsocks.model

data class PersonalGridItem(val iconName: String, val image: Int,  val jump: Long, val dot: Boolean = false)
