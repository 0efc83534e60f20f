package cn.zalretro.adsuyi.ad.data;

/** Stand-in for the ADSuyi host: a failed load as the host listener gets it. */
public class ADSuyiError {
    private final int code;
    private final String error;

    public ADSuyiError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + " " + error;
    }
}
