/*
 * Scan screen that hands a scanned string back to the Activity that started it, as the extra
 * "key_result" with RESULT_OK, or returns RESULT_CANCELED when Back is released. Results reach b,
 * which also opens the traffic page for particular values and shows an unsupported-code dialog for
 * empty ones, while d shows a camera-permission dialog. onActivityResult turns an album pick with
 * request code 1 into a path for albumView.a, and request code 0 carries the storage permission
 * result that gates opening the album.
 */
package com.meituan.android.bus.external.realtime;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.google.zxing.client.bus.AlbumView;
import com.google.zxing.client.bus.AlbumView$1;
import com.google.zxing.client.bus.AlbumView$2;
import com.prinolix.qrcode.chengde.R;

import java.lang.ref.WeakReference;

public class ScanActivity extends com.google.zxing.client.bus.b_2 {
    /**
     * Created with this activity and attached to b in onCreate, after the base onCreate has run.
     */
    private AlbumView.a_2 resultListener = new AlbumResultListener(this);
    
    @Keep
    public static void startActivityForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, ScanActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public final void b(String result) {
        // Non-empty text is always returned to the caller and this screen closes; null or empty
        // text keeps the screen open behind a dialog saying the code is not supported.
        if (!TextUtils.isEmpty(result)) {
            // A result starting with TrafficPageLauncher.TRAFFIC_PAGE, or matching the fixed
            // address with case ignored, also launches the traffic page; the result is still
            // returned to the caller afterwards.
            if (result.startsWith(TrafficPageLauncher.TRAFFIC_PAGE)
                    || result.equalsIgnoreCase("https://i.example/awp/hfe/block/df91a4346a60/33836/index.html")) {
                TrafficPageLauncher.launch(this);
            }
            Intent intent = new Intent();
            intent.putExtra("key_result", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("暂不支持此二维码识别");
            builder.setPositiveButton("确定", new UnsupportedCodeClickListener(this));
            builder.setOnCancelListener(new UnsupportedCodeCancelListener(this));
            builder.show();
        }
    }

    @Override
    public final void d() {
        // Not cancelable, so Back cannot dismiss it; only the confirm button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("无法使用摄像头，请检查应用是否有访问摄像头权限");
        builder.setPositiveButton("确定", new CameraErrorClickListener(this));
        builder.setCancelable(false);
        builder.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AlbumView albumView = this.b;
        // Resolve the image picked from the album and hand it to the album view's listener
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null && albumView.a != null) {
            Context context = albumView.getContext();
            Uri uri = data.getData();
            // Chooses between two k.a overloads by SDK level: KITKAT and above pass only the
            // context and URI, while older versions pass two extra null arguments.
            String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? com.google.zxing.client.bus.k.a(context, uri)
                    : com.google.zxing.client.bus.k.a(context, uri, null, null);
            albumView.a.a(path);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android accepts window features only before content is added, so the title bar is
        // removed before the base onCreate runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        b.setResultListener(resultListener);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes Back on key release and finishes with RESULT_CANCELED and no data, so the
        // caller can tell a cancel from a scan.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AlbumView albumView = this.b;
        // Storage permission for the album: open it, or point to the settings when permanently denied
        if (requestCode == 0) {
            // An empty grantResults, as when the request is interrupted, counts as denied and
            // falls through to the checks below.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                albumView.getPicFromAlbum();
                return;
            }
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) albumView.c,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            // The settings dialog appears only when albumView.b is false and Android would no
            // longer show a rationale, which after a denial means the user asked not to be asked
            // again; otherwise a denial is silent.
            if (!albumView.b && !showRationale) {
                Context context = albumView.c;
                Activity activity = (Activity) context;
                String message = context.getString(R.string.qrcode_dialog_msg_authority);
                if (activity == null) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Not cancelable, so the user must pick the settings or cancel button; it is shown
                // only while the activity is not finishing.
                builder.setCancelable(false);
                builder.setMessage(message);
                builder.setPositiveButton(activity.getString(R.string.qrcode_dialog_btn_setting), new AlbumView$1(albumView, activity));
                builder.setNegativeButton(activity.getString(R.string.qrcode_dialog_btn_cancel), new AlbumView$2(albumView));
                if (!activity.isFinishing()) {
                    builder.create().show();
                }
            }
        }
    }
    
    /**
     * Holds the activity weakly, so a late result neither keeps a closed screen in memory nor acts
     * on it once it is collected or finishing.
     */
    final class ResultListener implements com.google.zxing.client.bus.j.b_2 {
        WeakReference<ScanActivity> activityRef;

        public ResultListener(ScanActivity scanActivity) {
            activityRef = new WeakReference<>(scanActivity);
        }

        @Override
        public final void a(String str) {
            ScanActivity scanActivity = activityRef.get();
            if (scanActivity == null || scanActivity.isFinishing()) {
                return;
            }
            // Non-empty text goes to b, so b's empty branch is not reached from here; empty text
            // gets its own no-code dialog instead.
            if (!TextUtils.isEmpty(str)) {
                scanActivity.b(str);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ScanActivity.this);
            builder.setMessage(ScanActivity.this.getString(R.string.qrcode_dialog_msg_no_qrcode));
            builder.setPositiveButton(ScanActivity.this.getString(R.string.qrcode_dialog_btn_sure), new NoQrCodeClickListener(this));
            if (!ScanActivity.this.isFinishing()) {
                builder.show();
            }
        }
    }
}
