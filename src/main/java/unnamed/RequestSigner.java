/*
 * Computes an HMAC-SHA256 of the address's UTF-8 bytes, keyed with the runtime's API key, and
 * returns it as lowercase hex.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signs an extraction API address with the app's API key (HMAC-SHA256, hex). */
public final class RequestSigner {
    public static String sign(String url) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SdkInstance.getRuntime().apiKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            // Each of the 32 MAC bytes becomes two hex digits, so the result is 64 characters
            // long.
            for (byte b : mac.doFinal(url.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Checked crypto failures are rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
