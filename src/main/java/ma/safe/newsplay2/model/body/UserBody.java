/*
 * The JSON body of users/new and users/update; each constructor fills the fields of one request.
 */
package ma.safe.newsplay2.model.body;

import java.io.Serializable;

/**
 * Sent to register a device (newUser) or to update its push token (updateUser).
 */
public class UserBody implements Serializable {
    public String iduser;
    public String device_id;
    public String device_name;
    public String os_version;
    public String app_version;
    public String regid;
    public String email;
    public String country;

    /**
     * Registration form: iduser stays null, and Gson leaves null fields out of the JSON by
     * default.
     */
    public UserBody(String device_id, String device_name, String os_version, String app_version,
                    String regid, String email, String country) {
        this.device_id = device_id;
        this.device_name = device_name;
        this.os_version = os_version;
        this.app_version = app_version;
        this.regid = regid;
        this.email = email;
        this.country = country;
    }

    /**
     * Token update form: only iduser and regid are set, so the device and contact fields stay null
     * and are left out.
     */
    public UserBody(String iduser, String regid) {
        this.iduser = iduser;
        this.regid = regid;
    }
}
