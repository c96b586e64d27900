/*
 * Bottom dialog that lets the user take a photo or pick one from the gallery, then crops it and
 * reports a file through ImageSelectCallback. Each button first asks for a permission, then starts
 * an activity with request code 100 for the gallery or 101 for the camera. onActivityResult sends
 * the returned image into UCrop with code 102, and the crop result comes back to onActivityResult,
 * which dismisses the dialog and reports outputFile. The constructor sets the crop: a circular 1:1
 * crop capped at 144 by 144 pixels, written as PNG to the camera crop file.
 */
package com.cylaria.abroad.component.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.PhotoChoiceBindingBase;
import com.cylaria.abroad.component.manager.CameraFiles;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.dongbysdk.config.LoadingDialogs;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.core.framework.contract.StateCallback;
import com.cylaria.abroad.dongbysdk.utils.permission.PermissionRequests;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SelectImageDialog extends BaseBottomDialog<PhotoChoiceBindingBase>
        implements View.OnClickListener {

    /**
     * Receives the finished image. Every call site in this dialog passes outputFile, never the
     * camera or gallery source file.
     */
    public interface ImageSelectCallback {
        void onImageReady(File imageFile);
    }

    private ImageSelectCallback callback;
    /**
     * Destination of every crop and compression; when it is null, cropImage and compressImage
     * return without doing anything.
     */
    private File outputFile;
    private boolean freeStyleCrop;
    private boolean circleCrop;
    private int aspectRatioX, aspectRatioY;
    private int maxWidth, maxHeight;
    private Bitmap.CompressFormat compressFormat;
    private boolean compressAfterPick;

    public SelectImageDialog() {
        outputFile = CameraFiles.getCameraCropFile();
        compressAfterPick = false;
        circleCrop = true;

        aspectRatioX = 1;
        aspectRatioY = 1;
        // Crop output is capped at 144 by 144 pixels, which matches the 1:1 aspect ratio set
        // above.
        maxWidth = 144;
        maxHeight = 144;
        compressFormat = Bitmap.CompressFormat.PNG;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.camera)) {
            PermissionRequests.requestCamera(new StateCallback() {
                @Override
                public void onComplete(boolean allow) {
                    if (allow) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File fileForCamera = CameraFiles.getCameraImageFile();
                        // The camera writes the full image to this file through EXTRA_OUTPUT, so
                        // case 101 reads the file rather than the result intent. If the file is
                        // null, no camera is launched.
                        if (fileForCamera != null) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, CameraFiles.getUriForFile(fileForCamera));
                            startActivityForResult(intent,101);
                        }
                    }
                }
            });
        } else if (v.equals(binding.album)) {
            // Gallery picking needs write storage permission. If either permission is denied,
            // nothing is started and the dialog stays open.
            PermissionRequests.requestWriteExternalStorage(new StateCallback() {
                @Override
                public void onComplete(boolean allow) {
                    if (allow) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent,100);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_image;
    }

    @Override
    public void setupViews() {
        binding.album.setOnClickListener(this);
        binding.camera.setOnClickListener(this);
    }

    /**
     * Sets the callback before showing so that later results in onActivityResult can be delivered.
     * With a null callback, results are dropped.
     */
    public void show(ImageSelectCallback callback) {
        this.callback = callback;
        showInCurrentActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as backing out of the camera, gallery or crop screen, is
        // ignored and the dialog stays open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case 100:{
                    File fileForCamera ;
                    if (compressAfterPick) {
                        fileForCamera = CameraFiles.getCameraImageFile();
                        saveBitmapToFile(data.getData(),fileForCamera);
                        compressImage(fileForCamera);
                        dismiss();
                        if (callback != null) {
                            callback.onImageReady(outputFile);
                        }
                    }else {
                        // A gallery result without a URI is dropped without cropping.
                        if (data != null && data.getData() != null) {
                            cropImage(data.getData());
                        }
                    }
                }
                    break;
                case 101:{
                    // Uses the same file the camera was told to write to, passed to UCrop as a
                    // file URI.
                    File fileForCamera = CameraFiles.getCameraImageFile();
                    if (compressAfterPick) {
                        compressImage(fileForCamera);
                        dismiss();
                        if (callback != null) {
                            callback.onImageReady(outputFile);
                        }
                    }else {
                        if (fileForCamera != null && outputFile != null) {
                            cropImage(Uri.fromFile(fileForCamera));
                        }
                    }
                }
                    break;
                // The crop has finished and UCrop has already written outputFile, so only the
                // dismiss and the callback remain.
                case 102:{
                    dismiss();
                    if (callback != null) {
                        callback.onImageReady(outputFile);
                    }
                }
                    break;
            }
        }
    }

    /**
     * 裁剪图片
     * @param sourceFile 源文件
     */
    private void cropImage(Uri sourceFile) {
        if (outputFile == null)
            return;

        UCrop.Options options = new UCrop.Options();
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        options.setCircleDimmedLayer(circleCrop);
        options.setShowCropFrame(true);
        options.setFreeStyleCropEnabled(freeStyleCrop);
        options.setCompressionFormat(compressFormat);

        // Starting UCrop with this fragment and request code 102 sends the crop result back to
        // this dialog's onActivityResult rather than the host activity's.
        UCrop.of(sourceFile, Uri.fromFile(outputFile))
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .withOptions(options)
                .withMaxResultSize(maxWidth,maxHeight)
                .start(getContext(), this, 102);
    }

    /**
     * 压缩图片
     * @param sourceFile 源文件
     */
    private void compressImage(File sourceFile) {
        if (outputFile == null)
            return;

        // The chain receives the source file, the session's getIgnoreByCompressSize value and the
        // directory of outputFile. Its listener shows a loading dialog, copies the produced file
        // onto outputFile and reports outputFile. A failure only hides the loading dialog and
        // makes no callback.
        top.zibin.luban.c.a(WelraroApplication.getApplicationInstance())
                .a(sourceFile)
                .a(SessionBean.getSessionBeanOrNew().getIgnoreByCompressSize())
                .a(outputFile.getParent())
                .a(new top.zibin.luban.d() {
                    // compression started
                    @Override
                    public void a() {
                        LoadingDialogs.showLoading(getActivity());
                    }

                    // compression finished with the resulting file
                    @Override
                    public void a(File file) {
                        LoadingDialogs.dismissLoadingFor(getActivity());
                        if (file != null && outputFile != null) {
                            CameraFiles.copyFile(file, outputFile);
                        }
                        if (callback != null) {
                            callback.onImageReady(outputFile);
                        }
                    }

                    // compression failed
                    @Override
                    public void a(Throwable e) {
                        LoadingDialogs.dismissLoadingFor(getActivity());
                    }
                }).a();
    }

    /**
     * Decodes the picked content URI and re-encodes it as JPEG at quality 100 into output.
     * FileNotFoundException and IOException are only printed, so the caller carries on even if
     * output was not written.
     */
    private void saveBitmapToFile(Uri source,File output) {
        try {
            InputStream input = getContext().getContentResolver()
                    .openInputStream(source);
            if (input != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                FileOutputStream stream = new FileOutputStream(output);
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,stream);
                stream.flush();
                stream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
