package app.kotlin.generated;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Kotlin compiler's class metadata, kept on the facade classes here: k is the kind (4 for a
 * multi-file facade), mv and bv the metadata and bytecode versions, d1 the facade's part classes
 * and d2 the strings they refer to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KotlinMetadata {
    int k();

    int[] mv();

    int[] bv();

    String[] d1();

    String[] d2();
}
