package com.ralvitec.assistant.util.cache;

import com.ralvitec.assistant.bean.UserBean;

/**
 * Callback for a cache read that turns the cached string into a UserBean.
 */
public interface CacheCallback {
  /**
   * The argument is the cached string; the implementation builds the UserBean.
   */
  public UserBean onGetCache(String cache);
}
