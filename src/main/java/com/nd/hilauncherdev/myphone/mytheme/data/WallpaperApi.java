/*
 * Calls to the wallpaper web service, all static: most build a JSON body, pass it to
 * ApiRequest.fillHeaders, post it, and copy the ApiResult into a ListResult or PagedListResult
 * that is returned even when empty. A null ApiResult leaves that result blank, and a request that
 * is not ok skips parsing. Paged calls read PageIndex back from their own request body into
 * PageInfo, then a parser fills list, for wallpaper pages also sets atLastPage, and sets result
 * code 8800 when the JSON cannot be read. Keyword and server-date calls return plain values or
 * null, and fetchAdConfig refreshes ad settings in AdvertPrefs when the stored date is not today.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.hilauncherdev.myphone.mytheme.domain.ThemeDetail;
import com.nd.hilauncherdev.myphone.mytheme.domain.TagItem;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperCategory;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.ApiResult;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.ApiRequest;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.HttpUtil;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.ListResult;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.PageInfo;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.PagedListResult;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.AdItem;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.ThemeTopicItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 
 * 壁纸api
 * 
 */
public final class WallpaperApi {

    /**
     * Returns Color.BLACK when Color.parseColor rejects the text, for example the empty string
     * optString gives for a missing Color field; the exception is only printed.
     */
    private static int parseColorOrDefault(String value){
        int color = Color.BLACK;
        try {
            color = Color.parseColor(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }
    
    /**
     * 
     * 获取广告信息
     * 
     * @param context
     * @param position
     * @return
     */
    public static ListResult fetchAdsByPosition(Context context, String position){
        // Posts {"Position": position} and, when the request is ok, adds one AdItem per AdList
        // entry through parseAdList; unlike the paged calls, no page info is set here.
        JSONObject jO = new JSONObject();
        // body starts empty so that if building the JSON throws, the headers and the post still
        // get a string; the same pattern repeats in the other request builders below.
        String body = "";
        try {
            jO.put("Position", position);
            body = jO.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // fillHeaders receives the same body string that is posted on the next lines, so both come
        // from the finished JSON.
        ApiRequest.fillHeaders(map, context.getApplicationContext(), body);
        ApiRequest commonHttp = new ApiRequest("http://wallpaper-api.example/action.ashx/otheraction/9004");
        ApiResult apiResult = commonHttp.post(map, body);
        ListResult listResult = new ListResult();
        if (apiResult != null) {
            listResult.copyResult(apiResult);
            // On a failed request the copied status is returned with an empty list and no parsing
            // is attempted.
            if (!listResult.getResult().isRequestOk()) {
                return listResult;
            }
            parseAdList(listResult);
        }
        return listResult;
    }
    
    /**
     * 获取壁纸列表
     * 
     * @param context
     * @param pageNum
     *            页码
     * @return
     */
    public static PagedListResult fetchWallpaperPage(Context context, int pageNum) {
        // Asks for page pageNum in fixed pages of 16, sending display density and the
        // WallpaperUtil screen size code as the other wallpaper queries do.
        JSONObject jO = new JSONObject();
        String body = "";
        try {
            jO.put("PageIndex", pageNum);
            jO.put("PageSize", 16);
            jO.put("Density", getDensity(context));
            jO.put("Resolution", WallpaperUtil.getScreenSizeCode(context));
            body = jO.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        ApiRequest.fillHeaders(map, context.getApplicationContext(), body);
        ApiRequest commonHttp = new ApiRequest("http://wallpaper-api.example/action.ashx/wallpaperaction/7004/");
        ApiResult apiResult = commonHttp.post(map, body);
        PagedListResult listResult = new PagedListResult();
        if (apiResult != null) {
            listResult.copyResult(apiResult);
            if (!listResult.getResult().isRequestOk()) {
                return listResult;
            }
            // The page number comes from the request body, not the response, so currentPageNum
            // ends equal to pageNum whatever the server answers.
            parsePageIndex(listResult.getPageInfo(), body);
            parseWallpaperPage(listResult);
        }
        return listResult;
    }
    
    /**
     * 获取壁纸搜索列表
     * 
     * @param context
     * @param keyword
     *            关键字
     * @param pageNum
     *            页码
     * @return
     */
    public static PagedListResult searchWallpapers(Context context, String keyword, int pageNum) {
        JSONObject jO = new JSONObject();
        String body = "";
        try {
            jO.put("Density", getDensity(context));
            jO.put("Resolution", WallpaperUtil.getScreenSizeCode(context));
            jO.put("Keyword", keyword);
            jO.put("PageIndex", pageNum);
            jO.put("PageSize", 16);
            body = jO.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        ApiRequest.fillHeaders(map, context.getApplicationContext(), body);
        ApiRequest commonHttp = new ApiRequest("http://wallpaper-api.example/action.ashx/wallpaperaction/7010/");
        ApiResult apiResult = commonHttp.post(map, body);
        PagedListResult listResult = new PagedListResult();
        if (apiResult != null) {
            listResult.copyResult(apiResult);
            if (!listResult.getResult().isRequestOk()) {
                return listResult;
            }
            parsePageIndex(listResult.getPageInfo(), body);
            parseWallpaperPage(listResult);
            // Besides the server's AtLastPage flag, a page with fewer than the 16 items asked for
            // also counts as last; e.g. 10 results with AtLastPage 0 still set atLastPage to true,
            // and so does a page whose parse failed and left the list empty.
            if (listResult.atLastPage == false && listResult.list.size() < 16) {
                listResult.atLastPage = true;
            }
        }
        return listResult;
    }
    
    /**
     * 获取指定壁纸分类项的壁纸列表
     * 
     * @param context
     * @param cateId
     *            分类id
     * @param pageNum
     *            页码
     * @return
     */
    public static PagedListResult fetchWallpapersByCategory(Context context, String cateId, int pageNum, int pageSize) {
        // Same flow as fetchWallpaperPage but filtered by CateId, with the page size chosen by the
        // caller instead of the fixed 16.
        JSONObject jO = new JSONObject();
        String body = "";
        try {
            jO.put("CateId", cateId);
            jO.put("PageIndex", pageNum);
            jO.put("PageSize", pageSize);
            jO.put("Density", getDensity(context));
            jO.put("Resolution", WallpaperUtil.getScreenSizeCode(context));
            body = jO.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        ApiRequest.fillHeaders(map, context.getApplicationContext(), body);
        ApiRequest commonHttp = new ApiRequest("http://wallpaper-api.example/action.ashx/wallpaperaction/7006/");
        ApiResult apiResult = commonHttp.post(map, body);
        PagedListResult listResult = new PagedListResult();
        if (apiResult != null) {
            listResult.copyResult(apiResult);
            if (!listResult.getResult().isRequestOk()) {
                return listResult;
            }
            parsePageIndex(listResult.getPageInfo(), body);
            parseWallpaperPage(listResult);
        }
        return listResult;
    }
    
    /**
     * 
     * @Title: fetchServerDate
     * @Description: 获取服务端时间
     * @param context
     * @return String
     */
    public static String fetchServerDate(Context context) {
        // Posts an empty JSON object and returns only the date part of the response's
        // CurrentDateTime, rewritten from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd; a null or failed
        // response returns null.
        JSONObject jO = new JSONObject();
        String body = "";
        try {
            body = jO.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        ApiRequest.fillHeaders(map, context.getApplicationContext(), body);
        ApiRequest commonHttp = new ApiRequest("http://wallpaper-api.example/action.ashx/commonaction/1/");
        ApiResult apiResult = commonHttp.post(map, body);
        if (apiResult != null) {
            if (!apiResult.isRequestOk()) {
                return null;
            }
            try {
                String responseJson = apiResult.getResponseJson();
                JSONObject jo = new JSONObject(responseJson);
                String currentDateTime = jo.optString("CurrentDateTime");
                // If CurrentDateTime is missing (optString gives "") or does not match the
                // pattern, parse returns null, format then throws, and the catch leads to the null
                // return below.
                Date currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(currentDateTime, new ParsePosition(0));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                return sdf.format(currentDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * 获取推荐的壁纸分类
     * 
     * @param context
     * @return
     */
    public static PagedListResult fetchRecommendedCategories(Context context) {
        // Sends only density and screen size code; with no PageIndex in the body, parsePageIndex
        // sets currentPageNum to 0.
        JSONObject jO = new JSONObject();
        String body = "";
        try {
            jO.put("Density", getDensity(context));
            jO.put("Resolution", WallpaperUtil.getScreenSizeCode(context));
            body = jO.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        ApiRequest.fillHeaders(map, context.getApplicationContext(), body);
        ApiRequest commonHttp = new ApiRequest("http://wallpaper-api.example/action.ashx/wallpaperaction/7005/");
        ApiResult apiResult = commonHttp.post(map, body);
        PagedListResult listResult = new PagedListResult();
        if (apiResult != null) {
            listResult.copyResult(apiResult);
            if (!listResult.getResult().isRequestOk()) {
                return listResult;
            }
            parsePageIndex(listResult.getPageInfo(), body);
            
            parseCategoryList(listResult);
        }
        return listResult;
    }
    
    /**
     * 获取指定壁纸分组
     * 
     * @param context
     * @param date
     *            分组日期
     * @return
     */
    public static PagedListResult fetchWallpapersByDay(Context context, String date) {
        // Sends the date as Day and passes the same string on to parseWallpaperGroup, which builds
        // the day, month and weekday labels from it; the body has no PageIndex, so currentPageNum
        // becomes 0.
        JSONObject jO = new JSONObject();
        String body = "";
        try {
            jO.put("Day", date);
            jO.put("Density", getDensity(context));
            jO.put("Resolution", WallpaperUtil.getScreenSizeCode(context));
            body = jO.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        ApiRequest.fillHeaders(map, context.getApplicationContext(), body);
        ApiRequest commonHttp = new ApiRequest("http://wallpaper-api.example/action.ashx/wallpaperaction/7017/");
        ApiResult apiResult = commonHttp.post(map, body);
        PagedListResult listResult = new PagedListResult();
        if (apiResult != null) {
            listResult.copyResult(apiResult);
            if (!listResult.getResult().isRequestOk()) {
                return listResult;
            }
            parsePageIndex(listResult.getPageInfo(), body);
            parseWallpaperGroup(listResult, date);
        }
        return listResult;
    }
    
    /**
     * 获取壁纸列表
     * 
     * @param context
     * @param tagId
     *            标签id
     * @param pageNum
     *            页码
     * @return
     */
    public static PagedListResult fetchWallpapersByTag(Context context, String tagId, int pageNum, int pageSize) {
        // Same flow as fetchWallpapersByCategory but filtered by TagId, again with a caller-chosen
        // page size.
        JSONObject jO = new JSONObject();
        String body = "";
        try {
            jO.put("TagId", tagId);
            jO.put("PageIndex", pageNum);
            jO.put("PageSize", pageSize);
            jO.put("Density", getDensity(context));
            jO.put("Resolution", WallpaperUtil.getScreenSizeCode(context));
            body = jO.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        ApiRequest.fillHeaders(map, context.getApplicationContext(), body);
        ApiRequest commonHttp = new ApiRequest("http://wallpaper-api.example/action.ashx/wallpaperaction/7008/");
        ApiResult apiResult = commonHttp.post(map, body);
        PagedListResult listResult = new PagedListResult();
        if (apiResult != null) {
            listResult.copyResult(apiResult);
            if (!listResult.getResult().isRequestOk()) {
                return listResult;
            }
            parsePageIndex(listResult.getPageInfo(), body);
            parseWallpaperPage(listResult);
        }
        return listResult;
    }
    
    /**
     * 解析WallpaperPage
     * 
     * @param listResult
     */
    private static void parseWallpaperPage(PagedListResult listResult) {
        // Parses PicList into WallpaperItems, then AtLastPage. Any JSON error, including a
        // required field missing in one picture, jumps to the outer catch: items already added
        // stay, atLastPage keeps its prior value, and the result code becomes 8800.
        String responseJson = listResult.getResult().getResponseJson();
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            listResult.getPageInfo();
            JSONArray array = jsonObject.optJSONArray("PicList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    WallpaperItem item = parseWallpaperItem(jo);
                    // parseWallpaperItem returns null for a picture with a blank Icon or
                    // DownloadUrl, so such pictures are skipped without failing the page.
                    if (item != null) {
                        listResult.list.add(item);
                    }
                }
            }
            try {
                // optInt yields 0 when AtLastPage is absent or not a number, so a missing flag
                // means more pages follow; any non-zero value, e.g. 1, marks the last page.
                int atLastPage = jsonObject.optInt("AtLastPage");
                if (atLastPage == 0) {
                    listResult.atLastPage = false;
                } else {
                    listResult.atLastPage = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            listResult.getResult().setResultCode(8800);
            e.printStackTrace();
        }
    }
    
    /**
     * 解析单个WallpaperItem
     * 
     * @param jo
     * @return
     * @throws MalformedURLException
     * @throws JSONException
     */
    private static WallpaperItem parseWallpaperItem(JSONObject jo) throws MalformedURLException, JSONException {
        // Required fields are read with getString and getInt, so a missing key or a non-numeric
        // CateId throws JSONException to the caller instead of yielding null; null comes back only
        // when Icon or DownloadUrl is blank after trimming.
        WallpaperItem item = new WallpaperItem();
        item.authorName = jo.getString("Author");
        item.categoryName = jo.getString("Category");
        item.categoryId = jo.getInt("CateId");
        // 标签
        JSONArray tagArray = jo.getJSONArray("TagList");
        // getJSONArray throws when TagList is absent, so the key must be present; an empty array
        // leaves item.tagList unset.
        if (tagArray != null && tagArray.length() > 0) {
            List<TagItem> tagList = new ArrayList<TagItem>();
            for (int i = 0; i < tagArray.length(); i++) {
                TagItem tag = new TagItem();
                JSONObject tjo = tagArray.getJSONObject(i);
                tag.id = tjo.getString("TagId");
                tag.name = tjo.getString("TagName");
                tagList.add(tag);
            }
            item.tagList = tagList;
        }
        // 预览图地址
        String thumbUrl = jo.getString("Icon");
        // 下载地址
        String downloadLink = jo.getString("DownloadUrl");
        if (thumbUrl == null || thumbUrl.trim().length() == 0 || downloadLink == null || downloadLink.trim().length() == 0) {
            
            item = null;
        } else {
            // new URL rejects a malformed thumbnail with MalformedURLException; the text is then
            // rewritten by swapping "_118x178." for "_427x356.", e.g. "img/a_118x178.jpg" becomes
            // "img/a_427x356.jpg", and left as is when that marker is absent.
            URL urlThumb = new URL(thumbUrl.trim());
            String originalThumbPath = urlThumb.toString();
            item.previewImageUrl = originalThumbPath.replace("_118x178.", "_427x356.");
            // The download link is checked by new URL as well but, unlike the thumbnail, is used
            // without trimming.
            URL urlDownload = new URL(downloadLink);
            item.wallpaperUrl = urlDownload.toString();
            item.title = jo.getString("Name");
            item.id = jo.getString("ResId");
            item.resolutionText = jo.getString("Resolution");
            item.sizeText = jo.getString("Size");
            item.themeId = jo.getString("ThemeId");
            if (item.themeId == null) {
                item.themeId = "";
            }
        }
        
        return item;
    }
    
    /**
     * 解析分类列表
     * 
     * @param listResult
     */
    private static void parseCategoryList(PagedListResult listResult) {
        // Adds one WallpaperCategory per CateList entry; all six fields are required strings,
        // Count included. A missing field stops the loop, keeps the categories already added, and
        // sets result code 8800.
        String responseJson = listResult.getResult().getResponseJson();
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            listResult.getPageInfo();
            JSONArray array = jsonObject.optJSONArray("CateList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    WallpaperCategory category = new WallpaperCategory();
                    category.id = jo.getString("CateId");
                    category.name = jo.getString("Category");
                    category.enName = jo.getString("CategoryEn");
                    category.imageUrl = jo.getString("Icon");
                    category.count = jo.getString("Count");
                    category.summary = jo.getString("Summary");
                    listResult.list.add(category);
                }
            }
        } catch (Exception e) {
            listResult.getResult().setResultCode(8800);
            e.printStackTrace();
        }
    }
    
    /**
     * 
     * 解析分组壁纸详情
     * 
     * @param listResult
     */
    private static void parseWallpaperGroup(PagedListResult listResult, String date) {
        // Builds at most one ThemeDetail for the day: its labels, title and text colour, then up
        // to nine pictures from PicList. The theme is only added after the loop, so any JSON error
        // sets result code 8800 and adds nothing.
        String responseJson = listResult.getResult().getResponseJson();
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            listResult.getPageInfo();
            // Day, month and weekday come from the parts DateUtils.parseDateParts returns for the
            // requested date, not from the response.
            ThemeDetail theme = new ThemeDetail();
            // A date for which parseDateParts yields fewer than three parts makes the indexing
            // below throw, which also ends in result code 8800.
            String[] datePart = DateUtils.parseDateParts(date);
            theme.day = datePart[1];
            theme.month = datePart[0];
            theme.weekday = datePart[2];
            theme.title = jsonObject.optString("Title");
            // A missing or unreadable Color falls back to black through parseColorOrDefault.
            theme.textColor = parseColorOrDefault(jsonObject.optString("Color"));
            
            JSONArray array = jsonObject.optJSONArray("PicList");
            if (array != null) {
                // Only the first 9 pictures are used, so a list of 12 yields 9. wallpapers and
                // themeIds stay parallel: entry i is the themeId of wallpaper i.
                int num = Math.min(9, array.length());
                for (int i = 0; i < num; i++) {
                    JSONObject jo = array.getJSONObject(i);
                    WallpaperItem wallpaper = parseWallpaperItem(jo);
                    if (wallpaper == null) {
                        continue;
                    }
                    theme.wallpapers.add(wallpaper);
                    theme.themeIds.add(wallpaper.themeId);
                }
                // The theme is added whenever PicList has entries, even if every picture was
                // skipped as blank, so its wallpaper list can be empty; a missing or empty PicList
                // adds nothing.
                if (array.length() > 0) {
                    listResult.list.add(theme);
                }
            }
        } catch (Exception e) {
            listResult.getResult().setResultCode(8800);
            e.printStackTrace();
        }
    }
    
    /**
     * 
     * 获取关键字列表
     * 
     * @param context
     * @param pageIndex
     * @return
     */
    public static String[] fetchKeywords(Context context, int pageIndex) {
        // Requests page pageIndex of the keyword list in pages of 10. Returns the keywords in
        // server order, or null for a null or failed response, a missing or empty KeywordList, or
        // any parse error.
        JSONObject jO = new JSONObject();
        String body = "";
        try {
            jO.put("Density", getDensity(context));
            jO.put("Resolution", WallpaperUtil.getScreenSizeCode(context));
            jO.put("PageIndex", pageIndex);
            jO.put("PageSize", 10);
            body = jO.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        ApiRequest.fillHeaders(map, context.getApplicationContext(), body);
        ApiRequest commonHttp = new ApiRequest("http://wallpaper-api.example/action.ashx/wallpaperaction/7009/");
        ApiResult apiResult = commonHttp.post(map, body);
        if (apiResult != null) {
            if (!apiResult.isRequestOk()) {
                return null;
            }
            try {
                String result = apiResult.getResponseJson();
                JSONObject jo = new JSONObject(result);
                JSONArray array = jo.optJSONArray("KeywordList");
                if (array != null && array.length() != 0) {
                    String[] keywords = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        keywords[i] = array.getString(i);
                    }
                    return keywords;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * 获取banner
     * 
     * @param context
     * @return
     */
    public static ListResult fetchBanners(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        // No request fields are sent, so the empty string is used both for the headers and as the
        // posted body.
        ApiRequest.fillHeaders(map, context.getApplicationContext(), "");
        ApiRequest commonHttp = new ApiRequest("http://wallpaper-api.example/action.ashx/wallpaperaction/7032/");
        ApiResult apiResult = commonHttp.post(map, "");
        ListResult listResult = new ListResult();
        if (apiResult != null) {
            listResult.copyResult(apiResult);
            if (!listResult.getResult().isRequestOk()) {
                return listResult;
            }
            String responseJson = listResult.getResult().getResponseJson();
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                listResult.getPageInfo();
                JSONArray array = jsonObject.optJSONArray("BannerList");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jo = array.getJSONObject(i);
                        // Every entry must carry an int Type; only Type 1 becomes a
                        // ThemeTopicItem, other types are skipped. A missing field stops the loop,
                        // keeps the banners already added, and sets result code 8800.
                        int type = jo.getInt("Type");
                        if (1 == type) {
                            ThemeTopicItem item = new ThemeTopicItem();
                            item.cateId = jo.getInt("Id");
                            item.catName = jo.getString("Name");
                            item.url = jo.getString("LinkUrl");
                            item.thumbUrl = jo.getString("IconUrl");
                            item.type = type;
                            listResult.list.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                listResult.getResult().setResultCode(8800);
                e.printStackTrace();
            }
        }
        return listResult;
    }
    
    /**
     * 根据PicId获取壁纸列表
     * 
     * @param context
     * @param picId
     *            壁纸id
     * @return
     */
    public static PagedListResult fetchWallpapersByPicId(Context context, String picId) {
        // Always asks for the first page of 4 items for the given picture id, so currentPageNum is
        // set to 1.
        JSONObject jO = new JSONObject();
        String body = "";
        try {
            jO.put("PicId", picId);
            jO.put("PageIndex", 1);
            jO.put("PageSize", 4);
            jO.put("Density", getDensity(context));
            jO.put("Resolution", WallpaperUtil.getScreenSizeCode(context));
            body = jO.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        ApiRequest.fillHeaders(map, context.getApplicationContext(), body);
        ApiRequest commonHttp = new ApiRequest("http://wallpaper-api.example/action.ashx/wallpaperaction/7012/");
        ApiResult apiResult = commonHttp.post(map, body);
        PagedListResult listResult = new PagedListResult();
        if (apiResult != null) {
            listResult.copyResult(apiResult);
            if (!listResult.getResult().isRequestOk()) {
                return listResult;
            }
            parsePageIndex(listResult.getPageInfo(), body);
            parseWallpaperPage(listResult);
        }
        return listResult;
    }
    
    /**
     * 
     * @Title: fetchAdConfig
     * @Description: 获取广告配置
     * @param context
     * @return ThemeDetail
     */
    public static ThemeDetail fetchAdConfig(Context context) {
        // Refreshes the remote ad config only when the date stored in AdvertPrefs differs from
        // DateUtils.getTodayDigits(), then asks PromoFetcher for a promoter if showing is enabled;
        // any exception on the way returns null.
        AdvertPrefs advertPrefs = new AdvertPrefs(context);
        try {
            String today = DateUtils.getTodayDigits();
            if (!today.equals(advertPrefs.getDate())) {
                // Today's date is stored before the download, so a failed or rejected download is
                // not tried again until the date changes, and the settings from the last accepted
                // config stay in use.
                advertPrefs.setDate(today);
                // The stored version is sent as the ver query value, so the query carries the
                // config version already held.
                String json = HttpUtil.getContent("http://wallpaper-api.example/commonuse/clientconfig.ashx?cname=WallpaperAdCfg&ver="
                        + advertPrefs.getVersion(), "UTF-8");
                
                // Only a response whose text contains both "version" and "slotid" is parsed; a
                // top-level value that is not a JSON object makes the cast throw, and the method
                // returns null.
                if (json != null && json.contains("version") && json.contains("slotid")) {
                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    int version = jsonObject.getInt("version");
                    advertPrefs.setVersion(version);
                    boolean show = jsonObject.getBoolean("show");
                    advertPrefs.setShow(show);
                    // index, slotid, requestcount and layouttype are updated only when show is
                    // true; with show false the older values stay stored but the promoter request
                    // below is skipped.
                    if (advertPrefs.isShow()) {
                        int index = jsonObject.getInt("index");
                        advertPrefs.setIndex(index);
                        String slotid = jsonObject.getString("slotid");
                        advertPrefs.setSlotId(slotid);
                        String requestcount = jsonObject.getString("requestcount");
                        advertPrefs.setRequestCount(requestcount);
                        String layouttype = jsonObject.getString("layouttype");
                        advertPrefs.setLayoutType(layouttype);
                    }
                    
                }
            }
            // The promoter is fetched on every call while show is stored as true, including days
            // the config was not refetched, and its position comes from the stored index; a null
            // promoter is returned as null.
            if (advertPrefs.isShow()) {
                ThemeDetail promoter = PromoFetcher.fetchPromoter(context, advertPrefs.getSlotId(), advertPrefs
                        .getLayoutType(), advertPrefs.getRequestCount());
                if (promoter != null) promoter.position = advertPrefs.getIndex();
                return promoter;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 分辨率密度
     * 
     * @param context
     * @return
     */
    private static float getDensity(Context context) {
        // Display density as a float such as 1.5 or 3.0, sent as the Density field of the
        // wallpaper queries.
        return context.getResources().getDisplayMetrics().density;
    }
    
    /**
     * 
     * 解析广告
     * 
     * @param listResult
     */
    private static void parseAdList(ListResult listResult) {
        // Adds one AdItem per AdList entry. AdId, Position, Height, Width and ShowTime are
        // required ints and throw when missing, stopping the loop with result code 8800; the text
        // fields use optString and default to "".
        String responseJson = listResult.getResult().getResponseJson();
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            JSONArray array = jsonObject.optJSONArray("AdList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    AdItem adItem = new AdItem();
                    adItem.id = jo.getInt("AdId");
                    adItem.position = jo.getInt("Position");
                    adItem.title = jo.optString("Title");
                    adItem.height = jo.getInt("Height");
                    adItem.width = jo.getInt("Width");
                    adItem.imageUrl = jo.optString("ImgUrl");
                    adItem.linkUrl = jo.optString("LinkUrl");
                    adItem.actionUrl = jo.optString("Action");
                    adItem.duration = jo.getInt("ShowTime");
                    adItem.endTime = jo.optString("EndTime");
                    String actionArea = jo.optString("ActionArea");
                    if (!StringUtil.isEmpty(actionArea)) {
                        try {
                            // ActionArea is read as left, top, right, bottom after spaces are
                            // removed, e.g. "0, 0, 100, 50" gives Rect(0, 0, 100, 50). Fewer than
                            // four parts or a non-number leaves clickArea unset, but the ad is
                            // still added.
                            actionArea = actionArea.replaceAll(" ", "");
                            String[] actionAreas = actionArea.split(",");
                            adItem.clickArea = new Rect(Integer.valueOf(actionAreas[0]), Integer.valueOf(actionAreas[1]), Integer
                                    .valueOf(actionAreas[2]), Integer.valueOf(actionAreas[3]));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    listResult.list.add(adItem);
                }
            }
        } catch (Exception e) {
            listResult.getResult().setResultCode(8800);
            e.printStackTrace();
        }
    }
    
    /**
     * 解析页数
     * 
     * @param pageInfo
     * @param requestBody
     */
    private static void parsePageIndex(PageInfo pageInfo, String requestBody) {
        // PageIndex is read with optInt, so a body without it gives 0; an unparsable body, such as
        // the empty fallback, throws and leaves currentPageNum unchanged.
        try {
            JSONObject jo = new JSONObject(requestBody);
            pageInfo.currentPageNum = jo.optInt("PageIndex");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
