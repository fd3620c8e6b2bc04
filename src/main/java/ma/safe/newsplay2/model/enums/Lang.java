/*
 * Lists regions, each bound to a language code, with conversions to an uppercase label, a fixed
 * index, and back from a label. valueOf(Boolean, String) compares its input against each toString
 * result and falls back to DEFAULT, whose label is "EN".
 */
package ma.safe.newsplay2.model.enums;

import java.io.Serializable;

public enum Lang implements Serializable {
    DEFAULT("en"),
    DZ("ar"),
    EG("ar"),
    IQ("ar"),
    MA("ar"),
    SA("ar"),
    SD("ar"),
    IN("hi"),
    PK("ur"),
    ID("in");

    /**
     * Language code given to the constructor; several regions share "ar".
     */
    private String lang;

    Lang(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    @Override
    public String toString() {
        // Every region returns its own constant name; DEFAULT falls through the switch and yields
        // "EN" rather than "DEFAULT".
        switch (this){
            case DZ:
                return "DZ";
            case EG:
                return "EG";
            case IQ:
                return "IQ";
            case MA:
                return "MA";
            case SA:
                return "SA";
            case SD:
                return "SD";
            case IN:
                return "IN";
            case PK:
                return "PK";
            case ID:
                return "ID";
        }
        return "EN";
    }

    public Integer toInt(){
        // Indices follow declaration order from DZ at 0 to ID at 8; DEFAULT falls through to 9.
        switch (this){
            case DZ:
                return 0;
            case EG:
                return 1;
            case IQ:
                return 2;
            case MA:
                return 3;
            case SA:
                return 4;
            case SD:
                return 5;
            case IN:
                return 6;
            case PK:
                return 7;
            case ID:
                return 8;
        }
        return 9;
    }

    /**
     * The Boolean argument is never read. Matching ignores case, so "ma" gives MA; unmatched text,
     * including "EN", gives DEFAULT. A null string throws NullPointerException at the first
     * comparison.
     */
    public static Lang valueOf(Boolean e, String string) {
        if (string.equalsIgnoreCase(DZ.toString())) {
            return DZ;
        }
        if (string.equalsIgnoreCase(EG.toString())) {
            return EG;
        }
        if (string.equalsIgnoreCase(IQ.toString())) {
            return IQ;
        }
        if (string.equalsIgnoreCase(MA.toString())) {
            return MA;
        }
        if (string.equalsIgnoreCase(SA.toString())) {
            return SA;
        }
        if (string.equalsIgnoreCase(SD.toString())) {
            return SD;
        }
        if (string.equalsIgnoreCase(IN.toString())) {
            return IN;
        }
        if (string.equalsIgnoreCase(PK.toString())) {
            return PK;
        }
        if (string.equalsIgnoreCase(ID.toString())) {
            return ID;
        }
        return DEFAULT;
    }
}
