/*
 * Base class for HTTP result callbacks: subclasses must handle failure and success, while the
 * loading-progress and cache hooks do nothing by default.
 */
package com.solvirio.salesman.utils;

import com.lidroid.xutils.exception.HttpException;

public abstract class Response {

    public abstract void onFailure(HttpException error, String msg);

    public abstract void onSuccess(Object response);

    public void onLoading(long total, long current) {
    }

    public void onCache(Object cache) {
    }

}
