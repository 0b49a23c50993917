package com.meituan.android.bus.external.web;

import com.prinolix.qrcode.chengde.R;

/** The bus module's view ids, in the app's resources. */
final class Ids {
    static final int web_fragment = R.id.web_fragment;
    static final int web = R.id.web;

    private Ids() {
    }
}
