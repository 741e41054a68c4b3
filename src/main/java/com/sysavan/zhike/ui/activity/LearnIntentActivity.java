/*
 * Lets the user pick learning intentions in two steps: first one of three categories, then exam
 * types of that category, which are toggled on and off. Exam types come from saved preferences
 * when a category list was stored. Otherwise they come from the server through LoadDataModel,
 * whose callback sorts them into three per-category lists by projectCategory. The per-category
 * lists and the exam adapter share the same entity objects, so a toggle is what nextOperate later
 * reads. Next derives the selected categories, sets push tags, saves all four lists as JSON and
 * opens the target setting screen with comma-joined values.
 */
package com.sysavan.zhike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.lidroid.xutils.util.LogUtils;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.LearnIntent;
import com.sysavan.zhike.listener.LoadDataListener;
import com.sysavan.zhike.model.LoadDataModel;
import com.sysavan.zhike.ui.adapter.LearnIntentAdapter;
import com.sysavan.zhike.ui.fragment.order.TagetSettingFragment;
import com.sysavan.zhike.ui.widget.ProgressBarHelper;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示用户的学习意向的Activity
 */
public class LearnIntentActivity extends BaseActivity implements ProgressBarHelper.ProgressBarClickListener {

    @InjectView(R.id.tv_index)
    TextView  rightTv;
    @InjectView(R.id.iv_go_back)
    ImageView goBackIv;
    @InjectView(R.id.tv_next)
    TextView  nextTv;

    @InjectView(R.id.category_intent_lv)
    ListView categoryLv;

    @InjectView(R.id.exam_type_lv)
    ListView examTypeLv;

    @InjectView(R.id.pb_helper)
    ProgressBarHelper progressBarHelper;

    /**
     * Created in onCreate with LoadDataCallBack before any request is made, so loaded results
     * reach processExamTypeList.
     */
    private LoadDataModel loadDataModel;
    private Gson gson;
    /** 用户选中的分类 */
    private LearnIntent.DataEntity mCategoryEntity;
    private LearnIntentAdapter categoryAdapter;
    private LearnIntentAdapter examTypeAdapter;

    /** 分类数据 */
    private ArrayList<LearnIntent.DataEntity> categoryList;
    /**
     * Each key is read in loadLocalData and written in nextOperate, so changing one makes
     * previously saved data unreadable.
     */
    private final String                      categoryListKey = "CATEGORYLISTKEY";

    private       ArrayList<LearnIntent.DataEntity> aboardList     = new ArrayList<>();
    private final String                            aboardListKey  = "ABOARDLISTKEY";
    private       ArrayList<LearnIntent.DataEntity> internalList   = new ArrayList<>();
    private final String                            internalListKey  = "INTERNALLISTKEY";
    private       ArrayList<LearnIntent.DataEntity> abilityList    = new ArrayList<>();
    private final String                            abilityListKey  = "ABILITYLISTKEY";

    /**
     * This is 1 while the category list shows and 2 while an exam-type list shows. Only
     * showCategoryUI and showExamTypeUI set it.
     */
    private int   uiLevel   = 0;
    /**
     * These projectCategory values pick the aboard, internal and ability lists in both
     * showExamTypeList and processExamTypeList.
     */
    private final int ABOAD   = 1;
    private final int INTERNAL= 2;
    private final int ABILITY = 3;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting_learn_intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadDataListener listener = new LoadDataCallBack();
        this.loadDataModel = new LoadDataModel(listener);
        gson = new Gson();
        // Saved data skips the network request. Otherwise the fixed category list is built first,
        // so showCategoryList can index it once loading finishes.
        boolean isLoadFromLocal =  loadLocalData();
        if(isLoadFromLocal) {
            firstShowCategory();
        } else {
            initDataSet();
            loadExamTypeData();
        }
        // Listeners are attached in both branches. The category click uses categoryAdapter, which
        // exists only after data has been shown.
        setListener();
    }

    /**
     * 从本地的预存中读取数据.
     *
     * @return 本地有数据则返回true, 否则返回false.
     */
    private boolean loadLocalData() {
        // The four keys are read independently, but only the category list decides whether local
        // data counts as present.
        this.categoryList = (ArrayList<LearnIntent.DataEntity>) PreferenceUtils.getClaz(categoryListKey,
                new TypeToken<List<LearnIntent.DataEntity>>() {
                }.getType());
        this.aboardList = (ArrayList<LearnIntent.DataEntity>) PreferenceUtils.getClaz(aboardListKey,
                new TypeToken<List<LearnIntent.DataEntity>>() {
                }.getType());
        this.abilityList = (ArrayList<LearnIntent.DataEntity>) PreferenceUtils.getClaz(abilityListKey,
                new TypeToken<List<LearnIntent.DataEntity>>() {
                }.getType());

        this.internalList = (ArrayList<LearnIntent.DataEntity>) PreferenceUtils.getClaz(internalListKey,
                new TypeToken<List<LearnIntent.DataEntity>>() {
                }.getType());
        // A null or empty category list replaces all four lists with empty ones, so a fresh
        // download appends to empty lists.
        if (categoryList == null || categoryList.size() == 0) {
            this.categoryList = new ArrayList<>();
            this.aboardList = new ArrayList<>();
            this.abilityList = new ArrayList<>();
            this.internalList = new ArrayList<>();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 展示本地记录的分类.
     */
    private void firstShowCategory(){
        // No request runs on this path, so the loading indicator is hidden directly. Saved
        // category flags are shown as stored, not recomputed.
        progressBarHelper.goneLoading();
        showCategoryUI();
        categoryAdapter = new LearnIntentAdapter(this, categoryList);
        categoryLv.setAdapter(categoryAdapter);
    }

    /**
     * 展示用户的分类选择
     * 若用户有所记录,则默认选中;
     * 若用户无所记录, 则不选中任何项.
     */
    private void showCategoryList() {
        showCategoryUI();

        // Category flags are recomputed from the exam lists. Index 0 is internal, 1 is aboard and
        // 2 is ability, matching the order built in initDataSet. Example: one selected aboard exam
        // and nothing else marks only index 1.
        for (LearnIntent.DataEntity entity : categoryList) {
            entity.setIsSelected(false);
        }

        for(LearnIntent.DataEntity entity : internalList){
            if(entity.isSelected()){
                categoryList.get(0).setIsSelected(true);
                break;
            }
        }
        for(LearnIntent.DataEntity entity : aboardList){
            if(entity.isSelected()){
                categoryList.get(1).setIsSelected(true);
                break;
            }
        }
        for(LearnIntent.DataEntity entity : abilityList){
            if(entity.isSelected()){
                categoryList.get(2).setIsSelected(true);
                break;
            }
        }
        categoryAdapter = new LearnIntentAdapter(this, categoryList);
        categoryLv.setAdapter(categoryAdapter);
    }

    /**
     * 显示某个分类别的考试类别
     *
     * @param category 分类别.
     */
    private void showExamTypeList(int category) {
        showExamTypeUI();
        // An unmatched category leaves examTypeAdapter as it was, so the earlier list, or none, is
        // shown.
        switch (category) {
            case ABOAD:
                examTypeAdapter = new LearnIntentAdapter(this, aboardList);
                break;
            case INTERNAL:
                examTypeAdapter = new LearnIntentAdapter(this, internalList);
                break;
            case ABILITY:
                examTypeAdapter = new LearnIntentAdapter(this, abilityList);
                break;
            default:
                break;
        }
        examTypeLv.setAdapter(examTypeAdapter);
    }

    /**
     * 绑定监听事件
     */
    private void setListener() {
        categoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a category only switches screens; its own selected flag is not changed
                // here.
                mCategoryEntity = (LearnIntent.DataEntity) categoryAdapter.getItem(position);
                showExamTypeList(mCategoryEntity.getProjectCategory());
            }
        });

        examTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LearnIntent.DataEntity dataEntity = (LearnIntent.DataEntity) examTypeAdapter.getItem(position);
                // This toggles the shared entity held in the per-category list, so the choice
                // survives going back to the category screen.
                dataEntity.setIsSelected(!dataEntity.isSelected());
                examTypeAdapter.notifyDataSetChanged();
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextOperate();
            }
        });

        goBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uiLevel is 2 only on the exam-type screen. Back returns to the categories from
                // there and closes the activity from the category screen.
                if(uiLevel == INTERNAL){
                    showCategoryList();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 点击下一步的操作.
     * 主要动作包括: 1. 推送打标签并保存数据 2. 跳转至目标设置界面.
     */
    private void nextOperate() {
        /**动作1.1 更新数据.*/
        List<String> pushTagList = new ArrayList<String>();
        StringBuffer examinationIds = new StringBuffer();
        StringBuffer categorys = new StringBuffer();

        // Category flags are cleared and rebuilt from exam selections, so a category counts only
        // when at least one of its exams is selected.
        for(LearnIntent.DataEntity entity : categoryList){
            entity.setIsSelected(false);
        }

        for (LearnIntent.DataEntity entity : aboardList) {
            if (entity.isSelected()) {
                examinationIds.append(entity.getId()).append(",");
                pushTagList.add(entity.getName());
                categoryList.get(1).setIsSelected(true);
            }
        }
        for (LearnIntent.DataEntity entity : internalList) {
            if (entity.isSelected()) {
                examinationIds.append(entity.getId()).append(",");
                pushTagList.add(entity.getName());
                categoryList.get(0).setIsSelected(true);
            }
        }
        for (LearnIntent.DataEntity entity : abilityList) {
            if (entity.isSelected()) {
                examinationIds.append(entity.getId()).append(",");
                pushTagList.add(entity.getName());
                categoryList.get(2).setIsSelected(true);
            }
        }
        // Each selected category's getCategory value is appended with a trailing comma, in list
        // order.
        for (LearnIntent.DataEntity entity : categoryList) {
            if (entity.isSelected()) {
                categorys.append(entity.getCategory()).append(",");
            }
        }

        // Empty means no exam was selected at all, because category flags were rebuilt only from
        // exam selections. In that case nothing is tagged, saved or launched.
        if(TextUtils.isEmpty(categorys.toString())){
            ToastUtils.showShort("请先选择一个学习意向");
            return ;
        }

        /**动作1.2 设置推送标签.*/
        setPushTag(pushTagList);

        /**动作1.3 保存数据.*/
        PreferenceUtils.setPrefString(this, categoryListKey, gson.toJson(categoryList));
        // All four lists are saved with their flags, so loadLocalData and firstShowCategory
        // restore this exact selection next time.
        PreferenceUtils.setPrefString(this, aboardListKey, gson.toJson(aboardList));
        PreferenceUtils.setPrefString(this, internalListKey, gson.toJson(internalList));
        PreferenceUtils.setPrefString(this, abilityListKey, gson.toJson(abilityList));

        /**动作2. 带着意向跳转至目标设置*/
        String categoryStr = categorys.substring(0, categorys.length() - 1);
        String examIdsStr = examinationIds.substring(0, examinationIds.length() - 1);
        goSetStudyPlan(categoryStr, examIdsStr);
    }

    /**
     * 推送标签.
     *
     * @param learnPlans 学习意向列表.
     */
    private void setPushTag(List<String> learnPlans) {
        // With no names, setTag is skipped.
        if (learnPlans.size() == 0) {
            return;
        }
        // One Tag per selected exam name, in the order nextOperate collected them: aboard, then
        // internal, then ability.
        Tag[] tags = new Tag[learnPlans.size()];
        for (int i = 0; i < learnPlans.size(); i++) {
            Tag tag = new Tag();
            tag.setName(learnPlans.get(i));
            tags[i] = tag;
        }
        PushManager.getInstance().setTag(this, tags);
    }

    /**
     * 请求信息完善-选择目标的学习阶段.
     *
     * @param categorys       类型,多个类型用逗号隔开
     * @param examinationIds 考试类型
     */
    private void goSetStudyPlan(String categorys, String examinationIds) {
        Intent intent = new Intent();
        intent.putExtra("categorys", categorys);
        intent.putExtra("examinationIds", examinationIds);
        // The two extras travel with the intent that CommonActivity.launch receives for
        // TagetSettingFragment.
        CommonActivity.launch(this, TagetSettingFragment.class, intent);
    }

    /**
     * 初始化数据集合.
     */
    private void initDataSet() {
        categoryList = new ArrayList<>();
        // This order fixes the indices that showCategoryList and nextOperate use: 0 internal, 1
        // aboard, 2 ability.
        categoryList.add(new LearnIntent.DataEntity(2, "国内考试备考", "INTERNAL"));
        categoryList.add(new LearnIntent.DataEntity(1, "国外考试备考", "ABOARD"));
        categoryList.add(new LearnIntent.DataEntity(3, "英语能力提升", "ABILITY"));
    }

    /**
     * 请求考试类型相关数据
     */
    private void loadExamTypeData() {
        progressBarHelper.showLoading();
        // String.format with no arguments returns a URL without format specifiers unchanged.
        String categoryUrl = String.format(UrlConfig.API_V3_0_MOBILE_EXAMINATIONS);
        loadDataModel.loadFirstPage(categoryUrl);
    }

    /**
     * 对获取到的JSON数据进行解析
     *
     * @param result 服务器返回的JSON数据
     */
    private void processExamTypeList(String result) {
        try {
            LearnIntent learnIntent = new Gson().fromJson(result, LearnIntent.class);
            // Entities are appended to the existing lists, which loadLocalData emptied on this
            // path. Entities with another projectCategory are dropped.
            for (LearnIntent.DataEntity entity : learnIntent.getData()) {
                switch (entity.getProjectCategory()) {
                    case ABOAD:
                        aboardList.add(entity);
                        break;
                    case INTERNAL:
                        internalList.add(entity);
                        break;
                    case ABILITY:
                        abilityList.add(entity);
                        break;
                    default:
                        break;
                }
            }
            // The categories are shown only after every entity is sorted, so their flags reflect
            // the loaded lists.
            showCategoryList(); //加载完毕后展示分类列表.
            progressBarHelper.goneLoading();
        } catch (Exception e) {
            e.printStackTrace();
            progressBarHelper.showNoData();
        }
    }

    @Override
    public void clickRefresh() {
        // A retry repeats the same request through loadExamTypeData.
        loadExamTypeData();
    }

    @Override
    public void refreshLoginStatus() {

    }

    @Override
    public void onBackPressed() {
        // The back key follows the same rule as the back icon: from the exam-type screen it
        // returns to the categories instead of leaving.
        if(uiLevel == INTERNAL){
            showCategoryList();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 处理数据获取回调.
     */
    private class LoadDataCallBack implements LoadDataListener {
        @Override
        public void loadSuccess(String result) {
            LogUtils.d("exam_type_list" + result);
            processExamTypeList(result);
        }

        @Override
        public void loadFailed() {
            // A network failure shows the error state and a short toast; the lists stay as they
            // were.
            progressBarHelper.showNetError();
            ToastUtils.showShort("网络错误");
        }
    }

    /**
     * 显示类别选择界面的UI.
     */
    private void showCategoryUI(){
        // Next is hidden here, so it can only be pressed from an exam-type list.
        uiLevel = 1;
        rightTv.setText("1/2");
        nextTv.setVisibility(View.GONE);
        categoryLv.setVisibility(View.VISIBLE);
        examTypeLv.setVisibility(View.GONE);
    }

    /**
     * 显示考试类别选择界面的UI.
     */
    private void showExamTypeUI(){
        // This sets the level that both back paths compare against 2 and shows Next so the
        // selection can be submitted.
        uiLevel = 2;
        rightTv.setText("2/2");
        nextTv.setVisibility(View.VISIBLE);
        categoryLv.setVisibility(View.GONE);
        examTypeLv.setVisibility(View.VISIBLE);
    }
}
