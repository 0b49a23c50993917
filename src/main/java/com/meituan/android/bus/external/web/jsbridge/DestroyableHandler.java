/*
 * Implemented by BridgeHandler so that each handler can release what it holds.
 */
package com.meituan.android.bus.external.web.jsbridge;

/** A handler that holds on to something (a pending call, a listener) until it is destroyed. */
public interface DestroyableHandler {
    void destroy();
}
