/*
 * Drives the scan screen under Robolectric and checks what it leaves behind. Each test starts the
 * screen from a plain host activity with the camera feature and its permission granted. The test
 * then feeds it text, key events, permission answers or album pictures. It checks the result code,
 * the "key_result" extra, the finishing state and the dialog that is showing. Album pictures are
 * PNGs drawn from zxing's QRCodeWriter into a temporary folder. They come back as a file Uri
 * through the picker's result. Their decoding is awaited with Hosts.waitUntil, which also advances
 * the main looper.
 */
package com.meituan.android.bus.external.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.android.bus.external.web.WebActivity;
import com.prinolix.qrcode.chengde.Hosts;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * Holds the generated PNGs; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ScanActivity scan;

    /**
     * Runs before every test, and tests call it again when they need a second screen after the
     * first has finished.
     */
    @Before
    public void startScanFromAHost() {
        // a device with a camera the app may use: the stand-in reports nothing unless told so
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // Granted before the screen is built, so setup finds the camera usable and shows no camera
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Going through the screen's own static starter means the intent carries whatever extras
        // that starter adds. The request code 7 only matters to the host.
        ScanActivity.startActivityForResult(host, 7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    /**
     * Returns "" when there is no dialog or it has been dismissed, so callers can poll it. This
     * version casts to the framework AlertDialog, not to the support one that Hosts.dialogText
     * expects.
     */
    private static String dialogText() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : "";
    }

    private File png(String text) throws Exception {
        // A 200 by 200 white image. With text, every set module of a 200 by 200 QR matrix is
        // painted black; with null it stays blank, so there is no code to find.
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The album button, as the user sees it on the scan screen. */
    private android.view.View albumButton() {
        android.view.ViewGroup content = scan.findViewById(android.R.id.content);
        // Depends on the layout order: the button must be the first child of the first child of
        // the content view. Moving it breaks every album test.
        return ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private void pickFromAlbum(File picture) {
        // Storage is granted first so the click goes straight to the picker and does not ask for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        albumButton().performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the picker as if the user chose the file, with RESULT_OK and a file Uri as data.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void decodedTextReturnsOkAndTrafficAddressAlsoOpensTheTrafficPage() {
        // Plain text must come back to the host as RESULT_OK with the same string under
        // "key_result", and the screen must finish.
        scan.b("bus-line-8");
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("bus-line-8", shadowOf(scan).getResultIntent().getStringExtra("key_result"));
        assertTrue(scan.isFinishing());

        // A fresh screen is needed because the first one is already finishing. An address on the
        // traffic page must also start WebActivity and still set RESULT_OK.
        startScanFromAHost();
        scan.b("https://quickpass.example/resource/traffic/index.html?city=chengde");
        assertEquals(WebActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
    }

    @Test
    public void emptyTextKeepsTheScreenBehindTheUnsupportedDialogAndBackCancels() {
        // Empty text must show the unsupported-code message and must not finish the screen.
        scan.b("");
        assertEquals("暂不支持此二维码识别", dialogText());
        assertFalse(scan.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dismissal posted by the button click run. Only after
        // that can isShowing be false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(scan.isFinishing());

        // With the dialog gone, a back key-up alone must cancel: RESULT_CANCELED and finishing.
        scan.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void cameraThatCannotBeUsedShowsItsDialogWhoseButtonClosesTheScreen() {
        // Camera permission is taken away after setup granted it. This screen is built without the
        // host's intent, so it reaches the camera check with no extras.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScanActivity noCamera = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertEquals("无法使用摄像头，请检查应用是否有访问摄像头权限", dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button must close the screen, not just the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noCamera.isFinishing());
    }

    @Test
    public void albumPictureComesBackDecodedOrShowsNoCode() throws Exception {
        // A blank picture has no code, so the screen must stay open behind the no-code dialog.
        pickFromAlbum(png(null));
        Hosts.waitUntil(() -> "未识别到二维码".equals(dialogText()));
        assertFalse(scan.isFinishing());

        // A second pick on the same screen must work after the failure. A readable code finishes
        // the screen with its text as the result.
        pickFromAlbum(png("CD-BUS-0042"));
        Hosts.waitUntil(() -> scan.isFinishing());
        assertEquals("CD-BUS-0042", shadowOf(scan).getResultIntent().getStringExtra("key_result"));
    }

    @Test
    public void storageRefusedForGoodShowsTheSettingsDialog() {
        // Storage is not granted here, so the click must request READ_EXTERNAL_STORAGE rather than
        // open the picker.
        albumButton().performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        // A denial answered with request code 0 must lead to the dialog that points to settings.
        scan.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要存储权限才能从相册选择图片，请在设置中开启", dialogText());
    }
}
