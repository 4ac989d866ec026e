/*
 * Opens the PictureSelector gallery and turns the user's picks into files or a video path.
 * selectPhoto configures the picker with a Glide image engine, a camera output folder, a custom UI
 * style, a Luban compression engine and a sandbox copy engine, each built by a private method
 * here. The library calls those engines during picking, then hands the resulting LocalMedia list
 * to the listener, which chooses one path per item. The compression and sandbox engines answer the
 * library through a callback that pairs each source path with its result path. Colors for every
 * style come from the application's Resources through getColor.
 */
package com.syvovik.parent.utils.photoselector;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvovik.parent.R;
import com.syvovik.parent.app.App;
import com.syvovik.parent.utils.CommonKt;
import com.syvovik.parent.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class PhotoSelectorUtil {



    /**
     * Image picks arrive together as one list of files; a video pick arrives instead as a single
     * path through onVideoSelectResult.
     */
    public interface OnPhotoSelectorResult {
        void onPhotoSelectorResult(List<File> list);
        void onVideoSelectResult(String url);
    }

    /**
     * Defaults: camera entry shown, one item, edit flag on, image mode.
     */
    public void selectPhoto(Activity activity, OnPhotoSelectorResult onPhotoSelectorResult) {
        selectPhoto(activity, true, 1, true, false, onPhotoSelectorResult);
    }

    public void selectPhoto(Activity activity, boolean isDisplayCamera, int maxSelectNum, boolean enableEdit, boolean selectVideo, OnPhotoSelectorResult onPhotoSelectorResult) {
        // selectVideo picks the mime filter, so one picker shows either videos or images.
        // maxSelectNum caps how many items can be ticked. Camera shots go to the Sandbox folder,
        // which getSandboxPath creates if needed.
        PictureSelector.create(activity)
                .openGallery(selectVideo ? SelectMimeType.ofVideo() : SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(isDisplayCamera)
                .setMaxSelectNum(maxSelectNum)
                .setOutputCameraDir(getSandboxPath())
                .setSelectorUIStyle(getPictureSelectorStyle())
                .setCompressEngine(getCompressFileEngine())//压缩
                .setSandboxFileEngine(getSandboxFileEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // When CommonKt.isEmpty reports the callback empty there is nobody to
                        // tell, so the result is dropped.
                        if (CommonKt.isEmpty(onPhotoSelectorResult)) {
                            return;
                        }
                        // An empty pick still gets an answer: an empty list rather than silence.
                        if (CommonKt.isEmpty(result)) {
                            onPhotoSelectorResult.onPhotoSelectorResult(new ArrayList<>());
                            return;
                        }
                        List<File> list = new ArrayList<>();
                        for (LocalMedia media : result) {
                            // Built for every item but logged only on the image path below.
                            String logStr = "文件名:" + media.getFileName() + System.lineSeparator()
                                    + "初始路径:" + media.getPath() + System.lineSeparator()
                                    + "压缩路径:" + media.getCompressPath() + System.lineSeparator()
                                    + "裁剪路径:" + media.getCutPath() + System.lineSeparator()
                                    + "沙盒路径:" + media.getSandboxPath() + System.lineSeparator();
                            // Prefers the compressed file, then the sandbox copy when the picker
                            // made one, otherwise the original path.
                            String path = media.isCompressed() ? media.getCompressPath() : CommonKt.isEmpty(media.getSandboxPath()) ? media.getPath() : media.getSandboxPath();
                            // In video mode the first item's path is reported and the whole
                            // onResult returns, so later items and onPhotoSelectorResult are not
                            // reached.
                            if(selectVideo){
                                onPhotoSelectorResult.onVideoSelectResult(path);
                                return;
                            }
                            LogUtil.INSTANCE.i("imgLog = " + logStr);
                            // Files keep the order of the picker's result.
                            list.add(new File(path));
                        }
                        onPhotoSelectorResult.onPhotoSelectorResult(list);
                    }

                    // Cancelling reaches neither callback method, so the caller hears nothing.
                    @Override
                    public void onCancel() {
                    }
                });
    }



    /**
     * 沙盒文件处理
     */
    private UriToFileTransformEngine getSandboxFileEngine() {
        // Copies each source into app-private storage with SandboxTransformUtils and reports the
        // source path and copy path as a pair, so the library can record the copy for that item.
        return new UriToFileTransformEngine() {
            @Override
            public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
                // Without a callback listener there is nowhere to send the copy, so no copy is
                // made.
                if (call != null) {
                    call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
                }
            }
        };
    }


    /**
     * A fresh style is built on every call. The grid and preview settings, the title bar and the
     * bottom bar are filled separately and attached together at the end.
     */
    private PictureSelectorStyle getPictureSelectorStyle() {
        PictureSelectorStyle pictureSelectorStyle = new PictureSelectorStyle();

        SelectMainStyle selectMainStyle = new SelectMainStyle();
        // Ticked items show their selection number in the grid but not in the preview.
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        // The preview screen shows a strip of the chosen items on its own background, with the
        // item size of 50 set below.
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        // Color resources are resolved to ints through getColor before being passed in.
        selectMainStyle.setSelectNormalTextColor(getColor(R.color.color_53575e));
        selectMainStyle.setSelectNormalText("完成");
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        selectMainStyle.setAdapterPreviewGalleryItemSize(50);
        selectMainStyle.setPreviewSelectText("选择");
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(getColor(R.color.white));
        selectMainStyle.setPreviewSelectMarginRight(6);
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        // The two integer placeholders are filled in String.format style, so the values 2 and 9
        // would show as 完成(2/9).
        selectMainStyle.setSelectText("完成(%1$d/%2$d)");
        selectMainStyle.setSelectTextColor(getColor(R.color.white));
        selectMainStyle.setMainListBackgroundColor(getColor(R.color.black));
        // The complete button is placed relative to the top, and the preview select control
        // relative to the bottom.
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);


        TitleBarStyle titleBarStyle = new TitleBarStyle();
        // The title bar shows no cancel button and places the album title at the left, with an
        // arrow drawable to its right.
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        BottomNavBarStyle bottomBarStyle = new BottomNavBarStyle();
        // The preview bottom bar uses the same 预览 text in normal and selected states, changing
        // only the text color; setCompleteCountTips(false) turns off the count tip.
        bottomBarStyle.setBottomPreviewNarBarBackgroundColor(getColor(R.color.color_e6393a3e));
        bottomBarStyle.setBottomPreviewNormalText("预览");
        bottomBarStyle.setBottomPreviewNormalTextColor(getColor(R.color.color_9b9b9b));
        bottomBarStyle.setBottomPreviewNormalTextSize(16);
        bottomBarStyle.setCompleteCountTips(false);
        bottomBarStyle.setBottomPreviewSelectText("预览");
        bottomBarStyle.setBottomPreviewSelectTextColor(getColor(R.color.white));

        // Attaching the three sub-styles is what makes the settings above apply to the picker.
        pictureSelectorStyle.setTitleBarStyle(titleBarStyle);
        pictureSelectorStyle.setBottomBarStyle(bottomBarStyle);
        pictureSelectorStyle.setSelectMainStyle(selectMainStyle);
        return pictureSelectorStyle;
    }


    private CropFileEngine getCropFileEngine() {
        return new CropFileEngine() {
            @Override
            public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
                UCrop.Options options = buildOptions();

                UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
                uCrop.withOptions(options);
                uCrop.setImageEngine(new UCropImageEngine() {
                    @Override
                    public void loadImage(Context context, String url, ImageView imageView) {
                        LogUtil.INSTANCE.i("裁剪，loadImage");
                        Glide.with(context)
                                .load(url)
                                .override(180, 180)
                                .into(imageView);
                    }

                    @Override
                    public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                        Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (call != null) {
                                    call.onCall(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                if (call != null) {
                                    call.onCall(null);
                                }
                            }
                        });
                    }
                });
                uCrop.start(fragment.requireActivity(), fragment, requestCode);

            }
        };
    }

    /**
     * Creates the Sandbox folder under the app's external files dir on first use and ignores the
     * mkdirs result. The trailing separator lets callers append a file name directly.
     */
    private String getSandboxPath() {
        File externalFilesDir = App.Companion.getInstance().getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 配置裁剪样式
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();

        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(false);
        options.withAspectRatio(-1, -1);
        options.setCropOutputPathDir(getSandboxPath());
        options.isCropDragSmoothToCenter(false);
        options.isForbidCropGifWebp(false);
        options.isForbidSkipMultipleCrop(false);
        options.setMaxScaleMultiplier(100);

        options.setStatusBarColor(getColor(R.color.color_393a3e));
        options.setToolbarColor(getColor(R.color.color_393a3e));
        options.setToolbarWidgetColor(getColor(R.color.white));
        return options;
    }


    /**
     * Compresses each image the library passes in with Luban and reports results one source at a
     * time through the key-value callback.
     */
    private CompressFileEngine getCompressFileEngine() {
        return new CompressFileEngine() {
            @Override
            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {


                // ignoreBy(0) sets a zero size threshold, so no image is skipped for being small.
                Luban.with(context).load(source).ignoreBy(0).setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Keeps the source's extension from its last dot, or .jpg when there is
                        // none. For example, "/dcim/a.png" becomes a DateUtils name with prefix
                        // CMP_ plus ".png".
                        int indexOf = filePath.lastIndexOf(".");
                        String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                        return DateUtils.getCreateFileName("CMP_") + postfix;
                    }
                }).setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {

                        // Success pairs the source with the compressed file's absolute path.
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }

                    }

                    @Override
                    public void onError(String source, Throwable e) {

                        // Failure still answers for that source, but with a null path.
                        if (call != null) {
                            call.onCallback(source, null);
                        }
                    }
                }).launch();


            }
        };
    }

    /**
     * Resolves colors through the App singleton's Resources, so styles can be built without an
     * activity; the one-argument getColor applies no theme.
     */
    private int getColor(int color) {
        return App.Companion.getInstance().getResources().getColor(color);
    }
}
