/*
 * Binds comment and notice rows in a RecyclerView and plays voice replies on tap. Each row shows
 * the commenter, a formatted time and the reply: fixed praise text, URL-decoded text or an audio
 * button. It also shows a preview of the original post from getOrigin(): its first image, an audio
 * icon or its text. Tapping an audio row downloads the file through HttpUtils to a path from
 * Utilitys.getMp4Dir and passes the local path to play. Playback uses one MediaPlayer shared by
 * all rows of the adapter. Comment type 101 rows take a separate short path that fills only the
 * notice fields.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.dao.entity.CommitMsg;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommitMsgAdapter extends SimpleRecyclerviewAdapter<CommitMsg> {

    /**
     * One player per adapter, created in the constructor. Every row plays through this instance,
     * so only one clip plays at a time.
     */
    public MediaPlayer mediaPlayer;

    public CommitMsgAdapter(Context context, List<CommitMsg> data) {
        super(context, data);
        initMideaPlayer();
    }

    /**
     * Sets the stream to music audio and registers a listener that starts playback once the player
     * reports it is prepared.
     */
    private void initMideaPlayer() {

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

    }



    @Override
    protected void onBindHolder(CustomViewHolder holder, int position) {

        // These views come from a recycled holder. Each branch below therefore sets the visibility
        // of the body, audio and image views itself, or a previous row's state would show through.
        final ImageView msgTypeIv = (ImageView) holder.getView(R.id.msg_type_iv);
        ImageView avatarImgIv = (ImageView) holder.getView(R.id.avatar_iv);
        TextView usernameTv = (TextView) holder.getView(R.id.username_tv);
        TextView timeTv = (TextView) holder.getView(R.id.time_tv);
        TextView commitBodyTv = (TextView) holder.getView(R.id.comment_body);
        LinearLayout audioLl = (LinearLayout) holder.getView(R.id.audio_ll);
        final TextView audioNoticeTv = (TextView) holder.getView(R.id.audio_notice_tv);

        RelativeLayout commitImgRl = (RelativeLayout) holder.getView(R.id.commit_img_rl);
        ImageView commitImgIv = (ImageView) holder.getView(R.id.commit_img_iv);
        TextView commitImgNumTv = (TextView) holder.getView(R.id.commit_img_num_tv);
        TextView commitNoticeTv = (TextView) holder.getView(R.id.commit_notice_tv);

        final CommitMsg commitMsg = data.get(position);
        CommitMsg originMsg = commitMsg.getOrigin();

        try {

            // Type 101 rows put getCommittedAt in the username slot and the body in the notice
            // slot. They hide the body, audio and image areas and return before the avatar, time
            // and original post are bound. An exception here also ends binding for the row.
            if (commitMsg.getCommentType() == 101) {
                msgTypeIv.setImageResource(R.mipmap.getui_msg_icon);
                avatarImgIv.setImageResource(R.mipmap.zhike_msg_icon);
                commitBodyTv.setVisibility(View.GONE);
                audioLl.setVisibility(View.GONE);
                commitImgRl.setVisibility(View.GONE);
                usernameTv.setText(commitMsg.getCommittedAt());
                commitNoticeTv.setText(commitMsg.getBody());
                commitNoticeTv.setBackgroundResource(R.color.white);
                return;
            }

        } catch (Exception ee) {
            ee.printStackTrace();
            return;
        }

        // Type 100 shows a fixed praise text. Any other type is a reply, and its bodyType chooses
        // text (1) or voice (anything else).
        if (commitMsg.getCommentType() == 100) {//点赞
            msgTypeIv.setImageResource(R.mipmap.star_msg_icon);
            commitBodyTv.setText("赞!");
            commitBodyTv.setVisibility(View.VISIBLE);
            audioLl.setVisibility(View.GONE);
        } else {
            msgTypeIv.setImageResource(R.mipmap.answer_msg_icon);
            if (commitMsg.getBodyType() == 1) {
                try {
                    // Text bodies are stored URL-encoded, so for example a '+' becomes a space. If
                    // decoding throws, the view keeps the text it already had.
                    String bodyStr = URLDecoder.decode(commitMsg.getBody(), "UTF-8");
                    commitBodyTv.setText(bodyStr);
                } catch (Exception e) {
                }
                commitBodyTv.setVisibility(View.VISIBLE);
                audioLl.setVisibility(View.GONE);
            } else {//语音回复
                audioLl.setVisibility(View.VISIBLE);
                commitBodyTv.setVisibility(View.GONE);
            }
        }

        //点语音回复播放语音
        audioLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind and checks the captured message when
                // tapped. Only non-text replies start a download.
                if (commitMsg.getBodyType() != 1) {
                    dlAudioAndPlay(audioNoticeTv, commitMsg.getAudioUrl());
                }
            }
        });

        String avatarUrl = commitMsg.getAvatar();
        if (!TextUtils.isEmpty(avatarUrl)) {
            int httpPos = avatarUrl.lastIndexOf("http://");
            if (httpPos > 0) {
                avatarUrl = avatarUrl.substring(httpPos);
            }
        }
        ImageLoader.getInstance().displayImage(avatarUrl, avatarImgIv, Utilitys.default_avatar);

        usernameTv.setText(commitMsg.getUserName());

        //格式化评论时间
        String time = convert2String(commitMsg.getCommitTime());
        timeTv.setText(time);

        // The preview comes from the original post. Images come first, then audio, and text is
        // used only when neither is present.
        String imgUrlList = originMsg.getImageUrl();


        //采用原动态中的第一张图片
        if (!TextUtils.isEmpty(imgUrlList)) {
            commitImgRl.setVisibility(View.VISIBLE);
            // Only the first comma-separated URL is displayed. split drops trailing empty parts,
            // so "a.png,b.png" counts 2, while "a.png," counts 1 and hides the badge.
            String[] imgUrls = imgUrlList.split(",");
            commitImgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(imgUrls[0], commitImgIv, Utilitys.defaultOptions);

            // The count badge is hidden for a single image and shown for several.
            if (imgUrls.length <= 1) {
                commitImgNumTv.setVisibility(View.GONE);
            } else {
                commitImgNumTv.setVisibility(View.VISIBLE);
                commitImgNumTv.setText(String.valueOf(imgUrls.length));
            }


            // An empty original body falls back to a fixed caption for a shared image.
            if (TextUtils.isEmpty(originMsg.getBody())) {
                commitNoticeTv.setText("分享图片");
            } else {
                try {
                    String bodyStr = URLDecoder.decode(originMsg.getBody(), "UTF-8");
                    commitNoticeTv.setText(bodyStr);
                } catch (Exception e) {
                }
            }
        } else if (!TextUtils.isEmpty(originMsg.getAudioUrl())) {
            commitImgRl.setVisibility(View.VISIBLE);
            commitImgNumTv.setVisibility(View.GONE);
            commitImgIv.setImageResource(R.mipmap.audio_msg_icon);
            // CENTER shows the audio icon unscaled, unlike the CENTER_CROP used for photos, so
            // each branch sets its own scale type.
            commitImgIv.setScaleType(ImageView.ScaleType.CENTER);
            commitNoticeTv.setText("分享语音");
        } else {
            commitImgRl.setVisibility(View.GONE);
            // With no image and no audio, the original text is shown, or a fixed placeholder when
            // that text is empty.
            if (TextUtils.isEmpty(originMsg.getBody())) {
                commitNoticeTv.setText("发表评论");
            } else {
                try {
                    String bodyStr = URLDecoder.decode(originMsg.getBody(), "UTF-8");
                    commitNoticeTv.setText(bodyStr);
                } catch (Exception e) {
                }

            }
        }

    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_commitmsg_item;
    }

    /**
     * @return String
     * @Title: convert2String
     * @Description: 把long型时间转换为日期格式的字符串
     */
    private String convert2String(long timeMse) {

        // This passes the value to Date, which expects milliseconds. A value of 0 or less returns
        // an empty string.
        long time = timeMse;

        if (time <= 0) return "";

        try {
            Date date = new Date(time);
            // Formats as month-day hour:minute with no year, using the default time zone and
            // locale.
            SimpleDateFormat sFormat = new SimpleDateFormat("MM-dd HH:mm");
            String str = sFormat.format(date);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 下载语音并播放
     */
    private void dlAudioAndPlay(final TextView noticeTv, final String audioUrl) {

        // An empty or null URL does nothing. The local target path is derived from the URL by
        // Utilitys.getMp4Dir.
        if (!TextUtils.isEmpty(audioUrl)) {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.download(audioUrl,
                    Utilitys.getMp4Dir(audioUrl), true, true, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    noticeTv.setText("下载完成...");
                    play(noticeTv, responseInfo.result.getAbsolutePath());
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // When the download fails, it still tries to play the file at the target path,
                    // which covers a file already saved there.
                    try {
                        noticeTv.setText("下载完成...");
                        play(noticeTv, Utilitys.getMp4Dir(audioUrl));
                    } catch (Exception ee) {
                        noticeTv.setText("下载失败...");
                        LogUtils.e(e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }
                }
            });
        }

    }

    /**
     * 播放音频
     *
     * @param audio_url
     */
    public void play(final TextView noticeTv, String audio_url) {
        try {

            // A tap while the shared player is busy only shows a toast. It does not stop or switch
            // clips.
            if (mediaPlayer.isPlaying()) {
                ToastUtils.showShort("正在播放...");
            } else {
                noticeTv.setText("播放中...");
                // reset lets the player take a new source after an earlier clip. prepare blocks
                // the calling thread until the file is ready.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audio_url);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The completion listener is replaced on each play, so only the latest clip's
                // notice view is cleared when it ends.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        noticeTv.setText("");
                    }

                });
            }

        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

}
