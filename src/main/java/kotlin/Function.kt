package kotlin

/**
 * Base type of function objects returning a value of type [R].
 */
public interface Function<out R>
