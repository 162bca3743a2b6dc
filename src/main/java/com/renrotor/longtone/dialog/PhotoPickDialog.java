/*
 * Bottom dialog, four fifths of the screen tall, showing picked pictures in a four-column grid
 * through PaperAdapter, with helpers around that grid. requestPermissionAndPick asks for camera
 * permissions and opens the media picker for the slots left out of four. refreshList drops entries
 * without a uri and appends one blank placeholder while fewer than four remain. compressImages
 * compresses every path in compressPaths, then hands off to uploaded, which sends the files one at
 * a time and swaps each local path in uploadedUrls for the returned URL. Both buttons only dismiss
 * the dialog.
 */
package com.renrotor.longtone.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.wisdom.DelistingActivity;
import com.renrotor.longtone.base.BaseBindingDialog;
import com.renrotor.longtone.bean.ParsedBean;
import com.renrotor.longtone.bean.love.CustomBean;
import com.renrotor.longtone.databinding.DialogSettingPaperBinding;
import com.renrotor.longtone.view.GridSpacingDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.callback.CompressListener;
import app.http.ImageUploader;
import app.util.FileUtils;
import app.util.JsonCallback;
import app.util.LoadingDialogHelper;
import app.util.MediaPicker;

import app.adapter.PaperAdapter;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.ToastUtils;

import org.json.JSONObject;

public class PhotoPickDialog extends BaseBindingDialog<DialogSettingPaperBinding> implements View.OnClickListener, JsonCallback {

    /**
     * Grid contents; initView seeds it with one empty CustomBean as the placeholder cell.
     */
    public List<CustomBean> customList = new ArrayList<>();

    public PaperAdapter paperAdapter;
    public List<Uri> imageUris;
    /**
     * Its size decides how many more pictures the picker may return, out of four.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Holds compressed local paths first, then each entry is replaced in place by the server URL
     * once that file uploads.
     */
    public List<String> uploadedUrls = new ArrayList<>();
    /**
     * Position in uploadedUrls of the upload in flight.
     */
    public int uploadIndex;
    public List<String> cachedPaths = new ArrayList<>();


    public List<String> compressPaths = new ArrayList<>();

    /**
     * Number of real pictures after refreshList, not counting the blank placeholder.
     */
    public int customCount = 0;
    private DelistingActivity activity;

    public PhotoPickDialog(DelistingActivity activity) {
        super(activity, R.style.BottomToTopAnim);
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(JSONObject jsonObject, int requestCode, ParsedBean bean) {
        // The only visible outcome is a toast with the server message when the reply has a
        // non-empty code other than "1".
        if (jsonObject == null || bean == null || CollectionUtils.isEmpty(bean.getCode())) {

        } else {
            if ("1".equals(bean.getCode())) {

            } else {
                ToastUtils.show(bean.getMessage());
            }
        }
    }

    @Override
    public void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.getAttributes().width = ScreenUtils.getScreenWidth(activity);
        // The dialog takes the full screen width and four fifths of the height; for example a 2400
        // px tall screen gives 1920 px.
        window.getAttributes().height = ScreenUtils.getScreenHeight(activity) * 4 / 5;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);

        binding.textClose.setOnClickListener(this);
        binding.textPut.setOnClickListener(this);


        // Four columns with 10 spacing, matching the four-picture limit used in refreshList and
        // the picker.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);

        binding.recyclerview.addItemDecoration(new GridSpacingDecoration(4, 10, 10));

        binding.recyclerview.setLayoutManager(layoutManager);

        // Placeholder entry so the grid has a cell to show even before any picture is chosen.
        customList.add(new CustomBean());
        paperAdapter = new PaperAdapter(activity, customList);
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.setAdapter(paperAdapter);

    }

    public void requestPermissionAndPick() {
        // 使用单例管理加载框
        LoadingDialogHelper.getInstance().showDialog(activity, ResourceUtils.getString(R.string.permission_camera));
        XXPermissions.with(activity)
                .permission(ResourceUtils.getCameraPermissions())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LoadingDialogHelper.getInstance().dismissDialog();
                        // Only a full grant opens the picker; a partial grant just closes the
                        // loading dialog.
                        if (all) {
                            if (imagePaths.size() < 4) {
                                // For example, one picture already chosen leaves 3 free slots for
                                // the picker.
                                int freeSlots = 4 - imagePaths.size();
                                MediaPicker.pickMedia(activity, 2, freeSlots);
                            } else {
                                ToastUtils.show("最大可选择9张图片");
                            }
                        }

                    }

                    @Override
                    public void onDenied(List permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        ToastUtils.show(R.string.permission_refused);
                        // 在延迟结束后自动关闭 加载框
                        new Handler(Looper.getMainLooper()).postDelayed(() -> LoadingDialogHelper.getInstance().dismissDialog(), 1500);
                    }
                });
    }

    /**
     * 批量压缩图片
     */
    public void compressImages() {
        // An empty list does nothing and leaves uploadedUrls as it was.
        if(CollectionUtils.isEmpty(compressPaths)){
            return;
        }
        // uploadedUrls first collects the compressed file paths (a picture that can't be
        // compressed goes up as it is). Uploading starts from index 0 only once the count equals
        // compressPaths.size().
        uploadedUrls.clear();
        for (String path : compressPaths) {
            MediaPicker.compressImagesIntoDir(activity, path, FileUtils.imageDir, new CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File compressed) {
                        uploadedUrls.add(compressed.getPath());
                        // Uploading starts only when the result for the last path arrives; with 3
                        // paths the third callback makes the size 3 and sends entry 0.
                        if (uploadedUrls.size() == compressPaths.size()) {
                            uploadIndex = 0;
                            ImageUploader.uploadFile(uploadedUrls.get(uploadIndex), PhotoPickDialog.this::uploaded);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A picture that fails to compress goes through the success path with its
                        // original file, so the count still reaches compressPaths.size() and the
                        // batch is not stuck waiting.
                        onSuccess(new File(path));
                    }
                });
        }
    }

    /**
     * One by one: the uploaded path's entry becomes the server's URL, then the next path goes up.
     * A failed upload (null) stops the batch.
     */
    private void uploaded(String url) {
        if (url != null) {
            uploadedUrls.set(uploadIndex, url);
            // With 3 entries: after entry 0 succeeds the index becomes 1 and entry 1 goes up;
            // after entry 2 it becomes 3 and the chain ends, so uploads never overlap.
            if (++uploadIndex < uploadedUrls.size()) {
                ImageUploader.uploadFile(uploadedUrls.get(uploadIndex), this::uploaded);
            }
        }
    }

    public void refreshList() {
        // Removing through the iterator lets blank entries, including the old placeholder, be
        // dropped while walking the list.
        Iterator<CustomBean> iterator = customList.iterator();
        while (iterator.hasNext()) {
            CustomBean bean = iterator.next();
            if (CollectionUtils.isEmpty(bean.uri)) {
                iterator.remove();
            }
        }
        customCount = customList.size();
        // For example 2 pictures give customCount 2 plus a placeholder, 3 entries in all; 4
        // pictures get no placeholder, so no add cell is shown.
        if (customList.size() < 4) {
            customList.add(new CustomBean());
        }
        paperAdapter.updateData(customList);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Both the put and close buttons only dismiss; the picked entries stay in the public lists
        // for whoever holds this dialog.
        switch (v.getId()) {
            case R.id.text_put:
            case R.id.text_close:
                dismiss();
                break;

        }
    }

}
