/*
 * Computes MD5 digests and renders bytes as uppercase hex. The String overload encodes its input
 * as UTF-8, digests it with the platform MessageDigest, and hex-encodes the 16-byte result into 32
 * characters.
 */
package com.valteren.whpe.qrcode.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * MD5工具类
 */
class MD5Util {

    private val hexDigits = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F")
    /**
     * 转换字节数组为16进制字符串
     */
    fun byteArrayToHexString(b: ByteArray): String {
        val resultSb = StringBuffer()
        for (i in b.indices) resultSb.append(byteToHexString(b[i]))
        return resultSb.toString()
    }

    /**
     * 转换byte到16进制
     */
    private fun byteToHexString(b: Byte): String {
        var n = b.toInt()
        // Bytes are signed, so -1 becomes 255 here; then 255 / 16 = 15 and 255 % 16 = 15 give
        // "FF", so every byte yields exactly two digits.
        if (n < 0) n += 256
        val d1 = n / 16
        val d2 = n % 16
        return "${hexDigits[d1]}${hexDigits[d2]}"
    }

    /**
     * MD5编码
     */
    @Throws(NoSuchAlgorithmException::class)
    fun md5Digest(src: ByteArray): ByteArray {
        // 使用系统提供的摘要方法
        val alg = MessageDigest.getInstance("MD5")
        alg.update(src)
        return alg.digest()
    }
    /**
     * MD5编码
     */
    @Throws(NoSuchAlgorithmException::class)
    fun md5Digest(src: String): String {
        return byteArrayToHexString(md5Digest(src.toByteArray()))
    }
}
