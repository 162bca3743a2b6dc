/*
 * Shows a PhotoPickDialog as soon as the screen is created and keeps it in a field so that later
 * picker results can be written into it. When a result with request code 2 and RESULT_OK arrives,
 * the picked URIs and file paths go into the dialog's public lists, and the dialog is asked to
 * redraw and then to compress. Each pick appends to those lists, so a second pick adds to the
 * first.
 */
package com.renrotor.longtone.activity.wisdom;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrotor.longtone.bean.love.CustomBean;
import com.renrotor.longtone.dialog.PhotoPickDialog;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen that opens the photo pick dialog and hands it the pictures picked for it (request
 * code 2): their slots, then their compression and upload.
 */
public class DelistingActivity extends AppCompatActivity {

    public PhotoPickDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new PhotoPickDialog(this);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled pick, leaves the dialog's lists unchanged.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Only imageUris is created here if missing; customList, imagePaths and compressPaths
            // must already exist in the dialog.
            if (dialog.imageUris == null) {
                dialog.imageUris = new ArrayList<>();
            }
            // Each URI gets one slot holding its string form, so the slots stay in the same order
            // as imageUris.
            for (Uri uri : Matisse.obtainResult(data)) {
                dialog.imageUris.add(uri);
                CustomBean bean = new CustomBean();
                bean.uri = uri.toString();
                dialog.customList.add(bean);
            }
            List<String> paths = Matisse.obtainPathResult(data);
            dialog.imagePaths.addAll(paths);
            dialog.compressPaths.addAll(paths);
            dialog.refreshList();
            dialog.compressImages();
        }
    }
}
