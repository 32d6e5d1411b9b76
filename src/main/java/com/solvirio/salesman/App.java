package com.solvirio.salesman;

import android.content.Context;
import android.content.SharedPreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.lidroid.xutils.exception.DbException;
import com.solvirio.salesman.domain.User;
import com.solvirio.salesman.utils.AppDataUtil;

import java.io.IOException;
import java.io.InputStream;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

/**
 * The application's state: the logged-in user, the legacy session key, the app's saved values
 * (SharedPreferences "app_data") and the image loader. The user saved at the last login ("user_a") is
 * restored at start. Pictures (Universal Image Loader, Glide) are fetched through the backend setting.
 * The Application itself is {@link Host} (declared in the manifest): a Context can't carry the static
 * getUserId() the app calls, since ContextWrapper has an instance getUserId().
 */
public class App {
    public static User user;
    public static boolean isUpdate;
    public static boolean dataIsChange;
    public static int openTimeCount;
    private static Context instance;
    private static String sessionKey;

    public static class Host extends android.app.Application {
        @Override
        public void onCreate() {
            super.onCreate();
            instance = this;
            JPushInterface.init(this);
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                    .imageDownloader(new BaseImageDownloader(this) {
                        @Override
                        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                            return super.getStreamFromNetwork(Backend.url(imageUri), extra);
                        }
                    }).build());
            Glide.get(this).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
                @Override
                public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                    return new ModelLoader<GlideUrl, InputStream>() {
                        @Override
                        public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                            return new HttpUrlFetcher(new GlideUrl(Backend.url(model.toStringUrl())));
                        }
                    };
                }

                @Override
                public void teardown() {
                }
            });
            user = AppDataUtil.loadData("user_a", User.class);
        }
    }

    public static Context getContext() {
        return instance;
    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    private static SharedPreferences preferences() {
        return instance.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    public static void saveData(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    public static String getData(String key) {
        return preferences().getString(key, "");
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    public static int getUserId() {
        return user.getUserId();
    }

    public static int getMerchantId() {
        return user.getMerchantId();
    }

    public static int getSupplyUserType() {
        return user.getSupplyUserType();
    }

    public static String getUserMoney() {
        return user.getMoney();
    }

    /**
     * Forgets the saved login: the next start opens the login screen.
     */
    public static void logout() {
        instance.getSharedPreferences("SP1", Context.MODE_PRIVATE).edit().clear().commit();
        saveData("user_a", "");
    }

    /** The device's own store, where the TV screens keep the user they are bound to. */
    public static Db getDb() {
        return new Db();
    }

    public static class Db {
        /** Keeps the bound user (its nickname holding the screen type) as the saved login, restored at the next start. */
        public void saveBindingId(User user) throws DbException {
            AppDataUtil.saveData("user_a", user);
        }
    }
}
