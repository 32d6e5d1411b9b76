package com.solvirio.salesman.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * The reply handler BaseHttpClient's get/post take: a loopj text handler.
 */
public class BaseHttpResponseHandler extends AsyncHttpResponseHandler {
}
