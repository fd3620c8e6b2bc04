package ma.safe.newsplay2.model;

import java.io.Serializable;

/**
 * The device's user as the server returns it. iduser is kept as text; "-1" means not registered
 * yet. sourcex and countries are the comma-separated ids the feeds are filtered by.
 */
public class User implements Serializable {
    public String iduser = "-1";
    public String name;
    public String displayedname;
    public String email;
    public String phone;
    public String photoprofil;
    public String signmethod;
    public String fcmuser;
    public String sourcex = "";
    public String countries = "";
}
