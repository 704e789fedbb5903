/*
 * Stand-in for ObjectBox's io.objectbox.annotation.Entity (objectbox-java-api), used in place of the
 * objectbox-java dependency, whose native library does not exist for this platform. It marks a
 * stored class; the in-memory store does not read it.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
