package com.lanmelor.details.been;

/** An answer of the self-media API: {state, data, error:{message, description}}. */
public class BaseMode<T> {
    private boolean state;
    private T data;
    /**
     * Read getError() only when isState() is false; it may be null otherwise.
     */
    private Error error;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public static class Error {
        private String message;
        private String description;

        /** What to show the user: the message, else the description. */
        public String getMessage() {
            // Gives null when both fields are null.
            return message != null ? message : description;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
