/*
 * Performs HTTP requests for the rest of the program through one shared agent. ConnectionFactory
 * opens configured GET or POST connections and refuses when the network monitor reports no
 * connection. The retrying methods each create a fresh task that uses the factory, readStream,
 * errorJson and disconnect, while fetchText makes a single attempt itself. Failures come back as
 * error JSON strings rather than exceptions, except that getBitmap returns null and isUrlReachable
 * returns false.
 */
package com.daldeto.bzk.network;

import android.graphics.Bitmap;

import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.Logger;
import com.daldeto.bzk.jsbridge.UrlEncodingUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

public class HttpServerAgent implements ServerAgent {

  /**
   * Creates and opens connections.
   */
  class ConnectionFactory {
    /**
     * Obtained from NetworkMonitorImpl.getInstance; that monitor's init must have run before the
     * first request, because isNetworkAvailable reads the set that init creates.
     */
    NetworkMonitor networkMonitor;

    private ConnectionFactory() {
      networkMonitor = NetworkMonitorImpl.getInstance();
    }

    /**
     * The availability check comes first, so with no network no URL is built and the caller gets
     * an IOException. Non-ASCII characters are encoded before parsing, both timeouts are 15
     * seconds, and connect is called here so callers can read the response code at once.
     */
    final HttpURLConnection openGetConnection(String urlS) throws IOException {
      if (!networkMonitor.isNetworkAvailable()) {
        throw new IOException("has no Connectivity");
      }
      Logger.log(TAG, "Get Connection url..." + urlS);
      URL url = new URL(UrlEncodingUtils.encodeNonAscii(urlS));
      Logger.log(TAG, "Get Connection url..."
          + UrlEncodingUtils.encodeNonAscii(urlS));
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setDoInput(true);
      conn.setRequestMethod("GET");
      conn.setRequestProperty("Connection", "Keep-Alive");
      conn.setRequestProperty("Charset", "UTF-8");
      conn.setRequestProperty("accept", "*/*");
      conn.setConnectTimeout(15000);
      conn.setReadTimeout(15000);
      conn.setRequestProperty("http.useragent",
          "Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US) AppleWebKit/533.4 (KHTML, like Gecko) Chrome/5.0.375.125 Safari/533.4");
      conn.connect();
      return conn;
    }

    final HttpURLConnection openPostConnection(String urlS) throws IOException {
      if (!networkMonitor.isNetworkAvailable()) {
        throw new IOException("has no Connectivity");
      }
      Logger.log(TAG, "Post Connection url..." + urlS);
      URL url = new URL(UrlEncodingUtils.encodeNonAscii(urlS));
      Logger.log(TAG, "Post Connection url..."
          + UrlEncodingUtils.encodeNonAscii(urlS));
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      // The request method must be set before connect. No body is ever written, so any
      // parameters have to travel in the URL.
      conn.setRequestMethod("POST");
      conn.setDoInput(true);
      conn.setDoOutput(true);
      conn.setRequestProperty("Connection", "Keep-Alive");
      conn.setRequestProperty("Charset", "UTF-8");
      conn.setRequestProperty("accept", "*/*");
      conn.setRequestProperty("Content-Type",
          "application/x-www-form-urlencoded");
      conn.setConnectTimeout(15000);
      conn.setReadTimeout(15000);
      conn.setRequestProperty("http.useragent",
          "Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US) AppleWebKit/533.4 (KHTML, like Gecko) Chrome/5.0.375.125 Safari/533.4");
      conn.connect();
      return conn;
    }
  }

  /**
   * Package-visible so the task classes can open connections through the agent they are given.
   */
  ConnectionFactory connectionFactory = new ConnectionFactory();
  static final String TAG = "HttpServerAgentImpl";
  private static Lock lock = new ReentrantLock();



  private static volatile HttpServerAgent instance;

  /**
   * This uses double-checked locking on a static lock; the volatile field makes the agent built
   * inside the lock fully visible to the unlocked first check.
   */
  public static HttpServerAgent getInstance() {
    if (instance == null) {
      try {
        lock.lock();
        if (instance == null) {
          instance = new HttpServerAgent();
        }
      } finally {
        lock.unlock();
      }
    }
    return instance;
  }

  private HttpServerAgent() {
  }

  @Override
  public Bitmap getBitmap(String url) {
    // Each call builds a new task, so calls do not share the connection and stream fields that a
    // task keeps between doInBackground and cleanup.
    return new BitmapDownloadTask(this).execute(url);
  }

  @Override
  public String fetchErrnoJson(String url) {
    return new ErrnoJsonTask(this).execute(url);
  }

  @Override
  public String postErrCodeJson(String url) {
    return new ErrCodeJsonTask(this).execute(url);
  }

  @Override
  public boolean isUrlReachable(String url) {
    return new ReachabilityTask(this).execute(url);
  }

  /**
   * Makes one attempt with no retry. A non-200 status returns error JSON with the code as errmsg,
   * so 404 gives {"nErrCode":"-1","errmsg":"404"}; the finally block still closes the stream and
   * disconnects on that early return.
   */
  @Override
  public String fetchText(String urlS) {
    String value = null;
    HttpURLConnection conn = null;
    InputStream is = null;
    try {
      conn = connectionFactory.openGetConnection(urlS);
      int httpCode = conn.getResponseCode();
      if (httpCode != HttpURLConnection.HTTP_OK) {
        return errorJson(Integer.toString(httpCode));
      }
      is = conn.getInputStream();
      value = readStream(is);
    } catch (ClientProtocolException e) {
      e.printStackTrace();
      Logger.log(TAG, e.getMessage());
      value = errorJson(e.getMessage());
    } catch (IOException e) {
      e.printStackTrace();
      Logger.log(TAG, e.getMessage());
      value = errorJson(e.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      Logger.log(TAG, e.getMessage());
      value = errorJson(e.getMessage());
    } finally {
      if (is != null)
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
          Logger.log(TAG, "close Exception:" + e.getMessage());
        }
      disconnect(conn);
    }
    return value;
  }

  /**
   * A body that starts with an HTML comment is cut at its first "{", which is kept. For example,
   * "<!-- x -->{\"a\":1}" becomes "{\"a\":1}". If there is no "{", the whole string is kept.
   */
  String readStream(InputStream is) throws Exception {
    // Reads the whole stream into bytes and decodes them with the platform default charset.
    String in = new String(AppUtils.readStream(is));
    StringBuffer buf = new StringBuffer();
    if (in.startsWith("<!--") && in.indexOf("{") >= 0) {
      buf.append(in.substring(in.indexOf("{")));
    } else {
      buf.append(in);
    }
    return buf.toString();
  }

  /**
   * error json string. { "nErrCode": "-1", "errmsg": msg }
   *
   * @return the error json string
   */
  final String errorJson(String msg) {
    StringBuilder json = new StringBuilder();
    // JSONObject.quote escapes the message, and String.valueOf turns a null message, which an
    // exception can have, into "null". For msg "timeout" the result is
    // {"nErrCode":"-1","errmsg":"timeout"}.
    json.append("{\"nErrCode\":\"-1\",\"errmsg\":").append(JSONObject.quote(String.valueOf(msg))).append("}");
    return json.toString();
  }


  /**
   * Accepts null because cleanup can run before any connection was opened, for example when the
   * network check throws.
   */
  void disconnect(HttpURLConnection conn) {
    if (conn != null) {
      conn.disconnect();
    }
  }

}
