/*
 * Wraps the private preferences file "linglongsp": it handles single key-value reads and writes,
 * and saves, loads and removes a user profile. getInstance creates the singleton lazily with
 * double-checked locking, and the constructor assigns the static sp field. The static getters and
 * setters read sp directly, so getInstance must have run once before they are called, or sp is
 * null. setUser, getUser and removeUser work on the same nine keys, and every write uses commit,
 * which writes synchronously.
 */
package com.solvirio.salesman.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvirio.salesman.App;
import com.solvirio.salesman.bean.UserBean;

/**
 * SharedPreferences数据操作工具类
 */
public class SpUserUtil {
    /**
     * 单例模式
     **/
    private static volatile SpUserUtil instance;
    /**
     * Static, but assigned only in the constructor, so it stays null until getInstance has run.
     */
    private static SharedPreferences sp;

    /**
     * 初始化
     */
    private SpUserUtil(Context context) {
        sp = context.getSharedPreferences("linglongsp", Context.MODE_PRIVATE);
    }

    /**
     * 判断instance是否为空，为空就初始化，不为空就直接使用
     */
    public static SpUserUtil getInstance() {
        // The unlocked first check skips synchronization once the instance exists, and volatile
        // makes the fully built object visible to other threads.
        if (instance == null) {
            synchronized (SpUserUtil.class) {
                if (instance == null) {
                    //在全局的Application里面获取到Context对象
                    instance = new SpUserUtil(App.getContext());
                }
            }
        }
        return instance;
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * 保存数据
     */
    public static void setString(String key, String value) {
        // commit writes to disk on the calling thread and returns only when the write has
        // finished.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /**
     * 保存数据
     */
    public static void setInt(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }


    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * 保存数据
     */
    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * @param entity
     * @Description: 保存用户信息
     * @return: void
     */
    public void setUser(UserBean entity) {
        SharedPreferences.Editor editor = sp.edit();
        // All nine fields go through one editor and one commit. Per SharedPreferences, putString
        // with a null value removes that key.
        editor.putString("role", entity.getRole());
        editor.putString("headImgUrl", entity.getHeadImgUrl());
        editor.putInt("sex", entity.getSex());
        editor.putString("nickname", entity.getNickname());
        editor.putString("mobile", entity.getMobile());
        editor.putString("typeId", entity.getTypeId());
        editor.putString("type", entity.getType());  //会员类型
        editor.putString("token", entity.getToken());
        editor.putString("username", entity.getUsername());
        editor.commit();
    }

    /**
     * 获取用户所有信息
     */
    public UserBean getUser() {
        UserBean entity = new UserBean();
        // Missing keys come back as empty strings and sex as 0, so an empty file yields a bean of
        // blank fields, never null.
        entity.setRole(sp.getString("role", ""));
        entity.setHeadImgUrl(sp.getString("headImgUrl", ""));
        entity.setSex(sp.getInt("sex", 0));
        entity.setNickname(sp.getString("nickname", ""));
        entity.setMobile(sp.getString("mobile", ""));
        entity.setTypeId(sp.getString("typeId", ""));
        entity.setType(sp.getString("type", ""));
        entity.setToken(sp.getString("token", ""));
        entity.setUsername(sp.getString("username", ""));
        return entity;
    }

    public String getNickName() {
        return sp.getString("nickname", "");
    }

    public void setNickName(String nickName) {
        setString("nickname", nickName);
    }

    /**
     * Returns the value stored under "token"; no separate id key is kept.
     */
    public String getUserId() {
        return sp.getString("token", "");
    }

    /**
     * @Description: 清空所有信息
     * @return: void
     */
    public void getDelete() {
        // Clears every key in the file, not only the user keys that removeUser lists.
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * @param filename 要删除的键
     * @Description: 删除指定的键
     * @return: void
     */
    public void remove(String filename) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(filename);
        editor.commit();
    }

    /**
     * @Description: 清除用户所有信息
     * @return: void
     */
    public void removeUser() {
        SharedPreferences.Editor editor = sp.edit();
        // These keys must match the ones setUser writes; a key added there but not here survives
        // removeUser.
        editor.remove("role");
        editor.remove("headImgUrl");
        editor.remove("sex");
        editor.remove("nickname");
        editor.remove("mobile");
        editor.remove("typeId");
        editor.remove("type");
        editor.remove("token");
        editor.remove("username");
        editor.commit();
    }
}
