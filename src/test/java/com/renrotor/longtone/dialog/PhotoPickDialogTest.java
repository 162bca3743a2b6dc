/*
 * Exercises PhotoPickDialog as DelistingActivity builds it. It covers the slot list of picked
 * pictures plus an add slot, the camera-permission request and the path taken when it is refused,
 * a gallery pick that fills the slots, and the upload of compressed pictures to UPLOAD_URL one
 * after another. The dialog's fields customList, customCount, uploadIndex, uploadedUrls and
 * compressPaths are read and written directly, so refreshList and compressImages can be driven
 * without a real picker. Uploads are answered in order by replies queued on Backend, and the tests
 * poll uploadIndex because the results arrive later. The last test passes the dialog to ApiClient
 * as the callback for a failing reply.
 */
package com.renrotor.longtone.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.activity.wisdom.DelistingActivity;
import com.renrotor.longtone.bean.love.CustomBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.LoadingDialogHelper;
import okhttp3.mockwebserver.RecordedRequest;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickDialogTest {

    private DelistingActivity activity;
    private PhotoPickDialog dialog;

    @Before
    public void setUp() {
        Backend.reset();
        activity = Robolectric.buildActivity(DelistingActivity.class).setup().get();
        dialog = activity.dialog;
    }

    private static CustomBean slot(String uri) {
        // A slot with only its uri set, standing for one picked picture.
        CustomBean bean = new CustomBean();
        bean.uri = uri;
        return bean;
    }

    @Test
    public void slotsAreRefreshedAfterAPickWithAnAddSlotWhileFewerThanFour() {
        // A dialog with no pictures shows just the add slot.
        assertEquals(1, dialog.paperAdapter.getItemCount());
        dialog.customList.add(0, slot("content://media/1"));
        dialog.customList.add(1, slot("content://media/2"));
        // refreshList recounts the pictures into customCount and rebuilds the items: two pictures
        // plus the add slot give 3.
        dialog.refreshList();
        assertEquals(2, dialog.customCount);
        assertEquals(3, dialog.paperAdapter.getItemCount());

        dialog.customList.addAll(Arrays.asList(slot("content://media/3"), slot("content://media/4")));
        // At four pictures the add slot is dropped, giving 4 items rather than 5.
        dialog.refreshList();
        assertEquals(4, dialog.customCount);
        assertEquals(4, dialog.paperAdapter.getItemCount());
    }

    @Test
    public void cameraDenialShowsTheRefusalAndClosesTheLoadingDialogLater() {
        ShadowActivity shadow = shadowOf(activity);
        // Asking for the camera shows the shared loading dialog before any permission answer
        // arrives.
        dialog.requestPermissionAndPick();
        assertTrue(LoadingDialogHelper.getInstance().dialog.isShowing());
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The denial is delivered through the activity's permission callback, as the system would
        // deliver it.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals("权限被拒绝，无法使用该功能", ShadowToast.getTextOfLatestToast());
        // The loading dialog outlives the refusal toast and is only dismissed after a delay, which
        // 1500 ms of looper time covers.
        assertTrue(LoadingDialogHelper.getInstance().dialog.isShowing());
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(LoadingDialogHelper.getInstance().dialog.isShowing());
    }

    @Test
    public void twoPickedPicturesFillTwoSlotsAndAreUploadedOneByOne() {
        // With both permissions granted up front, tapping the add slot goes straight to the
        // picker.
        shadowOf(AppManager.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowLooper.idleMainLooper();
        dialog.binding.recyclerview.getChildAt(0).performClick(); // the add slot
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is started with request code 2 and with multiple selection allowed.
        assertEquals(2, picker.requestCode);
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        ClipData picked = null;
        for (int i = 1; i <= 2; i++) {
            // Each picture is a real 64x48 PNG registered under its content uri, so the dialog can
            // open and decode it.
            Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + i);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
            // The ClipData starts from the first uri and gets the second as an added item, the way
            // a multi-select result carries them.
            if (picked == null) {
                picked = ClipData.newRawUri("", uri);
            } else {
                picked.addItem(new ClipData.Item(uri));
            }
        }
        // One reply per upload, consumed in order, so the urls end up in pick order.
        Backend.reply(ApiUrls.UPLOAD_URL, "{\"m_istatus\":1,\"m_object\":\"https://img/1.jpg\"}");
        Backend.reply(ApiUrls.UPLOAD_URL, "{\"m_istatus\":1,\"m_object\":\"https://img/2.jpg\"}");
        Intent answer = new Intent();
        answer.setClipData(picked);
        // RESULT_OK with the clip fills the slots at once (two pictures plus the add slot), while
        // the uploads run afterwards until uploadIndex reaches 2.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, answer);
        assertEquals(2, dialog.customCount);
        assertEquals(3, dialog.paperAdapter.getItemCount());
        Backend.await(() -> dialog.uploadIndex == 2);

        assertEquals(Arrays.asList("https://img/1.jpg", "https://img/2.jpg"), dialog.uploadedUrls);
        List<RecordedRequest> uploads = Backend.received(ApiUrls.UPLOAD_URL);
        assertEquals(2, uploads.size());
        for (RecordedRequest upload : uploads) {
            // ISO-8859-1 maps every byte to one char, so the binary multipart body can be searched
            // as text.
            String body = upload.getBody().readString(java.nio.charset.StandardCharsets.ISO_8859_1);
            // Each upload is a part named file whose filename starts with android.
            assertTrue(body.contains("name=\"file\"; filename=\"android"));
            assertTrue(body.contains("JFIF")); // compressed into a JPEG
        }
    }

    @Test
    public void aPictureThatCannotBeCompressedGoesUpAsItIs() throws Exception {
        // The file holds three bytes of text, not an image.
        java.io.File picture = new java.io.File(activity.getCacheDir(), "blocked.png");
        java.nio.file.Files.write(picture.toPath(), "png".getBytes());
        // A directory made at the path of the compressed copy stops that copy from being written,
        // so compression fails.
        new java.io.File(app.util.FileUtils.imageDir, "blocked.jpg").mkdirs(); // no room for its copy
        Backend.reply(ApiUrls.UPLOAD_URL, "{\"m_istatus\":1,\"m_object\":\"https://img/3.jpg\"}");
        dialog.compressPaths.add(picture.getPath());
        // Even though compression fails, the picture still goes up from its original path and
        // uploadIndex reaches 1.
        dialog.compressImages();
        Backend.await(() -> dialog.uploadIndex == 1);
        assertEquals(Arrays.asList("https://img/3.jpg"), dialog.uploadedUrls);
    }

    @Test
    public void failedReplyShowsTheServersMessageAndPutCloses() {
        Backend.reply(ApiUrls.GET_BALANCE, "{\"m_istatus\":0,\"m_strMessage\":\"图片不合规\"}");
        // With the dialog as callback, a reply with m_istatus 0 has its m_strMessage toasted
        // exactly as sent.
        ApiClient.postEncrypted(ApiUrls.GET_BALANCE, ApiClient.createUserParams(), 1, dialog);
        Backend.await(() -> "图片不合规".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片不合规", ShadowToast.getTextOfLatestToast());

        dialog.binding.textPut.performClick();
        assertFalse(dialog.isShowing());
    }
}
