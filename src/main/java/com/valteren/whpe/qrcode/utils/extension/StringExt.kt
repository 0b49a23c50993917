package com.valteren.whpe.qrcode.utils.extension

import com.valteren.whpe.qrcode.utils.numberFormat

/**
 * 字符串相关扩展工具类
 */

/**
 * 按字节位置截取字符串, 每个字节占两个字符, 仅支持偶数长度
 * @param startByte 开始，闭区间，起始字节位置
 * @param endByte   结束，开区间，结束字节位置，超出范围时截取到末尾
 */
fun String.subByte(startByte: Int, endByte: Int): String = run {
    if (length % 2 != 0)
        throw IllegalArgumentException("only support even length")
    if (startByte > this.toByteArray().size / 2)
        throw IllegalArgumentException("startByte out of range")

    // Bounds compare against half the encoded byte count: for "0A1B2C", subByte(1, 2) gives "1B",
    // and subByte(1, 9) gives "1B2C".
    if (endByte < this.toByteArray().size / 2) {
        substring(startByte * 2, endByte * 2)
    } else {
        substring(startByte * 2)
    }
}

/**
 * 将字符串按长度拆分为多个
 */
fun String.splitByLen(len: Int): ArrayList<String> {
    val list = ArrayList<String>()
    var str = this
    if (length % len != 0) {
        println("长度不能等份切割，最后一个字节进行右补0，补足为等长")
        // The target length is the next multiple of len: length 5 with len 2 gives 2 - 1 + 5 = 6.
        str = numberFormat.toWantLengthR(str, len - (length%len) + length, "0")
    }
    for (item in 0 until str.length / len) {
        val newStr = str.substring(item * len, (item + 1) * len)
        list += newStr
    }
    return list
}

/**
 * 字符串 -> Unicode字符串
 */
fun String.toUnicode(): String {
    val sb = StringBuffer()
    for (item in 0 until length) {
        sb.append("\\u" + Integer.toHexString(this[item].code))
    }
    return sb.toString()
}

/**
 * Unicode字符串 -> 字符串
 */
fun String.unicodeToString(): String {
    val sb = StringBuffer()
    val hex = this.split("\\u")
    for (item in 1 until hex.size) {
        val chinastr = Integer.parseInt(hex[item], 16).toChar()
        sb.append(chinastr)
    }
    return sb.toString()
}

/**
 * 转换16进制串为String
 */
fun String.ascii2Str(): String = run{
    if(this.length %2 != 0) "" else String(numberFormat.HexToByteArr(this))
}
