/*
 * Plain holder for response fields, including signing values and a map of extra string pairs.
 */
package auth.response;

import java.util.Map;

public class ResponseData {
    public String code;
    public String message;
    public String timestamp;
    public String nonce;
    public String sign;
    public String token;
    public String title;
    public String type;
    public String url;
    public Map<String, String> extras;
}
