package com.nd.hilauncherdev.myphone.mytheme.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 壁纸选中状态sharedpreferences
 * 
 */
public class PaperSelectionStore {
	
	private final String prefsName = "SavePaperUtil";
	
	private final String allPapersKey = "all_papers";
	private SharedPreferences prefs;
	//选中的壁纸文件路径集合
	private HashSet papers;

	private static PaperSelectionStore instance;
	
	private PaperSelectionStore(Context context) {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		
		// The set is stored as HashSet.toString(), e.g. "[a, b]", and read back by stripping
		// brackets and splitting on ", ". A path containing a bracket or ", " does not come back
		// the same.
		String savePaperStr = prefs.getString(allPapersKey, null);
		papers = new HashSet();
		if (!TextUtils.isEmpty(savePaperStr)) {
			savePaperStr = savePaperStr.replace("[", "");
			savePaperStr = savePaperStr.replace("]", "");
			papers.addAll(Arrays.asList(savePaperStr.split(", ")));
		}
	}
	
	public static PaperSelectionStore getInstance(Context context) {
		if (instance == null) {
			synchronized (PaperSelectionStore.class) {
				if (instance == null) {
					instance = new PaperSelectionStore(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 保存
	 */
	public final void save() {
		prefs.edit().putString(allPapersKey, papers.toString()).commit();
	}
	
	/**
	 * 是否已选中
	 * @param path
	 * @return
	 */
	public final boolean isSaved(String path) {
		return papers.contains(path);
	}
	
	/**
	 * 移除
	 * @param path
	 * @return
	 */
	public final boolean removePaper(String path, boolean commit) {
		// With commit false the removal stays in memory until save() is called, so several
		// removals can share one write.
		if (papers.contains(path)) {
			papers.remove(path);
			if (commit) {
				save();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 获取所有已选中
	 * @return
	 */
	public final HashSet getPapers() {
		return papers;
	}

	/**
	 * 添加已选中
	 * @return
	 */
	public final boolean addPaper(String path) {
		if (!papers.contains(path)) {
			papers.add(path);
			// Unlike removePaper, adding always writes to storage at once.
			prefs.edit().putString(allPapersKey, papers.toString()).commit();
			return true;
		}
		return false;
	}
}
