/*
 * Wraps a PopupWindow that slides in from the bottom of the screen. The constructors build the
 * window around the given container view at full width and wrapped height, showPop anchors it to
 * the bottom edge of a parent view, and dismiss closes it. The context is held only through a weak
 * reference, and dismiss clears that reference, so dismiss should be the last call made on an
 * instance. isShowing and showPop both tolerate a window that was never built.
 */
package com.prinolix.qrcode.chengde.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;

import java.lang.ref.WeakReference;

public class BottomPop {

    private WeakReference<Context> contextWeakReference;
    private String notice;
    private LayoutInflater layoutInflater;
    private TextView tvNotice;
    private PopupWindow popupWindow;
    private View containerView;
    private View contentView;

    public interface CustomViewInflater {
        void inflateCustom(View inflate);
    }

    public BottomPop(WeakReference<Context> contextWeakReference, View containerView, @NonNull @StringRes int resId) {
        // Resolves the text through the referenced context, so the context must still be alive
        // here; a cleared reference makes get() return null and this call then throws.
        this(contextWeakReference ,containerView, contextWeakReference.get().getString(resId));
    }

    public BottomPop(WeakReference<Context> contextWeakReference, View containerView, @NonNull String notice) {

        this.contextWeakReference = contextWeakReference;
        this.notice = notice;
        obtainPop(containerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void dismiss() {
        if (popupWindow != null) {
            // The reference is cleared before closing, so anything that later reads
            // contextWeakReference on this instance gets null.
            contextWeakReference = null;
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public void obtainPop(View view, int w, int h, boolean focusable) {
        popupWindow = new PopupWindow(view, w, h, focusable);
        // A non-null background together with setOutsideTouchable(true) lets a tap outside the
        // window dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.base_anim_bottom);
    }

    public void setNotice(String notice) {
        if (contentView == null) {
            return;
        }
        tvNotice.setText(notice);
    }

    public void showPop(View parent) {
        if (popupWindow != null) {
            // Gravity.BOTTOM with zero offsets places the window flush with the bottom edge of the
            // parent's window.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
