/*
 * Shows either an exchangeable item or one of the parent's exchange records and drives exchanging
 * or revoking it. Intent extras set exchangeBean, status, the student's class and term data and
 * isFast; status picks both the rows and the buttons. Exchanging passes a quota check, a stock
 * check and a balance check before the confirm dialog calls the presenter; onExchangeClick then
 * shows an in-place result dialog for fast exchanges or opens ExchangeResultActivity otherwise.
 * Each trip to the result screen also moves the score held by ExchangeQuotaManager by the price,
 * and a returned result closes this screen with RESULT_OK and the list position.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.SPUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.OrgEntity;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.adapter.ExchangeDetailAdapter;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeDetailInfo;
import com.albevik.growthcompass4.exchange.widget.RoundCornerDialog;

import exchange.ExchangeDetailParentView;

import java.util.ArrayList;
import java.util.List;

import exchange.presenter.ExchangeSubmitPresenter;

import app.exchange.cache.ExchangeQuotaManager;
import app.exchange.cache.ExchangeTextBuilder;

import app.util.DateUtils;

import image.ImageLoader;

/**
 * 家长
 */
public class ExchangeDetailForParentActivity extends BaseActivity<ExchangeDetailParentView, ExchangeSubmitPresenter, ViewDataBinding>
        implements ExchangeDetailParentView {


    public ImageView pictureImage;

    public RecyclerView recyclerView;

    public LinearLayout handleLayout;
    public TextView cancelText;
    public TextView sureText;

    /**
     * Read as an item for status 2 (getName, getRemark, getRepertoryNumber) and as an exchange
     * record for other statuses (the record getters).
     */
    public ExchangeBean exchangeBean;

    public ExchangeDetailAdapter adapter;

    /**
     * Defaults to 0 when missing, which hides the button bar; 1 allows revoking and 2 exchanging.
     */
    public int status;
    /**
     * Compared with the price before exchanging, lowered in deductScoreOnDismiss and forwarded to
     * the result screen.
     */
    public double studentScore;

    public int position;
    public String studentId;
    public String studentName;
    public String classId;
    public String className;
    public String termId;

    /**
     * 是否是快捷兑换
     */
    public Boolean isFast;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_detail_for_parent;
    }

    @Override
    public void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            exchangeBean = (ExchangeBean) extras.getSerializable("data");
            status = extras.getInt("status", 0);
            studentScore = extras.getDouble("score");
            position = extras.getInt("position");
            studentId = extras.getString("studentId");
            studentName = extras.getString("studentName");
            classId = extras.getString("classId");
            className = extras.getString("className");
            termId = extras.getString("termId");
            // getBoolean yields false when the key is missing; the field is only assigned when
            // extras exist.
            isFast = extras.getBoolean("isFast");
        }
    }

    @Override
    public void initData() {
        adapter = new ExchangeDetailAdapter(buildDetailInfos());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Status 2 rows describe an item: name, price, remaining stock (always at index 2, which
     * decrementRepertory overwrites), validity end followed by "前", and remark. Other statuses
     * describe a record: name, count, price, creation date, then the validity end for status 1 or
     * the record date otherwise, and the description.
     */
    public final List<ExchangeDetailInfo> buildDetailInfos() {
        List<ExchangeDetailInfo> infos = new ArrayList<>();
        if (status == 2) {
            infos.add(new ExchangeDetailInfo("兑换物:", exchangeBean.getName()));
            infos.add(new ExchangeDetailInfo("兑换价格:", exchangeBean.getCreditsPrice() + ""));
            infos.add(new ExchangeDetailInfo("剩余数量:", exchangeBean.getRepertoryNumber() + ""));
            infos.add(new ExchangeDetailInfo("使用时间:", DateUtils.toDateString(exchangeBean.getValidityEndDate()) + " 前"));
            infos.add(new ExchangeDetailInfo("物品描述:", exchangeBean.getRemark()));
        } else {
            infos.add(new ExchangeDetailInfo("兑换物:", exchangeBean.getExchangeArticleName()));
            infos.add(new ExchangeDetailInfo("兑换数量:", exchangeBean.getChangeNumber() + ""));
            infos.add(new ExchangeDetailInfo("兑换价格:", exchangeBean.getCreditsPrice() + ""));
            infos.add(new ExchangeDetailInfo("兑换日期:", DateUtils.toDateString(exchangeBean.getCreateTime())));
            if (status == 1) {
                infos.add(new ExchangeDetailInfo("使用有效期:", DateUtils.toDateString(exchangeBean.getValidityEndDate())));
            } else {
                infos.add(new ExchangeDetailInfo("使用日期:", DateUtils.toDateString(exchangeBean.getRecordDate())));
            }
            infos.add(new ExchangeDetailInfo("物品描述:", exchangeBean.getArticleDescription()));
        }
        return infos;
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        setOnClick(cancelText);
        setOnClick(sureText);
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        setTitle("物品详情");
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        pictureImage = findView(R.id.iv_image);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        handleLayout = findView(R.id.ll_handle);
        cancelText = findView(R.id.tv_cancle);
        sureText = findView(R.id.tv_sure);

        // Status 0 hides all buttons; 1 hides cancel and shows revoke; any other value shows
        // cancel plus an exchange button labelled by isFast.
        if (status == 0)
            handleLayout.setVisibility(View.GONE);
        else {
            handleLayout.setVisibility(View.VISIBLE);
            if (status == 1) {
                cancelText.setVisibility(View.GONE);
                sureText.setText("撤销兑换");
            } else {
                if (isFast) {
                    sureText.setText("快捷兑换");
                } else {
                    sureText.setText("兑换");
                }
            }
        }
        // A null bean passes an empty url, with img_no as the placeholder.
        ImageLoader.getInstance().loadImage(this, exchangeBean == null ? "" : exchangeBean.getPictureUrl(), pictureImage, R.drawable.img_no);
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.tv_cancle)
            onBackPressed();
        else if (v.getId() == R.id.tv_sure) {
            // Statuses other than 1 and 2 do nothing when the main button is tapped.
            if (status == 1) {
                showConfirmDialog(1, v1 -> revokeExchange(v1));
            } else if (status == 2) {
                // ExchangeQuotaManager alone decides whether to refuse; this screen just stops
                // when it returns false.
                boolean allowed = ExchangeQuotaManager.INSTANCE.checkExchangeAllowed(exchangeBean, classId);
                if (!allowed) {
                    return;
                }

                // Checks run in order: quota, then stock, then balance. Example: balance 30 with
                // price 50 opens the plain type 2 notice with no listener; balance 50 with price
                // 50 passes, since only a strictly lower balance fails, and opens the type 3
                // confirm.
                if (exchangeBean.getRepertoryNumber() == 0) {
                    ToastUtils.showShort("物品数量不足!");
                    return;
                } else {
                    if (studentScore < exchangeBean.getCreditsPrice()) {
                        showConfirmDialog(2, null);
                    } else {
                        showConfirmDialog(3, v1 -> submitExchange(v1));
                    }
                }
            }

        }
    }

    private void revokeExchange(View view) {
        // The class id sent is the one from the intent, while the parent org id is derived from
        // the bean's own class id.
        mPresenter.revokeExchange(exchangeBean.getExchangeArticleId(), exchangeBean.getId(),
                studentId, exchangeBean.getCreditsPrice(), classId, getParentOrgId(exchangeBean.getClassId()));
    }

    private void submitExchange(View view) {
        // Sends the student, the chosen item, its price, the class and the item's validity end
        // date.
        mPresenter.submitExchange(studentId, studentName, exchangeBean.getId(), exchangeBean.getName(), exchangeBean.getPictureUrl()
                , exchangeBean.getCreditsPrice(), classId, className, exchangeBean.getValidityEndDate());
    }

    @Override
    public void onExchangeClick(String recordId) {
        // A fast exchange stays on this page and shows the result dialog; a normal one goes to the
        // result screen with type 1, which finishes this activity.
        if (isFast) {
            showResultDialog();
        } else {
            gotoResult(recordId, 1);
        }
    }

    @Override
    public void showExchangeResult(String recordId) {
        gotoResult(recordId, 2);
    }

    private void backToList(View view) {
        finishWithResult();
    }

    private void decrementRepertory(View view) {
        // 列表中的剩余数量减一
        exchangeBean.setRepertoryNumber(exchangeBean.getRepertoryNumber() - 1);
        // Changes only the local copy and the shown row; index 2 is the stock row only in the
        // status 2 layout. Example: 5 left becomes 4 and the row shows "4".
        adapter.getDatas().set(2, new ExchangeDetailInfo("剩余数量:", exchangeBean.getRepertoryNumber() + ""));
        adapter.notifyDataSetChanged();

    }

    // 积分减一次
    private void deductScoreOnDismiss(DialogInterface dialog) {
        // Runs whenever the result dialog is dismissed. Only user type 1 changes studentScore and
        // stores it as a string under "studentScore" in the "exchangeScore" preferences; e.g. 80.0
        // minus price 30 is saved as "50.0".
        if (mPresenter.userBean.getUserType() == 1) {
            SPUtils sp = SPUtils.getInstance("exchangeScore");
            studentScore -= exchangeBean.getCreditsPrice();
            sp.put("studentScore", studentScore + "");
            Log.e("score======>", "详情页剩余分数: " + studentScore);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity closes this screen with RESULT_OK, regardless of request code.
        finishWithResult();
    }

    public final void finishWithResult() {
        // Reuses the launching intent, adding position, as the result.
        Intent intent = getIntent();
        intent.putExtra("position", position);
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Uses the cached org's parent id when there is one; otherwise cuts classId before its last
     * '-', so "g1-c3" gives "g1", and throws if there is no '-'.
     */
    public String getParentOrgId(String classId) {
        String parentId;
        OrgEntity orgEntity = Commons.Companion.getInstance().getOrgEntityById(classId);
        if (orgEntity != null) {
            parentId = orgEntity.getParentId();
        } else {
            int start = classId.lastIndexOf("-");
            parentId = classId.substring(0, start);
        }
        return parentId;
    }

    /**
     * Type 1, used by onExchangeClick, lowers the quota score by the price and finishes this
     * screen; type 2, used by showExchangeResult, adds the price back and waits on request code
     * 1795, whose return onActivityResult turns into closing this screen. Example: price 20 gives
     * addScore(-20) or addScore(20).
     */
    public final void gotoResult(String recordId, int disposeType) {
        Bundle bundle = new Bundle();
        bundle.putString("articleId", exchangeBean.getId());
        bundle.putString("articleName", exchangeBean.getName());
        bundle.putString("recordId", recordId);
        bundle.putDouble("price", exchangeBean.getCreditsPrice());
        bundle.putDouble("studentScore", studentScore);
        bundle.putInt("type", disposeType);
        bundle.putString("termId", termId);

        if (disposeType == 1) {
            ExchangeQuotaManager.INSTANCE.addScore(-exchangeBean.getCreditsPrice());
            gotoActivity(ExchangeResultActivity.class, bundle, true);
        } else {
            ExchangeQuotaManager.INSTANCE.addScore(exchangeBean.getCreditsPrice());
            gotoActivityForResult(ExchangeResultActivity.class, bundle, 1795);
        }
    }

    /**
     * Confirm returns to the list through finishWithResult, cancel keeps the page and lowers the
     * shown stock by one, and dismissal deducts the price from studentScore.
     */
    public final void showResultDialog() {
        RoundCornerDialog dialog = new RoundCornerDialog(this);
        dialog.setTitleText("兑换结果");
        String message = "'" + studentName + "'已成功兑换'" + exchangeBean.getName()
                + "'!\n点击'确定'返回物品列表,点击’返回'可继续兑换该物品";
        dialog.setContent(message);
        dialog.setOnConfirmClickListener(v -> backToList(v));
        dialog.setOnCancleClickListener(v -> decrementRepertory(v));
        dialog.setOnDismissListener(d -> deductScoreOnDismiss(d));
        dialog.setContentGravity(Gravity.CENTER);
        dialog.show();

    }

    /**
     * Type 2 sets no confirm listener, so it only informs; a type other than 1 to 3 is shown
     * centered with no title or content set.
     */
    public final void showConfirmDialog(int type, View.OnClickListener confirm) {
        RoundCornerDialog dialog = new RoundCornerDialog(this);
        if (type == 1) {
            dialog.setTitleText("撤销兑换");
            dialog.setSpannableContent(ExchangeTextBuilder.buildRevokeText(this, exchangeBean));
            dialog.setOnConfirmClickListener(confirm);
        } else if (type == 2) {
            dialog.setTitleText("提示");
            dialog.setContent("您的余额不足，无法兑换!");
        } else if (type == 3) {
            dialog.setTitleText("兑换");
            dialog.setSpannableContent(ExchangeTextBuilder.buildExchangeText(this, exchangeBean));
            dialog.setOnConfirmClickListener(confirm);
        }
        dialog.setContentGravity(Gravity.CENTER);
        dialog.show();

    }
}
