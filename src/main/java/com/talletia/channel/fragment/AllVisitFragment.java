package com.talletia.channel.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talletia.channel.activity.VisitRecordActivity;
import com.talletia.channel.adapter.AllVisitAdapter;
import com.talletia.channel.bean.VisitBean;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The boss's tab of his salesmen's visits not commented yet (the first page of VisitRecordActivity): the
 * visits filtered by the activity's search key, a visit commented from the popup of its row.
 */
public class AllVisitFragment extends Fragment implements ScrollerListView.IXListViewListener {
    private View view;
    BaseClient client = new BaseClient();
    private ScrollerListView slv_visit_list_lvf;
    private LinearLayout ll_visit_data_lvf;
    private LinearLayout ll_system_message_not;
    private AllVisitAdapter cAdapter;
    private int curpage;
    private LinearLayout line_footer;
    private LinearLayout line_head;
    private Dialog loadingDialog;
    private CustomPopWindow comment_pop;
    private EditText et_comment_pbcl;
    private InputMethodManager imm;

    private List<VisitBean> all_list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.layout_visit_fragment, container, false);
            initView();
        }
        return view;
    }

    private void initView() {
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        slv_visit_list_lvf = (ScrollerListView) view.findViewById(R.id.slv_visit_list_lvf);
        ll_visit_data_lvf = (LinearLayout) view.findViewById(R.id.ll_visit_data_lvf);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        ll_system_message_not = (LinearLayout) view.findViewById(R.id.view_empty_ll);
        line_head = (LinearLayout) view.findViewById(R.id.line_head);
        cAdapter = new AllVisitAdapter(getActivity(), all_list);
        slv_visit_list_lvf.setAdapter(cAdapter);
        slv_visit_list_lvf.setPullLoadEnable(true);
        /**
         * 上拉加载和下拉刷新
         */
        slv_visit_list_lvf.setXListViewListener(this);
        /**
         * 写评论
         */
        cAdapter.setOnItemClickListener(new AllVisitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VisitBean bean, int position) {
                //写评论
                showCommentPop(bean, position);
            }
        });
        loadingDialog.show();
    }

    /**
     * 获取拜访记录
     */
    private void getData() {
        VisitRecordActivity activity = (VisitRecordActivity) getActivity();
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("userId", App.user.getUserId() + "");
        param.put("page", curpage);
        param.put("pageSize", 10);
        param.put("commentType", 0);
        param.put("userName", activity.search_key);
        client.postHttpRequest("http://203.0.113.10:8604/customerManagement/getAllCourierVisitingRecordOfBoss.do", param, new Response() {

            @Override
            public void onFailure(HttpException error, String strMsg) {
                loadingDialog.dismiss();
                ToastUtil.show(getActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                try {
                    List<VisitBean> mlist = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<VisitBean>>() {
                    });
                    if (mlist == null || mlist.size() == 0) {
                        if (all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                        if (curpage == 1) {
                            slv_visit_list_lvf.hideFoort();
                            all_list.clear();
                            cAdapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_visit_list_lvf.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    } else {
                        ll_system_message_not.setVisibility(View.GONE);
                        all_list.addAll(mlist);
                        cAdapter.notifyDataSetChanged();
                        if (mlist.size() < 10) {
                            slv_visit_list_lvf.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_visit_list_lvf.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }

                    }
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();

                } catch (Exception e) {
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }
        });
    }

    private void showCommentPop(final VisitBean bean, final int position) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_boss_comment_layout, null);
        et_comment_pbcl = (EditText) contentView.findViewById(R.id.et_comment_pbcl);
        final TextView tv_send_comment_pbcl = (TextView) contentView.findViewById(R.id.tv_send_comment_pbcl);
        comment_pop = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.4f)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imm.hideSoftInputFromWindow(et_comment_pbcl.getWindowToken(),
                                0);//强制隐藏键盘
                    }
                })
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        /**
         * 延迟弹出软键盘，否则没用
         */
        showSoftInput();
        et_comment_pbcl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ("".equals(editable.toString().trim())) {
                    tv_send_comment_pbcl.setEnabled(false);
                    tv_send_comment_pbcl.setTextColor(0xffaaaaaa);
                    tv_send_comment_pbcl.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_et_search1));
                } else {
                    tv_send_comment_pbcl.setEnabled(true);
                    tv_send_comment_pbcl.setTextColor(0xffffffff);
                    tv_send_comment_pbcl.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_commit));

                }
            }
        });
        tv_send_comment_pbcl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment(bean.getId() + "", position);
            }
        });
    }

    private void sendComment(String id, final int position) {
        loadingDialog.show();
        Log.e("aaa" + id, et_comment_pbcl.getText().toString() + "  " + position);
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("userId", App.user.getUserId() + "");
        param.put("comment", et_comment_pbcl.getText().toString());
        param.put("id", id);
        client.otherHttpRequest("http://203.0.113.10:8604/customerManagement/reviewVisitRecord.do", param, new Response() {
            @Override
            public void onFailure(HttpException error, String strMsg) {
                loadingDialog.dismiss();
                ToastUtil.show(getActivity(), "点评提交失败");
            }

            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.optBoolean("success", false)) {
                        ToastUtil.show(getActivity(), "点评成功");
                        all_list.remove(position);
                        if (all_list == null || all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                            ll_visit_data_lvf.setVisibility(View.GONE);
                        } else {
                            ll_system_message_not.setVisibility(View.GONE);
                            ll_visit_data_lvf.setVisibility(View.VISIBLE);
                            if (cAdapter != null) {
                                cAdapter.notifyDataSetChanged();
                            }
                        }
                        if (comment_pop != null) {
                            comment_pop.dissmiss();
                        }
                        imm.hideSoftInputFromWindow(view.getWindowToken(),
                                0);//强制隐藏键盘
                    } else {
                        ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void showSoftInput() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_comment_pbcl.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_comment_pbcl, 0);
            }
        }, 500);

    }


    @Override
    public void onRefresh() {
        all_list.clear();
        curpage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        curpage++;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    public void search() {
        onRefresh();
    }
}
