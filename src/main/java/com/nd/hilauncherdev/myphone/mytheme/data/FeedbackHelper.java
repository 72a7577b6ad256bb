/*
 * Collects device identity once at construction and uses it to send user feedback as a GET request
 * whose query carries the contact, the message, device fields and an MD5 signature. sendFeedback
 * builds the URL through buildFeedbackUrl, which adds each parameter with appendParam. It then
 * parses the XML reply and reports success only when the first code element holds 0. Static
 * helpers open the feedback screen, check the network and check e-mail and phone formats.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.nd.hilauncherdev.common.util.DeviceInfo;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.Md5Util;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.FeedbackActivity;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 壁纸意见反馈
 *
 */
public final class FeedbackHelper {

    /**
     * These three are read from DeviceInfo once in the constructor and reused by every
     * buildFeedbackUrl and sendFeedback call.
     */
    private String phoneModel;
    private String imei;
    private String appVersion;

    private Context context;

    public FeedbackHelper(Context context) {
        this.context = context;

        imei = DeviceInfo.getImei(context);
        phoneModel = DeviceInfo.getPhoneModel();
        appVersion = DeviceInfo.getVersionName(context);
    }

    /**
     * get value by tag name
     */
    private static String getXmlNodeValue(Document doc, String tag) {
        // Returns the text of the first child of the first element with this tag. It returns null
        // when the tag is absent, the element has no child, or the lookup throws; a null doc
        // throws inside the try and so also gives null.
        String value = null;
        try {
            NodeList nodes = doc.getElementsByTagName(tag);
            if (nodes.getLength() > 0) {
                Node nodeResult = nodes.item(0);
                Node nodeValue = nodeResult.getFirstChild();
                if (nodeValue != null)
                    value = nodeValue.getNodeValue();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static void openFeedback(Context context) {
        Intent it = new Intent(context, FeedbackActivity.class);
        // NEW_TASK lets startActivity work from a context that is not an activity, such as an
        // application context.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * Public and mutable; sendFeedback reads it on each call, so replacing it changes the endpoint
     * for later sends.
     */
    public static String feedbackUrl = "http://feedback.example/GetResourceData.aspx";

    /**
     * If the key already appears after ? or &, nothing is added, so the first value sent for a key
     * wins. Otherwise each value becomes its own key=value pair, and values are not encoded here.
     * The first pair gets ? when the buffer has none, and later pairs get &. Example: buffer "u",
     * key a, values 1 and 2 gives "u?a=1&a=2".
     */
    public static void appendParam(StringBuffer sb, String key, String... values) {
        try {
            boolean hasAppended = false;

            if (sb.indexOf("?" + key + "=") != -1
                    || sb.indexOf("&" + key + "=") != -1)
                hasAppended = true;

            if (!hasAppended) {
                for (String value : values) {
                    if (sb.indexOf("?") == -1) {
                        sb.append("?");
                    } else {
                        sb.append("&");
                    }
                    sb.append(key);
                    sb.append("=");
                    sb.append(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * judge email is valid
     *
     * @param emailStr
     * @return
     */
    public static boolean isValidEmail(String emailStr) {
        Pattern p = Pattern.compile("\\w+@(\\w+\\.)+[a-z]{2,3}");
        Matcher m = p.matcher(emailStr);
        return m.matches();
    }

    public static boolean isNetworkAvailable(Context ctx) {
        NetworkInfo info = ((ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network means no connection at all.
        return info != null && info.isConnected();
    }

    /**
     * judge phone is valid
     *
     * @return 是否为有效手机号
     */
    public static boolean isValidPhone(String usertel) {
        // The whole string must be 11 digits: 13 or 18 with any third digit, or 15 with any third
        // digit except 4, then eight more digits. An 11-digit string starting 154 fails.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(usertel);
        return m.matches();
    }

    /**
     * build Url
     */
    public String buildFeedbackUrl(String usercontact, String memo, String url) {
        // The base URL is copied into the buffer; appendParam adds ? before the first parameter
        // only if the base has none.
        StringBuffer sb = new StringBuffer(url);

        String _user_imei = imei;
        String _user_imsi = "";
        String _user_phoneversion = phoneModel;
        String _user_softversion = appVersion;
        // Fixed code sent as the itemcode parameter and also placed first in the signed string.
        String itemCode = "2143";

        appendParam(sb, "itemcode", itemCode);
        // Contact and message are added only when not blank. They are URL-encoded with the
        // platform default charset, while the device fields go in unencoded.
        if (usercontact != null && usercontact.trim().length() > 0)
            appendParam(sb, "usercontact", URLEncoder.encode(usercontact));
        if (memo != null && memo.trim().length() > 0)
            appendParam(sb, "bugcontent", URLEncoder.encode(memo));

        appendParam(sb, "phoneversion", _user_phoneversion);
        appendParam(sb, "softversion", _user_softversion);

        // imsi is always sent as an empty value.
        appendParam(sb, "imsi", _user_imsi);
        appendParam(sb, "imei", _user_imei);

        String pt;
        pt = 0 + "";
        // pt is always sent as 0.
        appendParam(sb, "pt", pt);

        // The signature covers only itemcode, imei, model and version, so contact and message can
        // change without changing sign.
        String info_date = "";

        // md5 source: itemcode/""/imei/""/phoneversion/softversion
        String md5Str = itemCode + "/" + info_date + "/" + _user_imei + "/" + ""
                + "/" + _user_phoneversion + "/" + _user_softversion;
        //生成sig
        String signature = Md5Util.md5(md5Str);
        // Lower-cased before appending, so the sign value does not depend on the case Md5Util
        // returns.
        appendParam(sb, "sign", signature.toLowerCase());

        return sb.toString();
    }

    /**
     * send feedback, true if the server answers code 0
     *
     * @param content
     * @param userContact
     * @return
     */
    public boolean sendFeedback(String content, String userContact) {
        // Any exception along the way, such as a bad URL, a timeout or a parse error, leaves
        // success false.
        boolean success = false;
        try {
            // An empty contact is replaced by the device IMEI, so the request carries a
            // usercontact value whenever an IMEI is known.
            if (userContact == null || "".equals(userContact))
                userContact = imei;

            String url = feedbackUrl;
            String strurl = buildFeedbackUrl(userContact, content, url);
            Log.d("FeedBackUtil", "url=" + strurl);

            url = strurl;
            URL _url = new URL(url);
            URLConnection connection = _url.openConnection();
            // Limits only the connection phase to 2000 ms; reading uses the connection's default
            // timeout.
            connection.setConnectTimeout(2000);
            InputStream inputStream = connection.getInputStream();

            Document doc = null;
            // With no stream, doc stays null, getXmlNodeValue returns null, and the result is
            // false.
            if (inputStream == null) {
                doc = null;
            } else {
                DocumentBuilder db = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder();
                // external entities are never resolved
                db.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                try {
                    // The stream is closed in finally, whether or not parsing succeeds.
                    doc = db.parse(new InputSource(inputStream));
                } finally {
                    inputStream.close();
                }
            }

            String strCode = getXmlNodeValue(doc, "code");
            // Only the exact text 0 counts; a missing code element yields null and so false.
            success = ("0".equals(strCode)) ? true : false;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

}
