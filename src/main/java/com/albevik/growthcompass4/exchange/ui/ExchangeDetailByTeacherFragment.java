/*
 * The fragment reads its bean, mode, position, grade, term and teacher flag from arguments in
 * onCreate. initView finds the views and fills the header. initData hands the term to the
 * presenter and fills the list with label and value rows whose content depends on mode. The
 * confirm button either checks the validity date and asks the presenter to confirm the exchange,
 * or shows a dialog and only on its confirm asks the presenter to cancel. The ExchangeCancelView
 * callbacks onSureClick and onCancelClick pass the stored position on to the registered listener.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.TimeUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.banzhi.lib.widget.view.CircleImageView;
import com.albevik.base.base.BaseFragment;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.adapter.ExchangeDetailAdapter;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeDetailInfo;
import com.albevik.growthcompass4.exchange.widget.RoundCornerDialog;

import view.ExchangeCancelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import exchange.presenter.ExchangeCancelPresenter;

import app.util.DateUtils;

import image.ImageLoader;

/**
 * Shows one exchange record. Mode 2 starts an exchange; every other mode revokes one. It also
 * serves as the presenter's ExchangeCancelView.
 */
public class ExchangeDetailByTeacherFragment extends BaseFragment<ExchangeCancelView, ExchangeCancelPresenter, ViewDataBinding> implements ExchangeCancelView {
    /**
     * Argument keys used only between newInstance and onCreate. The hosting activity reads its own
     * extras under other keys such as "data".
     */
    private static final String ARG_EXCHANGE_BEAN = "param1";
    private static final String ARG_MODE = "param2";
    private static final String ARG_POSITION = "position";
    private static final String GRADE_ID = "gradeId";
    private static final String TERM_ID = "termId";
    private static final String IS_TEACHER_VIEW = "isTeacher";


    public ExchangeBean exchangeBean;

    /**
     * 2 selects the start-exchange path. Every other value, including the default 0, selects
     * revoke.
     */
    public int mode;
    public int position;
    public String gradeId;
    public String termId;

    public CircleImageView headView;
    public TextView nameView;
    public TextView classView;
    public ImageView pictureView;
    public RecyclerView recyclerView;
    public TextView cancelView;
    public TextView sureView;

    public ExchangeDetailAdapter adapter;

    /**
     * Stays null until setOnViewClickResultListener is called. The view callbacks then do nothing.
     */
    public OnViewClickResultListener resultListener;


    @Override
    public void loadData() {

    }

    /**
     * 获取通过的参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // buildDetailList dereferences exchangeBean without a null check, so a bean argument is
        // required. Without arguments mode stays 0 and the revoke path is used.
        if (getArguments() != null) {
            exchangeBean = (ExchangeBean) getArguments().getSerializable(ARG_EXCHANGE_BEAN);
            mode = getArguments().getInt(ARG_MODE);
            position = getArguments().getInt(ARG_POSITION);
            gradeId = getArguments().getString(GRADE_ID);
            termId = getArguments().getString(TERM_ID);
            isTeacher = getArguments().getBoolean(IS_TEACHER_VIEW);
        }
    }

    /**
     * Passed through to the presenter's cancelExchange call.
     */
    public boolean isTeacher;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exchange_detail_by_teacher;
    }

    @Override
    public void initListener() {
        // processClick tells these two views apart by their ids.
        setOnClick(cancelView);
        setOnClick(sureView);
    }

    @Override
    public void initView() {


        headView = findView(R.id.iv_head);
        nameView = findView(R.id.tv_name);
        classView = findView(R.id.tv_class);
        pictureView = findView(R.id.iv_image);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        cancelView = findView(R.id.tv_cancle);
        sureView = findView(R.id.tv_sure);

        // Must follow the findView calls, because it writes to sureView, nameView and classView.
        bindExchangeInfo();
    }

    /**
     * The button label follows mode even without a bean. The name, class and picture are filled
     * only when the bean is present.
     */
    public final void bindExchangeInfo() {
        if (mode == 2) {
            sureView.setText("发起交易");
        } else {
            sureView.setText("确认撤销");
        }
        if (exchangeBean != null) {
            nameView.setText(exchangeBean.getStudentName());
            classView.setText(exchangeBean.getClassName());
            // getPictureUrl falls back to Picture. img_defaultpicture is the placeholder image.
            ImageLoader.getInstance().loadImage(requireActivity(), exchangeBean.getPictureUrl(), pictureView, R.drawable.img_defaultpicture);
        }
    }

    @Override
    public void initData() {
        // termId may be null, as when the fragment is built by ExchangeDetailByTeacherActivity.
        mPresenter.setTerm(termId);
        adapter = new ExchangeDetailAdapter(buildDetailList());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both modes yield four rows. Mode 2 shows item, quantity, validity date and description.
     * Other modes swap the date for the price, placed second. The price is a double turned into
     * text, so a CreditsPrice of 10 shows as "10.0".
     */
    public final List<ExchangeDetailInfo> buildDetailList() {
        List<ExchangeDetailInfo> infoList = new ArrayList<>();
        if (mode == 2) {
            infoList.add(new ExchangeDetailInfo("兑换物:", exchangeBean.getExchangeArticleName()));
            infoList.add(new ExchangeDetailInfo("兑换数量:", "" + exchangeBean.getChangeNumber()));
            infoList.add(new ExchangeDetailInfo("使用有效期:", DateUtils.toDateString(exchangeBean.getValidityEndDate())));
            infoList.add(new ExchangeDetailInfo("物品描述:", exchangeBean.getArticleDescription()));
        } else {
            infoList.add(new ExchangeDetailInfo("兑换物:", exchangeBean.getExchangeArticleName()));
            infoList.add(new ExchangeDetailInfo("兑换价格:", "" + exchangeBean.getCreditsPrice()));
            infoList.add(new ExchangeDetailInfo("兑换数量:", "" + exchangeBean.getChangeNumber()));
            infoList.add(new ExchangeDetailInfo("物品描述:", exchangeBean.getArticleDescription()));
        }
        return infoList;
    }

    /**
     * Same as newInstance with the teacher flag fixed to false.
     */
    public static ExchangeDetailByTeacherFragment newInstanceWithoutTeacher(ExchangeBean bean, int type, int position, String gradeId, String termId) {
        return newInstance(bean, type, position, gradeId, termId, false);
    }

    public static ExchangeDetailByTeacherFragment newInstance(ExchangeBean bean, int type, int position, String gradeId, String termId, boolean isTeacherView) {
        ExchangeDetailByTeacherFragment fragment = new ExchangeDetailByTeacherFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_EXCHANGE_BEAN, bean);
        args.putInt(ARG_MODE, type);
        args.putInt(ARG_POSITION, position);
        args.putString(GRADE_ID, gradeId);
        args.putString(TERM_ID, termId);
        args.putBoolean(IS_TEACHER_VIEW, isTeacherView);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void processClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_cancle) {
            // Backing out here calls neither listener method.
            requireActivity().onBackPressed();
        } else if (i == R.id.tv_sure) {
            if (mode == 2) {
                submitExchange();
            } else {
                // The method reference fits View.OnClickListener, so cancelExchange runs only
                // after the dialog's confirm button is pressed.
                showTipDialog(this::revoke);
            }
        }
    }

    private void showTipDialog(View.OnClickListener onClickListener) {
        RoundCornerDialog cornerDialog = new RoundCornerDialog(requireActivity());
        cornerDialog.setTitleText("撤销交易");
        cornerDialog.setMessage("是否撤销此条交易记录?撤销成功后将返回兑换物品列表中!");
        cornerDialog.setOnConfirmClickListener(onClickListener);
        cornerDialog.setContentGravity(Gravity.CENTER);
        cornerDialog.show();
    }

    private void revoke(View view) {
        // Uses the bean's Id, not ArticleId or ExchangeArticleId.
        mPresenter.cancelExchange(exchangeBean.getId(), isTeacher);
    }

    public final void submitExchange() {
        // Checks against a day-only yyyy-MM-dd pattern. When compareTime returns a positive value
        // it shows a toast and skips the presenter call.
        if (TimeUtils.compareTime(exchangeBean.getValidityEndDate(), new SimpleDateFormat("yyyy-MM-dd")) > 0) {
            ToastUtils.showShort("兑换已经截止!");
            return;
        }
        // gradeId is whatever the arguments held, possibly null.
        mPresenter.confirmExchange(exchangeBean.getId(), gradeId);
    }

    @Override
    public void onCancelClick() {
        if (resultListener != null) {
            resultListener.onRevokeCancel(position);
        }
    }

    @Override
    public void onSureClick() {
        if (resultListener != null) {
            // ExchangeDetailByTeacherActivity answers this by returning the position and closing.
            resultListener.onRevokeSuccess(position);
        }
    }

    public void setOnViewClickResultListener(OnViewClickResultListener listener) {
        resultListener = listener;
    }

    /**
     * Both methods receive the list position this fragment was created with, not a position taken
     * from the click.
     */
    public interface OnViewClickResultListener {
        void onRevokeSuccess(int position);

        void onRevokeCancel(int position);
    }
}
