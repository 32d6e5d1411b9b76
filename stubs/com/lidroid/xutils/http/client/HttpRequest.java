/* Stand-in for xUtils 2's HttpRequest: only its HttpMethod names are used. */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }
}
