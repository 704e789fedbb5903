/*
 * Stand-in for ObjectBox's io.objectbox.annotation.Id (objectbox-java-api): marks the long id field
 * of an entity; the in-memory store does not read it.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Id {
}
