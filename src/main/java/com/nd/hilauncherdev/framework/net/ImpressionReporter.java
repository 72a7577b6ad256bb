/*
 * Fetches a URL with GET through HttpUtil in UTF-8. report() throws the reply away, while
 * getDocument() parses the reply as XML with a fresh DOM builder. Every getDocument failure,
 * whether no content or a parse error, is printed and turns into a null Document. appendParam
 * builds query strings the same way the feedback requests do, by passing straight to
 * FeedbackHelper.
 */
package com.nd.hilauncherdev.framework.net;

import com.nd.hilauncherdev.myphone.mytheme.data.FeedbackHelper;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.HttpUtil;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * 功能简述:以GET方式访问地址(展示上报、XML接口)
 */
public final class ImpressionReporter {
    /**
     * The address is fixed at construction, so one reporter fetches the same URL on every call.
     */
    private final String url;

    public ImpressionReporter(String url) {
        this.url = url;
    }

    /**
     * 上报: 访问一次地址, 应答内容不使用
     */
    public final void report() {
        HttpUtil.getContent(url, "UTF-8");
    }

    /**
     * 获取地址返回的XML文档, 网络或解析失败时返回null
     */
    public final Document getDocument() {
        Document doc = null;
        try {
            String xml = HttpUtil.getContent(url, "UTF-8");
            if (xml != null) {
                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // The reply is parsed from the decoded string, so the encoding declared inside the
                // XML does not affect decoding.
                doc = db.parse(new InputSource(new StringReader(xml)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doc;
    }

    /**
     * 追加URL参数, 与反馈接口的拼接方式相同
     */
    public static void appendParam(StringBuffer sb, String key, String... values) {
        FeedbackHelper.appendParam(sb, key, values);
    }
}
