/*
 * Lets the user attach up to nine photos and a text. It then either posts a star-rated comment for
 * a course slice, or stores the text and uploaded file paths in preferences under SEND_IMAGE and
 * closes. Selected photo paths live in the static list Bimp.drr, which is read by the grid
 * adapter, the item click handler, onActivityResult and the publish handler, and which onDestroy
 * replaces with an empty list. Photos come from the camera or from a picker started in
 * PopupWindows; onActivityResult appends them, and onResume refreshes the grid. Publishing runs as
 * a chain: an optional file upload, then publichImgComment, publishComment and publish, and each
 * failure callback re-arms isClickedPublishIv.
 */
package com.sysavan.zhike.ui.activity.uploadimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.DefaultComment;
import com.sysavan.zhike.domain.FilePaths;
import com.sysavan.zhike.domain.word.DataCodeStatu;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.widget.LoadingDialog;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cz.msebera.android.httpclient.Header;

public class PublishedActivity extends BaseActivity {

    @InjectView(R.id.et_word)
    EditText mEtWord;
    @InjectView(R.id.back_iv)
    ImageView backIv;
    @InjectView(R.id.publish_comment_iv)
    ImageView publishCommentIv;
    @InjectView(R.id.photo_gridview)
    GridView photoGridview;
    private GridAdapter adapter;
    /**
     * Fills the slice comment URL template in publish.
     */
    private String mSliceId;
    /**
     * Output file chosen by takePhoto; request 1000 in onActivityResult reads its path back, so it
     * must be set before that result arrives.
     */
    Uri mUri;
    private boolean isPublishComment = false;
    private String mCommodityId;
    private String mCourseId;
    /**
     * The three ratings come from intent extras and default to 0 when absent; publish sends each
     * one multiplied by 10.
     */
    private float fullComment;
    private float contentComment;
    private float degreeComment;
    /**
     * Integer average of the three ratings, truncated toward zero and clamped at 0. It picks both
     * the hint text and the index into the default comment list.
     */
    private int avgComment;
    /**
     * Preferences key for the JSON of FilePaths, written when publishing outside comment mode.
     */
    public static final String SEND_IMAGE = "SEND_IMAGE";
    private LoadingDialog mLoadingDialog;
    /**
     * Guards against double submission: cleared on the first tap, set again in onResume or when
     * publishing fails, so a second tap while a request is running does nothing.
     */
    private boolean isClickedPublishIv = true;
    /**
     * Read from the "fuckInfo" extra and passed as the label of the CPS event in publish.
     */
    private String cpsLabel;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_publish_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Init();
        // When the caller sets this flag, the camera opens at once, before the remaining extras
        // are read.
        boolean paizhao = getIntent().getBooleanExtra("paizhao",false);
        if (paizhao){
            takePhoto();
        }
        Intent intent = getIntent();
        isPublishComment = intent.getBooleanExtra("publishComment",false);
        mCommodityId = intent.getStringExtra("publishCommodityId");
        cpsLabel = intent.getStringExtra("fuckInfo");
        mCourseId = intent.getStringExtra("publishCourseId");
        mSliceId = intent.getStringExtra("publishSliceId");
        fullComment = intent.getFloatExtra("fullComment",0f);
        contentComment = intent.getFloatExtra("contentComment",0f);
        degreeComment = intent.getFloatExtra("degreeComment",0f);
        if (isPublishComment) {
            // Example: ratings 4.5, 4 and 3 sum to 11.5, which divides to 3.83 and truncates to 3.
            avgComment = Float.valueOf((fullComment + contentComment + degreeComment) / 3).intValue();
            if (avgComment < 0) {
                avgComment = 0;
            }
            String hintStr = "";
            // avgComment is an int, so the branches cover 0 to 2, 3 to 4, and 5 or more.
            if (avgComment < 2.5) {
                hintStr = "其实，我对这节课有点建议….."; 
            } else if (avgComment < 4.5 && avgComment >= 2.5) {
                hintStr = "听这老师讲课，我赶脚我快上天了！";
            } else{
                hintStr = "智课，果真是老师好，课牛逼！哈哈哈哈";
            }
            mEtWord.setHint(hintStr);
        }
        mLoadingDialog = new LoadingDialog(this);
    }


    public void Init() {

        // A transparent selector, so tapping a cell shows no highlight.
        photoGridview.setSelector(new ColorDrawable(0));
        adapter = new GridAdapter(this);
        photoGridview.setAdapter(adapter);
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter adds one cell past the last photo, the add button, and only that
                // cell opens the source chooser.
                if (position == Bimp.drr.size()) {
                    // The keyboard is closed first so it does not sit over the popup.
                    Utilitys.closeSoft(PublishedActivity.this, mEtWord);
                    new PopupWindows(PublishedActivity.this, photoGridview);
                }
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        publishCommentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickedPublishIv) {
                    isClickedPublishIv = false;
                    // With photos, the files are uploaded first and the comment is posted from the
                    // upload callback; with none, the comment is posted directly with an empty
                    // image string, or outside comment mode the text alone is handed back.
                    if (Bimp.drr.size() > 0) {
                        RequestParams params = new RequestParams();
                        // Each photo file is added as a multipart part keyed by its own file name.
                        for (int i = 0; i < Bimp.drr.size(); i++) {
                            File file = new File(Bimp.drr.get(i));
                            params.addBodyParameter(file.getName(), file);
                        }
                        HttpUtils http = new HttpUtils();

                        http.send(HttpRequest.HttpMethod.POST,
                                UrlConfig.API_MOBILE_FILES,
                                params,
                                new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                                        Gson gson = new Gson();
                                        // The server reply is parsed into FilePaths, and its data
                                        // holds the stored file paths used by publichImgComment.
                                        FilePaths info = gson.fromJson(stringResponseInfo.result, FilePaths.class);
                                        if (isPublishComment) {
                                            mLoadingDialog.showLoadingNoCancel();
                                            //图片上传成功，发布视频评价。
                                            publichImgComment(info);
                                        } else {
                                            // Outside comment mode, the typed text is stored
                                            // together with the upload result. The local photo
                                            // directory is then cleared and the screen closes.
                                            info.setWord(mEtWord.getText().toString().trim());
                                            PreferenceUtils.setPrefString(PublishedActivity.this, SEND_IMAGE, new Gson().toJson(info));
                                            FileUtils.deleteDir();
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        ToastUtils.showShort("服务器出错");
                                        mLoadingDialog.disLoading();
                                        isClickedPublishIv = true;
                                    }
                                });
                    } else if (isPublishComment) {
                        // With no photos, an empty image string is passed, so publishComment may
                        // fall back to a default comment text.
                        publishComment("");
                    } else {
                        // No upload is needed here, so the stored FilePaths carries only the word.
                        FilePaths info = new FilePaths();
                        info.setWord(mEtWord.getText().toString().trim());
                        PreferenceUtils.setPrefString(PublishedActivity.this, SEND_IMAGE, new Gson().toJson(info));
                        finish();
                    }
                }
            }
        });
    }

    private void publichImgComment(FilePaths info) {
        FilePaths.DataEntity dataEntity = info.getData();
        List<String> filePaths = dataEntity.getFilePaths();
        StringBuffer imgfileUrl = new StringBuffer();
        for (String filePath : filePaths) {
            int index = filePath.indexOf(".com");
            if (index >= 0) {
                String fileUrlPath = filePath.substring(index + 4);
                imgfileUrl.append(fileUrlPath).append(",");
            }
        }
        // Drops the trailing comma that the loop adds after the last path.
        String imgUrlPath = imgfileUrl.substring(0, imgfileUrl.length() - 1);
        publishComment(imgUrlPath);
    }

    /**
     * Chooses the comment text. Typed text is used whenever there is text or an image. Only when
     * both are empty does it fetch the server's default comments and pick one by avgComment.
     */
    private void publishComment(final String imgfileUrl) {
        final String commentContent = mEtWord.getText().toString().trim();
        if (TextUtils.isEmpty(imgfileUrl) && TextUtils.isEmpty(commentContent)) {
            //网络获取默认评语（文字）
            httpGet(UrlConfig.API_V3_0_MOBILE_DEFAULT_COMMENT, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    ToastUtils.showShort("网络错误");
                    isClickedPublishIv = true;
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    Log.d("default_comment", s);
                    DefaultComment comment = new Gson().fromJson(s, DefaultComment.class);
                    List<DefaultComment.CommentInfo> commentInfos = comment.getData();
                    DefaultComment.CommentInfo commentInfo;
                    //映射默认评语，星级。
                    if (avgComment >= commentInfos.size()) {
                        commentInfo = commentInfos.get(commentInfos.size() - 1);
                    } else {
                        commentInfo = commentInfos.get(avgComment);
                    }
                    //无图无文，使用默认评语发布
                    publish(fullComment, contentComment, degreeComment, imgfileUrl, commentInfo.getContent());
                }
            });
        } else {
            //有图或有文，使用输入的评论文字发布
            publish(fullComment, contentComment, degreeComment, imgfileUrl, commentContent);
        }
    }

    /**
     * 发布视频评价
     *
     * @param full_grade
     * @param content_grade
     * @param degree_of_teacher
     * @param imgFileUrl
     * @param content
     */
    private void publish(float full_grade, float content_grade, float degree_of_teacher, String imgFileUrl, String content) {
        // Unlike avgComment, this is an untruncated float average. For example, 4, 5 and 3 give
        // 4.0, which is sent to the CPS event as "4.0".
        float commentAvg = (full_grade + content_grade + degree_of_teacher) / 3;
        CPSModel.getInstance();
        CPSModel.cps("视频星级评价",mCommodityId,cpsLabel, commentAvg + "");
        //发布评论
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.add("token", SysaVanApplication.getToken());
        params.add("course_id", mCourseId);
        // Ratings are sent scaled by ten as float strings. For example, 4.5 becomes "45.0".
        params.add("emphasis", String.valueOf(full_grade * 10));
        params.add("content", String.valueOf(content_grade * 10));
        params.add("teacher", String.valueOf(degree_of_teacher * 10));
        params.add("images", imgFileUrl);
        params.add("text", content);
        // mSliceId is placed into the format placeholder of the slice comment URL.
        String commentUrl = String.format(UrlConfig.API_V3_0_MOBILE_SLICE_COMMENT, mSliceId);
        httpPost(commentUrl, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mLoadingDialog.disLoading();
                ToastUtils.showShort("网络错误");
                isClickedPublishIv = true;
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.d("comment", s);
                DataCodeStatu dataCodeStatu = new Gson().fromJson(s, DataCodeStatu.class);
                //结束(取消加载框）
                mLoadingDialog.disLoading();
                // Only code 0 counts as success and closes the screen. Any other code re-arms the
                // publish button so the user can retry.
                if (dataCodeStatu.getCode() == 0) {
                    ToastUtils.showShort("发布成功！");
                    finish();
                } else {
                    ToastUtils.showShort("发布失败");
                    isClickedPublishIv = true;
                }
            }
        });
    }

    /**
     * Camera capture without an output file, under request code 100. The result is read from the
     * "data" extra as a Bitmap in onActivityResult.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, 100);
    }

    /**
     * Camera capture into a timestamped JPEG under the external storage Image directory, under
     * request code 1000. The target URI is kept in mUri, because the result is only read back from
     * that path.
     */
    public void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory()+"/Image");
        if (!file.exists()){
            file.mkdirs(); //创建文件目录/Image
        }
        // The name has second resolution, so two shots within the same second get the same file
        // name.
        String filename = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        mUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/Image/",filename )); //此处为文件路径
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        cameraIntent.putExtra("return-data", true);
        startActivityForResult(cameraIntent, 1000);
    }

    /**
     * Grid of selected photos plus a trailing add cell, backed directly by Bimp.drr.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // One extra cell for the add button, so an empty selection still shows one cell.
            return (Bimp.drr.size() + 1);
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, and convertView is not reused.
            convertView = inflater.inflate(R.layout.item_published_grida, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
            if (position == Bimp.drr.size()) {
                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_add_pic_unfocused));
            } else {
                String url = "file://" + Bimp.drr.get(position);
                ImageLoader.getInstance().displayImage(url, imageView, Utilitys.defaultOptions);
            }
            return convertView;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled captures add nothing. Request 1001 from the
        // picker has no case here.
        if (resultCode == -1) {
            switch (requestCode) {
                case 100:
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        String filename = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

                        Bundle bundle = data.getExtras();

                        // The camera returns its thumbnail under the "data" extra.
                        Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为Bitmap图片格式

                        FileOutputStream fout = null;
                        // The thumbnail is written as a full-quality JPEG to the Image directory.
                        // If the bitmap is null, the NullPointerException is caught and only
                        // printed.
                        File file = new File("/sdcard/Image/");
                        file.mkdirs();
                        String fileName = "/sdcard/Image/" + filename;
                        try {
                            fout = new FileOutputStream(fileName);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (NullPointerException npx) {
                            npx.printStackTrace();
                        } finally {
                            if (fout != null) {
                                try {
                                    fout.flush();
                                    fout.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        File temp = new File(fileName);
                        // The selection is capped at nine. Past that, the saved file is still
                        // written but not added to the list.
                        if (Bimp.drr.size() < 9 && resultCode == -1) {
                            Bimp.drr.add(temp.getAbsolutePath());
                        }
                    }else{
                        ToastUtils.showShort(getString(R.string.zhike_sd_cant_find));
                    }


                    break;
                case 1000:
                    // The camera wrote to mUri, so its path is the image path.
                    String imgPath = mUri.getPath(); //这里一开始分配的地址即为图片存放地址
                    // The same nine-photo cap applies to the output-file capture.
                    if (!TextUtils.isEmpty(imgPath) &&  Bimp.drr.size() < 9 && resultCode == -1) {
                        Bimp.drr.add(imgPath);
                    }
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Bimp's static state outlives this activity, so it is reset here; otherwise the next
        // opening of the screen would show these photos again.
        Bimp.act_bool = true;
        Bimp.drr = new ArrayList<>();
        Bimp.max = 0;
        Bimp.bmp = new ArrayList<Bitmap>();
        super.onDestroy();
    }

    public class PopupWindows extends PopupWindow {

        /**
         * The constructor inflates the chooser, animates it in and shows itself at the bottom of
         * parent at full size. The caller only needs to create it.
         */
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // With a background drawable set alongside outside-touchable, touches outside the
            // content dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the picker under request code 1001. Its selections are shown once
                    // onResume refreshes the grid.
                    Intent intent = new Intent(PublishedActivity.this, TestPicActivity.class);
                    startActivityForResult(intent, 1001);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Results from onActivityResult arrive before onResume, so refreshing here shows newly
        // added photos. The publish button is also re-armed.
        adapter.notifyDataSetChanged();
        isClickedPublishIv = true;
    }

}
