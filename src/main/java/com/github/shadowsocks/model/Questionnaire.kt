/*
 * Holds details as a mutable list of string lists, which starts empty rather than null.
 */
package com.github.shadowsocks.model

class Questionnaire {
    var details: ArrayList<ArrayList<String>> = arrayListOf()
}
