package n0;

/**
 * Stand-in for the Beizi SDK's device-data controller: what the app lets the SDK read.
 */
public class DeviceController {
    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseGaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }
}
