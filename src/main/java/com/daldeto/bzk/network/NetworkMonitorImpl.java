/*
 * Tracks which kinds of network are available and connected, as a set of ConnectivityManager type
 * codes held in one lazily created instance. init stores the context and fills the set.
 * isNetworkAvailable refills the set only when it is empty, so a non-empty set stays as it is
 * until init runs again. init must come before the first query, because the set is null until
 * then.
 */
package com.daldeto.bzk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NetworkMonitorImpl implements NetworkMonitor {
  private static final String TAG = "NetworkManagerImpl";
  private Context context;
  private static Lock lock = new ReentrantLock();
  private Set<Integer> networkTypes;

  private static NetworkMonitorImpl instance;

  public static NetworkMonitorImpl getInstance() {
    if (instance == null) {
      try {
        lock.lock();
        if (instance == null) {
          instance = new NetworkMonitorImpl();
        }
      } finally {
        lock.unlock();
      }
    }
    return instance;
  }

  @Override
  public synchronized void init(Context ctx) {
    context = ctx;
    ConnectivityManager cm = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // getAllNetworkInfo lists every network the device knows, connected or not; only those both
    // available and connected are counted.
    NetworkInfo[] nis = cm.getAllNetworkInfo();
    if (networkTypes != null)
      networkTypes.clear();
    networkTypes = new HashSet<Integer>();
    for (int i = 0; i < nis.length; i++) {
      NetworkInfo ni = nis[i];
      if (ni.isAvailable() && ni.isConnected()) {
        networkTypes.add(ni.getType());
      }
    }
  }

  private synchronized void refreshNetworks() {
    // Without a context, that is before init, there is nothing to query and the set is left
    // unchanged.
    if (context != null) {
      ConnectivityManager cm = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo[] nis = cm.getAllNetworkInfo();
      if (networkTypes != null)
        networkTypes.clear();
      networkTypes = new HashSet<Integer>();
      for (int i = 0; i < nis.length; i++) {
        NetworkInfo ni = nis[i];
        if (ni.isAvailable() && ni.isConnected()) {
          networkTypes.add(ni.getType());
        }
      }
    }
  }

  @Override
  public synchronized boolean isNetworkAvailable() {
    // Only an empty set is refreshed, so every call after connectivity is lost queries the system
    // again, while a set that already holds a type is used as is.
    if (networkTypes.isEmpty()) {
      refreshNetworks();
    }
    return !networkTypes.isEmpty();
  }

  @Override
  public synchronized boolean isNonWifiAvailable() {
    // isNetworkAvailable refreshes an empty set first, so the wifi test sees the refreshed set.
    return isNetworkAvailable()
        && !networkTypes.contains(ConnectivityManager.TYPE_WIFI);
  }
}
