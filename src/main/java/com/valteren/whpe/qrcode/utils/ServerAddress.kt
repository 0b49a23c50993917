package com.valteren.whpe.qrcode.utils

/**
 * The setting "server.url" (a system property; by default this machine's stand-in of stubs/server)
 * takes the place of the scheme, host and port of a server address named in the code; the path stays.
 */
object ServerAddress {
    /**
     * Lets Java callers write ServerAddress.of without going through the object's INSTANCE.
     */
    @JvmStatic
    fun of(url: String): String =
        url.replaceFirst(Regex("^https?://[^/]+"), System.getProperty("server.url", "http://127.0.0.1:8090"))
}
