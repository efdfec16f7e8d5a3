/*
 * Replaces Robolectric's package manager so that signature queries return certificates. The
 * installed app reports the certificate from the host/app-cert.pem resource, and an archive's
 * signers are read from its JAR signature.
 */
package com.quasadex.mapwalker;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part: on a phone the installed app carries its signing certificate, which
 * Robolectric's package manager leaves out. This one reports host/app-cert.pem, and reads the
 * signer of an archive as the phone does.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class SignedPackageShadow extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        // Signatures are filled in only when they are requested and Robolectric left them null.
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            try (InputStream in = SignedPackageShadow.class.getResourceAsStream("/host/app-cert.pem")) {
                info.signatures = new Signature[]{
                        new Signature(CertificateFactory.getInstance("X.509").generateCertificate(in).getEncoded())};
            } catch (Exception e) {
                // A missing or unreadable certificate resource fails the call instead of returning
                // an unsigned package.
                throw new IllegalStateException(e);
            }
        }
        return info;
    }

    /** Robolectric can't read an archive's v1 signature; the JDK's verifying JarFile can. */
    @Implementation
    @Override
    protected PackageInfo getPackageArchiveInfo(String path, int flags) {
        // Robolectric is queried without GET_SIGNATURES, and the signers are added below.
        PackageInfo info = super.getPackageArchiveInfo(path, flags & ~PackageManager.GET_SIGNATURES);
        if (info != null && (flags & PackageManager.GET_SIGNATURES) != 0) {
            try (JarFile jar = new JarFile(path, true)) {
                JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
                // A verifying JarFile checks an entry, and knows its certificates, only after the
                // entry has been read to the end. Before that, getCertificates returns null.
                try (InputStream in = jar.getInputStream(entry)) {
                    in.readAllBytes();
                }
                Certificate[] certs = entry.getCertificates();
                // An unsigned entry has no certificates, so no signatures are set here.
                if (certs != null) {
                    info.signatures = new Signature[certs.length];
                    for (int i = 0; i < certs.length; i++) {
                        info.signatures[i] = new Signature(certs[i].getEncoded());
                    }
                }
            } catch (Exception e) {
                // Any failure, such as an unreadable file, no manifest entry or a broken
                // signature, leaves signatures null.
                info.signatures = null;
            }
        }
        return info;
    }
}
