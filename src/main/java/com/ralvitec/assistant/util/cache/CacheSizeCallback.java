/*
 * Single-method callback that hands a cache size to its listener as a String.
 */
package com.ralvitec.assistant.util.cache;

public interface CacheSizeCallback {
  public void onGetCacheSize(String size);
}
