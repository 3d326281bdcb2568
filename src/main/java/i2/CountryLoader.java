package i2;

import android.content.Context;

/**
 * Made by the area-codes screen when it starts; it holds the screen's context.
 */
public class CountryLoader {
    private final Context context;

    public CountryLoader(Context context) {
        this.context = context;
    }
}
