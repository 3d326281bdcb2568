package i2;

import android.widget.ImageView;

/**
 * One row of the area-codes list: an area, its code, and the flag of its country.
 */
public class AreaItem {
    private final String name;
    private final String phoneCode;
    private final ImageView flag;

    public AreaItem(String name, String phoneCode, ImageView flag) {
        this.name = name;
        this.phoneCode = phoneCode;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public ImageView getFlag() {
        return flag;
    }
}
