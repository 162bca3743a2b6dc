package app.common;

import android.util.Base64;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.Cipher;

import app.config.ServerConfig;

/**
 * Encodes a request's parameters into the single {@code param} form field: the map as JSON,
 * RSA-encrypted with the server's public key ({@link ServerConfig#getPublicKey()}) in blocks, Base64.
 */
public class RequestParams {

    /** PKCS#1 padding leaves 11 bytes of a 1024-bit block for overhead. */
    private static final int BLOCK = 117;

    public static String encode(Map<String, ?> params) {
        try {
            byte[] plain = JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8);
            byte[] der = Base64.decode(ServerConfig.getPublicKey(), Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < plain.length; i += BLOCK) {
                out.write(cipher.doFinal(plain, i, Math.min(BLOCK, plain.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            AppLog.log("encode params: " + e);
            return "";
        }
    }
}
