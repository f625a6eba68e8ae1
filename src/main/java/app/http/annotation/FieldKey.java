/*
 * Runtime-visible annotation for fields that carries one string key, readable through reflection
 * while the program runs.
 */
package app.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记字段，并指定其key
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldKey {
    String value();
}
