/*
 * Form for adding a custom index under a parent index. newInstance packs the parent and context
 * into arguments that onCreate reads, and initView finds the widgets and preselects add or deduct
 * from the parent's index type. initData then builds up to five ascending score choices from the
 * parent's score and interval. The field score holds the choice: the lowest one at first, then
 * whichever chip is tapped, with typed text overriding it at submit. A picked logo is uploaded at
 * once and its URL kept in pictureUrl for the submission. submitIndex checks the name and score
 * range and sends an IndexBean inside a CustomIndexRequest to the presenter, and onAddSuccess
 * passes the created index and the original position to the listener.
 */
package com.albevik.growthcompass4.elective.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.banzhi.lib.utils.StringUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.banzhi.lib.widget.view.CircleImageView;
import com.albevik.base.base.BaseFragment;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.ElectiveIndexBean;
import com.albevik.base.entity.UserBean;
import com.albevik.base.widget.flexbox.FlexLayout;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.bean.CustomIndexRequest;
import com.albevik.growthcompass4.elective.bean.IndexBean;
import com.albevik.growthcompass4.elective.ui.teacher.ElectiveMemberActivity;
import com.yanzhenjie.album.AlbumFile;
import io.reactivex.disposables.Disposable;

import app.home.adapter.FlexScoreAdapter;
import contract.ElectiveView;
import image.ImageLoader;
import presenter.ElectivePresenter;
import app.util.MediaUploader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CustomIndexFragment extends BaseFragment<ElectiveView, ElectivePresenter, ViewDataBinding> implements ElectiveView {

    public Button submitButton;
    public int position;
    public UserBean user;
    public FlexLayout flexLayout;
    public FlexScoreAdapter scoreAdapter;
    public EditText scoreInput;
    public EditText nameInput;
    public ElectiveIndexBean parentIndex;
    public List<Double> scores;
    public CircleImageView logoView;
    public String pictureUrl;
    public Disposable disposable;
    public AppCompatCheckBox lifeTypeCheck;
    public int activityType;
    public String curriculaId;
    public String courseName;
    public RadioGroup typeGroup;
    public RadioButton addRadio;
    public RadioButton deductionRadio;
    public int markType;

    public double score = 0;

    public OnIndexAddListener listener;

    /**
     * The form does not use position; it is handed back unchanged to the listener.
     */
    public static CustomIndexFragment newInstance(ElectiveIndexBean indexBean, int position, int activityType, String courseName, String curriculaId) {
        CustomIndexFragment fragment = new CustomIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("parent", indexBean);
        bundle.putInt("position", position);
        bundle.putInt("activityType", activityType);
        bundle.putString("courseName", courseName);
        bundle.putString("curriculaId", curriculaId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnIndexAddListener(OnIndexAddListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_custom_index;
    }

    @Override
    public void initData() {
        user = Commons.Companion.getInstance().getUserBean();
        scores = new ArrayList<>();
        // Locale.ROOT keeps the decimal point as '.', so Double.parseDouble can read the formatted
        // text; a locale writing "2,50" would make it throw.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double scoreDouble = Double.parseDouble(decimalFormat.format(parentIndex.getScore()));//分数
        double intervalscore = Double.parseDouble(decimalFormat.format(parentIndex.getIntervalScore()));//间隔分数

        // Example: score 2 and interval 0.5 give 2.0, 2.5, 3.0, 3.5, 4.0; an interval of 0 stops
        // after the first add, leaving just [2.0], so the list is never empty.
        for (int i = 0; i < 5; i++) {
            // Each step is rounded again so floating drift, such as 0.1 + 0.2 giving
            // 0.30000000000000004, is not stored.
            Double scoreItem = Double.parseDouble(decimalFormat.format(scoreDouble));
            scores.add(scoreItem);
            if (intervalscore == 0.0)
                break;
            scoreDouble += intervalscore;
        }
        // Ascending order puts the minimum at index 0 and the maximum last, which getMinScore and
        // getMaxScore rely on; a negative interval, such as score 5 with interval -1, gives 5 down
        // to 1 and is reversed here.
        Collections.sort(scores, (o1, o2) -> o1.compareTo(o2));
        // Starts on the lowest choice, the same index the adapter and flexLayout select by
        // default.
        score = scores.get(0);
        scoreAdapter = new FlexScoreAdapter(scores);
        scoreAdapter.setSelectedIndex(0);
        flexLayout.setAdapter(scoreAdapter);
        scoreInput.setHint("自定义分值(不能超过" + getMaxScore() + "分)");

    }

    @Override
    public void initListener() {
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> onTypeChecked(group, checkedId));
        setOnClick(logoView);
        setOnClick(submitButton);
        flexLayout.setOnItemClickListener((parent, position) -> onScoreItemClick(parent, position));
    }

    private void onTypeChecked(RadioGroup group, int checkedId) {
        // Any other checked id leaves markType unchanged.
        if (checkedId == R.id.rbtn_custom_add) {//加
            markType = 1;
        } else if (checkedId == R.id.rbtn_custom_deduction) {//减
            markType = 2;
        }
    }

    private void onScoreItemClick(ViewGroup parent, int position) {
        // The position indexes the sorted list, the same list the adapter was built from.
        score = scores.get(position);
    }

    @Override
    public void initView() {
        logoView = findView(R.id.index_logo);
        nameInput = findView(R.id.et_name);
        flexLayout = findView(R.id.flexlayout);
        flexLayout.setDefauleSelect(0);
        scoreInput = findView(R.id.et_index_score);
        submitButton = findView(R.id.btn_index);
        lifeTypeCheck = findView(R.id.cb_lifeType);
        typeGroup = findView(R.id.radioGroup);
        addRadio = findView(R.id.rbtn_custom_add);
        deductionRadio = findView(R.id.rbtn_custom_deduction);

        // Requires a parent index in the arguments; 1 checks the add button, 2 the deduction
        // button, and other values check neither.
        markType = parentIndex.getIndexType();
        if (markType == 1) {
            addRadio.setChecked(true);
        } else if (markType == 2) {
            deductionRadio.setChecked(true);
        }

        // For activity type 3 the sync box is hidden and submitIndex forces lifeTimeType 1; for
        // the member activity type it is hidden but its checked state still decides.
        if (activityType == 3 || activityType == ElectiveMemberActivity.activityType) {
            lifeTypeCheck.setVisibility(View.GONE);
        } else {
            lifeTypeCheck.setVisibility(View.VISIBLE);
            // An empty course name leaves just the fixed text around it.
            String text = "同步到我的" + (StringUtils.isEmpty(courseName) ? "" : courseName) + "课堂";
            lifeTypeCheck.setText(text);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, including a null parentIndex.
        if (getArguments() != null) {
            parentIndex = (ElectiveIndexBean) getArguments().getSerializable("parent");
            position = getArguments().getInt("position");
            activityType = getArguments().getInt("activityType");
            courseName = getArguments().getString("courseName");
            curriculaId = getArguments().getString("curriculaId");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void processClick(View v) {
        int id = v.getId();
        // Only the logo and the submit button are registered in initListener.
        if (id == R.id.index_logo) {
            pickImage();
        } else if (id == R.id.btn_index) {
            submitIndex();
        }
    }

    /**
     * pick a file
     */
    public final void pickImage() {
        vf.b.a(this)
                .b()
                .e(3)
                .d(true)
                .a(this::onImageSelected)
                .f();
    }

    private void onImageSelected(ArrayList<AlbumFile> result) {
        // Shows the picked file at once, with the default index icon as placeholder; only the
        // first selected file is used.
        ImageLoader.getInstance().loadImage(requireActivity(), result.get(0).e(), logoView, R.drawable.icon_defaultindex);
        // Cancels any upload still running, so only the latest pick can set pictureUrl.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        disposable = MediaUploader.uploadFile(requireActivity(), result.get(0).e(), new MediaUploader.UploadCallback() {
            @Override
            public void onSuccess(String picUrl) {
                // pictureUrl changes only here; a submit before the upload finishes sends the
                // previous value, null if none.
                pictureUrl = picUrl;
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running upload so its callback is not delivered after the fragment is gone.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    public final double getMaxScore() {
        // Needs initData to have run; the list then holds at least one value, in ascending order.
        return scores.get(scores.size() - 1);
    }

    public final double getMinScore() {
        // Returns 0 for an empty list instead of reading index 0.
        if (scores.size() == 0)
            return 0;
        return scores.get(0);
    }

    public final void submitIndex() {
        String name = nameInput.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入指标名称!");
            return;
        }
        String scr = scoreInput.getText().toString();
        // Typed text wins over the chip. Text that is not a number is rejected with a message.
        if (!StringUtils.isEmpty(scr)) {
            try {
                // The parsed value stays in score even when the range check below rejects it, so a
                // later submit with an empty field checks that value again.
                score = Double.parseDouble(scr);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("请输入有效分数!");
                return;
            }
        }
        // Example: with choices 2.0 to 4.0, 4.5 is rejected as too high, 1.5 as too low, and 3.3
        // is accepted though no chip shows it.
        if (score > getMaxScore()) {
            ToastUtils.showShort("输入分数超过最大分数(" + getMaxScore() + ")!");
            return;
        }
        if (score < getMinScore()) {
            ToastUtils.showShort("输入分数小于最小分数(" + getMinScore() + ")!");
            return;
        }
        IndexBean indexBean = new IndexBean();
        indexBean.setZBMC(name);
        indexBean.setPictureUrl(pictureUrl);
        indexBean.setScore(score);
        indexBean.setIndexScourceType(2);
        // Links the new index to its parent by the parent's id; the parent's dimension id and name
        // are copied below.
        indexBean.setLSZB(parentIndex.getId());
        // Creator id and name come from the user loaded in initData.
        indexBean.setCreateUserId(user.getUserId());
        indexBean.setCreateUserName(user.getXSM());
        indexBean.setMarkType(markType);
        indexBean.setEvaluationDimensionalityId(parentIndex.getDimensionId());
        indexBean.setEvaluationDimensionalityName(parentIndex.getDimensionName());
        indexBean.setActivityType(activityType);
        // 同步到课堂
        int lifeTimeType = activityType == 3 || lifeTypeCheck.isChecked() ? 1 : 2;
        indexBean.setLifeTimeType(lifeTimeType);
        CustomIndexRequest indexRequest = new CustomIndexRequest();
        // The bean is the same object attached on the next line, so setting it after the request
        // is created still reaches the request.
        indexBean.setCurriculaId(curriculaId);
        indexRequest.setEvaluationIndexCustomizeInfo(indexBean);
        // The result comes back through onAddSuccess.
        mPresenter.addCustomIndex(indexRequest);
    }

    @Override
    public void onAddSuccess(Object result) {
        // A null result shows nothing and skips the listener.
        if (result != null) {
            ToastUtils.showShort("添加成功");
            // The presenter's result is taken to be a BaseBean holding an IndexBean.
            BaseBean<IndexBean> baseBean = (BaseBean<IndexBean>) result;
            if (listener != null)
                listener.onIndexAdded(baseBean.getTarget(), position);
        }
    }

    /**
     * Implemented by the host to react to a created index; CustomIndexActivity just goes back.
     */
    public interface OnIndexAddListener {
        void onIndexAdded(IndexBean indexBean, int position);
    }
}
