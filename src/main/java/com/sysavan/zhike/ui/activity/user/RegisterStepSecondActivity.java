/*
 * Second registration screen: collects an optional avatar, a nickname and a password for the
 * mobile number passed in by the launching intent, then submits them through RegisterModel. Text
 * watchers on the two fields show their clear icons and enable the finish button while both are
 * non-empty, and onClick validates again before calling finishRegister. The avatar comes from the
 * camera or the gallery and is sent to the system crop activity. onActivityResult routes the three
 * request codes so that the cropped bitmap lands in avatarBitmap, which regist receives. A Handler
 * also turns a JSON status message with what 1000 into a redirect to login.
 */
package com.sysavan.zhike.ui.activity.user;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.configs.GlobalParams;
import com.sysavan.zhike.domain.NetStatus;
import com.sysavan.zhike.listener.OnRegistListener;
import com.sysavan.zhike.model.FileTransfer;
import com.sysavan.zhike.model.RegisterModel;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.lang.reflect.Type;

import me.drakeet.materialdialog.MaterialDialog;

public class RegisterStepSecondActivity extends BaseActivity {
    @InjectView(R.id.avatar_iv)
    ImageView mAvatarIv;
    @InjectView(R.id.nickname_et)
    EditText mNicknameEt;
    @InjectView(R.id.clear_nickname_iv)
    ImageView mClearNicknameIv;
    @InjectView(R.id.pwd_et)
    EditText mPswEt;
    @InjectView(R.id.clear_pwd_iv)
    ImageView mClearPwdIv;
    @InjectView(R.id.finish_btn)
    Button mFinishBtn;
    /**
     * Cropped avatar returned by the crop activity; it stays null if the user never picks one, and
     * is passed to regist as is.
     */
    private Bitmap avatarBitmap;
    private Toolbar toolbar;
    private String mobileNumber;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 100 for the
     * camera, 120 for the gallery and 110 for the crop step.
     */
    private final int TAKE_CAMERA = 100;
    private final int CHECK_PICTURE = 120;
    private final int PHOTO_ZOOM = 110;
    /**
     * Content URI of the gallery pick; showPicToView falls back to it only when mAvatarPicPath is
     * null.
     */
    private Uri mAvatarPicUri;
    private String mAvatarPicPath; // 头像图片本地地址。
    /**
     * Supplies the SD card check and writes the camera bitmap to storage, returning a URI that the
     * caller treats as failed when null.
     */
    private FileTransfer fileTransfer;
    private RegisterModel registerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The number from the launching intent; it is sent to regist and, in the handler, saved as
        // the login user name.
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        fileTransfer = new FileTransfer();
        registerModel = new RegisterModel();
        // setListener dereferences the injected views, so they must already be bound when onCreate
        // reaches this point.
        initHeader();
        setListener();
    }

    private void initHeader() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_ff9600));
        // The first listener closes this screen; the second is left empty, so that control does
        // nothing here.
        setTitleInfo("注册", getResources().getColor(R.color.color_ffffff), "2/2",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, R.mipmap.back_white);
    }


    private void setListener() {
        // The activity itself receives these four clicks in onClick.
        mAvatarIv.setOnClickListener(this);
        mClearNicknameIv.setOnClickListener(this);
        mClearPwdIv.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mNicknameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Emptying the nickname, including through its clear icon, disables finish and
                // hides the clear icon.
                if (s.length() == 0) {
                    mFinishBtn.setEnabled(false);
                    mClearNicknameIv.setVisibility(View.GONE);
                } else if (s.length() > 0) {
                    mClearNicknameIv.setVisibility(View.VISIBLE);
                    // The password is read untrimmed here, so whitespace alone enables the button,
                    // and onClick then trims and rejects it. Example: nickname "  " with password
                    // "abcdef" enables finish, but the click shows the incomplete-info toast.
                    String pwdStr = mPswEt.getText().toString();
                    if (!TextUtils.isEmpty(pwdStr))
                        mFinishBtn.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPswEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Mirrors the nickname watcher: an empty password disables finish whatever the
                // nickname holds.
                if (s.length() == 0) {
                    mClearPwdIv.setVisibility(View.GONE);
                    mFinishBtn.setEnabled(false);
                } else if (s.length() > 0) {
                    mClearPwdIv.setVisibility(View.VISIBLE);
                    String nicknameStr = mNicknameEt.getText().toString();
                    if (!TextUtils.isEmpty(nicknameStr))
                        mFinishBtn.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register_step_second;
    }

    @Override
    public void onClick(View v) {
        // The two clear cases set empty text, which fires the matching watcher with length 0, so
        // the icon is hidden and finish is disabled.
        switch (v.getId()) {
            case R.id.avatar_iv:
                alertDiaLog();
                break;
            case R.id.clear_pwd_iv:
                mPswEt.setText("");
                break;
            case R.id.clear_nickname_iv:
                mNicknameEt.setText("");
                break;
            case R.id.finish_btn:
                // Validation order is both fields non-empty after trimming, then a password of at
                // least 6 characters. "abc12" (5) is refused and "abc123" (6) passes, and the
                // trimmed values are the ones submitted.
                String nicknameStr = mNicknameEt.getText().toString().trim();
                String pwdStr = mPswEt.getText().toString().trim();
                if (TextUtils.isEmpty(nicknameStr) || TextUtils.isEmpty(pwdStr)) {
                    Toast.makeText(RegisterStepSecondActivity.this, "您有未完善的信息，请填写好后再提交", Toast.LENGTH_LONG).show();
                } else if (pwdStr.length() < 6) {
                    Toast.makeText(RegisterStepSecondActivity.this, "我不会告诉你密码是大于6位的", Toast.LENGTH_LONG).show();
                } else {

                    finishRegister(pwdStr, nicknameStr);
                }
                break;

        }
    }

    private void finishRegister(String pwd, String nickname) {

        // Success shows a toast and closes the screen; failure only shows a toast, leaving the
        // entered data in place for another try.
        registerModel.regist(avatarBitmap, mobileNumber, pwd, nickname, new OnRegistListener() {
            @Override
            public void registSuccess() {
                ToastUtils.showShort("注册完了，撒欢儿玩吧");
                finish();
            }

            @Override
            public void registFail() {
                ToastUtils.showShort("注册失败，请重试！");
            }
        });
    }

    // 头像选择提示dialog
    protected void alertDiaLog() {
        // Declared final so the button listeners can dismiss it before launching the camera or the
        // picker.
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle(getString(R.string.zhike_select_head))
                .setMessage(getString(R.string.zhike_select_head_des))

                .setPositiveButton(getString(R.string.zhike_go_photograph),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mMaterialDialog.dismiss();
                                // No output URI is given, so the camera app returns a small bitmap
                                // in the result extras under "data", which onActivityResult reads.
                                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(camera, TAKE_CAMERA);
                            }
                        })
                .setNegativeButton(getString(R.string.zhike_go_album),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                                // The pick result carries the chosen image's content URI as its
                                // data.
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, CHECK_PICTURE);
                            }
                        })
                .setCanceledOnTouchOutside(true)
                .show();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results are ignored, so the avatar and both stored references keep
        // their previous values.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case TAKE_CAMERA: {
                    // Nothing is done here when checkSdcard returns false.
                    if (fileTransfer.checkSdcard(this)) {

                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                        Uri uri = fileTransfer.writeBitmap(bitmap);

                        if (uri != null) {
                            // The file path is kept so showPicToView can display the saved photo;
                            // a null URI from writeBitmap skips cropping.
                            mAvatarPicPath = uri.getPath();
                            startPhotoZoom(uri);
                        }
                    }

                    break;
                }
                // Gallery path: mAvatarPicPath is cleared here, so the picked picture is the one
                // shown even if a camera image was taken earlier.
                case CHECK_PICTURE: {
                    mAvatarPicPath = null;
                    mAvatarPicUri = data.getData();
                    startPhotoZoom(mAvatarPicUri);
                    break;
                }
                // This is the crop result; one of the two cases above must already have set
                // mAvatarPicPath or mAvatarPicUri for a preview to appear.
                case PHOTO_ZOOM: {
                    showPicToView(data);
                    break;
                }
            }
        }
    }

    protected void showPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // Because startPhotoZoom sets return-data, the cropped 300x300 bitmap arrives here. It
            // becomes the uploaded avatar, while the preview is loaded from the source image
            // instead.
            Bitmap photo = extras.getParcelable("data");
            avatarBitmap = photo;

            // The path is checked first because a camera result sets it but leaves any
            // mAvatarPicUri from an earlier gallery pick in place.
            if (mAvatarPicPath != null) {
                ImageLoader.getInstance().displayImage("file://" + mAvatarPicPath, mAvatarIv, Utilitys.circle_cache);
            } else if (mAvatarPicUri != null) {
                // Resolves the content URI to a file path through the DATA column. If no row comes
                // back or the column index is -1, no preview is shown, though avatarBitmap is
                // already set.
                Cursor cursor = getContentResolver().query(mAvatarPicUri
                        , new String[]{MediaStore.Images.Media.DATA}, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                    if (columnIndex > -1) {
                        String picturePath = "file://" + cursor.getString(columnIndex);

                        ImageLoader.getInstance().displayImage(picturePath, mAvatarIv, Utilitys.circle_cache);
                    }

                    cursor.close();
                }
            }
        } else {
            ToastUtils.showShort("头像获取失败，请重试！");
        }
    }


    protected void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a 1:1 crop scaled to 300 by 300 pixels and returned as
        // a bitmap in the result extras; the result comes back under PHOTO_ZOOM.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true); //no face detection
        startActivityForResult(intent, PHOTO_ZOOM);
    }

    /**
     * Handles message 1000, which carries a JSON string: it is parsed into NetStatus, status code
     * 1104 takes the success branch, and any other code shows the server's message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: {
                    String json = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<NetStatus>() {
                    }.getType();
                    NetStatus netStatus = gson.fromJson(json, type);
                    if (netStatus.getStatus().getCode() == 1104) {
                        // On that branch the number is saved as "userName", the token is cleared,
                        // EventUtil's signUp is called, and the login screen replaces this one.
                        PreferenceUtils.setPrefString(RegisterStepSecondActivity.this, "userName", mobileNumber);
                        Toast.makeText(RegisterStepSecondActivity.this, "恭喜您注册成功，请重新登录", Toast.LENGTH_LONG).show();
                        GlobalParams.token = "";
                        Intent intent = new Intent();
                        intent.setClass(RegisterStepSecondActivity.this, LoginActivity.class);
                        EventUtil.getInstance().signUp();
                        startActivity(intent);
                        RegisterStepSecondActivity.this.finish();
                    } else {
                        Toast.makeText(RegisterStepSecondActivity.this, netStatus.getStatus().getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            }
        }
    };

}
