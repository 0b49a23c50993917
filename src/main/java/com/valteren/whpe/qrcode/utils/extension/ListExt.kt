/*
 * Splits a list into consecutive subList views of len elements each, with the last chunk holding
 * the remainder; an empty list gives an empty result.
 */
package com.valteren.whpe.qrcode.utils.extension

/**
 * 列表相关扩展函数
 */

/**
 * 将列表按长度拆分为多个
 */
fun List<Any?>.splitByLen(len: Int): ArrayList<List<Any?>> {
    val quotient: Int = size / len
    val totalMember = if (size % len == 0) { // 如果余数为0, 则取商/否则取商+1
        quotient
    }else {
        quotient + 1
    }
    val separatedMemberList = ArrayList<List<Any?>>()
    if (isNotEmpty()) {
        for (i in 0 until totalMember) {
            val separatedMember = try {
                subList(i * len, (i + 1) * len)
            } catch (e: Exception) {
                e.printStackTrace()
                // The last chunk overruns size and falls back here: size 7 with len 3 gives [0,3),
                // [3,6), then [6,7).
                subList(i * len, size)
            }
            separatedMemberList.add(separatedMember)
        }
    }
    return separatedMemberList
}
