/*
 * Downloads an image over GET and decodes it into a Bitmap, as one attempt run by
 * RetryTask.execute. doInBackground keeps the connection and stream in fields so that cleanup,
 * which RetryTask calls after every attempt, can close the stream and disconnect. A null bitmap
 * counts as failure and leads to another attempt.
 */
package com.daldeto.bzk.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.daldeto.bzk.jsbridge.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

class BitmapDownloadTask extends RetryTask<String, Bitmap> {
  HttpURLConnection connection = null;
  final HttpServerAgent agent;
  InputStream is = null;

  BitmapDownloadTask(HttpServerAgent agent) {
    this.agent = agent;
  }

  @Override
  public Bitmap doInBackground(String... params) {
    Bitmap bmp = null;
    try {
      connection = agent.connectionFactory.openGetConnection(params[0]);
      int httpCode = connection.getResponseCode();
      // A non-200 status is turned into an exception so it ends in the same catch as network
      // errors, and the method returns null.
      if (httpCode != HttpURLConnection.HTTP_OK) {
        throw new IOException();
      }
      is = connection.getInputStream();
      bmp = BitmapFactory.decodeStream(is);
    } catch (Exception e) {
      Logger.log(HttpServerAgent.TAG, "downloadBmp Exception:" + e.getMessage());
      e.printStackTrace();
    }
    return bmp;
  }

  @Override
  public boolean isSuccess(Bitmap result) {
    return result != null;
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
