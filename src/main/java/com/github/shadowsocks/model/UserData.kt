/*
 * Groups per-day and per-month usage, each starting as an empty UsageBy.
 */
package com.github.shadowsocks.model

class UserData {
    var usage_by_day: UsageBy = UsageBy()
    var usage_by_month: UsageBy = UsageBy()
}
