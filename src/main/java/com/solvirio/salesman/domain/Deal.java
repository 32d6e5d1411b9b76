/*
 * Result callbacks: success with result, status and loading flag; failure with exception and
 * message.
 */
package com.solvirio.salesman.domain;

import com.lidroid.xutils.exception.HttpException;

public interface Deal {
    void onSuccess(Object object, int status, boolean isLoading);
    void onFail(HttpException e, String msg);
}
