/*
 * Wraps a MyPullToRefreshView in a RelativeLayout that also holds empty, loading and error views,
 * and switches which of them is visible. The constructor inflates the three state views, hides
 * them and swaps the wrapper into the list's old place in its parent. Each show method then makes
 * one state visible and hides the rest. The retry buttons go back to loading and call initData
 * with null. The list must already have a parent when the constructor runs.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.BaseInitData;

public class EptyLayout {

    private ViewGroup mEmptyView;
    private ViewGroup mLoadingView;
    private ViewGroup mErrorView;
    private Button buttonEmpty;
    private Button buttonError;
    private MyPullToRefreshView myPullToRefreshView;
    private RelativeLayout layout;
    private TextView empty_txtmsg;
    private ImageView img_no_data;


    public EptyLayout(Context context, MyPullToRefreshView myPullToRefreshView, final BaseInitData initData) {
        this.myPullToRefreshView = myPullToRefreshView;
        layout = new RelativeLayout(context);
        mEmptyView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.view_empty, null, false);
        empty_txtmsg = (TextView) mEmptyView.findViewById(R.id.empty_txtmsg);
        img_no_data  =  (ImageView) mEmptyView.findViewById(R.id.img_no_data);
        mLoadingView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.view_loading, null, false);
        mErrorView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.view_error, null, false);
        // The wrapper copies the list's layout params, so it fills the same slot in the parent
        // that the list had.
        layout.setLayoutParams(myPullToRefreshView.getLayoutParams());
        layout.addView(mEmptyView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(mLoadingView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(mErrorView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // All three start hidden, leaving the list visible until a show method is called.
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);

        buttonEmpty = (Button) mEmptyView.findViewById(R.id.buttonEmpty);
        buttonError = (Button) mErrorView.findViewById(R.id.buttonError);
        // Default retry: switch to the loading view first, then ask initData to reload;
        // setOnEmptyOnclickListener replaces this handler.
        buttonEmpty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showLoading();
                initData.initData(null);

            }
        });
        buttonError.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showLoading();
                initData.initData(null);
            }
        });

        setParent();
    }

    public void setOnEmptyOnclickListener(
            View.OnClickListener onClickListener) {
        buttonEmpty.setOnClickListener(onClickListener);
    }

    public void setOnErrorOnclickListener(
            View.OnClickListener onClickListener) {

        // The listener goes on the error container, so the error button keeps its own retry
        // handler.
        mErrorView.setOnClickListener(onClickListener);
    }

    public void hibeAll() {
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        myPullToRefreshView.setVisibility(View.GONE);
    }

    private void setParent() {
        // Throws NullPointerException if the list has not yet been added to a parent.
        ViewGroup parent = (ViewGroup) myPullToRefreshView.getParent();
        int index = parent.indexOfChild(myPullToRefreshView);

        // A view cannot have two parents, so it is removed before going into the wrapper. The
        // wrapper takes the list's former position among the parent's children.
        parent.removeView(myPullToRefreshView);
        parent.addView(layout, index);
        layout.addView(myPullToRefreshView);
    }

    public void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        myPullToRefreshView.setVisibility(View.GONE);
    }
    public void showEmptyBySupply(String msg) {
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        myPullToRefreshView.setVisibility(View.GONE);
        // These stay hidden on later showEmpty calls, because showEmpty does not make them visible
        // again; setEmptyViewImageDraw is the only method here that shows the image again.
        mEmptyView.findViewById(R.id.img_no_data).setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.buttonEmpty).setVisibility(View.GONE);
        TextView text = (TextView) mEmptyView.findViewById(R.id.empty_txtmsg);
        text.setText(msg);
    }
    public void showEmptyByImg() {
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        myPullToRefreshView.setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.img_no_data).setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.buttonEmpty).setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.empty_txtmsg).setVisibility(View.GONE);

    }
    public void showLoading() {
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        myPullToRefreshView.setVisibility(View.GONE);


    }

    public void showError(MyPullToRefreshView lstView, Object obj) {
        if (obj != null) {
            // When obj's text is exactly "up", only lstView's footer gets status 0 and the method
            // returns without changing which view is visible; null or any other value shows the
            // error view.
            if (obj.toString().equals("up")) {
                lstView.footerStatus(0);
                return;
            }
        }


        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        myPullToRefreshView.setVisibility(View.GONE);
        mLoadingView.clearAnimation();
        // Only this path calls onRefreshComplete, since the footer path above returns before
        // reaching it.
        lstView.onRefreshComplete();

    }

    /**
     * Hides the list, and replaces the error button's default retry with the caller's listener.
     */
    public void showError(String str,String buttonStr,View.OnClickListener listener) {

        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        TextView text = (TextView)mErrorView.findViewById(R.id.error_txtmsg);
        text.setText(str);
        Button button  = (Button) mErrorView.findViewById(R.id.buttonError);
        button.setText(buttonStr);
        // Unlike the other showError, this one does not call onRefreshComplete; the new message,
        // label and listener stay in place for later calls.
        button.setOnClickListener(listener);
        myPullToRefreshView.setVisibility(View.GONE);
        mLoadingView.clearAnimation();
    }

    public void showContext() {
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.clearAnimation();
        myPullToRefreshView.setVisibility(View.VISIBLE);
    }

    /**
     * 控制空布局的提示语文字是否显示
     *
     * @param visiable
     */
    public void setEmptyViewImageVisable(int visiable) {
        // Sets the visibility of the message text and takes a View constant such as View.GONE.
        empty_txtmsg.setVisibility(visiable);
    }

    /**
     * 设置显示空状态图片
     *
     * @param id
     */
    public void setEmptyViewImageDraw(int id) {
        // Showing an image hides the message text, and the resource is set as the image view's
        // background.
        empty_txtmsg.setVisibility(View.GONE);
        img_no_data.setVisibility(View.VISIBLE);
        img_no_data.setBackgroundResource(id);
    }

    /**
     * 设置空状态点击按钮文字
     * @param text
     */
    public void setEmptyButtonString(String text) {
        // Removes the button's background drawable before changing its label, so the button shows
        // as plain text.
        buttonEmpty.setBackgroundDrawable(null);
        buttonEmpty.setText(text);
    }

    /**
     * 设置空状态点击按钮是否可以点击
     * @param clickable
     */
    public void setEmptyButtonClickable(boolean clickable) {
        // With false, the button ignores taps and the retry handler does not run; a later
        // setOnEmptyOnclickListener call makes it clickable again.
        buttonEmpty.setClickable(clickable);
    }
}
