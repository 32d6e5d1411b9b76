/*
 * Fills each cell of a header grid from a list of IndexHeaderButton items and decides what a tap
 * on the cell does. getView picks one of four behaviours from the button name. Three fixed names
 * are shown under other titles with local icons, and open either a fixed web page or
 * YaoyiyaoActivity. Any other name gets its remote picture and uses the ViewHolder as its click
 * listener. For the two web pages, initCaipiao and initDaikuan build a query string from the user
 * in App.user plus an MD5 check value. ViewHolder.onClick sends a tap to SupplyActivity or to the
 * button's own click URL.
 */
package com.drarilor.business.supply.newui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilor.business.store.WebViewActivity;
import com.drarilor.business.supply.SupplyActivity;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.utils.DateUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.LogUtils;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.yaoyiyao.YaoyiyaoActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class IndexHeaderAdapter extends BaseGenericAdapter<IndexHeaderButton> {

    public IndexHeaderAdapter(Context context, List<IndexHeaderButton> list) {
        super(context, list);
    }

    /**
     * Reset to a new, empty builder at the start of initCaipiao and initDaikuan, so each call
     * returns only its own parameters.
     */
    private StringBuilder parameterBuilder;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A newly inflated row gets a new holder stored as its tag. A recycled row takes its
        // holder from the tag, so each inflated row looks up its views only once.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_supply_headerbutton, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        if (viewHolder == null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        IndexHeaderButton button = this.getItem(position);
        // The holder keeps the current item, so its onClick acts on the button now shown and not
        // on whatever the recycled row showed before.
        viewHolder.button = button;
        String title = button.getName();
        // The name must not be null, since equals is called on it. Every branch sets the row's
        // click listener again, replacing the one a recycled row carried.
        if (title.equals("促销")) {
            title = "彩票";
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, WebViewActivity.class);
                    intent.putExtra("title","彩票");
                    intent.putExtra("url","http://incrm.partner-gateway.example/incre/pageEntry.do");
                    // The parameters are built when the cell is tapped, not when it is drawn, so
                    // reqDate and reqTime hold the time of the tap.
                    intent.putExtra("param",initCaipiao());
                    context.startActivity(intent);
                }
            });
            viewHolder.ivImage.setImageResource(R.drawable.i_caipiao);
        } else if (title.equals("特价")) {
            title = "信贷";
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, WebViewActivity.class);
                    intent.putExtra("title","信贷");
                    intent.putExtra("url","http://incrm.partner-gateway.example/incre/pageEntry.do");
                    intent.putExtra("param",initDaikuan());
                    context.startActivity(intent);
                }
            });
            viewHolder.ivImage.setImageResource(R.drawable.i_jiuzhongdai);
        } else if (title.equals("新品")) {
            title = "摇一摇";
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, YaoyiyaoActivity.class);
                    context.startActivity(intent);
                }
            });
            viewHolder.ivImage.setImageResource(R.mipmap.shake_yaoyiyao);
        } else {
            // In this branch only, the item decides what happens: on a tap the holder chooses
            // between the supply list and the item's click URL.
            convertView.setOnClickListener(viewHolder);
            viewHolder.re_head_channel.setOnClickListener(viewHolder);
            ImageLoaders.display(context,viewHolder.ivImage,button.getPic());
        }
        // Set after the branches so that a remapped title, rather than the item's own name, is
        // what the cell shows.
        viewHolder.tvTitle.setText(title);

        Log.e("IndexHeaderAdapter", "title:" + title + ",pic:" + button.getPic());
        return convertView;
    }
    /**
     * 彩票接口
     */

    public String initCaipiao(){
        // Builds the string passed to WebViewActivity as the param extra: name=value pairs joined
        // by '&', ending with a check value.
        parameterBuilder = new StringBuilder();
        String version = "10";
        String reqType = "DoLottery";
        String merId = "YOUR_MERCHANT_ID";                 //商家号（商户标识号）
        String reqDate = DateUtil.getSysFromDateFormat(DateUtil.dfymd);  //请求日期
        String reqTime = DateUtil.getSysFromDateFormat(DateUtil.dfhms);  //请求时间
        // Every user field is read from App.user, which therefore has to be set before the cell is
        // tapped.
        String subMerId = App.user.getMerchantId()+"";               //商户编号
        String subMerName = App.user.getShopkeeperName();                  //商户名称
        String subMerCertNo = App.user.getShopkeeperCardId();                   //商户身份证号
        String subMerMp = App.user.getMobile();                     //商户手机号
        String appType = "1";               //应用类型，默认为1

        String packName = "com.cqjfsy.merchant";           //合作商包名，用于判断消息来源于App

        String md5Str = "YOUR_SIGN_KEY";

        MD5 md5 = new MD5();

        LogUtils.setLog("subMerName:"+subMerName);

        String unicodeName = "";
        String gbName = "";
        // The name is URL-encoded twice. Spaces become '+' and other characters become %XX escapes
        // in the first pass, and the second pass then escapes those '+' and '%' signs. For
        // example, "a b" becomes "a+b" and then "a%2Bb". For an empty name, both values stay "".
        if (!TextUtils.isEmpty(subMerName)) {
            try {
                unicodeName = URLEncoder.encode(subMerName, "gb2312");
                gbName = URLEncoder.encode(unicodeName, "gb2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtils.setLog("unicodeName:"+unicodeName);
        }
        // The values are joined with no separators, in a fixed order, with the key in md5Str last.
        // The receiving side can only match the hash if it uses this same order.
        String signMsg = version + reqType + merId + reqDate + reqTime
                + subMerId + unicodeName + subMerCertNo + subMerMp
                + appType + packName + md5Str;

        // The key is part of the hashed string but is never added to the query string itself.
        String chkValue = MD5.md5(signMsg);

        parameterBuilder.append("version=");
        parameterBuilder.append(version);
        parameterBuilder.append("&");
        parameterBuilder.append("reqType=");
        parameterBuilder.append(reqType);
        parameterBuilder.append("&");
        parameterBuilder.append("merId=");
        parameterBuilder.append(merId);
        parameterBuilder.append("&");
        parameterBuilder.append("reqDate=");
        parameterBuilder.append(reqDate);
        parameterBuilder.append("&");
        parameterBuilder.append("reqTime=");
        parameterBuilder.append(reqTime);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerId=");
        parameterBuilder.append(subMerId);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerName=");
        // The query string carries the twice-encoded name, while the hash was taken over the
        // once-encoded one.
        parameterBuilder.append(gbName);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerCertNo=");
        parameterBuilder.append(subMerCertNo);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerMp=");
        parameterBuilder.append(subMerMp);
        parameterBuilder.append("&");
        parameterBuilder.append("appType=");
        parameterBuilder.append(appType);
        parameterBuilder.append("&");
        parameterBuilder.append("packName=");
        parameterBuilder.append(packName);
        parameterBuilder.append("&");
        // chkValue comes last. Only the name is encoded; the other values are appended as they
        // are.
        parameterBuilder.append("chkValue=");
        parameterBuilder.append(chkValue);

        return parameterBuilder.toString();
    }
    /**
     * 信贷接口
     */

    public String initDaikuan(){
        // Follows the same steps as initCaipiao with reqType DoLoan. operMode and loanId take the
        // place of appType and packName, both in the hashed string (just before the key) and in
        // the query string (just before chkValue).
        parameterBuilder = new StringBuilder();
        String version = "10";
        String reqType = "DoLoan";
        String merId = "YOUR_MERCHANT_ID";                 //商家号（商户标识号）
        String reqDate = DateUtil.getSysFromDateFormat(DateUtil.dfymd);  //请求日期
        String reqTime = DateUtil.getSysFromDateFormat(DateUtil.dfhms);  //请求时间
        String subMerId = App.user.getMerchantId()+"";               //商户编号
        String subMerName = App.user.getShopkeeperName();                  //商户名称
        String subMerCertNo = App.user.getShopkeeperCardId();                   //商户身份证号
        String subMerMp = App.user.getMobile();                     //商户手机号

        String md5Str = "YOUR_SIGN_KEY";
        String operMode = "2"; //操作码
        String loanId = "0001";  //贷款接口码

        MD5 md5 = new MD5();

        LogUtils.setLog("subMerName:"+subMerName);

        String unicodeName = "";
        String gbName = "";
        if (!TextUtils.isEmpty(subMerName)) {
            try {
                unicodeName = URLEncoder.encode(subMerName, "gb2312");
                gbName = URLEncoder.encode(unicodeName, "gb2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtils.setLog("unicodeName:"+unicodeName);
        }
        String signMsg = version + reqType + merId + reqDate + reqTime
                + subMerId + unicodeName + subMerCertNo + subMerMp
                + operMode + loanId + md5Str;

        String chkValue = MD5.md5(signMsg);

        parameterBuilder.append("version=");
        parameterBuilder.append(version);
        parameterBuilder.append("&");
        parameterBuilder.append("reqType=");
        parameterBuilder.append(reqType);
        parameterBuilder.append("&");
        parameterBuilder.append("merId=");
        parameterBuilder.append(merId);
        parameterBuilder.append("&");
        parameterBuilder.append("reqDate=");
        parameterBuilder.append(reqDate);
        parameterBuilder.append("&");
        parameterBuilder.append("reqTime=");
        parameterBuilder.append(reqTime);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerId=");
        parameterBuilder.append(subMerId);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerName=");
        parameterBuilder.append(gbName);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerCertNo=");
        parameterBuilder.append(subMerCertNo);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerMp=");
        parameterBuilder.append(subMerMp);
        parameterBuilder.append("&");
        parameterBuilder.append("operMode=");
        parameterBuilder.append(operMode);
        parameterBuilder.append("&");
        parameterBuilder.append("loanId=");
        parameterBuilder.append(loanId);
        parameterBuilder.append("&");
        parameterBuilder.append("chkValue=");
        parameterBuilder.append(chkValue);

        return parameterBuilder.toString();
    }




    /**
     * Holds one cell's views and the button it currently shows. It is also the click listener for
     * cells whose name matches none of the three fixed names.
     */
    class ViewHolder implements View.OnClickListener {

        IndexHeaderButton button;
        @Bind(R.id.iv_image)
        ImageView ivImage;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.re_head_channel)
        View re_head_channel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
            // A click URL that is null, empty or one character long counts as absent. For example,
            // "" or "#" goes to the supply list, while a full address opens the web page.
            if (button.getClickUrl() == null || button.getClickUrl().length() <= 1) {
                Intent intent = new Intent(context, SupplyActivity.class);
                // preType and firstItemTypeId are always 0, and the button's id is passed as
                // secondItemTypeId.
                intent.putExtra("preType", 0)
                        .putExtra("firstItemTypeId", 0)
                        .putExtra("secondItemTypeId", button.getId());
                context.startActivity(intent);
                // Records an analytics event whose label is the name followed by the id in
                // brackets; a button named X with id 7 gives "X(7)".
                MobclickAgent.onEvent(context, "supply_icon", button.getName() + "(" + button.getId() + ")");
            } else {
                String title = button.getName();
                // An empty or null name falls back to a fixed title, so the web page always gets a
                // title.
                if (title == null || "".equals(title)) {
                    title = "商户贷";
                }
                context.startActivity(
                        new Intent(context, WebViewActivity.class)
                                .putExtra("title", title)
                                .putExtra("url", button.getClickUrl())
                );
            }
        }
    }
}
