/*
 * Stand-in for NetEase NIM's login service (com.netease.nimlib.sdk.auth): with no IM server, login succeeds
 * with the account given (the app's backend has already issued its token); logout forgets it.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;

public class AuthService {

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        NIMClient.setCurrentAccount(info.getAccount());
        return new InvocationFuture<>(info);
    }

    public void logout() {
        NIMClient.setCurrentAccount(null);
    }
}
