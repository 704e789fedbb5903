/*
 * Stand-in for Luban 1.x's top.zibin.luban.CompressionPredicate, which no registry here serves.
 */
package top.zibin.luban;

/**
 * Decides per path whether an image is compressed; a path it rejects is handed back unchanged.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
