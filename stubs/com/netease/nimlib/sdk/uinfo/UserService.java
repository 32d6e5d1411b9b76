/*
 * Stand-in for NetEase NIM's user profile service (com.netease.nimlib.sdk.uinfo): with no IM server there is
 * no profile directory, so a lookup finds no profile (an empty list).
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return new InvocationFuture<List<NimUserInfo>>(new ArrayList<NimUserInfo>());
    }
}
