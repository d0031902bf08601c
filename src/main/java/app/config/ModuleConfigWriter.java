/*
 * Turns a JSON array of module settings into flat preference entries, then may fetch a
 * message-center icon. saveModuleConfigs reads the previously saved icon url and path, clears one
 * shared editor, and parses the JSON. It sends each module by its code to an apply method, which
 * walks pages, items and sub-items and writes into that same static editor. Each level also stores
 * a string of letters, one for each known child it met, in config order. After the editor is
 * applied, the icon url found by applyMessageModule decides whether downloadIcon runs before the
 * listener is told it is done.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppAttributeConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModuleConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import app.prefs.ModulePrefs;
import app.util.AppUtils;
import app.util.FileUtil;
import app.util.JsonUtils;
import app.net.api.ApiRequests;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class ModuleConfigWriter {
	/**
	 * Every apply method writes through this one editor. It stays null until saveModuleConfigs
	 * assigns it, so an apply method that reaches a put before then throws NullPointerException.
	 * The methods also need saveModuleConfigs to run first so that its clear and apply bracket
	 * their writes.
	 */
	public static SharedPreferences.Editor editor;
	/**
	 * Icon url that was stored before this run. It is read before the editor is cleared because
	 * the clear drops it from the preference file.
	 */
	public static String savedIconUrl = "";
	/**
	 * Local path of the icon file from the previous run, kept alongside savedIconUrl. downloadIcon
	 * uses it to decide whether the file can be reused.
	 */
	public static String savedIconPath = "";
	/**
	 * Callback for the end of a save. On each path shown here it is invoked once: directly when
	 * there is no icon, or after the icon is reused, downloaded or fails to download.
	 */
	public interface OnDoneListener {
		public void onDone();
	}
	/**
	 * Set by applyMessageModule while the modules are parsed. downloadIcon resets it to "" on each
	 * of its exits, so an empty value means the next save skips the download.
	 */
	public static String iconUrl = "";
	/**
	 * Writes course-page settings in two passes: page attributes become button flags, then each
	 * known page item becomes a presence flag, an item name, or a delegated sub-walk. It always
	 * returns true, so the caller always adds "A" for this page.
	 */
	public static boolean applyStudyCoursePage(AppModulePageConfigVo studyCoursePage) {
		List<AppAttributeConfigVo> attributes = studyCoursePage.getAttributes();
		if (attributes!=null) {
			String attrCode;
			String attrValue;
			for (AppAttributeConfigVo itemAttribute : attributes) {
				attrCode = itemAttribute.getAttrCode();
				attrValue = itemAttribute.getAttrValue();
				// The button flags use "not N": only the exact value "N" gives false. A value of
				// "Y", "", null or lowercase "n" all store true.
				if ("STUDY_COURSE_COLLECT_BUTTON".equals(attrCode)) {
					//课程列表页是否有收藏按钮
					editor.putBoolean("V4M013", !"N".equals(attrValue));
				} else if ("STUDY_COURSE_APPRAISE_BUTTON".equals(attrCode)) {
					//课程-是否有评价按钮
					editor.putBoolean("V4M014", !"N".equals(attrValue));
				} else if ("STUDY_COURSE_DOWNLOAD_BUTTON".equals(attrCode)) {
					//课程-是否有下载按钮
					editor.putBoolean("V4M015", !"N".equals(attrValue));
				} else if ("STUDY_COURSE_TAG_LINK".equals(attrCode)) {
					editor.putBoolean("V4M110", !"N".equals(attrValue));//课程列表-标签链接
				}
			}
		}
		// Items that are absent leave their keys unset, because the editor was cleared. Readers
		// then fall back to their own defaults instead of a value left from an earlier run.
		List<AppModulePageItemConfigVo> modulePageItemConfigs = studyCoursePage.getModulePageItemConfgs();
		if (modulePageItemConfigs != null) {
			String itemCode;
			String itemName;
			for (AppModulePageItemConfigVo modulePageItemConfigVo : modulePageItemConfigs) {
				itemCode = modulePageItemConfigVo.getItemCode();
				itemName = modulePageItemConfigVo.getItemName();
				if ("FUN_STUDY_COURSE_PAGE_TOP".equals(itemCode)) {
					// The top item has sub-items of its own, so it is handed off and this loop
					// stores nothing for it directly.
					applyCoursePageTop(modulePageItemConfigVo);
				} else if ("FUN_STUDY_COURSE_PAGE_CLASS_SHOTCUT".equals(itemCode)) {
					//课程学习-课程页-分类快捷
					editor.putBoolean("V4M161", true);
				} else if ("FUN_STUDY_COURSE_PAGE_BANNER".equals(itemCode)) {
					//课程学习-课程页-轮播广告
					editor.putBoolean("V4M020", true);
				} else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT".equals(itemCode)) {
					// Sub-items of the shortcut item are stored as JSON and scanned for extra
					// flags inside applyCoursePageShortcut.
					applyCoursePageShortcut(modulePageItemConfigVo);
				} else if ("FUN_STUDY_COURSE_PAGE_MY_TASK".equals(itemCode)) {
					//我的待办任务
					editor.putString("V4M023", itemName);
					// Presence flag for this item; its display name goes under the key just
					// before. The same name-plus-flag pairing repeats for the next four items.
					editor.putBoolean("V4M022", true);
				} else if ("FUN_STUDY_COURSE_PAGE_SUGGEST".equals(itemCode)) {
					//more推荐
					editor.putString("V4M025", itemName);
					editor.putBoolean("V4M024", true);
				} else if ("FUN_STUDY_COURSE_PAGE_NEW".equals(itemCode)) {
					//more最新
					editor.putString("V4M027", itemName);
					editor.putBoolean("V4M026", true);
				} else if ("FUN_STUDY_COURSE_PAGE_HOT_LIVE".equals(itemCode)) {
					//热点课程和精彩回顾
					editor.putString("V4M029", itemName);
					editor.putBoolean("V4M028", true);
				} else if ("FUN_STUDY_COURSE_PAGE_NEW_NEWS".equals(itemCode)) {
					//最新动态
					editor.putString("V4M117", itemName);
					editor.putBoolean("V4M116", true);
				} else if ("FUN_STUDY_COURSE_PAGE_PLATE".equals(itemCode)) {
					//课程热门学习
					editor.putBoolean("V4M144", true);
				} else if ("FUN_STUDY_COURSE_PAGE_STRIPE".equals(itemCode)) {
					//微头条
					editor.putBoolean("V4M145", true);
					// The stripe item is the only one here that stores its name, sets its flag,
					// and also walks its own attributes.
					editor.putString("V4M149", itemName);
					applyCoursePageStripe(modulePageItemConfigVo);
				}
			}
		}
		return true;
	}
	/**
	 * Scans only the sub-items of the top item. It sets a presence flag for each known sub-item,
	 * and for the QY sub-item it also reads one gallery attribute. It always returns true.
	 */
	public static boolean applyCoursePageTop(
			AppModulePageItemConfigVo studyCoursePageTopItem) {
		List<AppModulePageItemConfigVo> subPageItemConfigs = studyCoursePageTopItem.getSubPageItemConfigs();
		if (subPageItemConfigs!=null) {
			for (AppModulePageItemConfigVo appModulePageItemConfigVo : subPageItemConfigs) {
				if ("FUN_STUDY_COURSE_PAGE_TOP_QY".equals(appModulePageItemConfigVo.getItemCode())) {
					//全院讲堂
					editor.putBoolean("V4M016", true);
					List<AppAttributeConfigVo> pageTopQyAttributeItems = appModulePageItemConfigVo.getAttributes();
					if (pageTopQyAttributeItems != null) {
						String attrCode;
						String attrValue;
						for (AppAttributeConfigVo itemAttribute : pageTopQyAttributeItems) {
							attrCode = itemAttribute.getAttrCode();
							attrValue = itemAttribute.getAttrValue();
							// Unlike the "not N" flags, the gallery flag needs an exact "Y", so a
							// missing value, null or "y" leaves it false.
							if ("STUDY_COURSE_PAGE_TOP_QY_GALLERY".equals(attrCode)) {
								//是否显示讲堂画廊模式 默认否
								editor.putBoolean("V4M120", "Y".equals(attrValue));
								// Stops at the first gallery attribute, so a later duplicate of
								// the same code is ignored.
								break;
							}
						}
					}
					
				}else if ("FUN_STUDY_COURSE_PAGE_TOP_QR".equals(appModulePageItemConfigVo.getItemCode())) {
					//扫一扫
					editor.putBoolean("V4M017", true);
				}else if ("FUN_STUDY_COURSE_PAGE_TOP_KCTX".equals(appModulePageItemConfigVo.getItemCode())) {
					editor.putBoolean("V4M018", true);
				}
			}
		}
	
		return true;
	}
	/**
	 * 微头条
	 */
	public static boolean applyCoursePageStripe(
			AppModulePageItemConfigVo coursePageStripe) {
		// Reads the stripe item's own attributes: the icon value is stored as is, and the two
		// display flags follow the "not N" rule.
		List<AppAttributeConfigVo> attributes = coursePageStripe.getAttributes();
		if (attributes != null) {
			String attrCode;
			String attrValue;
			for (AppAttributeConfigVo itemAttribute : attributes) {
				attrCode = itemAttribute.getAttrCode();
				attrValue = itemAttribute.getAttrValue();
				if ("STUDY_COURSE_PAGE_SHOTCUT_ICON".equals(attrCode)) {
					//图标
					editor.putString("V4M146", attrValue);
				} else if ("STUDY_COURSE_PAGE_STRIPE_INTEGRAL".equals(attrCode)) {
					//显示积分
					editor.putBoolean("V4M147", !"N".equals(attrValue));
				} else if ("STUDY_COURSE_PAGE_STRIPE_COURSESCORE".equals(attrCode)) {
					//显示学习值
					editor.putBoolean("V4M148", !"N".equals(attrValue));
				} 
			}
		}
		return true;
	}
	/**
	 * Reads the game page's attributes. The download flag is true only for an exact "Y". The
	 * caller ignores the return value.
	 */
	public static boolean applyGameCoursePage(
			AppModulePageConfigVo studyGameCoursePage) {
		List<AppAttributeConfigVo> attributes = studyGameCoursePage.getAttributes();
		if (attributes!=null) {
			String attrCode;
			String attrValue;
			for (AppAttributeConfigVo itemAttribute : attributes) {
				attrCode = itemAttribute.getAttrCode();
				attrValue = itemAttribute.getAttrValue();
				if ("GAME_COURSE_DOWNLOAD_BUTTON".equals(attrCode)) {
					//竞赛离线包下载按钮
					editor.putBoolean("V4M107", "Y".equals(attrValue));
				} 
			}
		}
		return true;
	}
	
	/**
	 * 设置课程分页快捷
	 */
	public static boolean applyCoursePageShortcut(
			AppModulePageItemConfigVo coursePageShortCut) {
		// Sub-items of the shortcut item: the whole list is serialized first, then each known
		// sub-item's attributes are scanned for a single flag or value.
		List<AppModulePageItemConfigVo> subPageItemConfigs = coursePageShortCut.getSubPageItemConfigs();
		if (subPageItemConfigs!=null) {
			// The full sub-item list is stored as JSON before the scan, so even sub-items with
			// unknown codes are kept in this entry.
			editor.putString("V4M021", JsonUtils.listToJson(subPageItemConfigs));
			for (AppModulePageItemConfigVo modulePageItemConfigVo : subPageItemConfigs) {
				if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD".equals(modulePageItemConfigVo.getItemCode())) {
					List<AppAttributeConfigVo> subAttributes = modulePageItemConfigVo.getAttributes();
					
					if (subAttributes != null) {
						for (AppAttributeConfigVo appAttributeConfigVo : subAttributes) {
							if ("DISPLAY_GAME_FLAG".equals(appAttributeConfigVo.getAttrCode())) {
								// Game display flag: true only for an exact "Y". The break means
								// only the first DISPLAY_GAME_FLAG attribute counts.
								editor.putBoolean("V4M019", "Y".equals(appAttributeConfigVo.getAttrValue()));
								break;
							}
						}
					}
				} else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM".equals(modulePageItemConfigVo.getItemCode())) {
					List<AppAttributeConfigVo> subAttributes = modulePageItemConfigVo.getAttributes();
					
					if (subAttributes != null) {
						for (AppAttributeConfigVo appAttributeConfigVo : subAttributes) {
							if ("CLASSIFY_SHOW_TO_EXAM".equals(appAttributeConfigVo.getAttrCode())) {
								// The exam, practice and survey flags in the next branches all use
								// "not N", so they default to true when the value is missing.
								editor.putBoolean("V4M113", !"N".equals(appAttributeConfigVo.getAttrValue()));
								break;
							}
						}
					}
				} else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_PRACTICE".equals(modulePageItemConfigVo.getItemCode())) {
					List<AppAttributeConfigVo> subAttributes = modulePageItemConfigVo.getAttributes();
					
					if (subAttributes != null) {
						for (AppAttributeConfigVo appAttributeConfigVo : subAttributes) {
							if ("CLASSIFY_SHOW_TO_PRACTICE".equals(appAttributeConfigVo.getAttrCode())) {
								editor.putBoolean("V4M114", !"N".equals(appAttributeConfigVo.getAttrValue()));
								break;
							}
						}
					}
				} else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_SURVEY".equals(modulePageItemConfigVo.getItemCode())) {
					List<AppAttributeConfigVo> subAttributes = modulePageItemConfigVo.getAttributes();
					
					if (subAttributes != null) {
						for (AppAttributeConfigVo appAttributeConfigVo : subAttributes) {
							if ("CLASSIFY_SHOW_TO_SURVEY".equals(appAttributeConfigVo.getAttrCode())) {
								editor.putBoolean("V4M115", !"N".equals(appAttributeConfigVo.getAttrValue()));
								break;
							}
						}
					}
				} else if ("FUN_MINE_PAGE_STUDY_RANK".equals(modulePageItemConfigVo.getItemCode())) {
					List<AppAttributeConfigVo> subAttributes = modulePageItemConfigVo.getAttributes();
					if (subAttributes != null) {
						for (AppAttributeConfigVo appAttributeConfigVo : subAttributes) {
							// TAB_SHOW_CONTROL does not break but DEFAULT_SELECT_LEVEL does. With
							// the order [DEFAULT_SELECT_LEVEL, TAB_SHOW_CONTROL] only the key
							// below is written; with the reverse order both are written.
							if ("TAB_SHOW_CONTROL".equals(appAttributeConfigVo.getAttrCode())) {
								editor.putString("V4M150", appAttributeConfigVo.getAttrValue());
							} else if ("DEFAULT_SELECT_LEVEL".equals(appAttributeConfigVo.getAttrCode())) {
								editor.putString("V4M155", appAttributeConfigVo.getAttrValue());
								break;
							}
						}
					}
					
				}
			}
		}
		// Attributes on the shortcut item itself, not its sub-items: the icon and name for the
		// "more" entry, both stored as given.
		List<AppAttributeConfigVo> coursePageShortCutAttributes = coursePageShortCut.getAttributes();
		if (coursePageShortCutAttributes != null) {
			String attrCode;
			String attrValue;
			for (AppAttributeConfigVo itemAttribute : coursePageShortCutAttributes) {
				attrCode = itemAttribute.getAttrCode();
				attrValue = itemAttribute.getAttrValue();
				if ("STUDY_COURSE_PAGE_MORE_ICON".equals(attrCode)) {
					//更多图标
					editor.putString("V4M108", attrValue);
				} else if ("STUDY_COURSE_PAGE_MORE_NAME".equals(attrCode)) {
					//更多名称
					editor.putString("V4M109", attrValue);
				}
			}
		}
		return true;
	}
	
	/**
	 * Entry point. It must run before any apply method because it assigns the shared editor, and
	 * it calls the listener once the preferences and any icon work are finished.
	 */
	public static void saveModuleConfigs(final Context context , String studSaveConfig , final OnDoneListener listener ){
		
		// The previous icon url and path are copied out before the clear below. Once cleared, the
		// editor no longer holds them, and downloadIcon needs them to reuse an existing file.
		SharedPreferences preferences = ModulePrefs.getModulePrefs();
		savedIconUrl = preferences.getString("V4M159", "");
		savedIconPath = preferences.getString("V4M102", "");
		
		editor = preferences.edit();
		// SharedPreferences applies a clear before any puts on the same editor, whatever order
		// they were called in. So all earlier module keys are removed and only what the apply
		// methods write now survives.
		editor.clear();
		
		
		// A null list is skipped by the check below, so invalid or empty input still stores an
		// empty letter string and calls the listener.
		List<AppModuleConfigVo> moduleConfigs = JsonUtils.parseJsonArray(studSaveConfig , AppModuleConfigVo[].class);
		StringBuilder modulePageNames = new StringBuilder();
		
		if (moduleConfigs!=null) {
			String moduleCode;
			String moduleName;
			for (AppModuleConfigVo appModuleConfigVo : moduleConfigs) {
				moduleCode = appModuleConfigVo.getModuleCode();
				moduleName = appModuleConfigVo.getModuleName();
				// Each known module stores its name and adds its letter when its apply method
				// returns true. For example, [STUDY, MINE, COMMUNITY with display flag "N"]
				// produces "AD", because applyCommunityModule returns false.
				if ("MODEL_CONFIG_STUDY".equals(moduleCode)) {//学习
					//学习模块名称
					editor.putString("V4M002", moduleName);
					if (applyStudyModule(appModuleConfigVo)) {
						modulePageNames.append("A");
					}
				} else if ("MODEL_CONFIG_COMMUNITY".equals(moduleCode)) {//话题
					editor.putString("V4M003", moduleName);
					// applyCommunityModule and applyCelebrityModule return the module's display
					// flag, so "B" and "F" can be left out. The other apply methods called here
					// always return true.
					if (applyCommunityModule(appModuleConfigVo)) {
						modulePageNames.append("B");
					}
				} else if ("MODEL_CONFIG_COMPANY".equals(moduleCode)) {//公司通
					editor.putString("V4M004", moduleName);
					if (applyCompanyModule(appModuleConfigVo)) {
						modulePageNames.append("C");
					}
				} else if ("MODEL_CONFIG_MINE".equals(moduleCode)) {//我的
					editor.putString("V4M005", moduleName);
					if (applyMineModule(appModuleConfigVo)) {
						modulePageNames.append("D");
					}
				} else if ("MODEL_CONFIG_SERVICE".equals(moduleCode)) {//服务号
					editor.putString("V4M006", moduleName);
					if (applyServiceModule(appModuleConfigVo)) {
						modulePageNames.append("E");
					}
				} else if ("MODEL_CONFIG_CELEBRITY".equals(moduleCode)) {//名师库
					editor.putString("V4M007", moduleName);
					if (applyCelebrityModule(appModuleConfigVo)) {
						modulePageNames.append("F");
					}
				}
				// This is a separate if rather than an else-if, but a module code equals at most
				// one constant, so no module gets two letters. A module code that appears twice in
				// the array adds its letter twice, for example "AA".
				if ("MODEL_CONFIG_MESSAGE".equals(moduleCode)) {//消息
					editor.putString("V4M101", moduleName);
					if (applyMessageModule(appModuleConfigVo)) {
						modulePageNames.append("G");
					}
				}
			}
		}
		// The top-level letter string is written even when it is empty. It is stored through the
		// editor so that it lands in the same apply as every other key.
		editor.putString("V4M001", modulePageNames.toString());
		// apply writes asynchronously. The icon entries are written afterwards through
		// ModulePrefs, outside this editor.
		editor.apply();
		// No icon url was found, so the listener is called right away and downloadIcon is never
		// reached.
		if (TextUtils.isEmpty(iconUrl)) {
			if (listener != null) {
				listener.onDone();
			}
			return;
		}
		downloadIcon(context,listener);
		
	}
	/**
	 * Returns the current static url. The download callback reads it through this method at the
	 * moment the callback runs.
	 */
	public static String getIconUrl() {
		return iconUrl;
	}
	/**
	 * Sets the static url and returns the same argument. The callbacks use it to reset the url to
	 * "".
	 */
	public static String setIconUrl(String iconUrl) {
		ModuleConfigWriter.iconUrl = iconUrl;
		return iconUrl;
	}
	/**
	 * Either reuses the icon file from the previous run or downloads a new one. In both cases it
	 * records the path and url and then calls the listener. Every exit resets iconUrl to "" after
	 * the listener is called.
	 */
	public static void downloadIcon(final Context context, final OnDoneListener listener) {
		
		// reuse the cached icon file when the url has not changed
		if (iconUrl.equals(savedIconUrl)) {
			// The file must still exist on disk; if the url matches but the file is gone, the code
			// falls through to a fresh download.
			File file = new File(savedIconPath);
			if (file.exists()) {
				// The two entries are written again because the clear in saveModuleConfigs removed
				// them. Without this, the reused file would have no stored path.
				ModulePrefs.putModuleString("V4M102", savedIconPath);
				ModulePrefs.putModuleString("V4M159", savedIconUrl);
				if (listener != null) {
					listener.onDone();
				}
				// Reset after onDone, so the listener can still read the url through getIconUrl.
				iconUrl="";
				return;
			}
		}
		
		// The whole icon directory is removed before a new download, so older icon files do not
		// build up.
		FileUtil.deleteDirectory(FileUtil.getMessageIconDir(context));
		
		// A random UUID file name gives each download a path of its own, so a newly saved path
		// never points at an older file.
		final String filePath = FileUtil.getMessageIconPath(context) +"/"+ UUID.randomUUID().toString()+".png";
		ApiRequests.downloadFile(iconUrl, filePath, new RequestCallBack<File>() {

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// On success the new path and the url, read at callback time, replace the snapshot
				// values for the next run's reuse check.
				ModulePrefs.putModuleString("V4M102", filePath);
				ModulePrefs.putModuleString("V4M159", getIconUrl());
				if (listener != null) {
					listener.onDone();
				}
				setIconUrl("");
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the path is stored as empty, so the next run's reuse check finds no
				// file at that path and downloads again. V4M159 is not written on this path.
				ModulePrefs.putModuleString("V4M102", "");
				if (listener != null) {
					listener.onDone();
				}
				setIconUrl("");
			}
		});
		
	}

	/**
	 * Returns the module's display flag, which is true unless DISPLAY_MODULE_FLAG is present and
	 * not "Y".
	 */
	public static boolean applyCelebrityModule(
			AppModuleConfigVo celebrityModule) {
		
		// Starts true, so a module with no attributes, or with no DISPLAY_MODULE_FLAG, still
		// counts as displayed by the caller.
		boolean displayModuleFlag = true;
		String attrCode;
		String attrValue ;
		if (celebrityModule.getAttributes() != null) {
			for (AppAttributeConfigVo appAttributeConfigVo : celebrityModule.getAttributes()) {
				attrCode = appAttributeConfigVo.getAttrCode();
				attrValue = appAttributeConfigVo.getAttrValue();
				if ("DISPLAY_MODULE_FLAG".equals(attrCode)) {
					displayModuleFlag = "Y".equals(attrValue);
					editor.putBoolean("V4M088", displayModuleFlag);
				} else if("OFFER_LIBRARY_MAX_NUMS".equals(attrCode)){
					// The two integer limits are parsed with fallbacks of 20 and 200 passed to
					// AppUtils.parseIntOrDefault.
					editor.putInt("V4M089", AppUtils.parseIntOrDefault(attrValue,20));
				} else if("COMMENT_MAX_LENGTH".equals(attrCode)){
					editor.putInt("V4M090", AppUtils.parseIntOrDefault(attrValue,200));
				} else if("UPLOAD_DESCRIPTION".equals(attrCode)){
					editor.putString("V4M141", attrValue);
				}
			}
		}
		
		// Builds the celebrity page letters. A and B also depend on their page walks, which always
		// return true, while C and D are added as soon as the page code is present. A config with
		// LIBRARY and COLUMN pages stores "AD".
		List<AppModulePageConfigVo> celebrityPageConfigs = celebrityModule.getModulePageConfgs();
		StringBuilder modulePageNames = new StringBuilder();
		if (celebrityPageConfigs!=null) {
			String pageCode;
			String pageName;
			for (AppModulePageConfigVo appModulePageConfigVo : celebrityPageConfigs) {
				pageCode = appModulePageConfigVo.getPageCode();
				pageName = appModulePageConfigVo.getPageName();
				if ("MODEL_CONFIG_CELEBRITY_LIBRARY_PAGE".equals(pageCode)) {
					editor.putString("V4M092", pageName);
					if (applyCelebrityLibraryPage(appModulePageConfigVo)) {
						modulePageNames.append("A");
					}
				} else if("MODEL_CONFIG_CELEBRITY_MY_PAGE".equals(pageCode)){
					editor.putString("V4M093", pageName);
					if (applyCelebrityMyPage(appModulePageConfigVo)) {
						modulePageNames.append("B");
					}
				} else if ("MODEL_CONFIG_CELEBRITY_USER_PAGE".equals(pageCode)) {
					editor.putString("V4M094", pageName);
					modulePageNames.append("C");
				} else if ("MODEL_CONFIG_CELEBRITY_COLUMN".equals(pageCode)) {
					editor.putString("V4M111", pageName);
					modulePageNames.append("D");
				}
			}
		}
		editor.putString("V4M091", modulePageNames.toString());
		return displayModuleFlag;
	}

	/**
	 * The library and my-page walks write the same three attribute codes, each under its own key,
	 * all with the "not N" rule.
	 */
	public static boolean applyCelebrityLibraryPage(
			AppModulePageConfigVo celebrityLibraryPage) {
		List<AppAttributeConfigVo> attributes = celebrityLibraryPage.getAttributes();
		if (attributes!=null) {
			String attrCode;
			String attrValue;
			for (AppAttributeConfigVo itemAttribute : attributes) {
				attrCode = itemAttribute.getAttrCode();
				attrValue = itemAttribute.getAttrValue();
				if ("STUDY_LIBRARY_APPRAISE_BUTTON".equals(attrCode)) {
					//是否有评价按钮
					editor.putBoolean("V4M095", !"N".equals(attrValue));
				} else if ("OFFER_LIBRARY_BUTTON".equals(attrCode)) {
					//是否有打赏按钮
					editor.putBoolean("V4M096", !"N".equals(attrValue));
				} else if ("COLLECT_LIBRARY_BUTTON".equals(attrCode)) {
					//是否有收藏按钮
					editor.putBoolean("V4M097", !"N".equals(attrValue));
				}
			}
		}
		return true;
	}
	public static boolean applyCelebrityMyPage(
			AppModulePageConfigVo celebrityMyPage) {
		List<AppAttributeConfigVo> attributes = celebrityMyPage.getAttributes();
		if (attributes!=null) {
			String attrCode;
			String attrValue;
			for (AppAttributeConfigVo itemAttribute : attributes) {
				attrCode = itemAttribute.getAttrCode();
				attrValue = itemAttribute.getAttrValue();
				if ("STUDY_LIBRARY_APPRAISE_BUTTON".equals(attrCode)) {
					//是否有评价按钮
					editor.putBoolean("V4M098", !"N".equals(attrValue));
				} else if ("OFFER_LIBRARY_BUTTON".equals(attrCode)) {
					//是否有打赏按钮
					editor.putBoolean("V4M099", !"N".equals(attrValue));
				} else if ("COLLECT_LIBRARY_BUTTON".equals(attrCode)) {
					//是否有收藏按钮
					editor.putBoolean("V4M100", !"N".equals(attrValue));
				}
			}
		}
		return true;
	}

	public static boolean applyCommunityModule(
			AppModuleConfigVo communityModuleConfig) {
		// Same pattern as applyCelebrityModule: the returned display flag is true unless a
		// DISPLAY_MODULE_FLAG attribute is present with a value other than exactly "Y".
		boolean displayModuleFlag = true;
		List<AppAttributeConfigVo> attributes = communityModuleConfig.getAttributes();
		if (attributes!=null) {
			//社区话题每帖最大回复字数
			String attrCode;
			String attrValue;
			for (AppAttributeConfigVo appAttributeConfigVo : attributes) {
				attrCode = appAttributeConfigVo.getAttrCode();
				attrValue = appAttributeConfigVo.getAttrValue();
				if ("COMMENT_MAX_LENGTH".equals(attrCode)) {
					// Numeric limits are parsed with per-key fallbacks of 200, 10 and 1000. The
					// flag below it uses "Y", while the later flags use "not N".
					editor.putInt("V4M030", AppUtils.parseIntOrDefault(attrValue,200));
				} else if ("DISPLAY_MODULE_FLAG".equals(attrCode)) {
					displayModuleFlag = "Y".equals(attrValue);
					editor.putBoolean("V4M031", displayModuleFlag);
				} else if ("TOP_SUBJECT_NUM".equals(attrCode)) {
					editor.putInt("V4M032", AppUtils.parseIntOrDefault(attrValue,10));
				} else if ("DISCUSS_SUBJECT_OFFER_BUTTON".equals(attrCode)) {
					editor.putBoolean("V4M033", "Y".equals(attrValue));
				} else if ("ALLOW_ANONYMOUS_FLAG".equals(attrCode)) {
					editor.putBoolean("V4M035", !"N".equals(attrValue));
				} else if ("SUBJECT_COLLECT_BUTTON".equals(attrCode)) {
					editor.putBoolean("V4M036", !"N".equals(attrValue));
				} else if ("SUBJECT_MAX_LENGTH".equals(attrCode)) {
					editor.putInt("V4M037", AppUtils.parseIntOrDefault(attrValue,1000));
				} else if("ADOPT_AWARD_TEMPLATE".equals(attrCode)){
					editor.putString("V4M139", attrValue);
				} else if("SHOW_PUBLISH_NEW_BUTTON".equals(attrCode)){
					editor.putBoolean("V4M162", !"N".equals(attrValue));
				}
			}
		}
		String pageName;
		// Only the topic and community pages are recognised: "A" for topic and "B" for community,
		// in the order they appear.
		List<AppModulePageConfigVo> moduleConfigs = communityModuleConfig.getModulePageConfgs();
		StringBuilder modulePageNames = new StringBuilder();
		if (moduleConfigs != null) {
			for (AppModulePageConfigVo appModulePageConfigVo : moduleConfigs) {
				pageName = appModulePageConfigVo.getPageName();
				if ("MODEL_CONFIG_COMMUNITY_TOPIC_PAGE".equals(appModulePageConfigVo.getPageCode())) {
					//话题详情
					editor.putString("V4M039", pageName);
					modulePageNames.append("A");
				} else if ("MODEL_CONFIG_COMMUNITY_PAGE".equals(appModulePageConfigVo.getPageCode())) {
					//话题模块
					editor.putString("V4M040", pageName);
					modulePageNames.append("B");
				}
			}
		}
		editor.putString("V4M038", modulePageNames.toString());
		return displayModuleFlag;
	}

	/**
	 * Stores the company page letters A to C. The class page also walks its attributes, and since
	 * that walk always returns true, "B" is added whenever the page is present.
	 */
	public static boolean applyCompanyModule(
			AppModuleConfigVo companyModuleConfig) {
		String modulePageName;
		List<AppModulePageConfigVo> modulePageConfgs = companyModuleConfig.getModulePageConfgs();
		StringBuilder modulePageNames = new StringBuilder();
		if (modulePageConfgs != null) {
			for (AppModulePageConfigVo appModulePageConfigVo : modulePageConfgs) {
				modulePageName = appModulePageConfigVo.getPageName();
				if ("MODEL_CONFIG_COMPANY_JOB_PAGE".equals(appModulePageConfigVo.getPageCode())) {
					//职位页面
					editor.putString("V4M042", modulePageName);
					modulePageNames.append("A");
				} else if ("MODEL_CONFIG_COMPANY_CLASS_PAGE".equals(appModulePageConfigVo.getPageCode())) {
					//课堂
					editor.putString("V4M043", modulePageName);
					if (applyCompanyClassPage(appModulePageConfigVo)) {
						modulePageNames.append("B");
					}
				} else if ("MODEL_CONFIG_COMPANY_MESSAGE_PAGE".equals(appModulePageConfigVo.getPageCode())) {
					//消息
					editor.putString("V4M044", modulePageName);
					modulePageNames.append("C");
				}
			}
		}
		editor.putString("V4M041", modulePageNames.toString());
		return true;
	}

	public static boolean applyCompanyClassPage(
			AppModulePageConfigVo appModulePageConfigVo) {
		// Reads two class-page attributes: a template string stored as is and a comment limit with
		// a fallback of 1000.
		List<AppAttributeConfigVo> attributes = appModulePageConfigVo.getAttributes();
		if (attributes != null) {
			String attrCode;
			String attrValue;
			for (AppAttributeConfigVo appAttributeConfigVo : attributes) {
				attrCode = appAttributeConfigVo.getAttrCode();
				attrValue = appAttributeConfigVo.getAttrValue();
				if ("CLASS_INTERACT_AWARD_TEMPLATE".equals(attrCode)) {
					editor.putString("V4M167", attrValue);
				} else if ("CLASS_INTERACT_COMMENT_MAX_LENGTH".equals(attrCode)) {
					editor.putInt("V4M168", AppUtils.parseIntOrDefault(attrValue,1000));
				}
			}
		}
		return true;
	}

	/**
	 * Reads the icon URL into the static iconUrl for downloadIcon to use later.
	 */
	public static boolean applyMessageModule(
			AppModuleConfigVo messageModuleConfig) {
		String attrCode;
		String attrValue;
		if (messageModuleConfig.getAttributes() != null) {
			// Only the icon attribute is read here. An empty or null value is replaced with a
			// fixed default url, so iconUrl becomes non-empty whenever the attribute exists.
			for (AppAttributeConfigVo appAttributeConfigVo : messageModuleConfig.getAttributes()) {
				attrCode = appAttributeConfigVo.getAttrCode();
				attrValue = appAttributeConfigVo.getAttrValue();
				if ("MODEL_CONFIG_MESSAGE_ICON".equals(attrCode)) {//文本 消息中心图标
					if(TextUtils.isEmpty(attrValue)){
						attrValue = "http://icons.example/study/shotcut_icon/20.png";
					}
					setIconUrl(attrValue);
				}
			}
		}
		
		String pageCode;
		String pageName;
		// Only the message-center page is recognised; it stores its name and adds "A", since
		// applyMessageCenterPage always returns true.
		List<AppModulePageConfigVo> modulePageConfgs = messageModuleConfig.getModulePageConfgs();
		StringBuilder modulePageNames = new StringBuilder();
		if (modulePageConfgs != null) {
			for (AppModulePageConfigVo appModulePageConfigVo : modulePageConfgs) {
				pageCode = appModulePageConfigVo.getPageCode();
				pageName = appModulePageConfigVo.getPageName();
				if ("MODEL_CONFIG_MESSAGE_CENTER".equals(pageCode)) {
					editor.putString("V4M104", pageName);
					if (applyMessageCenterPage(appModulePageConfigVo)) {
						modulePageNames.append("A");
					}
				}
			}
		}
		editor.putString("V4M103", modulePageNames.toString());
		return true;
	}

	/**
	 * Maps message-center page items to letters A to F under V4M105. Only the top item is walked
	 * further.
	 */
	public static final boolean applyMessageCenterPage(
			AppModulePageConfigVo appModulePageConfigVo) {
		List<AppModulePageItemConfigVo>  modulePageItemConfgs = appModulePageConfigVo.getModulePageItemConfgs();
		StringBuilder modulePageNames = new StringBuilder();
		if (modulePageItemConfgs != null) {
			String itemCode;
			String itemName;
			for (AppModulePageItemConfigVo appModulePageItemConfigVo : modulePageItemConfgs) {
				itemCode = appModulePageItemConfigVo.getItemCode();
				itemName = appModulePageItemConfigVo.getItemName();
				if ("FUN_MESSAGE_CENTER_PAGE_TOP".equals(itemCode)) {
					// The top item's own sub-items are encoded into a separate letter string, so
					// this page stores two strings.
					if (applyMessageCenterTop(appModulePageItemConfigVo)) {
						modulePageNames.append("A");
					}
				} else if("FUN_MESSAGE_CENTER_PAGE_LIVE".equals(itemCode)) {
					modulePageNames.append("B");
				} else if("FUN_MESSAGE_CENTER_PAGE_TASK".equals(itemCode)) {
					modulePageNames.append("C");
				} else if("FUN_MESSAGE_CENTER_PAGE_CLASS".equals(itemCode)) {
					modulePageNames.append("D");
				} else if("FUN_MESSAGE_CENTER_PAGE_WORK".equals(itemCode)) {
					modulePageNames.append("E");
				} else if("FUN_MESSAGE_CENTER_PAGE_ORDER".equals(itemCode)) {
					modulePageNames.append("F");
				}
			}
		}
		editor.putString("V4M105", modulePageNames.toString());
		return true;
	}

	/**
	 * Stores letters A to E for the known top sub-items, in config order. It writes "" when there
	 * are none and always returns true.
	 */
	public static boolean applyMessageCenterTop(
			AppModulePageItemConfigVo appModulePageItemConfigVo) {
		StringBuilder modulePageNames = new StringBuilder();
		List<AppModulePageItemConfigVo> subPageItemConfigs = appModulePageItemConfigVo.getSubPageItemConfigs();
		if (subPageItemConfigs!=null) {
			String itemName;
			String itemCode;
			for (AppModulePageItemConfigVo subItemConfig : subPageItemConfigs) {
				itemCode = subItemConfig.getItemCode();
				itemName = subItemConfig.getItemName();
				if ("FUN_MESSAGE_CENTER_PAGE_TOP_COMMENT".equals(itemCode)) {
					modulePageNames.append("A");
				} else if("FUN_MESSAGE_CENTER_PAGE_TOP_INVITE".equals(itemCode)) {
					modulePageNames.append("B");
				} else if("FUN_MESSAGE_CENTER_PAGE_TOP_AWESOME".equals(itemCode)) {
					modulePageNames.append("C");
				} else if("FUN_MESSAGE_CENTER_PAGE_TOP_REWARD".equals(itemCode)) {
					modulePageNames.append("D");
				} else if("FUN_MESSAGE_CENTER_PAGE_TOP_ORDER".equals(itemCode)) {
					modulePageNames.append("E");
				}
			}
		}
		editor.putString("V4M106", modulePageNames.toString());
		return true;
	}
	/**
	 * The mine module stores two attribute flags: the nickname flag uses "not N" and the
	 * certify-photo flag needs exact "Y". It then walks its single known page.
	 */
	public static boolean applyMineModule(AppModuleConfigVo mineModuleConfig) {
		List<AppAttributeConfigVo> attributes = mineModuleConfig.getAttributes();
		if (attributes != null) {
			String attrCode;
			for (AppAttributeConfigVo appAttributeConfigVo : attributes) {
				attrCode = appAttributeConfigVo.getAttrCode();
				if ("ALLOW_MODIF_NICKNAME".equals(attrCode)) {
					editor.putBoolean("V4M050", !"N".equals(appAttributeConfigVo.getAttrValue()));
				} else if("CERTIFY_PHOTO".equals(attrCode)){
					editor.putBoolean("V4M122", "Y".equals(appAttributeConfigVo.getAttrValue()));
				}
			}
		}
		
		String pageName;
		List<AppModulePageConfigVo> modulePageConfgs = mineModuleConfig.getModulePageConfgs();
		StringBuilder modulePageNames = new StringBuilder();
		// Only MODEL_CONFIG_MINE_PAGE counts, giving "A" or an empty string.
		if (modulePageConfgs != null) {
			for (AppModulePageConfigVo appModulePageConfigVo : modulePageConfgs) {
				pageName = appModulePageConfigVo.getPageName();
				if ("MODEL_CONFIG_MINE_PAGE".equals(appModulePageConfigVo.getPageCode())) {
					editor.putString("V4M052", pageName);
					if (applyMinePage(appModulePageConfigVo)) {
						modulePageNames.append("A");
					}
				}
			}
		}
		editor.putString("V4M049", modulePageNames.toString());
		return true;
	}

	/**
	 * 考试交卷页
	 */
	public static boolean applyExamSubmitRecord(
			AppModulePageItemConfigVo _module_page_my_exam_submit_record) {
		// Known exam-record sub-items store their names and add letters A to D. An unknown code
		// adds nothing, so the string only lists recognised entries.
		String itemCode;
		String itemName;
		StringBuilder itemCodes = new StringBuilder();
		List<AppModulePageItemConfigVo> subPageItemConfigs = _module_page_my_exam_submit_record.getSubPageItemConfigs();
		if (subPageItemConfigs!=null) {
			for (AppModulePageItemConfigVo appModulePageItemConfigVo : subPageItemConfigs) {
				itemName = appModulePageItemConfigVo.getItemName();
				itemCode = appModulePageItemConfigVo.getItemCode();
				if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD_KS".equals(itemCode)) {//文本 考试
					editor.putString("V4M128", itemName);
					itemCodes.append("A");
				} else if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD_LX".equals(itemCode)) {//文本 练习
					editor.putString("V4M129", itemName);
					itemCodes.append("B");
				} else if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD_DY".equals(itemCode)) {//文本 调研
					editor.putString("V4M130", itemName);
					itemCodes.append("C");
				} else if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD_TP".equals(itemCode)) {//文本 投票
					editor.putString("V4M131", itemName);
					itemCodes.append("D");
				}
			}
		}
		editor.putString("V4M127", itemCodes.toString());
		return true;
	}

	/**
	 * Walks the mine page items into letters B to P under V4M051. No item adds "A": the personal
	 * item only sets a flag inside applyPersonalItem, and study info is marked through V4M053.
	 */
	public static boolean applyMinePage(AppModulePageConfigVo mineMinePage) {
		String itemCode;
		String itemName;
		StringBuilder itemCodes = new StringBuilder();
		List<AppModulePageItemConfigVo> modulePageItemConfgs = mineMinePage.getModulePageItemConfgs();
		if (modulePageItemConfgs != null) {
			for (AppModulePageItemConfigVo appModulePageItemConfigVo : modulePageItemConfgs) {
				itemName = appModulePageItemConfigVo.getItemName();
				itemCode = appModulePageItemConfigVo.getItemCode();
				
				if ("FUN_MINE_PAGE_PERSONAL".equals(itemCode)) {//个人信息
					// Has no name key and no letter; only a flag can be set inside
					// applyPersonalItem.
					applyPersonalItem(appModulePageItemConfigVo);
				} else if ("FUN_MINE_PAGE_STUDY_INFO".equals(itemCode)) {//文本 学习信息（包含子项）
					editor.putString("V4M054", itemName);
					// This item sets a presence flag instead of adding a letter. Its sub-items are
					// encoded by applyStudyInfo under their own key.
					if (applyStudyInfo(appModulePageItemConfigVo)) {//学习信息子项
						editor.putBoolean("V4M053", true);
					}
				} else if ("FUN_MINE_PAGE_PERSONGRP_SWITCH".equals(itemCode)) {//文本 个人/公司切换
					editor.putString("V4M055", itemName);
					itemCodes.append("B");
				} else if ("FUN_MINE_PAGE_MY_COLLECT".equals(itemCode)) {//文本 我的收藏(包含子项)
					editor.putString("V4M056", itemName);
					if (applyMyCollect(appModulePageItemConfigVo)) {
						itemCodes.append("C");
					}
				} else if ("FUN_MINE_PAGE_MY_COMMENT".equals(itemCode)) {//文本 我的点评(包含子项)
					editor.putString("V4M057", itemName);
					if (applyMyComment(appModulePageItemConfigVo)) {
						itemCodes.append("D");
					}
				} else if ("FUN_MINE_PAGE_JSY".equals(itemCode)) {//文本 JSY
					editor.putString("V4M058", itemName);
					if (applyJsy(appModulePageItemConfigVo)) {
						itemCodes.append("E");
					}
				} else if ("FUN_MINE_PAGE_OFFLINE_DOWNLOAD".equals(itemCode)) {//文本 离线下载
					editor.putString("V4M059", itemName);
					itemCodes.append("F");
				} else if ("FUN_MINE_PAGE_SYS_INFO".equals(itemCode)) {//文本 系统信息
					editor.putString("V4M060", itemName);
					itemCodes.append("G");
				} else if ("FUN_MINE_PAGE_MY_INTEGRAL".equals(itemCode)) {//文本 我的积分
					editor.putString("V4M061", itemName);
					itemCodes.append("H");
				} else if ("FUN_MINE_PAGE_ONLINE_SERVICE".equals(itemCode)) {//文本 在线客服
					editor.putString("V4M062", itemName);
					itemCodes.append("I");
				} else if ("FUN_MINE_PAGE_AWARD_HISTORY".equals(itemCode)) {//文本 打赏记录
					editor.putString("V4M063", itemName);
					itemCodes.append("J");
				} else if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN".equals(itemCode)) {//文本 我的虚拟币
					editor.putString("V4M064", itemName);
					if (applyMyVirtualCoin(appModulePageItemConfigVo)) {
						itemCodes.append("K");
					}
				} else if ("FUN_MINE_PAGE_LIVE_MANAGE".equals(itemCode)) {//文本 直播管理
					editor.putString("V4M065", itemName);
					itemCodes.append("L");
				} else if ("FUN_MINE_PAGE_MORE".equals(itemCode)) {//文本 更多（包含子项）
					editor.putString("V4M066", itemName);
					if (applyMoreMenu(appModulePageItemConfigVo)) {
						itemCodes.append("M");
					}
				} else if ("FUN_MINE_PAGE_DXKB".equals(itemCode)) {//文本 DXKB
					editor.putString("V4M119", itemName);
					itemCodes.append("N");
				} else if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD".equals(itemCode)) {//文本 考试提交记录
					editor.putString("V4M132", itemName);
					if (applyExamSubmitRecord(appModulePageItemConfigVo)) {
						itemCodes.append("O");
					}
				} else if ("FUN_MINE_PAGE_MY_ASSESS".equals(itemCode)) {//文本 我的考核
					editor.putString("V4M166", itemName);
					itemCodes.append("P");
				}
			}
		}

		// For example, items PERSONGRP_SWITCH, OFFLINE_DOWNLOAD and MY_INTEGRAL in that order
		// store "BFH".
		editor.putString("V4M051", itemCodes.toString());
		return true;
	}

	/**
	 * Collect sub-items give letters A to D under V4M072. The QNA entry uses key V4M140 while the
	 * others use consecutive keys.
	 */
	public static boolean applyMyCollect(
			AppModulePageItemConfigVo _module_page_my_collect) {
		List<AppModulePageItemConfigVo> subPageItemConfigs = _module_page_my_collect.getSubPageItemConfigs();
		String itemCode;
		String itemName;
		StringBuilder itemCodes = new StringBuilder();
		if (subPageItemConfigs!=null) {
			for (AppModulePageItemConfigVo appModulePageItemConfigVo : subPageItemConfigs) {
				itemName = appModulePageItemConfigVo.getItemName();
				itemCode = appModulePageItemConfigVo.getItemCode();
				if ("FUN_MINE_PAGE_MY_COLLECT_COURSE".equals(itemCode)) {
					editor.putString("V4M073", itemName);
					itemCodes.append("A");
				} else if ("FUN_MINE_PAGE_MY_COLLECT_MATEIAL".equals(itemCode)) {
					editor.putString("V4M074", itemName);
					itemCodes.append("B");
				} else if ("FUN_MINE_PAGE_MY_COLLECT_SUBJECT".equals(itemCode)) {
					editor.putString("V4M075", itemName);
					itemCodes.append("C");
				} else if ("FUN_MINE_PAGE_MY_COLLECT_QNA".equals(itemCode)) {
					editor.putString("V4M140", itemName);
					itemCodes.append("D");
				}
				
			}
		}
		editor.putString("V4M072", itemCodes.toString());
		return true;
	}

	/**
	 * Comment sub-items give letters A to C under V4M076, with each recognised name stored under
	 * its own key.
	 */
	public static boolean applyMyComment(
			AppModulePageItemConfigVo _module_page_my_comment) {
		List<AppModulePageItemConfigVo> subPageItemConfigs = _module_page_my_comment.getSubPageItemConfigs();
		String itemCode;
		String itemName;
		StringBuilder itemCodes = new StringBuilder();
		if (subPageItemConfigs!=null) {
			for (AppModulePageItemConfigVo appModulePageItemConfigVo : subPageItemConfigs) {
				itemName = appModulePageItemConfigVo.getItemName();
				itemCode = appModulePageItemConfigVo.getItemCode();
				if ("FUN_MINE_PAGE_MY_COMMENT_COURSE".equals(itemCode)) {
					editor.putString("V4M077", itemName);
					itemCodes.append("A");
				} else if ("FUN_MINE_PAGE_MY_COMMENT_SUBJECT".equals(itemCode)) {
					editor.putString("V4M078", itemName);
					itemCodes.append("B");
				} else if ("FUN_MINE_PAGE_MY_COMMENT_QA".equals(itemCode)) {
					editor.putString("V4M079", itemName);
					itemCodes.append("C");
				} 
			}
		}
		editor.putString("V4M076", itemCodes.toString());
		return true;
	}

	/**
	 * Virtual-coin sub-items give letters A to D under V4M081. The return value is always true, so
	 * the caller always adds "K".
	 */
	public static boolean applyMyVirtualCoin(
			AppModulePageItemConfigVo _module_page_my_virtual_coin) {
		List<AppModulePageItemConfigVo> subPageItemConfigs = _module_page_my_virtual_coin.getSubPageItemConfigs();
		String itemCode;
		String itemName;
		StringBuilder itemCodes = new StringBuilder();
		if (subPageItemConfigs!=null) {
			for (AppModulePageItemConfigVo appModulePageItemConfigVo : subPageItemConfigs) {
				itemName = appModulePageItemConfigVo.getItemName();
				itemCode = appModulePageItemConfigVo.getItemCode();
				if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN_EXC".equals(itemCode)) {
					editor.putString("V4M082", itemName);
					itemCodes.append("A");
				} else if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN_RES".equals(itemCode)) {
					editor.putString("V4M083", itemName);
					itemCodes.append("B");
				} else if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN_COS".equals(itemCode)) {
					editor.putString("V4M084", itemName);
					itemCodes.append("C");
				} else if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN_PRE".equals(itemCode)) {
					editor.putString("V4M085", itemName);
					itemCodes.append("D");
				}
			}
		}
		editor.putString("V4M081", itemCodes.toString());
		return true;
	}

	/**
	 * Only the JSY_URL attribute is read, and its value is stored unchanged. Any other attributes
	 * are ignored.
	 */
	public static boolean applyJsy(
			AppModulePageItemConfigVo _module_page_jsy) {
		
		List<AppAttributeConfigVo> attributes = _module_page_jsy.getAttributes();
		if (attributes!=null) {
			String attrCode;
			for (AppAttributeConfigVo appAttributeConfigVo : attributes) {
				attrCode = appAttributeConfigVo.getAttrCode();
				if ("JSY_URL".equals(attrCode)) {
					editor.putString("V4M080", appAttributeConfigVo.getAttrValue());
				}
			}
		}
	
		return true;
	}
	/**
	 * The sub-item list is stored whole as JSON. Nothing is stored when it is null, so the key
	 * stays absent after the clear.
	 */
	public static boolean applyMoreMenu(
			AppModulePageItemConfigVo appModulePageItemConfigVo) {
		List<AppModulePageItemConfigVo> subPageItemConfigs = appModulePageItemConfigVo.getSubPageItemConfigs();
		if (subPageItemConfigs!=null) {
			editor.putString("V4M086", JsonUtils.objectToJson(subPageItemConfigs));
		}
		return true;
	}

	/**
	 * Sets V4M158 to true when the integral sub-item is present. It never writes false, so the key
	 * stays absent otherwise.
	 */
	public static void applyPersonalItem(
			AppModulePageItemConfigVo appModulePageItemConfigVo) {
		List<AppModulePageItemConfigVo> subPageItemConfigs = appModulePageItemConfigVo.getSubPageItemConfigs();
		if (subPageItemConfigs!=null) {
			for (AppModulePageItemConfigVo subItemConfig : subPageItemConfigs) {
				if("FUN_MINE_PAGE_PERSONAL_VALID_INTEGRAL".equals(subItemConfig.getItemCode())){
					editor.putBoolean("V4M158", true);
				}
			}
		}
	}

	/**
	 * Study-info sub-items give letters A to D under V4M067. The rank and statistics entries also
	 * walk their attributes, and both walks always return true.
	 */
	public static boolean applyStudyInfo(
			AppModulePageItemConfigVo _module_page_study_info) {
		List<AppModulePageItemConfigVo> subPageItemConfigs = _module_page_study_info.getSubPageItemConfigs();
		String itemCode;
		String itemName;
		StringBuilder itemCodes = new StringBuilder();
		if (subPageItemConfigs!=null) {
			for (AppModulePageItemConfigVo appModulePageItemConfigVo : subPageItemConfigs) {
				itemName = appModulePageItemConfigVo.getItemName();
				itemCode = appModulePageItemConfigVo.getItemCode();
				if ("FUN_MINE_PAGE_STUDIED_COURSE".equals(itemCode)) {//文本 已学课程
					editor.putString("V4M068", itemName);
					itemCodes.append("A");
				} else if ("FUN_MINE_PAGE_STUDY_RANK".equals(itemCode)) {//文本 学习排名
					editor.putString("V4M069", itemName);
					if (applyStudyRank(appModulePageItemConfigVo)) {
						itemCodes.append("B");
					}
				} else if ("FUN_MINE_PAGE_STUDY_STATISTICS".equals(itemCode)) {
					editor.putString("V4M070", itemName);
					if (applyStudyStatistics(appModulePageItemConfigVo)) {
						itemCodes.append("C");
					}
				} else if ("FUN_MINE_PAGE_STUDY_INTEGRAL".equals(itemCode)) {//文本 学习积分
					editor.putString("V4M071", itemName);
					itemCodes.append("D");
				} 
			}
		}

		editor.putString("V4M067", itemCodes.toString());
		return true;
	}
	/**
	 * Writes the same two attribute codes as the rank branch in applyCoursePageShortcut, but under
	 * V4M151 and V4M156. It always returns true.
	 */
	public static boolean applyStudyRank(
			AppModulePageItemConfigVo _module_page_study_rank) {
		String attrCode;
		String attrValue;
		List<AppAttributeConfigVo> attributes = _module_page_study_rank.getAttributes();
		if (attributes != null) {
			for (AppAttributeConfigVo appAttributeConfigVo : attributes) {
				attrCode = appAttributeConfigVo.getAttrCode();
				attrValue = appAttributeConfigVo.getAttrValue();
				if ("TAB_SHOW_CONTROL".equals(attrCode)) {//排名列表Tab页显示控制
					editor.putString("V4M151", attrValue);
				} else if ("DEFAULT_SELECT_LEVEL".equals(attrCode)) {
					editor.putString("V4M156", attrValue);
					// Returning early skips any later attributes, so TAB_SHOW_CONTROL only counts
					// when it comes before DEFAULT_SELECT_LEVEL.
					return true;
				}
			}
			return true;
		}
		return true;
	}
	/**
	 * Only the score description attribute is read and stored as is. The method always returns
	 * true.
	 */
	public static boolean applyStudyStatistics(
			AppModulePageItemConfigVo _module_page_study_statistics) {
		String attrCode;
		String attrValue;
		List<AppAttributeConfigVo> attributes = _module_page_study_statistics.getAttributes();
		if (attributes != null) {
			for (AppAttributeConfigVo appAttributeConfigVo : attributes) {
				attrCode = appAttributeConfigVo.getAttrCode();
				attrValue = appAttributeConfigVo.getAttrValue();
				if ("STUDY_STATISTICS_SCORE_DESCRIPTION".equals(attrCode)) {//学习统计得分描述
					editor.putString("V4M142", attrValue);
				}
			}
		}
		return true;
	}
	/**
	 * The service module stores one link value. An empty or null value is replaced with a fixed
	 * relative default, so the key is always written when the attribute is present.
	 */
	public static boolean applyServiceModule(
			AppModuleConfigVo serviceModuleConfig) {
		List<AppAttributeConfigVo> attributes = serviceModuleConfig.getAttributes();
		if (attributes!=null) {
			for (AppAttributeConfigVo appAttributeConfigVo : attributes) {
				String attrCode = appAttributeConfigVo.getAttrCode();
				String attrValue = appAttributeConfigVo.getAttrValue();
				if ("SERVICE_OLE_LINK_URL".equals(attrCode)) {//服务号默认链接
					if (TextUtils.isEmpty(attrValue)) {
						editor.putString("V4M087", "wx/userIndex.html");
					} else {
						editor.putString("V4M087", attrValue);
					}
				}
			}
		}	
		return true;
	}
	/**
	 * The study module stores many attribute settings and then walks its pages. It always returns
	 * true, so saveModuleConfigs adds "A" whenever this module is present.
	 */
	public static boolean applyStudyModule(AppModuleConfigVo studyModuleConfig) {
		List<AppAttributeConfigVo> attributes = studyModuleConfig.getAttributes();
		if (attributes != null) {
			String attrCode;
			String attrValue;
			for (AppAttributeConfigVo appAttributeConfigVo : attributes) {
				attrCode = appAttributeConfigVo.getAttrCode();
				attrValue = appAttributeConfigVo.getAttrValue();
				// Integer limits are parsed through AppUtils with fallbacks of 200, 10 or 500
				// depending on the key. The hang-up value below is parsed as a long with a
				// fallback of 15.
				if ("COMMENT_MAX_LENGTH".equals(attrCode)) {
					editor.putInt("V4M010", AppUtils.parseIntOrDefault(attrValue,200));
				} else if("COMMENT_REPLY_MAX_LENGTH".equals(attrCode)){
					editor.putInt("V4M011", AppUtils.parseIntOrDefault(attrValue,200));
				} else if("STUDY_COURSE_EVALUATION_TYPE".equals(attrCode)){//课程评价方式 A:星级评价 M：多属性评分
					// Only an exact "M" is kept. Any other value, null included, is stored as "A",
					// so the key holds one of two values.
					editor.putString("V4M012", "M".equals(attrValue)?"M":"A");
				} else if("STUDY_COURSE_PUB_TIME_SHOW_FLAG".equals(attrCode)){//课程发布时间显示
					editor.putBoolean("V4M112", !"N".equals(attrValue));
				} else if("STUDY_COURSE_ALLOW_DRAG_PROGRESS_BAR".equals(attrCode)){//课程播放是否允许拖动进度条
					editor.putBoolean("V4M118", !"N".equals(attrValue));
				} else if("STUDY_COURSE_REPORT_SCREEN_CAPTURE".equals(attrCode)){//学习是否记录截屏行为 Y：是
					// From here on, flags marked "Y: yes" need an exact "Y". HIDE_COURSE_QUESTION
					// is the exception and uses "not N".
					editor.putBoolean("V4M133", "Y".equals(attrValue));
				} else if("TEACHER_OFFER_BUTTON".equals(attrCode)){//讲师打赏按钮 Y：是
					editor.putBoolean("V4M134", "Y".equals(attrValue));
				} else if("LIVE_OFFER_BUTTON".equals(attrCode)){//直播打赏按钮 Y：是
					editor.putBoolean("V4M135", "Y".equals(attrValue));
				} else if("OFFER_MAX_NUMS".equals(attrCode)){//打赏最大数
					editor.putInt("V4M136", AppUtils.parseIntOrDefault(attrValue,10));
				} else if("OFFER_TEMPLATE".equals(attrCode)){//打赏模板
					editor.putString("V4M137", attrValue);
				} else if("HIDE_COURSE_COMMENT".equals(attrCode)){//课程是否隐藏评论 Y：隐藏；N：否
					editor.putBoolean("V4M138", "Y".equals(attrValue));
				} else if("SECTION_AUDIO_COURSE_AUTO_PLAY".equals(attrCode)){//音频课程是否自动播放 Y：是；N：否
					editor.putBoolean("V4M143", "Y".equals(attrValue));
				} else if("HIDE_CLASS_INTERACT".equals(attrCode)){//隐藏课堂讨论  Y：是；N：否
					editor.putBoolean("V4M152", "Y".equals(attrValue));
				} else if("HIDE_QUEST_DISCUSS".equals(attrCode)){//课堂讨论  Y：是；N：否
					editor.putBoolean("V4M153", "Y".equals(attrValue));
				} else if("HIDE_LIVE_CHARROOM".equals(attrCode)){//直播聊天室 Y：是；N：否
					editor.putBoolean("V4M154", "Y".equals(attrValue));
				} else if("TEACHER_TAB_SHOW_CONTROL".equals(attrCode)){//讲师排名Tab页显示控制
					editor.putString("V4M157", attrValue);
				} else if("STUDY_COURSE_HANG_UP".equals(attrCode)){//课程播放挂起时间
					editor.putLong("V4M160", AppUtils.parseLongOrDefault(attrValue, 15L));
				} else if("HIDE_COURSE_QUESTION".equals(attrCode)){//是否显示我要提问 Y：是；N：否
					editor.putBoolean("V4M163", !"N".equals(attrValue));
				} else if ("COURSE_QUESTION_MAX_LENGTH".equals(attrCode)) {
					editor.putInt("V4M164", AppUtils.parseIntOrDefault(attrValue,200));
				} else if ("COURSE_QUESTION_ANSWER_MAX_LENGTH".equals(attrCode)) {
					editor.putInt("V4M165", AppUtils.parseIntOrDefault(attrValue,500));
				}
			}
		}
		String pageName;
		String pageCode;
		List<AppModulePageConfigVo> modulePageConfgs = studyModuleConfig.getModulePageConfgs();
		StringBuilder modulePageNames = new StringBuilder();
		if (modulePageConfgs != null) {
			for (AppModulePageConfigVo appModulePageConfigVo : modulePageConfgs) {
				pageCode = appModulePageConfigVo.getPageCode();
				pageName = appModulePageConfigVo.getPageName();
				// The course page stores its name and adds "A". The game page only writes
				// attributes and adds no letter, so V4M008 is either "A" or "".
				if ("MODEL_CONFIG_STUDY_COURSE_PAGE".equals(pageCode)) {//课程分页
					editor.putString("V4M009", pageName);
					if (applyStudyCoursePage(appModulePageConfigVo)) {
						modulePageNames.append("A");
					}
				} else if ("MODEL_CONFIG_STUDY_GAME_PAGE".equals(pageCode)) {//竞赛分页
					applyGameCoursePage(appModulePageConfigVo);
				}
			}
		}
		// Written even when empty, matching the other levels, so a module without known pages
		// stores "".
		editor.putString("V4M008", modulePageNames.toString());
		return true;
	}
}
