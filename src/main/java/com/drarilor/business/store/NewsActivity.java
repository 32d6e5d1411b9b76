/*
 * Shows the user's message list with paged pull-to-load, plus a title-bar button that fetches
 * popup messages. initView sets up the title bar, an EptyLayout that wraps the list for its
 * loading, empty and error states, and the adapter over the list field, then requests the first
 * page. initData posts the user id, pageSize and pageNum, and on success hands the parsed page to
 * the adapter and moves the paging state on. Each pull on the list requests the next page using
 * the same shared counters. showMultiAdvPop works apart from this and only reads the popup list.
 */
package com.drarilor.business.store;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.MultAdvertiseDialogUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 消息中心
 */
public class NewsActivity extends BaseActivity implements BaseInitData {

	@Bind(R.id.lv_news)
	MyPullToRefreshView lv_news;

	private NewsAdapter adapter = null;
	private BaseClient client;
	private EptyLayout layout;
	private List<NewsModle> list = new ArrayList<NewsModle>();
	/**
	 * isFirst, pageNum and pageSize are the paging state shared by every initData call. The first
	 * successful non-empty page switches them over to the smaller follow-up page size.
	 */
	private boolean isFirst = true;
	private int pageNum = 1;
	private int pageSize = 4;
	private View parent_view;


	@Override
	public int getContentViewId() {
		return R.layout.activity_news;
	}

	@Override
	public void initView() {
		setTranslucentStatus();
		setCenterTxt("消息中心");
		setLeftBack();
		setRightIco(R.drawable.warn);
		parent_view = findViewById(R.id.parent_view);
		setRightListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMultiAdvPop();
			}
		});

		client = new BaseClient();
		layout = new EptyLayout(this, lv_news, this);
		// Tapping the empty or error view shows the loading state and requests again from the
		// start.
		layout.setOnEmptyOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.showLoading();
				lv_news.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				initData("down");
			}
		});
		lv_news.addFooter();
		lv_news.setPullLabel("下拉加载");
		lv_news.setRefreshingLabel("加载更多");
		lv_news.setReleaseLabel("放开加载更多");
		adapter = new NewsAdapter(this, list);
		lv_news.setAdapter(adapter);
		initData("down");
		lv_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initData("more");
			}
		});
	}

	@Override
	public void initData(final Object obj) {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("userId", App.getUserId());
		params.put("pageSize", pageSize);
		params.put("pageNum", pageNum);
		client.otherHttpRequest("http://203.0.113.1:8604/messageController.do?getMessageListByUserId", params, new Response() {
			@Override
			public void onSuccess(Object object) {
				try {
					lv_news.onRefreshComplete();
					// 解析返回结果
					List<NewsModle> addList = JsonUtil.getRootList(
							object.toString(),
							new TypeToken<List<NewsModle>>() {
							});
					layout.showContext();
					adapter.notifyDataSetChanged(addList);
					// A first page that is null or empty shows the empty view. A null on a later
					// page falls through to the last branch and only stops further pulls.
					if (isFirst
							&& (addList == null || (addList != null && addList
									.size() == 0))) {
						layout.showEmpty();
						lv_news.footerStatus(2);// 把尾部改变提示

					} else if (addList != null) {
						pageNum++;
						if (isFirst) {
							lv_news.getRefreshableView().setSelection(130);
							// Fewer than 4 records means the first page was also the last one, so
							// pulling for more is turned off.
							if (addList.size() < 4) {
								lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
							}
							pageSize = 2;
							// This moves from pages of 4 to pages of 2 without skipping or
							// repeating records. Page 1 of size 4 covered records 1 to 4, page 3
							// of size 2 covers records 5 and 6, and the next pageNum++ gives page
							// 4 for records 7 and 8.
							pageNum = 3;
							isFirst = false;
						} else {
							// With a page size of 2, one record or none marks the end of the list
							// and turns pulling off, while two records leave it on for another
							// request.
							if (addList.size() == 1) {
								lv_news.getRefreshableView().setSelection(2);
								lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
							} else if (addList.size() == 2) {
								lv_news.getRefreshableView().setSelection(3);
							} else if (addList.size() == 0) {
								lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
							}

						}
					} else if (addList == null) {
						lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (lv_news != null)
						layout.showError(lv_news, obj);
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				if (lv_news != null)
					layout.showError(lv_news, obj);
			}
		});
	}

	private void showMultiAdvPop() {
		// This uses its own client and a GET request, apart from the list's paging state.
		BaseClient multAdvBc = new BaseClient();
		BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
		nrp.put("userId", App.getUserId());
		multAdvBc.httpRequest(this, HttpRequest.HttpMethod.GET,
				"http://203.0.113.1:8604/messageController.do?getBombMessageList", nrp, new Response() {

					@Override
					public void onSuccess(Object object) {
						try {
							List<NewsModle> advList = JsonUtil.getRootList(
									object.toString(),
									new TypeToken<List<NewsModle>>() {
									});
							if (advList == null || advList.size() == 0) {
								Toast.makeText(NewsActivity.this, "老板，暂时没有惊喜哟！",
										Toast.LENGTH_SHORT).show();
								return;
							}
							// Only a non-empty list logs the analytics event and opens the popup
							// anchored on parent_view.
							MobclickAgent.onEvent(NewsActivity.this, "main_pop", "消息列表页点击");
							MultAdvertiseDialogUtil
									.showMultAdvPop(NewsActivity.this,
											parent_view,
											(ArrayList<NewsModle>) advList);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						Toast.makeText(NewsActivity.this, strMsg,
								Toast.LENGTH_SHORT).show();
					}
				});

	}
}
