/*
 * Shows a QR login code on a screen that has no bound user, and otherwise jumps straight to the
 * screen saved for the current user. When App.user carries a nickname, onCreate maps it to a
 * target activity and finishes. Otherwise GetEnCodeId fetches a code and draws it as a QR image,
 * and a Timer posts a message every two seconds to doActionHandler, which calls GetUser with that
 * code. Once the server reports a binding, GetUser cancels the timer and calls Login with the
 * returned credentials and version type. Login stores the user, opens the matching screen and
 * saves the code with its leading zero removed, which onCreate's branches then match.
 */
package com.solvirio.salesman.activity.sell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.User;
import com.solvirio.salesman.utils.AppManager;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.CreateQRImage;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the code fetched from the server in enStr, and owns the timer that drives polling. The
 * timer stays null when onCreate takes the bound-user branch.
 */
public class Min_EnCodeActivity extends BaseActivity {


    private ImageView min_encode_close = null;
    private RelativeLayout min_encode_baserel = null;
    private BaseClient client;
    private ImageView min_encode_img = null;
    private DisplayMetrics dm;
    private Context context;
    private String enStr;
    private String no;
    private String tdcode;
    private String where = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.min_encode);
        AppManager.getAppManager().addActivity(this);
        dm = new DisplayMetrics();
        context = this;
        client = new BaseClient();


        // The nickname carries a screen code from "1" to "16", as Login saved it. Codes 9–12 open
        // CoffeeNumActivity with op 0–3, and codes 13–16 open RestaurantMenutvActivity with op
        // 0–3. Any other value opens nothing, but the activity still finishes.
        if (App.user != null && App.user.getNickname() != null) {
            String strop = App.user.getNickname();
            Intent in = new Intent();
            if (strop.equals("1")) {
                CloseEnStr();
                in.setClass(context, Down_OrdersActivity.class);
                startActivity(in);
            } else if (strop.equals("2")) {
                CloseEnStr();
                in.setClass(context, MenuTvActivity.class);
                startActivity(in);
            } else if (strop.equals("3")) {
                CloseEnStr();
                in.setClass(context, ShopCoolActivity.class);
                startActivity(in);
            } else if (strop.equals("4")) {
                CloseEnStr();
                in.setClass(context, ShopOutActivity.class);
                startActivity(in);
            } else if (strop.equals("5")) {
                CloseEnStr();
                in.setClass(context, ShopOutsActivity.class);
                startActivity(in);
            } else if (strop.equals("6")) {
                CloseEnStr();
                in.setClass(context, ShopOutTvNumberActivity.class);
                startActivity(in);
            } else if (strop.equals("7")) {
                CloseEnStr();
                in.setClass(context, ShopOutTvNumberPadActivity.class);
                startActivity(in);
            } else if (strop.equals("8")) {
                CloseEnStr();
                in.setClass(context, ShopTvNumsActivity.class);
                startActivity(in);
            } else if (strop.equals("9")) {
                CloseEnStr();
                in.setClass(context, CoffeeNumActivity.class);
                in.putExtra("op",0);
                startActivity(in);
            } else if (strop.equals("10")) {
                CloseEnStr();
                in.setClass(context, CoffeeNumActivity.class);
                in.putExtra("op",1);
                startActivity(in);
            } else if (strop.equals("11")) {
                CloseEnStr();
                in.setClass(context, CoffeeNumActivity.class);
                in.putExtra("op",2);
                startActivity(in);
            } else if (strop.equals("12")) {
                CloseEnStr();
                in.setClass(context, CoffeeNumActivity.class);
                in.putExtra("op",3);
                startActivity(in);
            } else if (strop.equals("13")) {
                CloseEnStr();
                in.setClass(context, RestaurantMenutvActivity.class);
                in.putExtra("op",0);
                startActivity(in);
            } else if (strop.equals("14")) {
                CloseEnStr();
                in.setClass(context, RestaurantMenutvActivity.class);
                in.putExtra("op",1);
                startActivity(in);
            } else if (strop.equals("15")) {
                CloseEnStr();
                in.setClass(context, RestaurantMenutvActivity.class);
                in.putExtra("op",2);
                startActivity(in);
            } else if (strop.equals("16")) {
                CloseEnStr();
                in.setClass(context, RestaurantMenutvActivity.class);
                in.putExtra("op",3);
                startActivity(in);
            }
            // Runs for every nickname, so this screen never stays visible for a bound user.
            // Android still delivers a startActivity call made after finish().
            finish();

        } else {
            // Stretches the root layout to the full display size, taken from the real screen
            // metrics.
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            min_encode_baserel = (RelativeLayout) findViewById(R.id.min_encode_baserel);
            min_encode_baserel.getLayoutParams().width = dm.widthPixels;
            min_encode_baserel.getLayoutParams().height = dm.heightPixels;

            min_encode_close = (ImageView) findViewById(R.id.min_encode_close);
            min_encode_img = (ImageView) findViewById(R.id.min_encode_img);
            // Alpha runs from 0 to 255, so 80 leaves the background about one third opaque.
            min_encode_baserel.getBackground().setAlpha(80);

            min_encode_close.setOnClickListener(this);

            // Polling starts together with the code request. Ticks that arrive before the reply
            // sets enStr do nothing, because the handler checks for an empty enStr.
            GetEnCodeId();
            mTimer = new Timer();
            setTimerTask();
        }
    }

    @Override
    public void initView() {

    }

    private void init() {
        JPushInterface.init(this.getApplicationContext());

    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(context);
        super.onPause();
    }

    private Timer mTimer;
    /**
     * The first tick comes after 1000 ms and later ones every 2000 ms. Timer runs on its own
     * thread, so it only posts a message and lets the handler do the work on the main thread.
     */
    private void setTimerTask() {
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                Message message = new Message();
                message.what = 1;
                doActionHandler.sendMessage(message);
            }
        }, 1000, 2000);
    }

    /**
     * Asks the server for a new login code and keeps it in enStr for GetUser. If parsing fails or
     * the request fails, enStr stays null and polling never sends a request.
     */
    private void GetEnCodeId() {

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

        client.httpRequest(this, "http://203.0.113.10:8600/ci/tvLoginController.do?generateCode", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsObj = new JSONObject(object.toString());
                    String enNumber=jsObj.optString("obj");
                    enStr = enNumber;
                    // The QR bitmap is a square whose side is 40% of the screen height. For
                    // example, a 1080 px tall screen gives a 432 px square.
                    min_encode_img.setImageBitmap(CreateQRImage.createQRImage(enNumber, (int) (dm.heightPixels * 0.4), (int) (dm.heightPixels * 0.4)));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException ex, String strMsg) {

            }

        });

    }

    /**
     * Built on the thread that creates the activity, so GetUser and the network callbacks it
     * starts run on the main thread, not on the timer thread.
     */
    private Handler doActionHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // Guards against polling before GetEnCodeId has filled in a non-empty code.
                if(enStr!=null && !enStr.equals("")) {
                    GetUser();

                }
            }
        }
    };

    /*
    * 触控事件
    * */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.min_encode_close) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // mTimer is only created on the QR branch of onCreate, so it can be null here.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops tick messages that are already queued, so none of them calls GetUser after the
        // activity is gone.
        doActionHandler.removeMessages(1);
        super.onDestroy();
    }

    //获取点餐终端用户
    private void GetUser() {

        // Sends the displayed code as "id" and asks whether a terminal has bound to it. Each tick
        // sends a new request until one reports success.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("id", enStr);
        String url = "http://203.0.113.10:8600/ci/tvLoginController.do?getTvLogin";
        client.httpRequest(this, url, params, new Response() {
            @Override
            public void onSuccess(Object object) {

                try {
                    String strd = object.toString();
                    JSONObject jsonObject = new JSONObject(strd);
                    boolean istrue = jsonObject.optBoolean("success");
                    // When success is false, nothing happens and the next tick asks again.
                    if (istrue) {
                        JSONObject jsonObject2= new JSONObject(jsonObject.optString("attributes"));
                        // versionType is a code such as "01" or "12". Login passes it on to choose
                        // the screen.
                        String type= jsonObject2.optString("versionType");
                        JSONObject jsonObject3 = new JSONObject(jsonObject.optString("obj"));
                        jsonObject3.optString("id");
                        JSONObject user= new JSONObject(jsonObject3.optString("wuser"));
                        // Stops further polling before login, so that a single successful reply
                        // starts the login.
                        mTimer.cancel();
                        Login(user.optString("username"),user.optString("password"),type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException ex, String strMsg) {


            }
        });


    }

    //登录获取usertoken
    private void Login(String username,String pwd,String strop) {
        // Logs in with the credentials returned by the binding. The type is sent as the number 1
        // and the channel as the string "1".
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("username", username);
        params.put("password", pwd);
        params.put("type", 1);
        params.put("channelType", "1");

        client.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?userLogin", params, new Response() {

            @Override
            public void onSuccess(Object object) {
                try {
                    User user = JsonUtil.getRootObj((String) object, new TypeToken<User>() {
                    });
                    // An unparseable reply leaves App.user unchanged, so no screen opens and this
                    // screen stays up. Polling has already been stopped.
                    if(user == null) {
                        return ;
                    }

                    App.user = user;

                    Intent in = new Intent();
                    // Here the codes are two digits with a leading zero, "01" to "16". They map to
                    // the same screens and op values as onCreate's one-digit codes.
                    if (strop.equals("01")) {
                        CloseEnStr();
                        in.setClass(context, Down_OrdersActivity.class);
                        startActivity(in);
                    } else if (strop.equals("02")) {
                        CloseEnStr();
                        in.setClass(context, MenuTvActivity.class);
                        startActivity(in);
                    } else if (strop.equals("03")) {
                        CloseEnStr();
                        in.setClass(context, ShopCoolActivity.class);
                        startActivity(in);
                    } else if (strop.equals("04")) {
                        CloseEnStr();
                        in.setClass(context, ShopOutActivity.class);
                        startActivity(in);
                    } else if (strop.equals("05")) {
                        CloseEnStr();
                        in.setClass(context, ShopOutsActivity.class);
                        startActivity(in);
                    } else if (strop.equals("06")) {
                        CloseEnStr();
                        in.setClass(context, ShopOutTvNumberActivity.class);
                        startActivity(in);
                    } else if (strop.equals("07")) {
                        CloseEnStr();
                        in.setClass(context, ShopOutTvNumberPadActivity.class);
                        startActivity(in);
                    } else if (strop.equals("08")) {
                        CloseEnStr();
                        in.setClass(context, ShopTvNumsActivity.class);
                        startActivity(in);
                    } else if (strop.equals("09")) {
                        CloseEnStr();
                        in.setClass(context, CoffeeNumActivity.class);
                        in.putExtra("op",0);
                        startActivity(in);
                    } else if (strop.equals("10")) {
                        CloseEnStr();
                        in.setClass(context, CoffeeNumActivity.class);
                        in.putExtra("op",1);
                        startActivity(in);
                    } else if (strop.equals("11")) {
                        CloseEnStr();
                        in.setClass(context, CoffeeNumActivity.class);
                        in.putExtra("op",2);
                        startActivity(in);
                    } else if (strop.equals("12")) {
                        CloseEnStr();
                        in.setClass(context, CoffeeNumActivity.class);
                        in.putExtra("op",3);
                        startActivity(in);
                    } else if (strop.equals("13")) {
                        CloseEnStr();
                        in.setClass(context, RestaurantMenutvActivity.class);
                        in.putExtra("op",0);
                        startActivity(in);
                    } else if (strop.equals("14")) {
                        CloseEnStr();
                        in.setClass(context, RestaurantMenutvActivity.class);
                        in.putExtra("op",1);
                        startActivity(in);
                    } else if (strop.equals("15")) {
                        CloseEnStr();
                        in.setClass(context, RestaurantMenutvActivity.class);
                        in.putExtra("op",2);
                        startActivity(in);
                    } else if (strop.equals("16")) {
                        CloseEnStr();
                        in.setClass(context, RestaurantMenutvActivity.class);
                        in.putExtra("op",3);
                        startActivity(in);
                    }
                    // Removes one leading zero so the saved code matches onCreate's branches. "07"
                    // becomes "7", while "12" stays "12".
                    user.setNickname(strop.replaceFirst("^0", ""));
                    // The user is saved after the navigation above has already started. A
                    // DbException is only printed, and the new screen stays open.
                    App.getDb().saveBindingId(user);
                    CloseEnStr();

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException ex, String strMsg) {

            }
        });
    }

    /**
     * Only closes this activity. The callers use it before each screen switch.
     */
    private void CloseEnStr() {
        finish();
    }

}
