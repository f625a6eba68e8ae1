/*
 * Declares an annotation that holds a set of integer result codes, each constant named after its
 * own value.
 */
package app.request.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps the annotation in class files, but reflection cannot see it at runtime.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
public @interface ResultCode {

    int Code10 = 10;
    int Code11 = 11;
    int Code12 = 12;
    int Code13 = 13;

    int Code14 = 14;
    int Code16 = 16;

    int Code19 = 19;
    int Code20 = 20;
    int Code26 = 26;
    int Code28 = 28;
    int Code32 = 32;
    int Code37 = 37;
    int Code39 = 39;
    int Code40 = 40;
    int Code41 = 41;
    int Code42 = 42;
    int Code60 = 60;
    int Code61 = 61;
    int Code62 = 62;
    int Code63 = 63;
    int Code64 = 64;
    int Code65 = 65;
}
