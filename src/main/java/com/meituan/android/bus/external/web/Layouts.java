package com.meituan.android.bus.external.web;

import com.prinolix.qrcode.chengde.R;

/** The bus module's layouts, in the app's resources. */
final class Layouts {
    static final int activity_web = R.layout.activity_web;
    static final int fragment_web = R.layout.fragment_web;

    private Layouts() {
    }
}
