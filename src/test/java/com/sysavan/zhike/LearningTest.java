/*
 * Robolectric tests that drive the learning and community screens by clicks, then check both the
 * views and the server's records, which they read back by calling the HTTP API directly with the
 * session token. Helpers at the end build activities the way the app starts them and follow
 * started intents with next. They also act as the media side the app relies on: the decoder behind
 * VideoView, the camera, the album's media store and the voice recorder's file. Checks on loaded
 * data are wrapped in waitFor. Texts made unique with System.nanoTime() let a test find its own
 * post among entries from other tests or runs.
 */
package com.sysavan.zhike;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.UserLogin;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.activity.uploadimage.PublishedActivity;
import com.sysavan.zhike.ui.activity.uploadimage.TestPicActivity;
import com.sysavan.zhike.ui.activity.video.LandscapePlayActivity;
import com.sysavan.zhike.ui.fragment.lesson.LessonListFragment;
import com.sysavan.zhike.ui.fragment.lesson.RecommendFragment;
import com.sysavan.zhike.ui.fragment.my.MyCollectionFragment;
import com.sysavan.zhike.ui.fragment.videofragment.VideoPlayerFragment;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView;
import com.sysavan.zhike.utils.SSOpenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.*;

/** Learning and community jobs: study plan, player, ratings, reviews, Q&A, favourites. */
@Config(qualifiers = "w411dp-h1600dp")
public class LearningTest extends AppTestBase {
    /**
     * WWW prefixes every API and video URL below; LOGIN is a class name compared with the started
     * intents' getComponent().getClassName().
     */
    static final String WWW = "http://www.eduportal.example", LOGIN = "com.sysavan.zhike.ui.activity.user.LoginActivity";

    @Test
    public void studyTabShowsMyPlanAndStatistics() {
        freshLogin();
        // Joins product 14 through the API first, so the plan count reads 1 and the plan item
        // opens product 14.
        call("POST", WWW + "/api/mobile/v3/user/product/14", "token=" + tok());
        JsonObject st = stats();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.tab_rb_t).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.join_plan_num_tv) != null && "1".equals(text(main, R.id.join_plan_num_tv))));
        assertEquals(View.VISIBLE, main.findViewById(R.id.recommend_plan_tab_rg).getVisibility());
        // Study days display at least 1, so a statistic of 0 still shows "1".
        assertEquals(String.valueOf(Math.max(1, st.get("studyDays").getAsInt())), text(main, R.id.study_days_tv));
        assertEquals(st.get("videoCompletions").getAsString(), text(main, R.id.video_num_tv));
        // Climbs the parent chain from the count view until it reaches the recycler view that
        // holds the plan list.
        View rv = main.findViewById(R.id.join_plan_num_tv);
        while (!(rv instanceof FamiliarRecyclerView)) rv = (View) rv.getParent();
        FamiliarRecyclerView list = (FamiliarRecyclerView) rv;
        assertTrue(waitFor(() -> list.getChildCount() > 2));
        // Child 0 is not a plan item; child 1 is, as the product-14 check below bears out.
        list.getChildAt(1).performClick();
        Intent it = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LessonListFragment.class, it.getSerializableExtra(CommonActivity.CLAZ));
        assertEquals(14, ((CommodityInfo) it.getSerializableExtra("commodityInfo")).getId());
    }

    @Test
    public void recommendationsFollowTheLearningIntent() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.tab_rb_t).performClick();
        // The expected recommendations are the first page of products for the user's
        // examinationIds, URL-encoded into the query.
        JsonArray want = data(call("GET", WWW + "/api/mobile/v3/products?type=1&page=0&page_size=10&intent_exam_id="
                + enc(stats().get("examinationIds").getAsString()), null)).getAsJsonArray();
        FamiliarRecyclerView[] rv = new FamiliarRecyclerView[1];
        // The recommend list lives in a child fragment of a tab fragment, so both fragment levels
        // are searched for one whose view is shown; the adapter holds two items beyond the
        // products, hence size() + 2.
        assertTrue(waitFor(() -> {
            for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments())
                for (android.support.v4.app.Fragment f : tab.getChildFragmentManager().getFragments())
                    if (f instanceof RecommendFragment && f.getView() != null && f.getView().isShown())
                        rv[0] = find(f.getView(), FamiliarRecyclerView.class);
            return rv[0] != null && rv[0].getAdapter().getItemCount() == want.size() + 2;
        }));
        assertTrue(texts(rv[0]).contains("为您推荐的课程"));
        // Child 1 is the first recommended product and is matched against want.get(0).
        rv[0].getChildAt(1).performClick();
        CommodityInfo c = (CommodityInfo) Shadows.shadowOf(main).getNextStartedActivity().getSerializableExtra("commodityInfo");
        assertEquals(want.get(0).getAsJsonObject().get("id").getAsInt(), c.getId());
        assertEquals(want.get(0).getAsJsonObject().get("name").getAsString(), c.getName());
    }

    @Test
    public void fullScreenPlayerPlaysPausesChangesSpeedAndJumpsNodes() {
        signIn();
        // Opens section 0 of course 301 in product 12, next course 302, and waits for the player
        // it starts.
        Activity play = tapSection(sections(12, "托福听力精讲", "301", "听力基础", "302"), 0);
        VideoView v = video(play);
        assertEquals(WWW + "/video/s9001/dest.m3u8", Shadows.shadowOf(v).getVideoPath());
        // Reports the stream as prepared with a 900000 ms duration, after which playback must have
        // begun.
        decode(v);
        assertTrue(v.isPlaying());
        assertTrue(texts(play.getWindow().getDecorView()).contains("校园场景"));
        // Forward from 0 lands at 90000 ms, and rewind from 300000 ms also lands at 90000 ms, so
        // the buttons move to fixed points rather than by a fixed step.
        play.findViewById(R.id.forward_iv).performClick();
        assertEquals(90000, v.getCurrentPosition());
        v.seekTo(300000);
        play.findViewById(R.id.rewind_iv).performClick();
        assertEquals(90000, v.getCurrentPosition());
        // One tap moves the speed from its default to X1.5.
        play.findViewById(R.id.play_speed_tv).performClick();
        assertEquals("X1.5", text(play, R.id.play_speed_tv));
        // The same checkbox pauses and then resumes.
        play.findViewById(R.id.start_pause_cb).performClick();
        assertFalse(v.isPlaying());
        play.findViewById(R.id.start_pause_cb).performClick();
        assertTrue(v.isPlaying());
    }

    @Test
    public void endOfLastSectionPostsProgressAndUnlocksNextCourse() {
        freshLogin();
        // Course index 1 of product 14 starts locked; playing section 0 of course 304 (next 305)
        // to completion must unlock it and count one finished video.
        assertTrue(courseLocked(14, 1));
        end(video(tapSection(sections(14, "雅思写作入门", "304", "写作结构", "305"), 0)));
        toast("恭喜你解锁下一个课程成功！");
        assertFalse(courseLocked(14, 1));
        // The statistic is polled until it reads 1.
        assertTrue(waitFor(() -> stats().get("videoCompletions").getAsInt() == 1));
    }

    @Test
    public void unlockRefusedWhileThePreviousCourseIsLocked() {
        freshLogin();
        // player() labels this section as course 301 of product 12 with next course 302; on
        // completion the unlock is refused and course index 1 stays locked.
        end(video(player(new SectionInfo("9003", "笔记符号", WWW + "/video/s9003/dest.m3u8", "", 100))));
        toast("解锁下一个课程失败");
        assertTrue(courseLocked(12, 1));
    }

    @Test
    public void rateLessonWithStarsTextAndPhotoThenPublish() throws Exception {
        signIn();
        Activity play = player(new SectionInfo("9002", "学术讲座", WWW + "/video/s9002/dest.m3u8"));
        end(video(play));
        // Ratings 5/4/3 set the full, content and course-degree bars; the publish screen's hint
        // depends on them, compare the 2/1/1 case below.
        ActivityController<PublishedActivity> pc = rate(play, 5, 4, 3);
        PublishedActivity pub = pc.get();
        EditText et = pub.findViewById(R.id.et_word);
        assertEquals("听这老师讲课，我赶脚我快上天了！", et.getHint().toString());
        String text = "讲座笔记很有用 " + System.nanoTime();
        et.setText(text);
        android.widget.GridView grid = pub.findViewById(R.id.photo_gridview);
        // Tapping the first grid cell opens the photo popup; its camera item starts the capture
        // that shoot() answers.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        shoot(pub);
        press(pub.findViewById(R.id.publish_comment_iv));
        toast("发布成功！");
        assertTrue(pub.isFinishing());
        pc.destroy();
        JsonObject c = null;
        // Finds the new comment by its unique text; the content and course-degree ratings come
        // back as contentGrade 4 and teacherGrade 3, and the photo as an uploaded file URL.
        for (JsonElement e : comments("9002")) if (text.equals(e.getAsJsonObject().get("body").getAsString())) c = e.getAsJsonObject();
        assertEquals(4.0, c.get("contentGrade").getAsDouble(), 0.01);
        assertEquals(3.0, c.get("teacherGrade").getAsDouble(), 0.01);
        assertTrue(c.getAsJsonArray("imageUrl").get(0).getAsString().startsWith(WWW + "/files.com/"));
    }

    @Test
    public void allThreeStarsRequiredAndNoTextPostsDefaultComment() {
        signIn();
        Activity play = player(new SectionInfo("9001", "校园场景", WWW + "/video/s9001/dest.m3u8"));
        end(video(play));
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RatingBar) pop.findViewById(R.id.full_assess_rating)).setRating(2);
        pop.findViewById(R.id.next_step_btn).performClick();
        assertEquals("没选完不许走！", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(play).getNextStartedActivity());
        ActivityController<PublishedActivity> pc = rate(play, 2, 1, 1);
        assertEquals("其实，我对这节课有点建议…..", ((EditText) pc.get().findViewById(R.id.et_word)).getHint().toString());
        // Publishing with no text must still add exactly one comment, whose body is the second
        // canned comment from the comments endpoint; the new comment is expected first in the
        // slice's list.
        int before = comments("9001").size();
        pc.get().findViewById(R.id.publish_comment_iv).performClick();
        toast("发布成功！");
        pc.destroy();
        JsonArray all = comments("9001"), canned = data(call("GET", WWW + "/api/mobile/v3/comments", null)).getAsJsonArray();
        assertEquals(before + 1, all.size());
        assertEquals(canned.get(1).getAsJsonObject().get("content"), all.get(0).getAsJsonObject().get("body"));
    }

    @Test
    public void photoPickedFromTheAlbumIsShownAndUploaded() throws Exception {
        signIn();
        Activity play = player(new SectionInfo("9002", "学术讲座", WWW + "/video/s9002/dest.m3u8"));
        end(video(play));
        ActivityController<PublishedActivity> pc = rate(play, 5, 4, 3);
        PublishedActivity pub = pc.get();
        String text = "相册配图 " + System.nanoTime();
        ((EditText) pub.findViewById(R.id.et_word)).setText(text);
        android.widget.GridView grid = pub.findViewById(R.id.photo_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        // album() must run before the picker is set up, so the picker's media-store query already
        // sees the new file.
        byte[] png = album();
        // The picker is built by hand from the intent the publish screen started, with the publish
        // screen set as caller so getCallingActivity() names it.
        ActivityController<TestPicActivity> tc = Robolectric.buildActivity(TestPicActivity.class, Shadows.shadowOf(pub).getNextStartedActivity());
        Shadows.shadowOf(tc.get()).setCallingActivity(pub.getComponentName());
        pickFirst(tc.setup().get());
        // The picker ends by finishing, not by starting another screen.
        assertNull(Shadows.shadowOf(tc.get()).getNextStartedActivity());
        // The publish screen is paused and resumed before its grid is checked for two cells, the
        // first holding the 3x2 picture.
        pc.pause().resume();
        assertTrue(waitFor(() -> grid.getChildCount() == 2 && shown(grid.getChildAt(0).findViewById(R.id.item_grida_image))));
        pub.findViewById(R.id.publish_comment_iv).performClick();
        toast("发布成功！");
        pc.destroy();
        JsonObject c = null;
        for (JsonElement e : comments("9002")) if (text.equals(e.getAsJsonObject().get("body").getAsString())) c = e.getAsJsonObject();
        // The uploaded file's bytes must equal the PNG that was written to the album.
        assertArrayEquals(png, bytes(c.getAsJsonArray("imageUrl").get(0).getAsString()));
    }

    @Test
    public void askWithAnAlbumPhotoAndViewItFullSize() throws Exception {
        signIn();
        ActivityController<CommonActivity> c = community(15, "四六级词汇速记");
        Activity a = c.get();
        a.findViewById(R.id.multimedia_add_iv).performClick();
        a.findViewById(R.id.check_picture_tv).performClick();
        byte[] png = album();
        // From the community screen the picker is reached through the add and picture buttons, and
        // the picker itself starts the publish screen, hence next(pic).
        Activity pic = follow(a);
        pickFirst(pic);
        ActivityController<PublishedActivity> pc = next(pic);
        String q = "相册提问 " + System.nanoTime();
        ((EditText) pc.get().findViewById(R.id.et_word)).setText(q);
        pc.get().findViewById(R.id.publish_comment_iv).performClick();
        assertTrue(waitFor(() -> pc.get().isFinishing()));
        pc.destroy();
        // Pause and resume come before the new question is looked for in the list.
        c.pause().resume();
        ExpandableListView lv = a.findViewById(R.id.lv_chat);
        assertTrue(waitFor(() -> row(lv, q) != null && row(lv, q).findViewById(R.id.gv).isShown()));
        android.widget.GridView gv = row(lv, q).findViewById(R.id.gv);
        // Tapping the photo in the question row opens the full-size viewer with exactly that URL
        // in imageUrls.
        gv.performItemClick(gv.getChildAt(0), 0, 0);
        Activity full = follow(a);
        String url = question(15, q).getAsJsonArray("imageUrl").get(0).getAsString();
        assertArrayEquals(new String[]{url}, full.getIntent().getStringArrayExtra("imageUrls"));
        assertArrayEquals(png, bytes(url));
        assertTrue(waitFor(() -> shown(find(full.getWindow().getDecorView(), android.widget.ImageView.class))));
    }

    @Test
    public void readLessonReviewsOrFirstReviewHint() {
        signIn();
        String text = "主旨题讲得透彻 " + System.nanoTime();
        // Posts a review on section 9004 of course 302 through the API, with unique text to find
        // later.
        call("POST", WWW + "/api/mobile/v3/slice/9004/comment", "token=" + tok() + "&course_id=302&emphasis=50&content=40&teacher=50&text=" + enc(text));
        Activity list = sections(12, "托福听力精讲", "302", "听力进阶", "");
        ListView lv = list.findViewById(R.id.listview);
        assertTrue(waitFor(() -> lv.getChildCount() > 2));
        // Child 1 is section 9004 and child 2 is section 9005; the first-review toast is only
        // checked when 9005 has no reviews yet.
        lv.getChildAt(2).findViewById(R.id.comment_ll).performClick();
        if (comments("9005").size() == 0) assertEquals("你是第一个发现这节课的，快抢个沙发！", ShadowToast.getTextOfLatestToast());
        press(lv.getChildAt(1).findViewById(R.id.comment_ll));
        // The reviews screen opened from section 9004's row must show the posted text, the title
        // and the current user's nickname.
        View assess = follow(list).getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(assess).contains(text)));
        assertTrue(texts(assess).containsAll(List.of("课程评价详情", SysaVanApplication.getNickname())));
    }

    @Test
    public void askAndAnswerWithTextPhotoAndVoice() throws Exception {
        signIn();
        ActivityController<CommonActivity> c = community(15, "四六级词汇速记");
        Activity a = c.get();
        ExpandableListView lv = a.findViewById(R.id.lv_chat);
        String q = "怎么记单词 " + System.nanoTime();
        send(a, q);
        assertTrue(waitFor(() -> row(lv, q) != null));
        // Questions and answers share one input box; tv_answer turns it into a reply to the asker,
        // shown by the @nickname hint.
        row(lv, q).findViewById(R.id.tv_answer).performClick();
        assertEquals("@" + SysaVanApplication.getNickname(), ((EditText) a.findViewById(R.id.chat_txt_msg_et)).getHint().toString());
        send(a, "每天复习");
        assertTrue(waitFor(() -> question(15, q).getAsJsonArray("answers").size() == 1));
        // Bodies come back URL-encoded, so the answer is decoded before the comparison.
        assertEquals("每天复习", dec(question(15, q).getAsJsonArray("answers").get(0).getAsJsonObject().get("body").getAsString()));

        a.findViewById(R.id.multimedia_add_iv).performClick();
        a.findViewById(R.id.take_camera_tv).performClick();
        // The camera button opens the publish screen first, which then starts the capture that
        // shoot() answers.
        ActivityController<PublishedActivity> pc = next(a);
        shoot(pc.get());
        ((EditText) pc.get().findViewById(R.id.et_word)).setText("我的笔记");
        pc.get().findViewById(R.id.publish_comment_iv).performClick();
        assertTrue(waitFor(() -> pc.get().isFinishing()));
        pc.destroy();
        c.pause().resume();
        assertTrue(waitFor(() -> row(lv, "我的笔记") != null && row(lv, "我的笔记").findViewById(R.id.gv).isShown()));
        // the shot is cancelled: the text alone is asked
        a.findViewById(R.id.take_camera_tv).performClick();
        ActivityController<PublishedActivity> tc = next(a);
        // Answers the camera with RESULT_CANCELED and no data; the question is still posted with
        // its text alone.
        Shadows.shadowOf(tc.get()).receiveResult(Shadows.shadowOf(tc.get()).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        String t = "只有文字 " + System.nanoTime();
        ((EditText) tc.get().findViewById(R.id.et_word)).setText(t);
        tc.get().findViewById(R.id.publish_comment_iv).performClick();
        assertTrue(waitFor(() -> tc.get().isFinishing()));
        tc.destroy();
        c.pause().resume();
        assertTrue(waitFor(() -> row(lv, t) != null));

        // Switches the input to voice; the record button starts on ACTION_DOWN and sends on
        // ACTION_UP.
        a.findViewById(R.id.chat_model_ctv).performClick();
        View rec = a.findViewById(R.id.chat_record_btn);
        rec.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Writes a few bytes into the recorder's own output file, found by reflection, so there is
        // a file to upload.
        Object recorder = ReflectionHelpers.getField(rec, "mAudioRecorder");
        try (FileOutputStream out = new FileOutputStream((String) ReflectionHelpers.callInstanceMethod(recorder, "getFilePath"))) {
            out.write("#!AMR\n".getBytes(StandardCharsets.UTF_8));
        }
        // Holding for 1100 ms makes the clip long enough to show as 1'', the text the row is then
        // found by.
        Thread.sleep(1100);
        rec.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(waitFor(() -> row(lv, "1''") != null));
        assertTrue(question(15, "1''").get("audio_url").getAsString().startsWith(WWW + "/files.com/"));
        // The shadow player is told the audio lasts 1000 ms, so playback can start and the row
        // shows 播放中....
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        row(lv, "1''").findViewById(R.id.rl_audio).performClick();
        assertTrue(waitFor(() -> "播放中...".equals(((TextView) row(lv, "1''").findViewById(R.id.tv_audio)).getText().toString())));
    }

    @Test
    public void likeAndUnlikeAQuestion() {
        signIn();
        String q = "GRE数学难吗 " + System.nanoTime();
        // The body is encoded twice: once for the form, and once because question bodies are
        // stored encoded, as question() decodes them.
        call("POST", WWW + "/api/mobile/questionAnswer", "token=" + tok() + "&type=0&pid=0&productId=16&body=" + enc(enc(q)));
        ExpandableListView lv = community(16, "GRE数学").get().findViewById(R.id.lv_chat);
        assertTrue(waitFor(() -> row(lv, q) != null));
        // The same tv_s toggles: the first tap likes (stars 1) and the second unlikes (stars 0).
        row(lv, q).findViewById(R.id.tv_s).performClick();
        toast("点赞成功");
        assertEquals(1, question(16, q).get("stars").getAsInt());
        row(lv, q).findViewById(R.id.tv_s).performClick();
        toast("取消赞");
        assertEquals(0, question(16, q).get("stars").getAsInt());
    }

    @Test
    public void expiredSessionIsLoggedOutAndFavouriteAndAskingNeedLogin() {
        signIn();
        Gson g = new Gson();
        // Logs in again with a copy of the current user whose token is replaced by "expired", so
        // the player's requests carry a token the server rejects.
        SysaVanApplication.login(g.fromJson(g.toJson(SysaVanApplication.getUser_2()).replace(tok(), "expired"), UserLogin.class));
        Activity p = player(16, "GRE数学");
        assertTrue(waitFor(() -> !SysaVanApplication.isLogin()));
        toast("登录已过期，请重新登录");
        // Once logged out, the favourite box stays unchecked and leads to login; asking on the
        // community tab does the same.
        CheckBox cb = p.findViewById(R.id.cb_collect);
        cb.performClick();
        assertFalse(cb.isChecked());
        toast("请先去登录哟");
        assertEquals(LOGIN, Shadows.shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        ((android.support.v4.view.ViewPager) p.findViewById(R.id.pager)).setCurrentItem(2);
        send(p, "游客提问");
        assertEquals(LOGIN, Shadows.shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCollectionOpensAProductToTakeOutAndPutBack() {
        signIn();
        // Cleared before a player is opened, as playerController also does.
        VideoPlayerFragment.isPlay = false;
        // Position 3 opens the tab that holds the collection entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.POSITION, 3)).setup().get();
        main.findViewById(R.id.tv_my_collection).performClick();
        Activity mine = follow(main);
        ListView lv = find(mine.getWindow().getDecorView(), ListView.class);
        assertTrue(waitFor(() -> texts(lv).containsAll(List.of("托福口语全程班", "雅思写作入门"))));
        // Clicks the first product below the list's header views.
        lv.performItemClick(lv.getChildAt(lv.getHeaderViewsCount()), lv.getHeaderViewsCount(), 0);
        CheckBox cb = follow(mine).findViewById(R.id.cb_collect);
        assertTrue(waitFor(cb::isChecked));
        cb.performClick();
        toast("取消收藏成功");
        // The user starts with the two favourites listed above: uncollecting leaves 1, and
        // collecting again restores 2.
        assertEquals(1, data(call("GET", WWW + "/api/mobile/collections?token=" + tok(), null)).getAsJsonArray().size());
        cb.performClick();
        toast("收藏成功");
        assertEquals(2, data(call("GET", WWW + "/api/mobile/collections?token=" + tok(), null)).getAsJsonArray().size());
    }

    @Test
    public void collectedProductPlayerShowsIntroSyllabusAndCommunity() {
        freshLogin();
        // Collects product 14 through the API so it appears in the collection list.
        call("POST", WWW + "/api/mobile/collection", "token=" + tok() + "&productId=14");
        VideoPlayerFragment.isPlay = false;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CommonActivity.launch(a, MyCollectionFragment.class, new Intent());
        Activity mine = follow(a);
        ListView lv = find(mine.getWindow().getDecorView(), ListView.class);
        assertTrue(waitFor(() -> texts(lv).contains("雅思写作入门")));
        lv.performItemClick(lv.getChildAt(lv.getHeaderViewsCount()), lv.getHeaderViewsCount(), 0);
        Activity p = follow(mine);
        View root = p.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).containsAll(List.of("简介", "大纲", "社区", "雅思写作入门",
                "课时数:  2课    课程有效期:  365天", "名师团队", "李老师", "第一章 小作文", "第一章 大作文", "还没有提问"))));
        // Unlike the unbought case below, which keeps the p12 trailer, this product's player gets
        // a section stream.
        assertEquals(WWW + "/video/s9008/dest.m3u8", Shadows.shadowOf(find(root, VideoView.class)).getVideoPath());
        ExpandableListView syl = p.findViewById(R.id.el_syllabus);
        // Tapping a syllabus section queues it for caching, which the toast confirms.
        syl.performItemClick(syl.getChildAt(1), 1, 0);
        assertEquals("已加入缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unboughtProductKeepsItsTrailerAndItsSectionsAskToBuy() {
        freshLogin();
        Activity p = player(12, "托福听力精讲");
        ExpandableListView syl = p.findViewById(R.id.el_syllabus);
        assertTrue(waitFor(() -> texts(syl).containsAll(List.of("第一章 场景词汇", "校园场景", "第一章 题型精讲"))));
        View go = null;
        // Finds the latest dialog's 继续播放 button by its text.
        for (View t : views(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()))
            if (t instanceof TextView && "继续播放".contentEquals(((TextView) t).getText())) go = t;
        go.performClick();
        // An unbought product keeps the trailer URL it was launched with, and tapping a section
        // opens the payment screen.
        assertEquals(WWW + "/video/p12/dest.m3u8", Shadows.shadowOf(find(p.getWindow().getDecorView(), VideoView.class)).getVideoPath());
        syl.performItemClick(syl.getChildAt(1), 1, 0);
        assertEquals("com.sysavan.zhike.ui.activity.other.PayInfoActivity", Shadows.shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    /** Logs the demo user in afresh (a session left by an earlier test would end login() at once). */
    static void signIn() {
        SysaVanApplication.logOut();
        login();
    }
    static String tok() {
        return SysaVanApplication.getToken();
    }

    static void toast(String t) {
        // The expected text doubles as the failure message, so a timeout names the missing toast.
        assertTrue(t, waitFor(() -> t.equals(ShadowToast.getTextOfLatestToast())));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JsonObject stats() {
        // Study statistics are fetched with PUT, with the token carried in the form.
        return data(call("PUT", WWW + "/api/mobile/v3/study_statistics", "token=" + tok())).getAsJsonObject();
    }

    static boolean courseLocked(int pid, int k) {
        // type=5 returns the product with its courses array; k indexes that array.
        JsonObject p = data(call("GET", WWW + "/api/mobile/v3/product/" + pid + "?type=5&token=" + tok(), null)).getAsJsonObject();
        return p.getAsJsonArray("courses").get(k).getAsJsonObject().get("locked").getAsBoolean();
    }

    static JsonArray comments(String slice) {
        return data(call("GET", WWW + "/api/mobile/v3/slice/" + slice + "/comments", null)).getAsJsonArray();
    }

    static JsonObject question(int pid, String body) {
        // Searches the product's questions by decoded body and fails the test when none matches.
        for (JsonElement e : data(call("GET", WWW + "/api/mobile/questionAnswers/" + pid + "?token=", null)).getAsJsonArray())
            if (body.equals(dec(e.getAsJsonObject().get("body").getAsString()))) return e.getAsJsonObject();
        throw new AssertionError("no question " + body);
    }

    /** The section list a course click opens (SSOpenActivity.openCourseDetail, course not in plan). */
    static Activity sections(int pid, String pname, String cid, String cname, String next) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SSOpenActivity.openCourseDetail(a, false, new CourseInfo(cid, next, cname), new CommodityInfo(pid, pname, 0), Integer.parseInt(cid));
        return follow(a);
    }

    static Activity tapSection(Activity list, int k) {
        ListView lv = list.findViewById(R.id.listview);
        // Waits until the adapter holds more than k data rows and more than k + 1 child views,
        // since child 0 is not a data row and section k sits at child k + 1.
        assertTrue(waitFor(() -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() > k
                && lv.getChildCount() > k + 1));
        lv.performItemClick(lv.getChildAt(k + 1), k + 1, 0);
        // The started intent is polled for before it is followed.
        assertTrue(waitFor(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null));
        return follow(list);
    }

    /** The full-screen player as SectionListFragment starts it for a section of course 301, rating on. */
    static Activity player(SectionInfo s) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), LandscapePlayActivity.class).putExtra("userServiceId", 301)
                .putExtra("courseInfo", new CourseInfo("301", "302", "听力基础")).putExtra("sectionInfo", s)
                .putExtra("commodityInfo", new CommodityInfo(12, "托福听力精讲", 0)).putExtra("isShowComment", true);
        return Robolectric.buildActivity(LandscapePlayActivity.class, it).setup().get();
    }

    /** A product's player as the collection list opens it (CommonActivity.launch, mode 1). */
    static Activity player(int pid, String name) {
        return playerController(pid, name).get();
    }

    static ActivityController<CommonActivity> playerController(int pid, String name) {
        VideoPlayerFragment.isPlay = false;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CommonActivity.launch(a, 1, pid, "", "0", WWW + "/video/p" + pid + "/dest.m3u8", name, "365", "1");
        return next(a);
    }

    /** The player's 社区 tab, loaded. */
    static ActivityController<CommonActivity> community(int pid, String name) {
        ActivityController<CommonActivity> c = playerController(pid, name);
        ((android.support.v4.view.ViewPager) c.get().findViewById(R.id.pager)).setCurrentItem(2);
        assertTrue(waitFor(() -> text(c.get(), R.id.tv_ask_head_num).length() > 0));
        return c;
    }

    /** Rates in the end-of-lesson popup; returns the publish screen it opens. */
    static ActivityController<PublishedActivity> rate(Activity play, int full, int content, int degree) {
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RatingBar) pop.findViewById(R.id.full_assess_rating)).setRating(full);
        ((RatingBar) pop.findViewById(R.id.content_quality_rating)).setRating(content);
        ((RatingBar) pop.findViewById(R.id.course_degree_rating)).setRating(degree);
        pop.findViewById(R.id.next_step_btn).performClick();
        return next(play);
    }

    /** The camera: writes a photo where the app asked for it and returns RESULT_OK. */
    static void shoot(Activity a) throws Exception {
        // Answers the capture the app started: the photo goes to the file named by EXTRA_OUTPUT
        // and the result carries no data, so the app must read that file itself.
        ShadowActivity.IntentForResult cam = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        try (FileOutputStream f = new FileOutputStream(((Uri) cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            // Four fixed bytes are written as the photo's content.
            f.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        Shadows.shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, null);
    }

    /** The device's album: one PNG (3x2) written to storage and listed by the media store. */
    static byte[] album() throws Exception {
        // A 3x2 RGB image, the size shown() checks for, is encoded as PNG and written under the
        // app's external files dir with a unique name.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bos);
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), System.nanoTime() + ".png");
        java.nio.file.Files.write(f.toPath(), bos.toByteArray());
        // Every query to the media-store authority returns one row, id 1 and the file's path,
        // whatever the URI, columns or selection; the other provider methods do nothing.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new android.content.ContentProvider() {
            public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
                c.addRow(new Object[]{"1", f.getPath()});
                return c;
            }
            public boolean onCreate() { return true; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, android.content.ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        });
        // The PNG bytes are returned so a test can compare them with the upload.
        return bos.toByteArray();
    }

    /** Picks the album's first photo and taps 完成. */
    static void pickFirst(Activity pic) {
        android.widget.GridView gv = pic.findViewById(R.id.gv_album);
        // Waits for exactly one album cell showing the decoded picture, selects it, then taps the
        // title bar's right action and expects the picker to finish.
        assertTrue(waitFor(() -> gv.getChildCount() == 1 && shown(gv.getChildAt(0).findViewById(R.id.item_grida_image))));
        gv.performItemClick(gv.getChildAt(0), 0, 0);
        pic.findViewById(R.id.tv_tbb_right_title).performClick();
        assertTrue(pic.isFinishing());
    }

    /** True once the image view holds the decoded 3x2 album picture. */
    static boolean shown(View v) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) v).getDrawable();
        // An intrinsic size of 3x2 is taken to mean the album picture is displayed.
        return d != null && d.getIntrinsicWidth() == 3 && d.getIntrinsicHeight() == 2;
    }

    static byte[] bytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static void send(Activity a, String text) {
        ((EditText) a.findViewById(R.id.chat_txt_msg_et)).setText(text);
        a.findViewById(R.id.send_chat_btn).performClick();
    }

    /** The shown Q&A row whose text is {@code text}, or null. */
    static View row(ExpandableListView lv, String text) {
        // Only laid-out children are checked, so a question scrolled out of view yields null.
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(R.id.tv_content);
            if (t != null && text.equals(t.getText().toString())) return lv.getChildAt(i);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) {
        // Takes the next started intent, builds its activity by class name and runs it through
        // setup; a missing intent fails with NullPointerException and an unknown class with
        // AssertionError.
        Intent it = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(it.getComponent().getClassName()), it).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The framework view inside the player, once the app has given it a stream. */
    static VideoView video(Activity a) {
        // Takes the first VideoView in the window and waits until the app has set a path on it.
        VideoView v = find(a.getWindow().getDecorView(), VideoView.class);
        assertTrue(waitFor(() -> Shadows.shadowOf(v).getVideoPath() != null));
        return v;
    }

    /** The decoder: reports the stream prepared and buffered, so playback starts. */
    static MediaPlayer decode(VideoView v) {
        ShadowVideoView sv = Shadows.shadowOf(v);
        // 900000 ms (15 minutes) is what getDuration returns from here on.
        sv.setDuration(900000);
        MediaPlayer mp = new MediaPlayer();
        // onPrepared must come first: the buffering listener read next is the one the app sets on
        // this fresh MediaPlayer, and before that the field is empty.
        sv.getOnPreparedListener().onPrepared(mp);
        ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(mp, "mOnBufferingUpdateListener").onBufferingUpdate(mp, 50);
        return mp;
    }

    static void end(VideoView v) {
        // Completion is delivered with the same prepared player, so the end-of-lesson flow runs
        // after a normal start.
        Shadows.shadowOf(v).getOnCompletionListener().onCompletion(decode(v));
    }

    static List<View> views(View v) {
        List<View> out = new java.util.ArrayList<>(List.of(v));
        // Depth-first with each parent before its children, so find() returns the first match in
        // that order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        for (View x : views(v)) if (type.isInstance(x)) return (T) x;
        return null;
    }

    static JsonElement data(String body) {
        // Responses wrap their payload in a top-level data member.
        return JsonParser.parseString(body).getAsJsonObject().get("data");
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A request to the replacement server, for a test's own setup and checks. */
    static String call(String method, String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            // The form is sent as the UTF-8 request body; GET calls pass null and send no body.
            if (form != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any failure, including an error status that makes getInputStream throw, fails the
            // test.
            throw new AssertionError(e);
        }
    }
}
