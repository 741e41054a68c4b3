/*
 * Binds a list of messages to an expandable list, where each group row shows a message with its
 * like count, image grid, audio and answer controls, and each child row shows one entry from that
 * message's answers list. Data comes in through the addData overloads, which classify messages
 * that have no type yet, and through addDataChild, which appends answers. One MediaPlayer owned by
 * the adapter serves every row. Tapping an audio row asks the Callback to fetch the clip, play
 * then runs it while animating that row's speaker icon, and stop releases the player, so it must
 * be the last audio call.
 */
package com.sysavan.zhike.ui.fragment.videofragment.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.AskInfoList;
import com.sysavan.zhike.ui.activity.other.ImageViewActivity;
import com.sysavan.zhike.ui.adapter.ImageGvAdapter;
import com.sysavan.zhike.ui.fragment.videofragment.utils.utils.EmoticonsRexgexUtils;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.TimeUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChattingListAdapter extends BaseExpandableListAdapter {
	/**
	 * Only VIEW_TYPE_LEFT_TEXT and -1 are ever produced by getItemViewType, so most of these eight
	 * slots stay unused.
	 */
	private final int VIEW_TYPE_COUNT = 8;
	final int VIEW_TYPE_LEFT_TEXT = 0;
	final int VIEW_TYPE_LEFT_IMAGE = 1;

	private Activity mActivity;

	private LayoutInflater mInflater;

	/**
	 * Stays null until the first addData call; getGroupCount tolerates that, but getChildrenCount
	 * and the view methods index it directly.
	 */
	public List<ImMsgBean> mData;
	private Callback mCallback;
	/**
	 * Shared by every row, so only one clip plays at a time; the isPlaying checks in setAudioEvent
	 * and play rely on this single instance.
	 */
	public MediaPlayer mediaPlayer;

	public ChattingListAdapter(Activity activity,
							   Callback callback) {
		mActivity = activity;
		mInflater = LayoutInflater.from(activity);
		mCallback = callback;
		initMideaPlayer();
	}

	/**
	 * The prepared listener starts playback as soon as preparation finishes.
	 */
	private void initMideaPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				mediaPlayer.start();    // 在Prepare()执行完成后，执行播放

			}
		});
	}

	/**
	 * Reassigned on every text group row that is built; each row's listeners capture their own
	 * bean and position, not this field.
	 */
	ViewHolderLeftText holder = new ViewHolderLeftText();

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		final ImMsgBean bean = mData.get(groupPosition);
		// getItemViewType returns -1 for a null entry, which falls to the default branch and
		// yields an empty placeholder View.
		switch (getItemViewType(groupPosition)) {
			case VIEW_TYPE_LEFT_TEXT:
				// This branch inflates a fresh row on every call instead of reusing convertView,
				// so no stale state from an earlier row carries over.
				holder = new ViewHolderLeftText();
				convertView = mInflater.inflate(R.layout.listitem_cha_left_text,
						null);
				holder.iv_avatar = (ImageView) convertView
						.findViewById(R.id.iv_avatar);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.tv_answer = (TextView) convertView
						.findViewById(R.id.tv_answer);
				holder.tv_start = (TextView) convertView
						.findViewById(R.id.tv_s);
				holder.tv_up_answer = (TextView) convertView
						.findViewById(R.id.tv_up_answer);
				holder.tv_title_name = (TextView) convertView
						.findViewById(R.id.tv_title_name);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_audio = (TextView) convertView
						.findViewById(R.id.tv_audio);
				holder.rl_audio = (LinearLayout) convertView
						.findViewById(R.id.rl_audio);
				holder.iv_audio = (ImageView) convertView
						.findViewById(R.id.iv_audio);
				holder.gv = (GridView) convertView.findViewById(R.id.gv);
				convertView.setTag(holder);

				holder.tv_answer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mCallback.click(view, groupPosition, bean.getPid(), bean.getName());
					}
				});

				holder.tv_start.setVisibility(View.VISIBLE);
				holder.tv_start.setText(bean.getStarts() + "");

				// Tapping toggles the like flag, reports the new state, then adjusts the count:
				// with 5 likes and not liked, it becomes liked, start(..., true) is sent and the
				// count goes to 6.
				holder.tv_start.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bean.setStarted(!bean.isStarted()); //赞
						mCallback.start(groupPosition, bean.getPid(), bean.isStarted());
						bean.setStarts(bean.isStarted() ? bean.getStarts() + 1 : bean.getStarts() - 1);
					}
				});
				if (!bean.isStarted()) {
					holder.tv_start.setTextColor(0xff999999);
					holder.tv_start.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.mipmap.zan_normal, 0);//左上右下
				} else {
					holder.tv_start.setTextColor(0xffff7a29);
					holder.tv_start.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.mipmap.zan_pressed, 0);//左上右下

				}
				holder.tv_start.setVisibility(View.VISIBLE);
				disPlayLeftTextView(groupPosition, convertView, holder, bean);
				try {
					// A message with no answers hides the expand label but keeps its space
					// (INVISIBLE), and the answer button is pinned to the parent's right edge.
					RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.tv_answer.getLayoutParams();
					if (bean.getAnswers().size() == 0) {
						holder.tv_up_answer.setVisibility(View.INVISIBLE);//占位置
						rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						holder.tv_answer.setLayoutParams(rl);

					} else {
						holder.tv_up_answer.setVisibility(View.VISIBLE);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				// The label follows the group's expanded state: 收起回答 when open, 查看回答 when closed.
				if (isExpanded) {
					holder.tv_up_answer.setText("收起回答");
				} else {
					holder.tv_up_answer.setText("查看回答");

				}
				// The array is dereferenced at once, so getImageUrl must not return null; an empty
				// array or an empty first URL hides the grid.
				final String[] imageUrl = bean.getImageUrl();
				if (imageUrl.length == 0 || TextUtils.isEmpty(imageUrl[0])) {
					holder.gv.setVisibility(View.GONE);
				} else {
					holder.gv.setAdapter(new ImageGvAdapter(mActivity, Arrays.asList(imageUrl)));
					holder.gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
					holder.gv
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// Opens the full-screen viewer with the whole URL array and
									// the tapped index, using a zoom-in transition.
									ImageViewActivity.launch(mActivity, imageUrl, position);
									mActivity.overridePendingTransition(R.anim.zoom_enter, 0);
								}
							});
					// Runs after the adapter is set, because the height is measured from the
					// adapter's item views.
					setGridViewHeightBasedOnChildren(holder.gv);
				}
				setAudioEvent(bean, holder);
				break;
			case VIEW_TYPE_LEFT_IMAGE:
				final ViewHolderLeftImage imageHolder;
				if (null == convertView) {
					imageHolder = new ViewHolderLeftImage();
					convertView = mInflater.inflate(
							R.layout.listitem_cha_left_image, null);
					convertView.setFocusable(true);
					imageHolder.iv_avatar = (ImageView) convertView
							.findViewById(R.id.iv_avatar);
					imageHolder.iv_image = (ImageView) convertView
							.findViewById(R.id.iv_image);
					convertView.setTag(imageHolder);
				} else {
					imageHolder = (ViewHolderLeftImage) convertView.getTag();
				}
				disPlayRightTextView(groupPosition, convertView, imageHolder,
						bean);
				break;
			default:
				convertView = new View(mActivity);

				break;
		}
		return convertView;
	}


	/**
	 * Sizes a GridView to show all rows at once by summing row heights, for example when it sits
	 * inside a scrolling list row that would otherwise clip it.
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int rows = 0;// 行数
		int columns = 0;// 每行列数
		int horizontalBorderHeight = 0;// 水平边框的高度
		// getDeclaredField looks only at the runtime class itself, so for a GridView subclass the
		// lookup throws, is caught, and the getNumColumns fallback below is used.
		Class<?> clazz = gridView.getClass();
		try {
			// 利用反射，取列数和水平间距
			Field column = clazz.getDeclaredField("mRequestedNumColumns");
			column.setAccessible(true);
			columns = (Integer) column.get(gridView);
			Field horizontalSpacing = clazz.getDeclaredField("mRequestedHorizontalSpacing");
			horizontalSpacing.setAccessible(true);
			horizontalBorderHeight = (Integer) horizontalSpacing.get(gridView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (columns <= 0) {
			columns = gridView.getNumColumns();
			if (columns <= 0) {
				return;
			}
		}
		//判断数据的行数
		if (listAdapter.getCount() % columns > 0) {
			rows = listAdapter.getCount() / columns + 1;
		} else {
			rows = listAdapter.getCount() / columns;
		}
		int totalHeight = 0;
		// Measures item i for each row index i, taking one item's height as that row's height;
		// measure(0, 0) passes unspecified specs so each item takes its natural size.
		for (int i = 0; i < rows; i++) {// 只计算每项高度*行数
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);// 计算子项View的宽高
			totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// The spacing value is added once between rows: 3 rows of 100px with spacing 10 give 300 +
		// 10 * 2 = 320px.
		params.height = totalHeight + horizontalBorderHeight * (rows - 1);
		gridView.setLayoutParams(params);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
							 View convertView, ViewGroup parent) {
		ImMsgBean bean = mData.get(groupPosition);
		ViewHolderLeftText holder1;
		// Child rows reuse the group text layout but hide its answer and expand buttons and indent
		// by 55dp; tv_start, tv_answer, tv_up_answer and gv stay unset in this holder.
		if (convertView == null) {
			holder1 = new ViewHolderLeftText();
			convertView = mInflater.inflate(R.layout.listitem_cha_left_text, null);
			convertView.findViewById(R.id.tv_answer).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_up_answer).setVisibility(View.GONE);
			convertView.setPadding(DensityUtils.dip2px(mActivity, 55), DensityUtils.dip2px(mActivity, 8), DensityUtils.dip2px(mActivity, 0), DensityUtils.dip2px(mActivity, 8));
			holder1.iv_avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder1.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder1.tv_title_name = (TextView) convertView
					.findViewById(R.id.tv_title_name);
			holder1.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder1.tv_audio = (TextView) convertView
					.findViewById(R.id.tv_audio);
			holder1.rl_audio = (LinearLayout) convertView
					.findViewById(R.id.rl_audio);
			holder1.iv_audio = (ImageView) convertView
					.findViewById(R.id.iv_audio);
			convertView.setTag(holder1);
		} else {
			holder1 = (ViewHolderLeftText) convertView.getTag();
		}
		// A temporary bean is built from the answer so disPlayLeftTextView and setAudioEvent can
		// render it like a group message.
		ImMsgBean bean2 = new ImMsgBean();
		AskInfoList info = bean.getAnswers().get(childPosition);
		bean2.setName(info.getUser_name());
		bean2.setTime(info.getCommit_time());
		bean2.setMyPic(info.getAvatar());
		try {
			// If decoding fails, the content is left unset and the row shows no text for this
			// answer.
			bean2.setContent(URLDecoder.decode(info.getBody(), "UTF-8"));
		} catch (Exception e) {
		}
		bean2.setAudio_url(info.getAudio_url());
		disPlayLeftTextView(groupPosition, convertView, holder1, bean2);
		setAudioEvent(bean2, holder1);
		return convertView;
	}

	@Override
	public int getGroupCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Needs mData loaded and each message's answers list non-null.
		return mData.get(groupPosition).getAnswers().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Replaces rather than appends: any earlier messages are dropped, while null or empty input
	 * leaves the current list as it was. The list is refreshed only once, after all items are
	 * added.
	 */
	public void addData(List<ImMsgBean> data) {
		if (data == null || data.size() == 0) {
			return;
		}
		mData = new ArrayList<ImMsgBean>();
		for (ImMsgBean bean : data) {
			addData(bean, false, false);
		}
		notifyDataSetChanged();// 刷新列表

	}

	/**
	 * Changes the message's answers list in place, so the new answer shows as the last child of
	 * that group.
	 */
	public void addDataChild(int groupPoition, AskInfoList info) {
		mData.get(groupPoition).getAnswers().add(info);
		notifyDataSetChanged();// 刷新列表

	}

	public void addData(ImMsgBean bean, boolean isNotifyDataSetChanged,
						boolean isFromHead) {
		if (bean == null) {
			return;
		}
		if (mData == null) {
			mData = new ArrayList<ImMsgBean>();
		}
		// Messages with no positive type are classified from their URL-decoded content:
		// "[img]pic.jpg" sets the image to "pic.jpg" and type 12, any other text gives type 11.
		// Null content leaves the type unchanged, and failed decoding falls back to the raw
		// content.
		if (bean.getMsgType() <= 0) {
			String content = bean.getContent();
			try {
				content = URLDecoder.decode(bean.getContent(), "UTF-8");
			} catch (Exception e) {
			}
			if (content != null) {
				if (content.indexOf("[img]") >= 0) {
					bean.setImage(content.replace("[img]", ""));
					bean.setMsgType(12);
				} else {
					bean.setMsgType(11);
				}
			}
		}
		// isFromHead inserts at index 0, for example when older messages are loaded above the
		// current ones.
		if (isFromHead) {
			mData.add(0, bean);
		} else {
			mData.add(bean);
		}
		if (isNotifyDataSetChanged) {
			notifyDataSetChanged();// 刷新列表
		}

	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Called by getGroupView with a group position; every non-null message is drawn as a text row.
	 */
	public int getItemViewType(int position) {
		if (mData.get(position) == null) {
			return -1;
		}
		// 所有非空消息都按文字条目显示
		return VIEW_TYPE_LEFT_TEXT;
	}

	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	public void disPlayLeftTextView(int position, View view,
									ViewHolderLeftText holder, ImMsgBean bean) {

		setContent(holder.tv_content, bean.getContent());
		String avatarUrl = bean.getMyPic();
		if (!TextUtils.isEmpty(bean.getMyPic())) {
			int httpPos = avatarUrl.lastIndexOf("http://");
			if (httpPos > 0) {
				avatarUrl = avatarUrl.substring(httpPos);
			}
			ImageLoader.getInstance().displayImage(
					avatarUrl,
					holder.iv_avatar, Utilitys.default_avatar);
		}
		holder.tv_title_name.setText(bean.getName());
		holder.tv_time.setText(TimeUtils.long2string(Long.valueOf(bean.getTime()), "yyyy-MM-dd HH:mm"));

	}

	/**
	 * Sets the plain text first so the builder starts from the TextView's stored text. Old spans
	 * are cleared, and the builder then goes to EmoticonsRexgexUtils together with the body before
	 * being shown.
	 */
	public void setContent(TextView tv_content, String body) {
		tv_content.setText(body);
		CharSequence text = tv_content.getText();
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.clearSpans();
		EmoticonsRexgexUtils.setTextFace(mActivity, tv_content, body, style,
				-2, -2);
		tv_content.setText(style);
	}

	public void disPlayRightTextView(int position, View view,
									 ViewHolderLeftImage holder, ImMsgBean bean) {

	}

	/**
	 * Caches the views of one text row so getChildView can rebind a recycled row without calling
	 * findViewById again.
	 */
	public final class ViewHolderLeftText {
		public ImageView iv_avatar;
		public TextView tv_content, tv_start, tv_answer;
		public TextView tv_up_answer, tv_title_name, tv_time, tv_audio;
		public ImageView iv_audio;
		public GridView gv;
		public LinearLayout rl_audio;

	}

	public final class ViewHolderLeftImage {
		public ImageView iv_avatar;
		public ImageView iv_image;
	}

	/**
	 * Implemented by the host: click for the answer button, start with the new like state, and
	 * downLoadAudio with the clip URL and the row's holder.
	 */
	public interface Callback {
		void click(View v, int groupPosition, String pid, String name);

		void start(int groupPosition, String pid, boolean b);

		void downLoadAudio(String mAudio_url, final ViewHolderLeftText holder);
	}

	/**
	 * Rows without audio hide the audio strip and use dark text; rows with audio show it, clear
	 * the status label and grey the text. Taps are ignored with a toast while any clip is playing.
	 */
	private void setAudioEvent(final ImMsgBean bean, final ViewHolderLeftText holder) {
		if (TextUtils.isEmpty(bean.getAudio_url())) {
			holder.rl_audio.setVisibility(View.GONE);
			holder.tv_content.setTextColor(0xff353535);
		} else {
			holder.rl_audio.setVisibility(View.VISIBLE);
			holder.tv_audio.setText("");
			holder.tv_content.setTextColor(0xff999999);
			holder.rl_audio.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mediaPlayer.isPlaying()) {
						ToastUtils.showShort("正在播放...");
					} else {
						mCallback.downLoadAudio(bean.getAudio_url(), holder);
					}

				}
			});
		}

	}

	/**
	 * prepare runs synchronously, so the clip is loaded before start; on failure the error is only
	 * logged. The completion listener clears the status text, stops the frame animation and
	 * restores the static speaker icon.
	 */
	public void play(String audio_url, final ViewHolderLeftText holder) {
		if (mediaPlayer.isPlaying()) {
			ToastUtils.showShort("正在播放...");
		} else {
			try {
				final AnimationDrawable mFrameAnim = (AnimationDrawable) mActivity.getResources().getDrawable(R.drawable.animation_ask_laba);
				holder.iv_audio.setBackgroundDrawable(mFrameAnim);
				holder.tv_audio.setText("播放中...");
				mediaPlayer.reset();
				mediaPlayer.setDataSource(audio_url);
				mediaPlayer.prepare();
				mediaPlayer.start();
				mFrameAnim.start();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						holder.tv_audio.setText("");
						mFrameAnim.stop();
						holder.iv_audio.setBackgroundResource(R.mipmap.icon_voice4);
					}
				});
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
			}
		}

	}

	/**
	 * Assumes stop has not been called, because stop sets mediaPlayer to null.
	 */
	public void pause() {
		mediaPlayer.pause();
	}

	/**
	 * Releases the player and drops the reference, so after this play, pause and any tap on an
	 * audio row cannot be used.
	 */
	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Child rows are not selectable, so taps on them do not select or fire list item clicks.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
