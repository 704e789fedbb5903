/*
 * No-argument callback whose one method, onSuccess, carries no result value.
 */
package com.ralvitec.assistant.util.cache;

public interface CleanCacheCallback {
  public void onSuccess();
}
