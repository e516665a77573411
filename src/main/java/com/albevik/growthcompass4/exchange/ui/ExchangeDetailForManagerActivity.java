/*
 * Shows one exchange or trade record to a manager and lets them revoke it. Intent extras fill
 * exchangeRecord, status and the pass-through values; initView picks the action bar from status,
 * initData builds the detail rows and asks the presenter for the student, whose data is shown when
 * showUser is called. Tapping the action button opens a confirm dialog whose listener calls the
 * presenter; showRevokeResult then opens ExchangeResultActivity, and any result coming back makes
 * this screen finish with RESULT_OK and the list position.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import com.banzhi.lib.widget.view.CircleImageView;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.UserEntity;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.adapter.ExchangeDetailAdapter;
import com.albevik.growthcompass4.exchange.bean.ExchangeDetailInfo;
import com.albevik.growthcompass4.exchange.bean.ExchangeRecordBean;
import com.albevik.growthcompass4.exchange.widget.RoundCornerDialog;

import exchange.ExchangeRevokeView;

import java.util.ArrayList;
import java.util.List;

import exchange.presenter.ExchangeRevokePresenter;

import app.util.PortraitLoader;
import app.util.DateUtils;

import image.ImageLoader;

/**
 * 管理人员 物品详情
 */
public class ExchangeDetailForManagerActivity extends BaseActivity<ExchangeRevokeView, ExchangeRevokePresenter, ViewDataBinding>
        implements ExchangeRevokeView {

    public CircleImageView headImage;

    public TextView nameText;

    public TextView classText;

    public ImageView pictureImage;

    public RecyclerView recyclerView;

    public LinearLayout handleLayout;
    public TextView sureText;

    /**
     * Record passed in under "data"; buildDetailInfos, initView and both revoke calls dereference
     * it without a null check, so the launching intent must supply it.
     */
    public ExchangeRecordBean exchangeRecord;

    public ExchangeDetailAdapter adapter;

    /**
     * Selects both the detail rows and whether the action button is shown and how it is labelled;
     * it is -1 when the extras lack the key, but stays 0 if there are no extras at all.
     */
    public int status;
    /**
     * Never changed here; gotoResult only forwards it to the result screen.
     */
    public double studentScore;

    /**
     * Echoed back under "position" in finishWithResult.
     */
    public int position;
    /**
     * Sent to the presenter by revokeExchange, while the header is loaded from exchangeRecord's
     * own student id instead.
     */
    public String studentId;
    public String studentName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_detail_for_manager;
    }

    @Override
    public void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            exchangeRecord = (ExchangeRecordBean) extras.getSerializable("data");
            status = extras.getInt("status", -1);
            studentScore = extras.getDouble("score");
            position = extras.getInt("position");
            studentId = extras.getString("studentId");
            studentName = extras.getString("studentName");
        }
    }

    @Override
    public void initData() {
        adapter = new ExchangeDetailAdapter(buildDetailInfos());
        recyclerView.setAdapter(adapter);
        // The header views stay empty until showUser is called with the loaded user.
        mPresenter.loadUser(exchangeRecord.getStudentId());
    }

    /**
     * Rows always open with item name and count and close with the description; the middle depends
     * on status. Statuses 0 and 1 get the same four rows (initiator, state, creation time, price),
     * -1 and -2 get initiator, state, revoker and revoke time, 2 gets trader, state and trade
     * time, and any other value leaves only the three fixed rows. Empty initiator, trader or
     * revoker names show "无".
     */
    public final List<ExchangeDetailInfo> buildDetailInfos() {
        List<ExchangeDetailInfo> infos = new ArrayList<>();
        infos.add(new ExchangeDetailInfo("兑换物:", exchangeRecord.getExchangeArticleName()));
        infos.add(new ExchangeDetailInfo("兑换数量:", exchangeRecord.getChangeNumber() + ""));
        if (status == -1) {
            infos.add(new ExchangeDetailInfo("兑换发起人:", TextUtils.isEmpty(exchangeRecord.getCreateUserName()) ? "无" : exchangeRecord.getCreateUserName()));
            infos.add(new ExchangeDetailInfo("状态:", exchangeRecord.getTransactionStatusStr()));
            infos.add(new ExchangeDetailInfo("撤销发起人:", TextUtils.isEmpty(exchangeRecord.getRevocationUseName()) ? "无" : exchangeRecord.getRevocationUseName()));
            infos.add(new ExchangeDetailInfo("撤销时间:", DateUtils.toDateString(exchangeRecord.getRevocationUseTime())));
        } else if (status == 1) {
            infos.add(new ExchangeDetailInfo("兑换发起人:", TextUtils.isEmpty(exchangeRecord.getCreateUserName()) ? "无" : exchangeRecord.getCreateUserName()));
            infos.add(new ExchangeDetailInfo("状态:", exchangeRecord.getTransactionStatusStr()));
            infos.add(new ExchangeDetailInfo("兑换时间:", DateUtils.toDateString(exchangeRecord.getCreateTime())));
            infos.add(new ExchangeDetailInfo("兑换金额:", exchangeRecord.getCreditsPrice() + ""));
        } else if (status == 0) {
            infos.add(new ExchangeDetailInfo("兑换发起人:", TextUtils.isEmpty(exchangeRecord.getCreateUserName()) ? "无" : exchangeRecord.getCreateUserName()));
            infos.add(new ExchangeDetailInfo("状态:", exchangeRecord.getTransactionStatusStr()));
            infos.add(new ExchangeDetailInfo("兑换时间:", DateUtils.toDateString(exchangeRecord.getCreateTime())));
            infos.add(new ExchangeDetailInfo("兑换金额:", exchangeRecord.getCreditsPrice() + ""));
        } else if (status == 2) {
            infos.add(new ExchangeDetailInfo("交易发起人:", TextUtils.isEmpty(exchangeRecord.getTraderName()) ? "无" : exchangeRecord.getTraderName()));
            infos.add(new ExchangeDetailInfo("状态:", exchangeRecord.getTransactionStatusStr()));
            infos.add(new ExchangeDetailInfo("交易时间:", DateUtils.toDateString(exchangeRecord.getChangeTime())));
        } else if (status == -2) {
            infos.add(new ExchangeDetailInfo("交易发起人:", TextUtils.isEmpty(exchangeRecord.getTraderName()) ? "无" : exchangeRecord.getTraderName()));
            infos.add(new ExchangeDetailInfo("状态:", exchangeRecord.getTransactionStatusStr()));
            infos.add(new ExchangeDetailInfo("撤销发起人:", TextUtils.isEmpty(exchangeRecord.getRevocationChangeName()) ? "无" : exchangeRecord.getRevocationChangeName()));
            infos.add(new ExchangeDetailInfo("撤销时间:", DateUtils.toDateString(exchangeRecord.getRevocationChangeTime())));
        }
        infos.add(new ExchangeDetailInfo("物品描述:", exchangeRecord.getArticleDescription()));
        return infos;
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Only the action button goes through processClick; the toolbar uses its own listener.
        setOnClick(sureText);
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        setTitle("物品详情");
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        headImage = findView(R.id.iv_head);
        nameText = findView(R.id.tv_name);
        classText = findView(R.id.tv_class);
        pictureImage = findView(R.id.iv_image);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        handleLayout = findView(R.id.ll_handle);
        sureText = findView(R.id.tv_sure);

        // Depends on status already being read from the intent. -1, 0 and -2 hide the bar; 1
        // labels the button as an exchange revoke, and every other value, 2 included, as a trade
        // revoke.
        if (status == -1 || status == 0 || status == -2)
            handleLayout.setVisibility(View.GONE);
        else {
            handleLayout.setVisibility(View.VISIBLE);
            if (status == 1) {
                sureText.setText("撤销兑换");
            } else {
                sureText.setText("撤销交易");
            }
        }

        // img_spt_big is the placeholder handed to the loader along with the record's picture url.
        ImageLoader.getInstance().loadImage(this, exchangeRecord.getPictureUrl(), pictureImage, R.drawable.img_spt_big);
    }

    @Override
    public void processClick(View v) {
        // The button is visible only when status is not -1, 0 or -2, so this branch splits 1
        // (exchange revoke) from everything else (trade revoke).
        if (v.getId() == R.id.tv_sure) {
            if (status == 1)
                showConfirmDialog(1, v1 -> revokeExchange(v1));
            else
                showConfirmDialog(2, v1 -> revokeTransaction(v1));
        }
    }

    private void revokeExchange(View view) {
        // Needs the intent's student id plus the record's price, class id and the class's parent
        // org id; getParentOrgId throws if the class is not cached and its id contains no '-'.
        mPresenter.revokeExchange(exchangeRecord.getExchangeArticleId(), exchangeRecord.getId(),
                studentId, exchangeRecord.getCreditsPrice(), exchangeRecord.getClassId(), getParentOrgId(exchangeRecord.getClassId()));
    }

    private void revokeTransaction(View view) {
        // A trade revoke only needs the record id.
        mPresenter.cancelRecord(exchangeRecord.getId());
    }

    @Override
    public void showRevokeResult(String recordId) {
        // disposeType 2 leaves this activity open, so it is still there when the result screen
        // returns and onActivityResult closes it.
        gotoResult(recordId, 2);
    }

    @Override
    public void showUser(UserEntity userEntity) {
        if (userEntity != null) {
            // The avatar comes from the user's map; the class name is set only when the org cache
            // knows the class, otherwise the view keeps whatever text it had.
            PortraitLoader.loadStudentAvatarForActivity(this, userEntity.getMap(), headImage, 1);
            nameText.setText(userEntity.getName());
            OrgEntity classEntity = Commons.Companion.getInstance().getOrgEntityById(userEntity.getClassId());
            if (classEntity != null) {
                classText.setText(classEntity.getName());
            }
        }
    }


    @Override
    public void finishWithResult() {
        // Reuses the launching intent as the result, adding position, then leaves through
        // onBackPressed.
        Intent intent = getIntent();
        intent.putExtra("position", position);
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, whatever its request or result code, closes this screen with
        // RESULT_OK.
        finishWithResult();
    }

    /**
     * Prefers the cached org's parent id. Otherwise it takes a prefix of classId that stops before
     * its last '-'. classId then needs a '-', or substring throws.
     */
    public String getParentOrgId(String classId) {
        String parentId;
        OrgEntity orgEntity = Commons.Companion.getInstance().getOrgEntityById(classId);
        if (orgEntity != null) {
            parentId = orgEntity.getParentId();
        } else {
            // Example: an uncached "g1-c3" gives "g1".
            int start = classId.lastIndexOf("-");
            parentId = classId.substring(0, start);
        }
        return parentId;
    }

    /**
     * Bundles the record's article id and name, the new record id, the price and the forwarded
     * studentScore for ExchangeResultActivity. Only disposeType 1 finishes this activity; this
     * class only passes 2.
     */
    public final void gotoResult(String recordId, int disposeType) {
        Bundle bundle = new Bundle();
        bundle.putString("articleId", exchangeRecord.getExchangeArticleId());
        bundle.putString("articleName", exchangeRecord.getExchangeArticleName());
        bundle.putString("recordId", recordId);
        bundle.putDouble("price", exchangeRecord.getCreditsPrice());
        bundle.putDouble("studentScore", studentScore);
        bundle.putInt("type", disposeType);
        boolean finish = disposeType == 1;
        gotoActivity(ExchangeResultActivity.class, bundle, finish);
    }

    /**
     * Builds the type 1 confirm text with the item name in quotes; a null name prints as "null"
     * through string concatenation.
     */
    public SpannableString buildRevokeMessage(Context context, ExchangeRecordBean bean) {
        String message = "你确定要将\"" + bean.getExchangeArticleName() + "\"撤销兑换吗?撤销成功后积分将退回余额。";
        SpannableString ss = new SpannableString(message);
        // The span is measured from the end, so it always covers "退回余额", the four characters
        // before the final "。", however long the name is.
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_exchange)), message.length() - 5, message.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Type 1 shows the colored revoke text, type 2 a plain trade-revoke text, and both attach
     * confirm. Any other type gets no title, content or listener but is still shown centered.
     */
    public final void showConfirmDialog(int type, View.OnClickListener confirm) {
        RoundCornerDialog dialog = new RoundCornerDialog(this);
        if (type == 1) {
            dialog.setTitleText("撤销兑换");
            dialog.setSpannableContent(buildRevokeMessage(this, exchangeRecord));
            dialog.setOnConfirmClickListener(confirm);
        } else if (type == 2) {
            dialog.setTitleText("撤销交易");
            dialog.setContent("是否撤销此条交易记录?撤销成功后将返回兑换物品列表中!");
            dialog.setOnConfirmClickListener(confirm);
        }
        dialog.setContentGravity(Gravity.CENTER);
        dialog.show();

    }
}
