/*
 * Sends a GET and returns the response body, or error JSON on failure, as one attempt run by
 * RetryTask.execute. isSuccess accepts the result only when its errno field is 0. cleanup closes
 * the stream and connection that the attempt stored in fields.
 */
package com.daldeto.bzk.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import com.daldeto.bzk.jsbridge.Logger;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

class ErrnoJsonTask extends RetryTask<String, String> {
  final HttpServerAgent agent;
  HttpURLConnection connection = null;
  InputStream is = null;
  int errno = -1;

  ErrnoJsonTask(HttpServerAgent agent) {
    this.agent = agent;
  }

  @Override
  public String doInBackground(String... params) {
    String value = null;
    try {
      connection = agent.connectionFactory.openGetConnection(params[0]);
      int httpCode = connection.getResponseCode();
      if (httpCode != HttpURLConnection.HTTP_OK) {
        // The status code becomes the errmsg, so 500 gives {"nErrCode":"-1","errmsg":"500"};
        // cleanup still runs from RetryTask's finally block.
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
      // Error JSON from errorJson has no errno key, so getInt throws and errno becomes -1; every
      // failed request therefore counts as unsuccessful and is retried, and a body that is not
      // JSON ends the same way.
      errno = new JSONObject(result).getInt("errno");
    } catch (JSONException e) {
      errno = -1;
    }
    return errno == 0;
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
