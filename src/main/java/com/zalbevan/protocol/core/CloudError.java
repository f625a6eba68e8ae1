package com.zalbevan.protocol.core;

/**
 * An ad error passed between the host, the mediation SDK and the network adapters: the error code,
 * its message and, where a network reported one, that network's own code.
 */
public class CloudError {

    private final int code;
    private final String message;
    private final int thirdCode;

    private CloudError(int code, String message, int thirdCode) {
        this.code = code;
        this.message = message;
        this.thirdCode = thirdCode;
    }

    public static CloudError obtain(int code, String message) {
        return new CloudError(code, message, code);
    }

    /**
     * @param thirdCode the network's own error code
     */
    public static CloudError obtain(int code, String message, int thirdCode) {
        return new CloudError(code, message, thirdCode);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CloudError{code=" + code + ", message='" + message + "', thirdCode=" + thirdCode + '}';
    }
}
