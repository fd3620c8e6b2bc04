package ma.safe.newsplay2.Shared;

/** What the server is told about this device when it registers (Tools.getDeviceInfo). */
public class DeviceInfo {
    public String device_id;
    public String device_name;
    public String os_version;
    public String app_version;
    /** The FCM registration token. */
    public String regid;
}
