package com.quasadex.mapwalker;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.InputStream;
import java.security.cert.CertificateFactory;

/**
 * The host's part: on a phone the installed app carries its signing certificate, which
 * Robolectric's package manager leaves out. This one reports host/app-cert.pem.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class SignedPackageShadow extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            try (InputStream in = SignedPackageShadow.class.getResourceAsStream("/host/app-cert.pem")) {
                info.signatures = new Signature[]{
                        new Signature(CertificateFactory.getInstance("X.509").generateCertificate(in).getEncoded())};
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return info;
    }
}
