/*
 * Shows a paged, pull-to-refresh list of balance entries grouped under month headers, with a
 * drop-down popup for filtering. initView wires up the list, the paging and the date-range header,
 * then starts two things: the first page load and a separate request for filter options. The popup
 * is built only once that second request succeeds, so the title click does nothing before then.
 * Each page response is flattened into header and entry items and handed, with the adapter, to the
 * list view. The fields action and lastMonthValue are shared state: action is the chosen filter
 * key sent with every request, and lastMonthValue carries the last header month across pages, so
 * it must be cleared before any reload from the first page.
 */
package com.solvirio.salesman.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.base.ItemTypeModel;
import com.drarilor.business.widget.MoneyListHeadWidget;
import com.drarilor.waimai_business.bean.BalanceDetailBean;
import com.drarilor.waimai_business.bean.BalanceDetailSelectBean;
import com.drarilor.waimai_business.bean.BalanceDetailTitleBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceDetailListActivity extends BaseActivity implements
		BaseInitData, View.OnClickListener {
	/**
	 * Date-range header whose start and end times are sent with every page request; changing the
	 * range clears the month marker and reloads from scratch.
	 */
	MoneyListHeadWidget moneyListHeadWidget;

	@Bind(R.id.balance_detail_list_mptv)
	MyPullToRefreshView balance_detail_list_mptv;

	private Context mContext;

	@Bind(R.id.share_parent)
	View share_parent;

	private EptyLayout emptyLayout;
	private PopupWindow sharePop;

	/**
	 * Backing list shared with the adapter; it holds both month title beans and entry beans, told
	 * apart by item type.
	 */
	private List<ItemTypeModel> list = new ArrayList<ItemTypeModel>();
	private BalanceDetailListAdapter adapter;
	private PopupWindow selectPw;

	private SelectItemClickListener selectItemClickListener;
	/**
	 * Options for the two popup sections; both start empty and are replaced when the options
	 * request succeeds.
	 */
	private ArrayList<BalanceDetailSelectBean> data1 = new ArrayList<BalanceDetailSelectBean>();
	private ArrayList<BalanceDetailSelectBean> data2 = new ArrayList<BalanceDetailSelectBean>();

	@Bind(R.id.pop_back)
	View pop_back;

	private LinearLayout pop_balance_detail_select_add_ll;

	/**
	 * Every filter button from both sections. A click resets all of them, so across both sections
	 * only one button is highlighted at a time, matching the single action value.
	 */
	private ArrayList<Button> buttonList = new ArrayList<Button>();

	/**
	 * Filter key sent as the action parameter; it is "all" until a filter button is clicked, then
	 * it holds that button's tag.
	 */
	private String action = "all";

	/**
	 * Month of the last title emitted. It is cleared to empty before each reload from the first
	 * page, so the first month of the new result always gets a title.
	 */
	private String lastMonthValue = "";

	@Override
	public int getContentViewId() {
		// Sets the translucent status bar as a side effect before returning the layout id.
		setTranslucentStatus();
		return R.layout.activity_balance_detail_list_layout;
	}

	@Override
	public void initView() {
		mContext = this;
		selectItemClickListener = new SelectItemClickListener();
		setLeftBack();
		setCenterTxt("余额明细");
		setCenterRightImg(R.drawable.image_down);
		setCenterListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup exists only after the filter options have loaded, so clicks before
				// then are ignored.
				if (selectPw == null) {
					return;
				}
				setCenterRightImg(R.drawable.image_up);
				// Shows the backdrop view; the popup's dismiss listener hides it again and
				// restores the down arrow.
				pop_back.setVisibility(View.VISIBLE);
				selectPw.showAsDropDown(findViewById(R.id.title_right));
			}
		});

		emptyLayout = new EptyLayout(this, balance_detail_list_mptv, this);

		adapter = new BalanceDetailListAdapter(this, list);
		balance_detail_list_mptv.setAdapter(adapter);
		balance_detail_list_mptv.addFooter();
		balance_detail_list_mptv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down resets the start to zero and clears the month marker before
						// reloading.
						balance_detail_list_mptv.setStart(0);
						lastMonthValue = "";
						initData("down");
					}
				});

		balance_detail_list_mptv
				.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
					@Override
					public void onLastItemVisible() {
						super.onLastItemVisible2(balance_detail_list_mptv);
					}
				});
		moneyListHeadWidget = new MoneyListHeadWidget();

		moneyListHeadWidget.initSelectTimeView(this,
				findViewById(R.id.money_head),
				new MoneyListHeadWidget.ClickListener() {
					@Override
					public void onEvent(int eventIndex) {
						lastMonthValue = "";
						initData("down");
					}
				});
		moneyListHeadWidget.setDefaultMonth();
		// The list load and the filter-options load are independent requests, so either may finish
		// first.
		initData("down");
		getSelectData();
	}

	/**
	 * Builds the filter popup from data1 and data2. It is called from the options request's
	 * success handler after both lists are assigned. The last constructor argument makes the popup
	 * focusable.
	 */
	private void initPow() {
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.pop_balance_detail_list_select_layout, null);
		pop_balance_detail_select_add_ll = (LinearLayout) contentView
				.findViewById(R.id.pop_balance_detail_select_add_ll);
		selectPw = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		selectPw.setTouchable(true);
		selectPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pop_back.setVisibility(View.GONE);
				setCenterRightImg(R.drawable.image_down);
			}
		});

		// A section whose list is empty adds nothing, so the popup may end up with one section or
		// none.
		addView("收支", data1);
		addView("类型", data2);

		// 设置弹出窗体的背景
		selectPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initData(final Object op) {
		BaseClient detailBc = new BaseClient();
		BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams
				.getNetRequestParams();
		nrp.put("action", action);
		nrp.put("startTime", moneyListHeadWidget.getStartTime());
		nrp.put("endTime", moneyListHeadWidget.getEndTime());
		// The page number sent is one more than the start the list view reports for op; the page
		// size here is fixed at 10.
		nrp.put("pageNum", balance_detail_list_mptv.getStart(op) + 1);
		nrp.put("pageSize", 10);
		nrp.put("userId", App.getUserId());
		nrp.put("getFlowDetailList", "");
		detailBc.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8604/flowController.do",
				nrp, new Response() {
					@Override
					public void onSuccess(Object object) {

						resultBalanceDetailData(object, op);
					}

					@Override
					public void onFailure(HttpException exception,
										  String strMsg) {
						// A network failure is reported as a null result, the same as an
						// unsuccessful or unparseable response.
						balance_detail_list_mptv.notifyDataSetChange(op,
								null, adapter, emptyLayout);
					}
				});

	}

	/**
	 * Flattens the response's obj array of months into one list: first a title bean if the month
	 * differs (case-insensitively) from lastMonthValue, then one BalanceDetailBean per element of
	 * that month's list. For example, if page one ends in month M and page two opens with M,
	 * lastMonthValue is still M, so page two adds only entries for it.
	 */
	private void resultBalanceDetailData(Object object, Object op) {
		try {
			JSONObject json = new JSONObject((String) object);
			// A response without a true success flag, or any exception while parsing, falls
			// through to the null-result call at the end.
			if (json.optBoolean("success")) {
				List listAdd = new ArrayList<Object>();
				JSONArray monthArray = json.getJSONArray("obj");
				for (int i = 0; i < monthArray.length(); i++) {
					JSONObject monthJson = monthArray.getJSONObject(i);

					// a month header is added only when the month changes, also across pages
					String currentMonthValue = monthJson.optString("monthTime", "");
					if (!currentMonthValue.equalsIgnoreCase(lastMonthValue)) {
						BalanceDetailTitleBean tb = new BalanceDetailTitleBean();
						tb.setDate(monthJson.optString("monthTime", ""));
						listAdd.add(tb);
						lastMonthValue = monthJson.optString("monthTime", "");
					}
					JSONArray detailArray = monthJson.getJSONArray("list");
					for (int j = 0; j < detailArray.length(); j++) {
						Gson gson = new Gson();
						BalanceDetailBean db = gson.fromJson(detailArray
								.getString(j).toString(), BalanceDetailBean.class);
						listAdd.add(db);
					}
				}

				balance_detail_list_mptv.notifyDataSetChange(op, listAdd, adapter,
						emptyLayout);
				// Returning here skips the null-result call below.
				return;
			}
		} catch (Exception e) {
		}
		balance_detail_list_mptv.notifyDataSetChange(op, null, adapter, emptyLayout);
	}

	/**
	 * Fetches filter options without parameters. The income and type arrays inside obj replace
	 * data1 and data2, then the popup is built. On failure or a JSONException nothing is built and
	 * filtering stays unavailable.
	 */
	private void getSelectData() {
		BaseClient detailBc = new BaseClient();
		BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams
				.getNetRequestParams();

		detailBc.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8604/flowController.do?getFlowSiftingWords",
				nrp, new Response() {
					@Override
					public void onSuccess(Object object) {
						Log.i("select", object.toString());
						try {
							JSONObject selectJson = new JSONObject(object.toString());
							data1 = (ArrayList<BalanceDetailSelectBean>) JsonUtil
									.getRootList(selectJson.getJSONObject("obj")
											.toString(), "income",
											new TypeToken<List<BalanceDetailSelectBean>>() {
											}
									);
							data2 = (ArrayList<BalanceDetailSelectBean>) JsonUtil
									.getRootList(selectJson.getJSONObject("obj")
											.toString(), "type",
											new TypeToken<List<BalanceDetailSelectBean>>() {
											}
									);
							initPow();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception,
										  String strMsg) {
					}
				});
	}

	/**
	 * Adds one section of buttons, three per row, to the popup's container, with the title visible
	 * on the first row only. Each button's tag holds its option key, which is later read as the
	 * filter action.
	 */
	public void addView(String title, List<BalanceDetailSelectBean> items) {
		if (items.size() == 0) {
			return;
		}

		View view = LayoutInflater.from(this).inflate(R.layout.item_screen,
				null);

		TextView tv_title = (TextView) view.findViewById(R.id.title);
		tv_title.setText(title);

		// three buttons per row; a new row is inflated every third item
		for (int i = 0; i < items.size(); i++) {
			// Trace for five items: items 0 to 2 fill the first, titled row, which is added at i
			// equal to 2. Items 3 and 4 go into a newly inflated untitled row, added at i equal to
			// 4 because that is the last item. The check after the loop then blanks that row's
			// third button.
			if (i % 3 == 0) {
				if (i != 0) {
					view = LayoutInflater.from(this).inflate(
							R.layout.item_screen, null);
					view.findViewById(R.id.title).setVisibility(View.GONE);
				}

				Button bnt1 = (Button) view.findViewById(R.id.first);
				bnt1.setText(items.get(i).getValue());
				// Only items in the first column are checked for the all key; the matching button
				// starts highlighted to agree with the default action.
				if (items.get(i).getKey().equalsIgnoreCase("all")) {
					bnt1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button_orange));
					bnt1.setTextColor(getResources().getColor(R.color.white));
				}
				buttonList.add(bnt1);
				bnt1.setTag(items.get(i).getKey());
				bnt1.setOnClickListener(selectItemClickListener);
				if (i == items.size() - 1) {
					pop_balance_detail_select_add_ll.addView(view);
				}
			} else if (i % 3 == 1) {
				Button bnt2 = (Button) view.findViewById(R.id.seccond);
				bnt2.setText(items.get(i).getValue());
				buttonList.add(bnt2);
				bnt2.setTag(items.get(i).getKey());
				bnt2.setOnClickListener(selectItemClickListener);
				if (i == items.size() - 1) {
					pop_balance_detail_select_add_ll.addView(view);
				}
			} else if (i % 3 == 2) {
				Button bnt3 = (Button) view.findViewById(R.id.third);
				bnt3.setText(items.get(i).getValue());
				buttonList.add(bnt3);
				bnt3.setOnClickListener(selectItemClickListener);
				bnt3.setTag(items.get(i).getKey());
				// A third button always completes a row, so the row is added here whether or not
				// more items follow.
				pop_balance_detail_select_add_ll.addView(view);
			}

		}

		// blank out the unused buttons of the last row
		Button bnt2 = (Button) view.findViewById(R.id.seccond);
		// Buttons blanked here get numeric tags and are never put in buttonList or given the
		// shared listener, so they take no part in selection; when the count is a multiple of
		// three nothing is blanked.
		Button bnt3 = (Button) view.findViewById(R.id.third);
		if (items.size() % 3 == 1) {
			bnt2.setBackgroundDrawable(null);
			bnt3.setBackgroundDrawable(null);
			bnt2.setTag(items.size());
			bnt3.setTag(items.size() + 1);
		} else if (items.size() % 3 == 2) {
			bnt3.setBackgroundDrawable(null);
			bnt3.setTag(items.size());
		}

	}

	/**
	 * Highlights the clicked button alone, stores its tag as the action and closes the popup. It
	 * then sets the title to the default text for "all" or to the button's text otherwise, and
	 * reloads from the first page.
	 */
	class SelectItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Button selectButton = (Button) v;

			for (int i = 0; i < buttonList.size(); i++) {
				buttonList.get(i).setBackgroundDrawable(
						getResources().getDrawable(R.drawable.button_white));
				buttonList.get(i).setTextColor(
						getResources().getColor(R.color.font_color_66));
			}

			selectButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button_orange));
			selectButton.setTextColor(getResources()
					.getColor(R.color.white));
			pop_back.setVisibility(View.GONE);
			action = (String) selectButton.getTag();
			selectPw.dismiss();
			// Cleared before the reload so the filtered result starts with a fresh month title.
			lastMonthValue = "";
			if ("all".equalsIgnoreCase(action)) {
				setCenterTxt("余额明细");
			} else {
				setCenterTxt(selectButton.getText().toString().trim());
			}
			initData("down");
		}
	}

}
