package app.kotlin.generated;

/**
 * Root of the facade ByteArrayUtilKt. The part classes it stands for (see its d1) are compiled into
 * kotlin-stdlib and are not accessible from Java, so nothing is inherited through here.
 */
public class ByteArrayUtilBase {
}
