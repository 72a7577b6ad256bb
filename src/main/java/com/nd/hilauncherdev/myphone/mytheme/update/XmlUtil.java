/*
 * Reads the text of the first element with a given tag name in a parsed DOM document; returns null
 * when no such element exists or it has no child node.
 */
package com.nd.hilauncherdev.myphone.mytheme.update;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML解析辅助工具类
 */
public final class XmlUtil {

    /**
     * 根据元素名称，获取其文本信息
     */
    public static String getElementText(Document doc, String nodeName) {
        NodeList nList = doc.getElementsByTagName(nodeName);
        if (nList.getLength() > 0) {
            Node value = nList.item(0).getFirstChild();
            if (value != null)
                return value.getNodeValue();
        }
        return null;
    }
}
