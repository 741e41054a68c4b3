/*
 * Base for profile screens that shows the user's avatar in a round ImageView and lets a signed-in
 * user replace it. A tap opens a dialog that offers the camera or the gallery. Both results pass
 * through onActivityResult to the same square crop. The cropped bitmap is uploaded, and the
 * returned server path is then saved as the avatar, after which the stored user and the image
 * caches are refreshed. Request codes link the steps: 100 for the camera, 120 for the gallery and
 * 110 for the crop. Any layout used must contain ib_my_pic, since the binding requires it.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.DataCodeMsg;
import com.sysavan.zhike.domain.UserAvatar;
import com.sysavan.zhike.domain.UserLogin;
import com.sysavan.zhike.listener.BaseNetRequestListener;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import me.drakeet.materialdialog.MaterialDialog;

public abstract class BaseMyFragment extends BaseFragment {

    @InjectView(R.id.ib_my_pic)
    protected ImageView mIvMyPic;
    /**
     * This is built once, when the fragment instance is created, from the user stored in
     * SysaVanApplication. An avatar change made later is not reflected here until a new
     * instance is made.
     */
    public String imageUrl = SysaVanApplication.getAvatar();
    /**
     * Used as the camera request code. It must stay 100, because onActivityResult matches the
     * literal 100, not this field.
     */
    protected int CAMERA=100;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mIvMyPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-out user is sent to login instead of the dialog, since the avatar
                // update sends the stored token.
                if (!SysaVanApplication.isLogin()) {
                    SSOpenActivity.openLoginActForResult(context);
                    return;
                }

                alertDiaLog();
            }
        });

        // Uses the circle options here, while updateAvatar uses circle_cache for the fresh image.
        ImageLoader.getInstance().displayImage(imageUrl, mIvMyPic, Utilitys.circle);
    }

    protected void alertDiaLog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle(getString(R.string.zhike_select_head))
                .setMessage(getString(R.string.zhike_select_head_des))
                .setPositiveButton(getString(R.string.zhike_go_photograph), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        // Without an output file extra, the camera returns only a small bitmap in
                        // the "data" extra, which is what case 100 reads.
                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(camera, CAMERA);
                    }
                })
                .setNegativeButton(getString(R.string.zhike_go_album), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 120);
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * Uploads the cropped bitmap returned in the "data" extra as a JPEG at quality 60. When the
     * extras are null, nothing is sent.
     */
    protected void setPicToView(Intent picdata) {
        // The bitmap is read from the "data" extra because startPhotoZoom asks the crop for
        // return-data.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            new BitmapDrawable(photo);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            byte[] imageBytes = stream.toByteArray();

            // The crop is uploaded first; the returned path is then set as the account's avatar.
            RequestParams params = new RequestParams();
            // The file name is the current time in milliseconds plus ".jpg", sent as the multipart
            // part "imagefile".
            params.put("imagefile", new ByteArrayInputStream(imageBytes), System.currentTimeMillis() + ".jpg", "image/jpeg");
            // The size comes from the bitmap itself. With the requested 300 by 300 crop, the query
            // ends in ?w=300&h=300&x=0&y=0, so the whole image is used from its top-left corner.
            String url = UrlConfig.API_V3_0_GET_AVATAR_URL + "?w=" + photo.getWidth() + "&h=" + photo.getHeight() + "&x=0&y=0";
            httpPost(url, params, new BaseNetRequestListener<UserAvatar>(UserAvatar.class) {
                @Override
                public void success(UserAvatar userAvatar) {
                    updateAvatar(userAvatar.getData().getPath());
                }
            });
        }
    }

    private void updateAvatar(final String path) {
        RequestParams params = new RequestParams();
        params.add("token", SysaVanApplication.getToken());
        params.add("avatar", path);
        httpPost(UrlConfig.API_V3_0_UPDATE_AVATAR, params, new BaseNetRequestListener<DataCodeMsg>(DataCodeMsg.class) {
            @Override
            public void success(DataCodeMsg codeMsg) {
                // Built by plain concatenation of the host and the returned path, with no
                // separator added.
                String avatar = UrlConfig.API_V3_0_AVATAR_HOST + path;
                // The stored user is updated too, so MyFragment shows the new avatar on resume.
                UserLogin user = SysaVanApplication.getUser_2();
                user.getData().setAvatar(avatar);
                SysaVanApplication.login(user);
                // Both caches are emptied as a whole, not just the avatar entry, so an old image
                // cached under the same URL is not shown.
                ImageLoader.getInstance().clearDiskCache(); // 清空缓存
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().displayImage(avatar, mIvMyPic, Utilitys.circle_cache);
            }
        });
    }

    protected void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a 1:1 selection scaled to 300 by 300 pixels and returned inline
        // as a bitmap. Its result arrives as request 110.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 110);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without an Intent are ignored at every step, so the avatar
        // flow simply stops there.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 100://从相机选择照片后返回方法
                    // The camera bitmap is first written to external storage because the crop step
                    // takes a Uri, not a bitmap.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        ToastUtils.showShort(getString(R.string.zhike_sd_cant_find));
                        return;
                    }
                    // Names the file from the current time as eight date digits, an underscore and
                    // six time digits, with hh giving a 12-hour hour, then ".jpg".
                    String fname = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))+".jpg";
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    FileOutputStream b = null;
                    File file = new File("/sdcard/Image/");
                    // mkdirs returns false when the folder already exists. The result is not
                    // checked, and a failed write is caught below instead.
                    file.mkdirs();// 创建文件夹
                    String filename ="/sdcard/Image/"+fname;
                    try {
                        b = new FileOutputStream(filename);
                        // Saved at quality 100 so the crop starts from the least lossy copy; the
                        // upload later recompresses the image at 60.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(getString(R.string.zhike_sd_cant_find));
                        return;
                    } finally {
                        // The stream is closed on both paths, including after the early return
                        // from the catch.
                        if (b != null) {
                            try {
                                b.flush();
                                b.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    File temp = new File(filename);
                    Uri uri = Uri.fromFile(temp);
                    startPhotoZoom(uri);
                    break;
                case 120:
                    Uri uri1 = data.getData();
                    startPhotoZoom(uri1);
                    break;
                case 110:
                    setPicToView(data);
                    break;
                default:
                    break;
            }

        }
    }

}
