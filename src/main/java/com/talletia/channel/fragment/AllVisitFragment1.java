/*
 * Shows courier visit records from a paged endpoint in a pull-to-refresh list, filtered by the
 * hosting activity's search key, and lets the user post a comment on a record. Each reload
 * (resume, pull-down or search) goes through onRefresh. It empties all_list, resets curpage to 1
 * and calls getData. Each reply is appended to all_list, the same list instance the adapter
 * renders, and the list footer is offered only after a full page of 10. Clicking a row opens a
 * popup through showCommentPop, whose send button calls sendComment; a successful submission
 * removes that row from all_list.
 */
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

import com.talletia.channel.activity.MyVisitRecordActivity;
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

public class AllVisitFragment1 extends Fragment implements ScrollerListView.IXListViewListener {
    private View view;
    BaseClient client = new BaseClient();
    private ScrollerListView slv_visit_list_lvf;
    private LinearLayout ll_visit_data_lvf;
    private LinearLayout ll_system_message_not;
    private AllVisitAdapter cAdapter;
    /**
     * One-based page number sent as "page". onRefresh sets it to 1, onLoadMore raises it, and a
     * failed later page lowers it again.
     */
    private int curpage;
    private int requests; // getData's latest; the reply to an earlier one is dropped
    private LinearLayout line_footer;
    private LinearLayout line_head;
    private Dialog loadingDialog;
    private CustomPopWindow comment_pop;
    private EditText et_comment_pbcl;
    private InputMethodManager imm;

    /**
     * Passed to the adapter as its data, so every add, clear or remove here needs a following
     * notifyDataSetChanged before it shows on screen.
     */
    private List<VisitBean> all_list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreations. A View may have only one parent, so a
        // retained view is detached from its old container before being returned again, and
        // initView runs only on the first inflation.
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
        // The dialog is shown here, but no load starts here. The first getData comes from onResume
        // calling onRefresh, and the dialog is dismissed when that reply arrives.
        loadingDialog.show();
    }

    /**
     * Requires the host activity to be MyVisitRecordActivity; any other host makes this cast throw
     * ClassCastException.
     */
    protected String searchKey() {
        return ((MyVisitRecordActivity) getActivity()).search_key;
    }

    /**
     * Protected, so a subclass can point the list at a different endpoint while keeping the paging
     * and display logic.
     */
    protected String visitsUrl() {
        return "http://203.0.113.10:8604/customerManagement/getAllCourierVisitingRecordOfCourierId.do";
    }

    /**
     * 获取拜访记录
     */
    private void getData() {
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("userId", App.user.getUserId() + "");
        param.put("page", curpage);
        // This 10 must stay in step with the size check in onSuccess, which treats a reply shorter
        // than 10 as the last page.
        param.put("pageSize", 10);
        param.put("commentType", 0);
        param.put("userName", searchKey());
        // Tags this call with a new sequence number. For example, a refresh sends request 1 and a
        // search right after sends request 2. When request 1's reply arrives, it sees requests ==
        // 2 and is discarded instead of appending stale rows.
        final int request = ++requests;
        client.postHttpRequest(visitsUrl(), param, new Response() {

            @Override
            public void onFailure(HttpException error, String strMsg) {
                loadingDialog.dismiss();
                ToastUtil.show(getActivity(), "获取数据失败");
                slv_visit_list_lvf.stopRefresh();
                slv_visit_list_lvf.stopLoadMore();
                // The guard keeps curpage at 1 or above. A failed first page stays on page 1,
                // while a failed page 3 goes back to 2, so the next load-more asks for 3 again.
                if (curpage > 1) curpage--;
            }

            @Override
            public void onSuccess(Object object) {
                // Only the success path checks the sequence number. A discarded reply leaves the
                // loading dialog and the refresh indicators for the newer reply to settle.
                if (request != requests) {
                    return;
                }
                loadingDialog.dismiss();
                try {
                    List<VisitBean> mlist = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<VisitBean>>() {
                    });
                    // A null or empty page ends paging: the footer is hidden so no further
                    // load-more is offered. The empty view appears only when nothing at all has
                    // been loaded.
                    if (mlist == null || mlist.size() == 0) {
                        if (all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                        // On page 1 the list is cleared again before the adapter is notified; on a
                        // later page the rows already shown are kept.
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
                        // A short page means the end of the data. A reply of 7 rows hides the
                        // footer, while exactly 10 rows shows it so the user can pull up for page
                        // curpage + 1.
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
                    // Any exception from parsing or from updating the views lands here and is
                    // handled like a network failure, including stepping curpage back.
                    ToastUtil.show(getActivity(), "获取数据失败");
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                    if (curpage > 1) curpage--;
                }
            }
        });
    }

    /**
     * Builds a new popup on each call and stores its edit text and window in fields, so
     * sendComment and the keyboard timer act on the most recently opened popup. The bean and
     * position identify the row the comment belongs to.
     */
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
                        // Runs whenever the popup closes, whether through an outside touch or
                        // through sendComment dismissing it after a successful submission.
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
                // Whitespace-only input counts as empty, so typing only spaces leaves the send
                // button disabled and greyed. The button becomes enabled once a non-blank
                // character is entered.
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
                // Sends the record id as a string, together with the row position captured when
                // the popup was opened.
                sendComment(bean.getId() + "", position);
            }
        });
    }

    private void sendComment(String id, final int position) {
        loadingDialog.show();
        Log.e("aaa" + id, et_comment_pbcl.getText().toString() + "  " + position);
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("userId", App.user.getUserId() + "");
        // The comment text is sent untrimmed, exactly as typed.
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
                    // A reply without a "success" field counts as a failure, because optBoolean
                    // falls back to false.
                    if (jsonObject.optBoolean("success", false)) {
                        ToastUtil.show(getActivity(), "点评成功");
                        // Removes by index, so position must still match the row in all_list; the
                        // commented row then disappears from the list.
                        all_list.remove(position);
                        // When the last row has been removed, the whole data area is hidden and
                        // the empty view is shown in its place.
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
                        // Hides the keyboard using the fragment root view's window token once the
                        // popup has been dismissed.
                        imm.hideSoftInputFromWindow(view.getWindowToken(),
                                0);//强制隐藏键盘
                    } else {
                        // getString throws JSONException when "msg" is absent, and the catch below
                        // only prints it, so no toast appears in that case.
                        ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Schedules a one-shot task on a new java.util.Timer, which runs it on the timer's own thread
     * after 500 ms rather than on the UI thread.
     */
    private void showSoftInput() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // Reads the et_comment_pbcl field when the task fires, so it targets whichever
                // popup's edit text was stored last.
                InputMethodManager inputManager = (InputMethodManager) et_comment_pbcl.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_comment_pbcl, 0);
            }
        }, 500);

    }


    @Override
    public void onRefresh() {
        // The list is emptied before the request, so rows vanish at once and page 1 fills the list
        // from scratch.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage = 1;
        getData();
    }

    /**
     * The page is advanced before the request; a failed load steps it back.
     */
    @Override
    public void onLoadMore() {
        curpage++;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, which also performs the first load
        // after initView.
        onRefresh();
    }

    /**
     * Public entry point for rerunning the query. getData reads searchKey() again, so the host's
     * current search_key is sent.
     */
    public void search() {
        onRefresh();
    }
}
