package com.xuexiang.xupdate.entity;

/**
 * Stand-in for XUpdate's UpdateError (not served here): a failed update step, with a code and a
 * message.
 */
public class UpdateError extends Exception {
    /**
     * Read only by toString here; XUpdate's UpdateError offers getCode().
     */
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + code + ", message=" + getMessage() + "}";
    }
}
