/*
 * Every test starts from data(), served as the whole content of StandInServer, and checks what the
 * WallpaperApi calls make of it. The calls cover paging, search and filters, categories, day
 * groups, keywords, banners, ads, the server date, the daily ad config, and the empty results when
 * the server is stopped. The expected numbers follow directly from how data() builds its records,
 * so a change there must be carried into the assertions. server.lastBody(name) shows whether a
 * request was sent and with which body, and gives null when it was not.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.domain.TagItem;
import com.nd.hilauncherdev.myphone.mytheme.domain.ThemeDetail;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperCategory;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.ListResult;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.PagedListResult;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.AdItem;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.ThemeTopicItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** WallpaperApi against the stand-in server, on data made here. */
@RunWith(AppTestRunner.class)
public class WallpaperApiTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    /** 20 wallpapers 100..119: even ones in category 1, odd in 2; every 5th tagged 猫咪, the rest 雪景; 12 on one day. */
    static JSONObject data() throws Exception {
        // Category ids come from i % 2 + 1, so category 2 holds the ten odd ids. Tag ids 15 and 11
        // map to the names in tags. The ads hold one splash at position 7 and one position-3
        // record without an image.
        JSONArray pics = new JSONArray();
        for (int i = 0; i < 20; i++) {
            JSONObject w = new JSONObject().put("ResId", "" + (100 + i)).put("Name", i == 3 ? "橘猫" : "壁纸" + i)
                    .put("CateId", i % 2 + 1).put("Tags", new JSONArray().put(i % 5 == 0 ? "15" : "11")).put("Author", "作者")
                    .put("Resolution", "960x800").put("Size", "200KB");
            // Only the first twelve records, ids 100 to 111, get the Day field.
            pics.put(i < 12 ? w.put("Day", "2026-01-02") : w);
        }
        JSONArray keywords = new JSONArray();
        for (int i = 1; i <= 12; i++) keywords.put("词" + i);
        return new JSONObject().put("wallpapers", pics).put("keywords", keywords).put("now", "2026-03-05 10:20:30")
                .put("categories", new JSONArray()
                        .put(new JSONObject("{CateId:'1',Category:'风景',CategoryEn:'Scenery',Icon:'http://wallpaper.example/c/1_200x200.jpg',Summary:'山'}"))
                        .put(new JSONObject("{CateId:'2',Category:'动物',CategoryEn:'Animal',Icon:'http://wallpaper.example/c/2_200x200.jpg',Summary:'猫'}")))
                .put("tags", new JSONArray("[{TagId:'11',TagName:'雪景'},{TagId:'15',TagName:'猫咪'}]"))
                .put("days", new JSONObject("{'2026-01-02':{Title:'新年',Color:'#FF0000'}}"))
                .put("banners", new JSONArray("[{Type:1,Id:11,Name:'雪',LinkUrl:'',IconUrl:'http://wallpaper.example/b/1_720x280.jpg'},"
                        + "{Type:4,Id:3,Name:'专题',LinkUrl:'http://wallpaper.example/t',IconUrl:'http://wallpaper.example/b/2_720x280.jpg'},"
                        + "{Type:1,Id:15,Name:'猫',LinkUrl:'',IconUrl:'http://wallpaper.example/b/3_720x280.jpg'}]"))
                .put("ads", new JSONArray("[{AdId:501,Position:7,Title:'开屏',Height:1200,Width:720,ImgUrl:'http://wallpaper.example/a_720x1200.jpg',"
                        + "Action:'zm91txwd20141231://x',ShowTime:3000,EndTime:'2099-01-01 00:00:00',ActionArea:'0, 1000, 720, 1200'},"
                        + "{AdId:502,Position:3,Height:100,Width:720,ShowTime:0,EndTime:'2099-01-01 00:00:00'}]"))
                .put("adConfig", new JSONObject("{version:2,show:true,index:5,slotid:'wp',requestcount:'1',layouttype:'2'}"))
                .put("promoters", new JSONArray("[{slotid:'wp',title:'主题商店',img:'http://api.example/p_427x356.jpg',"
                        + "url_click:'http://api.example/click',url_imp:'http://api.example/imp'}]"));
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.setData(data().toString());
    }

    @Test
    public void latestComesInPagesOfSixteen() {
        // Twenty records at 16 per page: page 1 gives the 16 newest, from 119 down, and page 2 the
        // remaining 4.
        PagedListResult first = WallpaperApi.fetchWallpaperPage(context, 1);
        assertEquals(16, first.list.size());
        assertFalse(first.atLastPage);
        assertTrue(server.lastBody("7004").contains("\"PageSize\":16"));
        WallpaperItem newest = (WallpaperItem) first.list.get(0);
        assertEquals("119", newest.id);
        assertEquals("壁纸19", newest.title);
        // Both image urls are expected to be built from the id: the preview uses a fixed size and
        // the full image uses the record's Resolution.
        assertEquals("http://wallpaper.example/pic/119_427x356.jpg", newest.previewImageUrl);
        assertEquals("http://wallpaper.example/pic/119_960x800.jpg", newest.wallpaperUrl);
        // Record 119 has tag 11 (19 % 5 is not 0), which is expected resolved to its name.
        assertEquals("雪景", ((TagItem) newest.tagList.get(0)).name);

        PagedListResult second = WallpaperApi.fetchWallpaperPage(context, 2);
        assertEquals(4, second.list.size());
        assertTrue(second.atLastPage);
        assertEquals(2, second.getPageInfo().currentPageNum);
    }

    @Test
    public void searchAndFiltersReturnTheMatchingWallpapers() {
        PagedListResult found = WallpaperApi.searchWallpapers(context, "猫", 1);
        assertEquals(5, found.list.size()); // 橘猫 by name, 100/105/110/115 by the tag 猫咪
        assertEquals(0, WallpaperApi.searchWallpapers(context, "海", 1).list.size());

        // Ten odd records are in category 2, so a page size of 6 leaves more pages.
        PagedListResult byCategory = WallpaperApi.fetchWallpapersByCategory(context, "2", 1, 6);
        assertEquals(6, byCategory.list.size());
        assertFalse(byCategory.atLastPage);
        for (Object o : byCategory.list) assertEquals(2, ((WallpaperItem) o).categoryId);

        PagedListResult byTag = WallpaperApi.fetchWallpapersByTag(context, "15", 1, 16);
        // Tag 15 is on the records with i % 5 == 0: 100, 105, 110 and 115.
        assertEquals(4, byTag.list.size());
        assertTrue(byTag.atLastPage);

        PagedListResult related = WallpaperApi.fetchWallpapersByPicId(context, "100");
        // Four related pictures are expected, and none of them is the picture asked about.
        assertEquals(4, related.list.size());
        for (Object o : related.list) assertFalse("100".equals(((WallpaperItem) o).id));
    }

    @Test
    public void categoriesDayGroupKeywordsBannersAdsAndDate() {
        PagedListResult categories = WallpaperApi.fetchRecommendedCategories(context);
        assertEquals(2, categories.list.size());
        WallpaperCategory animals = (WallpaperCategory) categories.list.get(1);
        assertEquals("2", animals.id);
        assertEquals("动物", animals.name);
        assertEquals("Animal", animals.enName);
        assertEquals("http://wallpaper.example/c/2_200x200.jpg", animals.imageUrl);
        // count is a String; 10 is the number of odd records in category 2.
        assertEquals("10", animals.count);

        PagedListResult day = WallpaperApi.fetchWallpapersByDay(context, "2026-01-02");
        ThemeDetail group = (ThemeDetail) day.list.get(0);
        assertEquals(9, group.wallpapers.size()); // 12 that day, at most 9 shown
        assertEquals("新年", group.title);
        assertEquals(Color.RED, group.textColor);
        // A day with no records gives an empty list, not a group without wallpapers.
        assertEquals(0, WallpaperApi.fetchWallpapersByDay(context, "2026-01-03").list.size());

        String[] keywords = WallpaperApi.fetchKeywords(context, 2);
        assertEquals(2, keywords.length);
        // The first keyword is expected to be 词11, not 词1.
        assertEquals("词11", keywords[0]);

        ListResult banners = WallpaperApi.fetchBanners(context);
        assertEquals(2, banners.list.size()); // only the banners of type 1
        // The second type-1 banner is the one with Id 15, which becomes cateId.
        assertEquals(15, ((ThemeTopicItem) banners.list.get(1)).cateId);

        ListResult ads = WallpaperApi.fetchAdsByPosition(context, "7");
        assertEquals(1, ads.list.size());
        AdItem splash = (AdItem) ads.list.get(0);
        assertEquals(501, splash.id);
        // The ActionArea text is expected parsed into a Rect in left, top, right, bottom order.
        assertEquals(new Rect(0, 1000, 720, 1200), splash.clickArea);
        assertEquals("zm91txwd20141231://x", splash.actionUrl);
        assertEquals(3000, splash.duration);

        // Only the date part of the now field is returned.
        assertEquals("2026-03-05", WallpaperApi.fetchServerDate(context));
    }

    @Test
    public void adConfigIsFetchedOnceADayThenThePromoterEachTime() throws Exception {
        ThemeDetail promoter = WallpaperApi.fetchAdConfig(context);
        assertEquals("主题商店", promoter.title);
        assertEquals("http://api.example/p_427x356.jpg", promoter.previewUrl);
        assertEquals("http://api.example/click", promoter.clickUrl);
        assertEquals(5, promoter.position);
        // The first call sends version 0 because no config is stored yet, and it also requests the
        // promoter's impression url.
        assertTrue(server.lastBody("clientconfig").contains("ver=0"));
        assertTrue(server.lastBody("/imp") != null);

        // a new config (version 3, show off) is not fetched again today: the stored one still asks the promoter
        JSONObject next = data().put("adConfig", new JSONObject("{version:3,show:false,slotid:'wp'}"));
        next.getJSONArray("promoters").getJSONObject(0).put("title", "新主题");
        server.setData(next.toString());
        // The new title shows the promoter is asked on every call, even though the config with
        // show off is never fetched.
        assertEquals("新主题", WallpaperApi.fetchAdConfig(context).title);
        assertNull(server.lastBody("clientconfig"));
    }

    @Test
    public void aPictureWithABlankAddressIsLeftOut() throws Exception {
        JSONObject data = data();
        data.getJSONArray("wallpapers").getJSONObject(0).put("Icon", " "); // 100, on 2026-01-02
        server.setData(data.toString());
        assertEquals(3, WallpaperApi.fetchWallpaperPage(context, 2).list.size()); // 103, 102, 101
        ThemeDetail group = (ThemeDetail) WallpaperApi.fetchWallpapersByDay(context, "2026-01-02").list.get(0);
        // The expected 8, with 101 first, means the blank record 100 still counts toward the limit
        // of nine.
        assertEquals(8, group.wallpapers.size());
        assertEquals("101", ((WallpaperItem) group.wallpapers.get(0)).id);
    }

    @Test
    public void serverDownGivesEmptyResults() {
        // With the server stopped, the list calls are expected to give empty lists, the first also
        // with a failed request result, and the other calls null.
        StandInServer.stop();
        PagedListResult page = WallpaperApi.fetchWallpaperPage(context, 1);
        assertFalse(page.getResult().isRequestOk());
        assertEquals(0, page.list.size());
        assertEquals(0, WallpaperApi.searchWallpapers(context, "猫", 1).list.size());
        assertEquals(0, WallpaperApi.fetchWallpapersByCategory(context, "1", 1, 16).list.size());
        assertEquals(0, WallpaperApi.fetchWallpapersByTag(context, "11", 1, 16).list.size());
        assertEquals(0, WallpaperApi.fetchWallpapersByPicId(context, "100").list.size());
        assertEquals(0, WallpaperApi.fetchRecommendedCategories(context).list.size());
        assertEquals(0, WallpaperApi.fetchWallpapersByDay(context, "2026-01-02").list.size());
        assertEquals(0, WallpaperApi.fetchBanners(context).list.size());
        assertEquals(0, WallpaperApi.fetchAdsByPosition(context, "7").list.size());
        assertNull(WallpaperApi.fetchKeywords(context, 1));
        assertNull(WallpaperApi.fetchServerDate(context));
        assertNull(WallpaperApi.fetchAdConfig(context));
    }
}
