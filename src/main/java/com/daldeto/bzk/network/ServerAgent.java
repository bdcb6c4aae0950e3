package com.daldeto.bzk.network;

import android.graphics.Bitmap;

/**
 * Retrieve data from HTTP server.
 *
 */
public interface ServerAgent {

  /**
   * Downloads a picture as a bitmap, with retries.
   *
   * @return the bitmap, or null if it could not be loaded
   */
  Bitmap getBitmap(String url);

  /**
   * GET request whose json response carries "errno"; retried until errno is 0.
   *
   * @param url
   * @return response json string, or an error json string
   */
  String fetchErrnoJson(String url);

  /**
   * POST request whose json response carries "nErrCode"; retried until nErrCode is 0.
   *
   * @param url
   * @return response json string, or an error json string
   */
  String postErrCodeJson(String url);

  /**
   * GET request without retries.
   *
   * @param url
   * @return response text, or an error json string
   */
  String fetchText(String url);

  /**
   * whether the url is reachable.
   *
   * @param url
   * @return true if the url is reachable
   */
  boolean isUrlReachable(String url);

}
