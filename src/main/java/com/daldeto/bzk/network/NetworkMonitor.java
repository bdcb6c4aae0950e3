package com.daldeto.bzk.network;

import android.content.Context;

public interface NetworkMonitor {
  /**
   * Init the manager.
   *
   * @param context
   *          Application context
   */
  void init(Context context);

  /**
   * Check if network connection is available.
   *
   * @return Whether there is network connection
   */
  boolean isNetworkAvailable();

  /**
   * Check whether there is a connection while wifi is not connected.
   *
   * @return true if a network is available and wifi is not among the connected ones
   */
  boolean isNonWifiAvailable();

}
