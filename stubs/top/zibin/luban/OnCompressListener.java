/*
 * Stand-in for Luban 1.x's top.zibin.luban.OnCompressListener, which no registry here serves.
 */
package top.zibin.luban;

import java.io.File;

/**
 * Called on the main thread for each loaded image.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
