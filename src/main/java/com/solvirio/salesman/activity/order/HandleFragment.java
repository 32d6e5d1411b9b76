/*
 * Shows one merchant order list, fetched page by page from the order-list endpoint and filtered by
 * a state string taken from the fragment arguments ("accept" when none is given). onCreate builds
 * the adapter over items, onCreateView wires pull-to-refresh and scroll-to-end paging, and
 * onViewCreated creates the EptyLayout and runs the first load. Every load goes through initData,
 * whose marker argument chooses the loading overlay and the start offset, and whose parsed page is
 * merged by MyPullToRefreshView.notifyDataSetChange. A fragment with state "accept" is kept in a
 * static field so that updateTextView can mark its selected row from outside.
 */
package com.solvirio.salesman.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseFragment;
import com.solvirio.salesman.adapter.OrderListAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.domain.Deal;
import com.solvirio.salesman.domain.StoreOrder;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/*
 * 已受理订单列表; made by of(state, type), the list of another state of the merchant's orders (done 已完成, unaccept 已拒绝)
 */
public class HandleFragment extends BaseFragment implements BaseInitData,
		Deal {
	private BaseClient client = new BaseClient();
	public MyPullToRefreshView listView;
	/**
	 * Backing list handed to the adapter in onCreate; rows reach it through
	 * listView.notifyDataSetChange, which is given the adapter rather than this list.
	 */
	private List<StoreOrder> items;
	public OrderListAdapter mAdapter;
	/**
	 * Assigned only in onCreate of a fragment whose state is "accept", so a newer such fragment
	 * replaces the older one.
	 */
	private static HandleFragment accepted; // the 已受理 list, whose hurried order updateTextView marks
	private String state;
	private EptyLayout layout;
	/**
	 * Static, so the page most recently parsed by any HandleFragment instance is held in this
	 * single shared reference.
	 */
	private static List<StoreOrder> listAdd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment created without of() has no arguments; the empty Bundle lets the defaults
		// apply: state "accept" and type OrderType.DEALING.
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		state = args.getString("state", "accept");
		if (state.equals("accept")) {
			accepted = this;
		}
		items = new ArrayList<StoreOrder>();
		mAdapter = new OrderListAdapter(getActivity(), items, state, this);
		mAdapter.setType(args.getInt("type", OrderListAdapter.OrderType.DEALING));
	}

	public static HandleFragment of(String state, int type) {
		HandleFragment list = new HandleFragment();
		Bundle args = new Bundle();
		args.putString("state", state);
		args.putInt("type", type);
		list.setArguments(args);
		return list;
	}

	/**
	 * Acts only while OrderListAdapter.isUrgeTime is set, writing the urgent time of the row at
	 * OrderListAdapter.currentSelectPosition in the "accept" fragment's list and redrawing it. It
	 * needs an "accept" fragment to have been created, with that position inside its list.
	 */
	public static void updateTextView() {
		if (OrderListAdapter.isUrgeTime) {
			accepted.items.get(OrderListAdapter.currentSelectPosition).setUrgent_time(112);
			accepted.mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_orderdetail, null);
		listView = (MyPullToRefreshView) view.findViewById(R.id.listview);
		listView.setAdapter(mAdapter);
		listView.addFooter();
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting the offset to 0 before the "down" load makes a pull-to-refresh fetch
				// again from the first page.
				listView.setStart(0);
				initData("down");
			}
		});
		listView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible(listView);
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		layout = new EptyLayout(getActivity(), listView, this);
		// The first load passes "", so no loading overlay is shown; onResume, which runs after
		// this, then issues a "down" load as well.
		initData("");
	}

	@Override
	public void onResume() {
		super.onResume();
		initData("down");
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initData(Object obj) {
		// Skips calls made before onViewCreated has built the EptyLayout, which both response
		// handlers use.
		if (layout == null)
			return;
		// Only the "down" marker shows the loading overlay; "" and paging loads keep the current
		// list visible.
		if (obj != null && obj.toString().equals("down")) {
			layout.showLoading();
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		params.put("state", state);
		// The offset comes from MyPullToRefreshView, given the same marker, so a refresh and a
		// next-page load can ask for different starting rows.
		params.put("start", listView.getStart(obj));
		params.put("num", listView.getNum());
		client.httpRequest(getActivity(),
				"http://203.0.113.10:8600/ci/orderController.do?getMerchantOrderListByMerchantId",
				params, new Response() {
					@Override
					public void onSuccess(Object object) {
						try {
							listAdd = JsonUtil.getRootList((String) object,
									new TypeToken<List<StoreOrder>>() {
									});
							listView.notifyDataSetChange(obj, listAdd,
									mAdapter, layout);
						} catch (Exception e) {
							e.printStackTrace();
							layout.showError(listView, obj);
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						// A network failure and an unparsable body both end in the same error
						// view, given the marker so it can match the kind of load.
						layout.showError(listView, obj);
					}
				});
	}

	@Override
	public void onSuccess(Object object, int pos, boolean remove) {
		StoreOrder item = mAdapter.getItem(pos);
		String rstate = item.getRstate();
		try {
			String content = JsonUtil.getRootValueByAction(object.toString(),
					"stateCode").toString();
			// A stateCode of "00" means the action succeeded; the row is not removed here, and a
			// "down" reload refetches the list from the server.
			if (content.equals("00")) {
				initData("down");
				ToastManager.showShortText(getActivity(), "处理成功");
			} else {
				ToastManager.showShortText(getActivity(), "处理失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastManager.showShortText(getActivity(), "处理失败");
		}
	}

	@Override
	public void onFail(HttpException exception, String strMsg) {
	}

}
