/* Stand-in for xUtils 2's ResponseInfo: the reply's status code and body. */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final int statusCode;
    public T result;

    @SuppressWarnings("unchecked")
    public ResponseInfo(int statusCode, String result) {
        this.statusCode = statusCode;
        this.result = (T) result;
    }
}
