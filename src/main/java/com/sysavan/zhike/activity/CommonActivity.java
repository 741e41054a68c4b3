/*
 * Hosts a single fragment whose class is passed in the starting intent. Each static launch
 * overload puts the fragment class under CLAZ, and for the video screens adds extras such as
 * "fragment", "COMMODITYID", "EXAM", "experien_url" and "PRICE", then starts this activity.
 * onCreate reads the class back, instantiates it by reflection and adds it to R.id.container.
 * onActivityResult finishes the screen when request 1003 returns RESULT_OK.
 */
package com.sysavan.zhike.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.base.BaseActivity;
import com.sysavan.zhike.fragment.videofragment.OfflineVideoFragment;
import com.sysavan.zhike.fragment.videofragment.VideoPlayerFragment;
import com.sysavan.zhike.utils.ToastUtils;

/**
 * 承载Fragment的通用Activity
 */
public class CommonActivity extends BaseActivity {

	/**
	 * The extra key under which every launch overload stores the fragment Class and onCreate reads
	 * it back.
	 */
	private static final String CLAZ = "clas";
	@InjectView(R.id.ll_common_bg)
	LinearLayout mLlCommonBg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBg(true);
		// The Class travels as a Serializable extra. It is null if the activity was started
		// without CLAZ, and getName() below would then throw.
		Class clz = (Class) getIntent().getSerializableExtra(CLAZ);

		Fragment fragment = null;
		try {
			// Instantiating by reflection needs a public no-argument constructor. On any of the
			// caught errors, fragment stays null.
			fragment = (Fragment) Class.forName(clz.getName()).newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// commitAllowingStateLoss lets the add go through even after the activity state has been
		// saved, at the cost of that add not being kept if the state is restored.
		getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
	}

	/**
	 * Uses the caller's intent, so any extras the caller already put in it stay there next to the
	 * fragment class.
	 */
	public static void launch(Context context, Class clz, Intent intent) {
		intent.setClass(context, CommonActivity.class);
		intent.putExtra(CLAZ, clz);

		context.startActivity(intent);
	}
	/**
	 * Opens VideoPlayerFragment with only the "fragment" extra, set to experienOrAskId.
	 */
	public static void launch(Context context, int experienOrAskId) {
		Intent intent = new Intent();
		intent.putExtra("fragment", experienOrAskId);
		intent.setClass(context, CommonActivity.class);
		intent.putExtra(CLAZ, VideoPlayerFragment.class);

		context.startActivity(intent);
	}
	/**
	 * Like the overload above, but it works on the caller's intent and also stores id under
	 * "COMMODITYID".
	 */
	public static void launch(Context context, int experienOrAskId, Intent intent,int id) {
		intent.putExtra("fragment", experienOrAskId);
		intent.putExtra("COMMODITYID", id);
		intent.setClass(context, CommonActivity.class);
		intent.putExtra(CLAZ, VideoPlayerFragment.class);

		context.startActivity(intent);
	}
	/**
	 * Opens OfflineVideoFragment and keeps whatever extras the caller put in the intent.
	 */
	public static void launch(Context context,Intent intent) {
		intent.setClass(context, CommonActivity.class);
		intent.putExtra(CLAZ, OfflineVideoFragment.class);
		context.startActivity(intent);
	}
	/**
	 * The fullest video overload, which also passes "VALIDITY" and "COURSENUMS".
	 */
	public static void launch(Context context,int experienOrAskId, int commodityId,String exam,String price,String url,String commodityName,String validity,String courseNums) {
		// A null or empty url only shows a toast and starts nothing; for example, url "" gives the
		// message and no new screen.
		if (TextUtils.isEmpty(url)){
			ToastUtils.showShort("该视频移动端尚未转码 , 请稍后再试");
		}else {
			Intent intent = new Intent();
			intent.putExtra("fragment", experienOrAskId);
			intent.putExtra("COMMODITYID", commodityId);
			intent.putExtra("EXAM", exam);
			intent.putExtra("experien_url", url);
			intent.putExtra("PRICE", price);
			intent.putExtra("COMMODITYNAME", commodityName);
			intent.putExtra("VALIDITY", validity);
			intent.putExtra("COURSENUMS", courseNums);
			intent.setClass(context, CommonActivity.class);
			intent.putExtra(CLAZ,  VideoPlayerFragment.class);
			context.startActivity(intent);
		}
	}
	/**
	 * Same extras as the overload above minus validity and course count, plus "POSITION". It
	 * starts the screen even when url is empty.
	 */
	public static void launch(Context context,int experienOrAskId, int commodityId,String exam,String price,String url,String commodityName,int position) {
		Intent intent = new Intent();
		intent.putExtra("fragment", experienOrAskId);
		intent.putExtra("COMMODITYID", commodityId);
		intent.putExtra("EXAM", exam);
		intent.putExtra("experien_url", url);
		intent.putExtra("PRICE", price);
		intent.putExtra("COMMODITYNAME", commodityName);
		intent.putExtra("POSITION", position);
		intent.setClass(context, CommonActivity.class);
		intent.putExtra(CLAZ,  VideoPlayerFragment.class);
		context.startActivity(intent);
	}
	/**
	 * The plain video overload, with no position, validity or course count, and with no empty-url
	 * check.
	 */
	public static void launch(Context context,int experienOrAskId, int commodityId,String exam,String price,String url,String commodityName) {
		Intent intent = new Intent();
		intent.putExtra("fragment", experienOrAskId);
		intent.putExtra("COMMODITYID", commodityId);
		intent.putExtra("EXAM", exam);
		intent.putExtra("experien_url", url);
		intent.putExtra("PRICE", price);
		intent.putExtra("COMMODITYNAME", commodityName);
		intent.setClass(context, CommonActivity.class);
		intent.putExtra(CLAZ,  VideoPlayerFragment.class);
		context.startActivity(intent);
	}
	/**
	 * Starts the host for a result, so the calling activity later gets request back as
	 * requestCode.
	 */
	public static void launch(Activity context, Class clz, Intent intent, int request) {
		intent.setClass(context, CommonActivity.class);
		intent.putExtra(CLAZ, clz);
		context.startActivityForResult(intent, request);
	}

	/**
	 * Toggles fitsSystemWindows on the root layout; onCreate turns it on before the fragment is
	 * added.
	 */
	public void setBg(boolean isFitSystemWindow) {

		mLlCommonBg.setFitsSystemWindows(isFitSystemWindow);
	}


	@Override
	protected int getLayoutResource() {
		return R.layout.activity_common;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are not handled here and are not passed on to super either.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// A RESULT_OK reply to request 1003 closes this host screen too.
				case 1003:
					finish();
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
