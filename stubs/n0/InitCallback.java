package n0;

/**
 * Stand-in for the Beizi SDK's start callback.
 */
public interface InitCallback {
    void success();

    void fail(int errorCode, String errorMessage);
}
