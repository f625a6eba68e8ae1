package com.melvinex.core.framework;

/**
 * Base of the models parsed from server responses. A model tells through isAvailable whether its
 * content can be used; a response whose body is not read keeps this plain base type.
 */
public class DTOBaseModel {

    /**
     * Subclasses check their own fields; a bare model has nothing to check.
     */
    public boolean isAvailable() {
        return true;
    }

    /**
     * A model is valid when it is present and reports itself available.
     */
    public static boolean isValidate(DTOBaseModel model) {
        return model != null && model.isAvailable();
    }
}
