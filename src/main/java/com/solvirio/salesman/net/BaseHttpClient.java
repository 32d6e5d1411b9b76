/*
 * Sends the app's HTTP requests in two ways. Blocking calls (get(String) and GetParamJOSN) open a
 * new DefaultHttpClient per call and read the whole body as a string through getresponse.
 * Asynchronous get/post overloads prefix a base address, pass the result through Backend.url and
 * hand it to one shared AsyncHttpClient. That client runs on a fixed pool of threads with a
 * timeout set once in the static block. When given a Context, several overloads first check
 * connectivity and drop the request if offline, some with a toast; the handler is then never
 * called.
 */
package com.solvirio.salesman.net;

import android.content.Context;
import android.widget.Toast;

import com.solvirio.salesman.utils.NetUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import backend.Backend;

public class BaseHttpClient {

	/**
	 * Shared by every asynchronous overload, so its thread pool and timeout apply to all of them.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * 图片下载共用方法
	 * 
	 * @Title: getPic
	 * @param typeId
	 * @param picName
	 * @return String
	 */
	public static String getPic(int typeId, String picName) {
		// typeId and picName are appended as given, without any URL encoding.
		return "http://api.shop-service.example/fileController/downLoadPic?type=" + typeId + "&picName=" + picName;
	}

	/**
	 * Fixed at five threads, so at most five asynchronous requests run at once and later ones wait
	 * in the executor's queue.
	 */
	private static ThreadPoolExecutor cacheThreadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
	static {
		client.setThreadPool(cacheThreadPool);
		// The 50000 ms timeout is in place before any request, because the static block runs when
		// the class loads.
		client.setTimeout(50000);
	}

	/**
	 * Blocking call, so it must not run on the main thread. The url goes through Backend.url with
	 * no base prefix, unlike the asynchronous overloads, and null is returned when the request
	 * throws.
	 */
	public static String get(String url) {
		HttpGet get = new HttpGet(Backend.url(url));
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response;
		try {
			response = client.execute(get);
			return getresponse(response);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The return value is computed before finally runs, so the body is fully read before
			// this per-call connection manager is shut down.
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * Reads the entity line by line and joins the lines with no separator, so line breaks are
	 * dropped; for example, body "a\nb" gives "ab". Returns null for a null response or for any
	 * read error.
	 */
	public static String getresponse(HttpResponse response) {
		if (response == null) {
			return null;
		}
		HttpEntity httpEntity = response.getEntity();
		BufferedReader reader = null;
		try {
			// A response without an entity makes this line throw, and the catch turns that into a
			// null result.
			InputStream inputStream = httpEntity.getContent();
			reader = new BufferedReader(new InputStreamReader(inputStream));
			String result = "";
			String line = "";
			while ((line = reader.readLine()) != null) {
				result += line;
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}
	public static void get(Context mContext, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// With a Context and no connection the call returns silently and responseHandler is never
		// invoked; a null Context skips the check.
		if (mContext != null && !NetUtils.isNetworkConnected(mContext)) {
			return;
		}
		url = Backend.url("http://api.shop-service.example/" + url);
		client.get(url, params, responseHandler);
	}

	/**
	 * Blocking JSON POST that sends o as a UTF-8 JSON body. Returns "" if the request throws
	 * before getresponse runs, or null if getresponse fails.
	 */
	public static String GetParamJOSN(String url, JSONObject o) {
		String data = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		url = Backend.url("http://api.shop-service.example/" + url);
	    HttpPost httpPost = new HttpPost(url);
	    try {
			httpPost.addHeader("Content-Type","application/json");//请求头增加json格式
			httpPost.setEntity(new StringEntity(o.toString(), "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			data =	getresponse(response);
			} catch (Exception e) {
			e.printStackTrace();
			}finally{
			httpClient.getConnectionManager().shutdown();
			}
		return data;
	}
	
	/**
	 * BaseHttpClient get
	 * 
	 * @param mContext
	 *            上下文
	 * @param url
	 *            后台地址
	 * @param params
	 *            请求参数
	 * @param responseHandler
	 *            请求回调
	 */
	public static void get(Context mContext, String url, RequestParams params, BaseHttpResponseHandler responseHandler) {
		// Same offline check as the earlier get overload, but it shows a short toast before
		// dropping the request.
		if (mContext != null && !NetUtils.isNetworkConnected(mContext)) {
			Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
			return;
		}
		url = Backend.url("http://api.shop-service.example/" + url);
		client.get(url, params, responseHandler);
	}

	/**
	 * BaseHttpClient get
	 * 
	 * @param mContext
	 *            上下文
	 * @param url
	 *            api地址
	 * @param rps
	 *            请求参数
	 * @param jsonHttpResponseHandler
	 *            请求回调
	 */
	public static void get(Context mContext, String url, RequestParams rps, JsonHttpResponseHandler jsonHttpResponseHandler) {
		if (mContext != null && !NetUtils.isNetworkConnected(mContext)) {
			Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
			return;
		}
		url = Backend.url("http://api.shop-service.example/" + url);
		// Only this get overload passes mContext on to the client.
		client.get(mContext, url, rps, jsonHttpResponseHandler);
	}

	/**
	 * No connectivity check is made, so the request is queued whatever the network state; the same
	 * holds for the two overloads that follow and the last one.
	 */
	public static void post(Context mContext, String url, RequestParams rps, JsonHttpResponseHandler jsonHttpResponseHandler) {
		url = Backend.url("http://api.shop-service.example/" + url);
		client.post(mContext, url, rps, jsonHttpResponseHandler);
	}

	public static void post(String url, RequestParams rps, JsonHttpResponseHandler jsonHttpResponseHandler) {
		url = Backend.url("http://api.shop-service.example/" + url);
		client.post(url, rps, jsonHttpResponseHandler);
	}

	/**
	 * BaseHttpClient post
	 * 
	 * @param mContext
	 *            上下文
	 * @param url
	 *            后台地址
	 * @param params
	 *            请求参数
	 * @param responseHandler
	 *            请求回调
	 */
	public static void post(Context mContext, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		if (mContext != null && !NetUtils.isNetworkConnected(mContext)) {
			Toast.makeText(mContext, "亲暂无网络", Toast.LENGTH_SHORT).show();
			return;
		}
		// The base here is a different host-and-port string with no trailing separator, so url
		// must carry its own leading slash.
		url = Backend.url("http://203.0.113.10:8600" + url);
		client.post(url, params, responseHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		url = Backend.url("http://api.shop-service.example/" + url);
		client.post(url, params, responseHandler);
	}

	public static void post(Context mContext, String url, RequestParams params, BaseHttpResponseHandler responseHandler) {
		url = Backend.url("http://api.shop-service.example/" + url);
		client.post(url, params, responseHandler);
	}
}
