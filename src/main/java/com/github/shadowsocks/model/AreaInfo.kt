/*
 * Describes a country entry with flags, a level and a list of area names, where category and level
 * may stay null.
 */
package com.github.shadowsocks.model

class AreaInfo {
    var category: Int? = null
    /**
     * Reading any lateinit String here before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var circle_flag: String
    lateinit var country: String
    lateinit var created_at: String
    lateinit var flag: String
    var level: Int? = null
    lateinit var updated_at: String
    var areas: Array<String> = emptyArray()
}
