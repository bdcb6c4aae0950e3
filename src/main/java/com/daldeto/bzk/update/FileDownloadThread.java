/*
 * Runs one HTTP GET on its own thread and reports the outcome through a DownloadListener. run
 * builds a client with 15-second connect and read timeouts, uses the system proxy when not on
 * Wi-Fi, and hands the response to the given ResponseHandler, whose Integer becomes the result; an
 * I/O or runtime failure calls onFailure and yields RESULT_ERROR. onEnd then receives the result,
 * after which finished turns true. cancel, called from another thread, aborts the request, shuts
 * down the connection manager and sets finished, which response handlers poll so they can return
 * RESULT_CANCELLED.
 */
package com.daldeto.bzk.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.http.AndroidHttpClient;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * 使用http get方式下载文件
 */
public class FileDownloadThread extends Thread {
    private final Context context;

    private final String url;
    private final DownloadListener callback;

    private ResponseHandler<Integer> responseHandler;
    /**
     * volatile because cancel runs on another thread while run and the response handler read it.
     */
    private volatile boolean finished;

    private volatile DefaultHttpClient httpClient;
    private volatile HttpUriRequest request;

    public FileDownloadThread(Context context, String url,
            DownloadListener callback, ResponseHandler<Integer> responseHandler) {
        finished = false;
        httpClient = null;

        this.context = context;
        this.url = url;
        this.callback = callback;
        this.responseHandler = responseHandler;
    }

    public boolean isFinished() {
        return finished;
    }

    /** 强制取消当前线程执行 */
    public void cancel() {
        try {
            // Aborting the in-flight request makes the blocked execute call in run fail, so the
            // thread ends soon instead of waiting out the timeouts.
            if (request != null) {
                request.abort();
            }

            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
                httpClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set even if the shutdown threw, so response handlers that poll isFinished still report
        // RESULT_CANCELLED.
        finished = true;
    }

    @Override
    public void run() {

        // Stays RESULT_NOT_STARTED when no responseHandler is given, since the result of the plain
        // execute call is discarded.
        int result = LifecycleHelper.RESULT_NOT_STARTED;

        this.finished = false;
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
            HttpConnectionParams.setSoTimeout(httpParams, 15000);
            HttpProtocolParams.setUserAgent(httpParams,
                    "Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US) AppleWebKit/533.4 (KHTML, like Gecko) Chrome/5.0.375.125 Safari/533.4");

            httpClient = new DefaultHttpClient(httpParams);
            request = new HttpGet(url);
            applyProxy(request);

            if (responseHandler != null) {
                result = httpClient.execute(request, responseHandler);
            } else {
                httpClient.execute(request);
            }
        } catch (ConnectTimeoutException cte) {
            // ConnectTimeoutException and ClientProtocolException are IOException subclasses, so
            // they must be caught before the IOException clause; all four clauses report the
            // failure and yield RESULT_ERROR. Exceptions thrown by the response handler, such as
            // an IOException while reading the body, also land here.
            if (callback != null)
                callback.onFailure(cte);
            result = LifecycleHelper.RESULT_ERROR;
        } catch (ClientProtocolException cpe) {
            if (callback != null)
                callback.onFailure(cpe);
            result = LifecycleHelper.RESULT_ERROR;
        } catch (IOException ioe) {
            if (callback != null)
                callback.onFailure(ioe);
            result = LifecycleHelper.RESULT_ERROR;
        } catch (RuntimeException re) {
            if (callback != null)
                callback.onFailure(re);
            result = LifecycleHelper.RESULT_ERROR;
        } finally {
            // Runs on every exit so the connection manager is released; after cancel, httpClient
            // is already null and this block is skipped.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
                httpClient = null;
                request = null;
            }
        }

        // onEnd gets the result before finished turns true, so isFinished() is still false inside
        // onEnd unless cancel was called.
        if (callback != null) {
            callback.onEnd(result);
        }
        this.finished = true;
    }

    public static InputStream getInputStream(HttpResponse httpResponse) throws IOException {

        HttpEntity entity = httpResponse.getEntity();

        // Only an exact, case-sensitive gzip element in Content-Encoding triggers decompression;
        // otherwise the raw entity stream is returned.
        if (containsHeaderElement(entity.getContentEncoding(), "gzip")) {

            return AndroidHttpClient.getUngzippedContent(entity);
        } else {
            return entity.getContent();
        }
    }

    public static String readResponseBody(HttpResponse httpResponse) throws IOException {
        // The charset comes from the Content-Type header; without one, the body is decoded as
        // UTF-8.
        String charset = EntityUtils.getContentCharSet(httpResponse.getEntity());
        if (TextUtils.isEmpty(charset)) {
            charset = "utf-8";
        }

        InputStream is = getInputStream(httpResponse);
        // collect all bytes first so multi-byte characters are not split between reads
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        byte[] buffer = new byte[8192];

        int readBytes;
        while ((readBytes = is.read(buffer)) != -1) {
            bos.write(buffer, 0, readBytes);
        }

        // An empty body gives null rather than an empty string.
        return bos.size() <= 0 ? null : new String(bos.toByteArray(), charset);
    }

    private static boolean containsHeaderElement(Header header, String name) {
        if (header == null || name == null) {
            return false;
        }

        for (HeaderElement he : header.getElements()) {
            if (name.equals(he.getName())) {
                return true;
            }
        }

        return false;
    }

    private void applyProxy(HttpUriRequest req) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = connMgr == null ? null : connMgr.getActiveNetworkInfo();
        // With no active network or on Wi-Fi the connection is direct; the system proxy is applied
        // only on other network types, such as mobile data.
        if (nwInfo == null || nwInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return;
        }

        String proxyHost = Proxy.getHost(context);
        if (proxyHost == null) {
            return;
        }

        int proxyPort = Proxy.getPort(context);
        // Proxy.getPort returns a negative value when no proxy port is set, and then the request
        // stays direct.
        if (proxyPort < 0) {
            return;
        }

        HttpHost proxy = new HttpHost(proxyHost, proxyPort);
        ConnRouteParams.setDefaultProxy(req.getParams(), proxy);
    }

    /** 下载处理完成的回调处理接口 */
    public abstract static class DownloadListener {

        /**
         * Both callbacks are empty, so a listener overrides only the ones it needs; on failure,
         * onFailure is called first and onEnd follows with RESULT_ERROR.
         */
        public void onEnd(int result) {

        }

        public void onFailure(Exception e) {

        }
    }

}
