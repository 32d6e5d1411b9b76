/*
 * Shows a pull-to-refresh supplier list that starts with ten rows, and puts a title and a "my
 * orders" button in the header. onCreateView inflates the layout, wires the list in initView, then
 * calls initData(null). Pulling down resets the list start to 0 and calls initData("down"), which
 * shows the loading state first. Both paths hand the row list, adapter and empty-state layout to
 * the list view's notifyDataSetChange.
 */
package com.drarilor.waimai_business.supply;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseFragment;
import com.solvirio.salesman.adapter.SupplierAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class BasePurchaseFragment extends BaseFragment implements BaseInitData
{

	private View view;
    private MyPullToRefreshView lv_purchase;
    private List<String> all_list=new ArrayList<>();
    private SupplierAdapter adapter;
    private EptyLayout layout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_base_purchase, container,
				false);
		initView();
		initData(null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Runs after onCreateView, so the inflated view and the list already exist when the header
		// is set.
		setCenterBtn("供应商");
		setRightBtn("我的订单", new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(getActivity(), MyOrderActivity.class);
				startActivity(intent);
			}
		});
	}

    public void initView() {
        lv_purchase= (MyPullToRefreshView) view.findViewById(R.id.lv_purchase);
        lv_purchase.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Start goes back to 0 so the refresh reloads from the first item rather than
                // continuing from the last page.
                lv_purchase.setStart(0);
                initData("down");
            }
        });

        lv_purchase.setOnLastItemVisibleListener(new ILstItemVisibleListener(BasePurchaseFragment.this){
            public void onLastItemVisible() {
                super.onLastItemVisible(lv_purchase);
            }
        });
        // Built before the first initData call, because initData passes this layout on and the
        // "down" branch calls showLoading on it.
        layout=new EptyLayout(getActivity(),lv_purchase,this);
        // Adds the ten strings "0" to "9" to all_list; these are the rows the adapter shows until
        // notifyDataSetChange changes the list.
        for (int i=0;i<10;i++){
            all_list.add(i+"");
        }
        adapter=new SupplierAdapter(getActivity(),all_list);
        lv_purchase.setAdapter(adapter);
        lv_purchase.addFooter();
    }

	@Override
	public void onClick(View v){}

	@Override
	public void initData(Object obj) {
        // Only the pull-down refresh shows the loading view; the first load passes null and skips
        // it.
        if (obj!=null&&obj.toString().equals("down")){
            layout.showLoading();
        }
        lv_purchase.notifyDataSetChange(obj,all_list,adapter,layout);
	}
}
