package com.meituan.android.bus.external.realtime;

import com.prinolix.qrcode.chengde.R;

/** The scan screen's strings, in the app's resources. */
final class Strings {
    static final int qrcode_dialog_msg_authority = R.string.qrcode_dialog_msg_authority;
    static final int qrcode_dialog_btn_setting = R.string.qrcode_dialog_btn_setting;
    static final int qrcode_dialog_btn_cancel = R.string.qrcode_dialog_btn_cancel;
    static final int qrcode_dialog_msg_no_qrcode = R.string.qrcode_dialog_msg_no_qrcode;
    static final int qrcode_dialog_btn_sure = R.string.qrcode_dialog_btn_sure;

    private Strings() {
    }
}
