/*
 * Decides whether a URL answers a GET with status 200, as one attempt run by RetryTask.execute;
 * any other status or an exception yields false, which counts as failure and is retried.
 */
package com.daldeto.bzk.network;

import java.io.IOException;
import java.net.HttpURLConnection;

import com.daldeto.bzk.jsbridge.Logger;

import org.apache.http.client.ClientProtocolException;

class ReachabilityTask extends RetryTask<String, Boolean> {
  HttpURLConnection connection = null;
  final HttpServerAgent agent;

  ReachabilityTask(HttpServerAgent agent) {
    this.agent = agent;
  }

  @Override
  public Boolean doInBackground(String... params) {
    boolean isUrlReachable = false;
    try {
      connection = agent.connectionFactory.openGetConnection(params[0]);
      int httpCode = connection.getResponseCode();
      if (httpCode == HttpURLConnection.HTTP_OK) {
        isUrlReachable = true;
      }
    } catch (ClientProtocolException e) {
      e.printStackTrace();
      Logger.log(HttpServerAgent.TAG, e.getMessage());
    } catch (IOException e) {
      e.printStackTrace();
      Logger.log(HttpServerAgent.TAG, e.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      Logger.log(HttpServerAgent.TAG, e.getMessage());
    }
    return isUrlReachable;
  }

  @Override
  public boolean isSuccess(Boolean result) {
    // doInBackground returns a non-null boolean on every path, so the result is never null when it
    // is unboxed here.
    return result;
  }

  @Override
  public void cleanup() {
    // Only the status code is read and no stream is opened, so cleanup just disconnects.
    agent.disconnect(connection);
  }

}
