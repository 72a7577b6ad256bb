/*
 * Asks a remote endpoint for one promotion for an ad slot and turns the first returned promoter
 * into a ThemeDetail. fetchPromoter builds the JSON body, with buildRequestBody adding a field for
 * one host package. It fills headers through ApiRequest.fillHeaders and posts the body. On status
 * 1 it reports the impression before building the result. Every failure path returns null, so
 * callers must handle null.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.content.Context;

import com.nd.hilauncherdev.framework.net.ImpressionReporter;
import com.nd.hilauncherdev.myphone.mytheme.domain.ThemeDetail;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.ApiResult;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.ApiRequest;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.ResultWrapper;

import java.util.HashMap;

import org.json.JSONObject;

public final class PromoFetcher {
	
	/**广告调用*/
	public static ThemeDetail fetchPromoter(Context context,String slotid,String layoutType,String requestCount) {
		
		JSONObject jobj = new JSONObject();
		// If building the JSON fails, the body stays empty and the request is still sent with it.
		String jsonRequestParams = "";
		try {
			jobj.put("SlotId", slotid);
			jobj.put("LayoutType", layoutType);
			jobj.put("RequestCount", requestCount);
			
			jsonRequestParams = buildRequestBody(context,jobj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		HashMap<String, String> header = new HashMap<String, String>();
		ApiRequest.fillHeaders(header, context.getApplicationContext(), jsonRequestParams);
		ApiRequest request = new ApiRequest("http://api.example/action.ashx/distributeaction/5034");
		
		ApiResult result = request.post(header, jsonRequestParams);
		ResultWrapper wrapper = new ResultWrapper();
		
		// Null comes back for a null result, a failed request, a status other than 1, or any parse
		// error. An empty promoters array makes getJSONObject(0) throw, which the catch below
		// absorbs.
		if (result != null) {
			wrapper.copyResult(result);
			if (wrapper.getResult().isRequestOk()) {
				String responseJson = wrapper.getResult().getResponseJson();
				try {
					JSONObject json = new JSONObject(responseJson);
					int code = json.getInt("status");
					if(code == 1){
						JSONObject promoter = json.getJSONArray("promoters").getJSONObject(0);
						String impressionUrl = promoter.getString("url_imp");
						// The impression is reported before the fields are read, so a missing img,
						// title or url_click still counts an impression while the method returns
						// null.
						new ImpressionReporter(impressionUrl).report();
						ThemeDetail detail = new ThemeDetail();
						detail.selected = true;
						detail.previewUrl = promoter.getString("img");//图片地址
						detail.title = promoter.getString("title");//广告内容
						detail.clickUrl = promoter.getString("url_click");//跳转地址
						return detail;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Adds "Mo": 2 only when the running package name equals one fixed value; otherwise the object
	 * is serialised unchanged. It modifies the caller's JSONObject in place.
	 */
	private static String buildRequestBody(Context ctx,JSONObject jobj){
		if("com.baidu.android.launcher".equals(ctx.getPackageName())){
			try {
				jobj.put("Mo", 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jobj.toString();
	}

	
	
}
