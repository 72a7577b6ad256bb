/*
 * Handles a tap on a banner topic. It cancels any toast and reports the topic's category id and
 * event 2002. It then starts an activity chosen by the topic type. Type 1 opens the wallpaper
 * category screen, types 4 and 6 send VIEW intents with URIs built from the topic's fields, and
 * other types stop after reporting.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Intent;
import android.net.Uri;

import com.analytics.core.event.EventReporter;
import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;
import com.nd.hilauncherdev.myphone.mytheme.data.ThemeToast;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperClassifyActivity;

final class ThemeItemClickListener implements PageClickListener {
    final BannerView view;

    ThemeItemClickListener(BannerView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onPageClick(int position, PageData pageData) {
        ThemeToast.cancel();
        // The item at position must be a ThemeTopicItem or the cast fails.
        ThemeTopicItem topic = (ThemeTopicItem) pageData.getItems().get(position);
        EventReporter.reportEvent(view.context, 41020101, topic.cateId);
        HiAnalytics.submitEvent(view.context, 2002);
        switch (topic.type) {
            case 1: {
                Intent intent = new Intent(view.context, WallPaperClassifyActivity.class);
                // The category id is passed as a string.
                intent.putExtra("cateid", "" + topic.cateId);
                intent.putExtra("catename", topic.catName);
                intent.putExtra("url", "http://wallpaper.example/action.ashx/wallpaperaction/7008/");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.context.startActivity(intent);
                break;
            }
            case 4: {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // A url starting with http opens the topic as a web page; otherwise the topic is
                // opened by its category id. In both cases the name goes into the URI as it is.
                if (topic.url != null && topic.url.startsWith("http")) {
                    intent.setData(Uri.parse("zm91txwd20141231://{'act':'intent.themeshop.theme.topicweb','url':'"
                            + topic.url + "','name':'" + topic.catName + "'}"));
                } else {
                    intent.setData(Uri.parse("zm91txwd20141231://{'act':'intent.themeshop.theme.topic','resId':'"
                            + topic.cateId + "','name':'" + topic.catName + "'}"));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.context.startActivity(intent);
                break;
            }
            case 6: {
                // For this type the url field holds a resource id rather than a web address.
                String resId = topic.url;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("zm91txwd20141231://{'act':'intent.appcenter.detail','resId':'" + resId + "'}"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.context.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
