/*
 * Keeps a single process-wide consent helper built from the first context it sees and runs the
 * consent request flow. requestConsent hands a parameter object to consentInfo.b; its success path
 * opens a form through f_2.b, and its failure path goes straight to the caller. Both paths end in
 * ConsentCallback.onConsentResult with the error value they received.
 */
package com.lorsalix.mobilenumberlocator;

import android.app.Activity;
import android.content.Context;

import j1.a_2;
import j1.c_2;
import j1.d_2;
import j1.e_2;
import j1.f_2;

public class ConsentManager {

    public interface ConsentCallback {
        void onConsentResult(e_2 error);
    }

    private final c_2 consentInfo;
    private static ConsentManager instance;

    private ConsentManager(Context context) {
        consentInfo = f_2.a(context);
    }

    /**
     * Only the context from the first call builds consentInfo; later calls return that same object
     * and ignore their argument.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    /**
     * True only for REQUIRED; every other status from a() gives false.
     */
    public boolean isConsentRequired() {
        return consentInfo.a() == c_2.c_3.REQUIRED;
    }

    public boolean canRequestAds() {
        return consentInfo.c();
    }

    public void requestConsent(Activity activity, ConsentCallback callback) {

        // Testing purpose
        new a_2.a_3(activity).c(1).a("YOUR_TEST_DEVICE_HASHED_ID").b();

        d_2 params = new d_2.a_2().a();
        consentInfo.b( activity, params, () -> showConsentForm(activity, callback), formError -> forwardConsentResult(callback, formError)
        );
    }

    private static void showConsentForm(Activity activity, // Activity where you want to request updates
                                        ConsentCallback callback) {
        f_2.b(activity, formError -> forwardFormResult(callback, formError));
    }
    private static void forwardConsentResult(ConsentCallback callback, e_2 formError) {
        callback.onConsentResult(formError);

    }

    private static void forwardFormResult(
           ConsentCallback callback, e_2 formError) {
        callback.onConsentResult(formError);
    }
}
