/*
 * Extends Glide's AppGlideModule without overriding anything, so every base setting stays in
 * effect.
 */
package com.ralvitec.assistant.util.glide;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
