/*
 * Shows one student's exchange transaction records and lets the user open a record's teacher-side
 * detail, with every screen placed as a fragment in the single container R.id.container_exchange.
 * When the intent carries a studentId, the student's profile is fetched first and the records
 * fragment is built from it. When it carries an exchangeBean, that record's detail opens directly
 * with position -1. Row taps lead to showDetail, the detail's onRevokeCancel callback leads to a
 * result screen, and leaving that screen writes position and isExit into the activity result
 * before finishing.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.UserEntity;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;

import app.data.remote.SchoolDataRepository;

import app.signature.LoadingDialog;

import observer.ApiObserver;

@Route(path = "/exchange/ExchangeStudentTransactionRecordsActivity")
public class ExchangeStudentTransactionRecordsActivity extends BaseActivity {
    public String title;
    public String studentId;
    public String gradeId;
    public String classId;
    public String studentName;
    public String className;
    public String headUrl;
    public ExchangetStudentTransactionRecordsFragment recordsFragment;
    /**
     * Record passed in the intent; when present, initFragment opens its detail without going
     * through the records list.
     */
    public ExchangeBean exchangeBean;

    public int position;
    public ExchangeDetailByTeacherFragment detailFragment;


    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_student_transaction_records;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Bundle.getString falls back to R.string.finish_exchange when "title" is absent or
            // null.
            title = extras.getString("title", getString(R.string.finish_exchange));
            gradeId = extras.getString("gradeId");
            studentId = extras.getString("studentId");
            exchangeBean = (ExchangeBean) extras.getSerializable("exchangeBean");

            // getInt yields 0 when "position" is missing; this value is echoed back by
            // setResultAndExit.
            position = extras.getInt("position");
        }
    }

    @Override
    public void initData() {

        //根据studentId获得学生班级classId，学生姓名，学生班级获得班级名称，studentname,className ,headurl;
        if (!TextUtils.isEmpty(studentId)) {
            loadStudent();
        }

    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        super.initFragment(savedInstanceState);
        if (exchangeBean != null) {
            // Position -1 marks a record with no row in a records list, so onRevokeCancel skips
            // the removal; the null termId is passed to the detail fragment.
            showDetail(-1,exchangeBean,null);
        }
    }

    public final void bindItemClick() {
        // The lambda's position is the row index in the records fragment and shadows the position
        // field.
        recordsFragment.setOnItemClickListener((position, data, termId) -> {
            showDetail(position,data,termId);
        });

    }

    public final void showDetail(int position, ExchangeBean data,String termId) {
        detailFragment = ExchangeDetailByTeacherFragment.newInstanceWithoutTeacher(data, 2, position, gradeId,termId);
        detailFragment.setOnViewClickResultListener(new ExchangeDetailByTeacherFragment.OnViewClickResultListener() {
            @Override
            public void onRevokeSuccess(int position) {
            }

            @Override
            public void onRevokeCancel(int position) {
                // Removes the row only when a records list exists and the index is real; the -1
                // used for a direct entry skips it.
                if(recordsFragment!=null && position >= 0){
                    recordsFragment.removeRecord(position);
                }
                getSupportFragmentManager().popBackStack();
                // The result screen names the article of the record that was opened in this
                // detail.
                showTransactionResult(data.getExchangeArticleName());
            }
        });
        fragmentReplace(R.id.container_exchange, detailFragment, true);
    }


    public final void showTransactionResult(String name) {
        ExchangeTransactionResultFragment fragment = ExchangeTransactionResultFragment.newInstance(name);
        fragment.setOnViewClickListener(new ExchangeTransactionResultFragment.OnViewClickListener() {
            @Override
            public void onBack() {
                // popBackStackImmediate finishes the pop before the count is read, so the check
                // sees the stack as it now is; with one entry or none left the activity finishes
                // with isExit false instead of showing what remains.
                getSupportFragmentManager().popBackStackImmediate();
                if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                    setResultAndExit(false);
                    finish();
                }
            }

            @Override
            public void onClose() {
                // Closing finishes with isExit true whatever is on the back stack.
                setResultAndExit(true);
                finish();
            }
        });
        fragmentReplace(R.id.container_exchange, fragment, true);
    }

    public final void setResultAndExit(boolean isExit) {
        // The extras are written into the launching intent itself, which is then returned as the
        // result; the position key is spelled "postion".
        Intent intent = getIntent();
        intent.putExtra("postion", position);
        intent.putExtra("isExit",isExit);
        setResult(RESULT_OK, intent);
    }

    public final void loadStudent() {
        new SchoolDataRepository().loadUserEntityById(studentId, 2, true)
                .subscribe(new ApiObserver<BaseBean<UserEntity>>(this, new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<UserEntity> baseBean) {
                        super.onNext(baseBean);
                        // On failure or a missing target the fields keep their previous values,
                        // yet the records fragment is still created below.
                        if (baseBean.isSuccessful() && baseBean.getTarget() != null) {
                            UserEntity targetDto = baseBean.getTarget();
                            classId = targetDto.getClassId();
                            // Overwrites the gradeId from the intent; later showDetail calls use
                            // this value.
                            gradeId =  targetDto.getGradeId();
                            studentName = targetDto.getName();
                            // The class name is looked up in Commons by class id and stays null
                            // when no org matches.
                            OrgEntity orgEntity = Commons.Companion.getInstance().getOrgEntityById(targetDto.getClassId());
                            if (orgEntity != null) {
                                className = orgEntity.getName();
                            }
                            headUrl = targetDto.getMap();
                        }
                        // Runs after each onNext, so each response builds a new records fragment.
                        initRecordsFragment();
                    }
                });
    }

    public final void initRecordsFragment() {
        recordsFragment = ExchangetStudentTransactionRecordsFragment.newInstance(studentId, classId, studentName, className, headUrl);
        bindItemClick();
        fragmentReplace(R.id.container_exchange, recordsFragment, true);

    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        setTitle(title);
    }

    @Override
    public void processClick(View v) {

    }
}
