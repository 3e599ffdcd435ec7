/*
 * Builds an IM userSig from a user id, the app id and the signing key, in a fixed order. First it
 * signs newline-separated fields with HMAC-SHA256. Then it puts those fields and the signature
 * into a JSON document, deflates it, and Base64-encodes it with a URL-friendly alphabet. The
 * signed text and the JSON draw time and expiry from the same variables, so the two always agree.
 */
package com.callevo.love.config;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地生成 IM 登录用的 userSig（仅供调试，正式环境应由服务端签发）
 */
public class GenerateTestUserSig {

    // 腾讯云 IM 的 SDKAppID，与 PushFactory 一致
    public static final int SDKAPPID = 0;

    // 签名有效期：7 天（秒）
    private static final int EXPIRETIME = 604800;

    // 计算签名用的密钥，须换成自己应用的密钥
    public static final String SECRETKEY = "YOUR_SECRETKEY";

    public static String genTestUserSig(String userId) {
        // The time is in seconds since the epoch, the same unit as the expiry.
        long currTime = System.currentTimeMillis() / 1000;
        // The field order and trailing newlines make up the exact text that is signed; changing
        // either changes the signature.
        String content = "TLS.identifier:" + userId + "\n"
                + "TLS.sdkappid:" + SDKAPPID + "\n"
                + "TLS.time:" + currTime + "\n"
                + "TLS.expire:" + EXPIRETIME + "\n";
        JSONObject sigDoc = new JSONObject();
        sigDoc.put("TLS.ver", "2.0");
        sigDoc.put("TLS.identifier", userId);
        sigDoc.put("TLS.sdkappid", SDKAPPID);
        sigDoc.put("TLS.expire", EXPIRETIME);
        sigDoc.put("TLS.time", currTime);
        sigDoc.put("TLS.sig", hmacsha256(content));
        Deflater compressor = new Deflater();
        compressor.setInput(sigDoc.toJSONString().getBytes(StandardCharsets.UTF_8));
        compressor.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[2048];
        // Output is drained until the deflater reports it is finished, since the compressed
        // document can exceed the 2048-byte buffer.
        while (!compressor.finished()) {
            out.write(buf, 0, compressor.deflate(buf));
        }
        // end() releases the deflater's native memory once all output has been read.
        compressor.end();
        byte[] doc = out.toByteArray();
        // NO_WRAP keeps the result on one line. Replacing + / = with * - _ leaves no characters
        // that need escaping in URLs.
        return Base64.encodeToString(doc, Base64.NO_WRAP)
                .replace('+', '*').replace('/', '-').replace('=', '_');
    }

    private static String hmacsha256(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRETKEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            // A missing algorithm or a rejected key is rethrown unchecked, so no partial signature
            // is ever returned.
            throw new IllegalStateException(e);
        }
    }
}
