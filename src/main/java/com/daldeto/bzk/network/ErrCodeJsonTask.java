/*
 * Sends a POST and returns the response body, or error JSON on failure, as one attempt run by
 * RetryTask.execute. isSuccess parses the result and accepts it only when its nErrCode is 0, so
 * any other value leads to another attempt. cleanup closes the stream and connection that the
 * attempt left in fields.
 */
package com.daldeto.bzk.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import com.daldeto.bzk.jsbridge.Logger;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

class ErrCodeJsonTask extends RetryTask<String, String> {

  final HttpServerAgent agent;
  HttpURLConnection connection = null;
  InputStream is = null;
  int errCode = -1;

  ErrCodeJsonTask(HttpServerAgent agent) {
    this.agent = agent;
  }

  @Override
  public String doInBackground(String... params) {
    String value = null;
    try {
      connection = agent.connectionFactory.openPostConnection(params[0]);
      int httpCode = connection.getResponseCode();
      if (httpCode != HttpURLConnection.HTTP_OK) {
        // Returning here skips reading the body; cleanup still runs because RetryTask calls it in
        // a finally block.
        return agent.errorJson(Integer.toString(httpCode));
      }
      is = connection.getInputStream();
      value = agent.readStream(is);
    } catch (ClientProtocolException e) {
      e.printStackTrace();
      Logger.log(HttpServerAgent.TAG, e.getMessage());
      value = agent.errorJson(e.getMessage());
    } catch (IOException e) {
      e.printStackTrace();
      Logger.log(HttpServerAgent.TAG, e.getMessage());
      value = agent.errorJson(e.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      Logger.log(HttpServerAgent.TAG, e.getMessage());
      value = agent.errorJson(e.getMessage());
    }
    return value;
  }

  @Override
  public boolean isSuccess(String result) {
    try {
      // The error JSON built by errorJson stores nErrCode as the string "-1", and getInt converts
      // it to -1, so such a result is retried. A body that is not JSON, or has no nErrCode, also
      // yields -1.
      errCode = new JSONObject(result).getInt("nErrCode");
    } catch (JSONException e) {
      errCode = -1;
    }
    return errCode == 0;
  }

  @Override
  public void cleanup() {
    if (is != null) {
      try {
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
        Logger.log(HttpServerAgent.TAG, "close Exception:" + e.getMessage());
      }
      is = null;
    }
    agent.disconnect(connection);

  }

}
