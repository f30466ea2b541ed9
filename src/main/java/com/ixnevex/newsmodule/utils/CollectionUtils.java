/*
 * Keeps two kinds of local records in the xUtils DbUtils database: a read-history table with one
 * row per article id holding the article as JSON, and a favourites table with one row per user
 * whose single column holds that user's whole favourites list as a JSON array. Read-history writes
 * go to the database and then reload the static UserReadNewsItems list, which getReadItem and
 * hadRead search instead of querying, loading it on first use. Favourites methods read the user's
 * row, parse the array, change it in memory and write the whole array back; add and delete report
 * the outcome with a Toast.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ShowSwitch;
import com.ixnevex.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据本地缓存
 * 
 */
public final class CollectionUtils {
	/**
	 * Only static members are used; the private constructor prevents instances.
	 */
	private CollectionUtils() {

	}

	/**
	 * 查询已阅读新闻(表)
	 *
	 */
	public static class ReadNewsItem {
		@Id
		public String newsId;
		public String newsContent;
	}

	/**
	 * 本地收藏新闻集合数据(表)
	 * 
	 */
	public static class CollectionData {
		/**
		 * Keyed by user id, so each user has one row; articleData is rewritten as a whole on every
		 * add or delete.
		 */
		@Id
		public String userID;// 用户id
		public String articleData;// 集合json放到articleData字段
	}
	/**
	 * Cache of the read-history table: null until getReadItem first loads it, then reloaded after
	 * each deleteReadRecord and each successful addReadRecord save.
	 */
	protected static List<CollectionUtils.ReadNewsItem> UserReadNewsItems;
	/**
	 * Ids of zero or below return without touching the database, matching addReadRecord, which
	 * never stores them. The finally block reloads the cache even when the scan or delete throws.
	 */
	public static void deleteReadRecord(Context context, ArticleItem item) {
		if (item.getId() <= 0) {
			return;
		}
		DbUtils dbUtils = DbUtils.create(context);
		try {
			for (ReadNewsItem readNewsItem : dbUtils.findAll(ReadNewsItem.class)) {
				if ((item.getId() + "").equals(readNewsItem.newsId)) {
					dbUtils.deleteById(ReadNewsItem.class, item.getId());
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			UserReadNewsItems = getReadNewsItems(context);
		}
	}

	public static void addReadRecord(Context context, ArticleItem item) {
		addReadRecord(context, item, false);
	}

	public static void addReadRecord(Context context, ArticleItem item, boolean update) {
		if (item.getId() <= 0) {
			return;
		}
		DbUtils dbUtils = DbUtils.create(context);
		boolean hadFound = false;
		try {
			// If findAll fails, hadFound stays false and the finally block still attempts an
			// insert.
			for (ReadNewsItem readNewsItem : dbUtils.findAll(ReadNewsItem.class)) {
				if ((item.getId() + "").equals(readNewsItem.newsId)) {
					hadFound = true;
					// In update mode the old row is deleted and hadFound is reset, so the record
					// is inserted fresh below rather than updated.
					if (update) {
						dbUtils.deleteById(ReadNewsItem.class, item.getId());
						// 旧记录已删除，重新插入
						hadFound = false;
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ReadNewsItem readNewsItem = new ReadNewsItem();
			readNewsItem.newsId = item.getId() + "";
			readNewsItem.newsContent = JSONObject.toJSONString(item);
			try {
				// A new id, or one just deleted in update mode, is inserted with save; an id
				// already present in plain mode goes through saveOrUpdate, which rewrites its
				// stored JSON.
				if (!hadFound) {
					dbUtils.save(readNewsItem);
				} else {
					dbUtils.saveOrUpdate(readNewsItem);
				}
				UserReadNewsItems = getReadNewsItems(context);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Always returns a list: a null result or a database error gives an empty ArrayList, so
	 * callers can iterate without null checks.
	 */
	public static List<ReadNewsItem> getReadNewsItems(Context context) {
		DbUtils dbUtils = DbUtils.create(context);
		try {
			List<ReadNewsItem> readNewsItems = dbUtils.findAll(ReadNewsItem.class);
			if (null != readNewsItems) {
				return readNewsItems;
			} else {
				return new ArrayList<ReadNewsItem>();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<ReadNewsItem>();
	}

	/**
	 * Only an id of exactly 0 returns early here; any other id is searched for in the cache
	 * through getReadItem.
	 */
	public static boolean hadRead(Context context, ArticleItem item) {
		if (item.getId() == 0) {
			return false;
		}
		boolean hadRead = false;
		hadRead = getReadItem(context, item) != null;

		return hadRead;
	}

	public static ReadNewsItem getReadItem(Context context, ArticleItem item) {
		if (item.getId() == 0) {
			return null;
		}
		// Loaded lazily on first use; later lookups use the cached list without querying the
		// database.
		if (UserReadNewsItems == null) {
			UserReadNewsItems = getReadNewsItems(context);
		}
        try{
		// Compared as strings because newsId stores the id as text, e.g. id 42 matches newsId
		// "42".
		for (ReadNewsItem readNewsItem : UserReadNewsItems) {
					if ((item.getId() + "").equals(readNewsItem.newsId)) {
						return readNewsItem;
					}
		}}
        catch (Exception e) {
            e.printStackTrace();
        }
		return null;
	}

	/**
	 * 增加新闻到收藏夹
	 * 
	 */
	public static void addCollectionNewsItem(Context context, String userID, ArticleItem addItem) {
		DbUtils dbUtils = DbUtils.create(context);
		CollectionData collectionData = null;
		try {
			// A failed lookup is treated like a missing row, so a new row is created below.
			collectionData = dbUtils.findById(CollectionData.class, userID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<ArticleItem> articleItems = null;
		if (collectionData == null || TextUtils.isEmpty(collectionData.articleData)) {
			articleItems = new ArrayList<ArticleItem>();
		} else {
			articleItems = JSONArray.parseArray(collectionData.articleData, ArticleItem.class);
			if (null != articleItems) {
				for (ArticleItem item : articleItems) {
					// Duplicates are rejected by id: if the stored list already holds an item with
					// the same getId(), the had_collected toast is shown and nothing is written.
					if (addItem.getId()==item.getId()) {
						Toast.makeText(context, R.string.had_collected, Toast.LENGTH_SHORT).show();
						return;
					}
				}
			} else {
				articleItems = new ArrayList<ArticleItem>();
			}
		}
		// update records whether the row already existed, including one whose articleData is
		// empty; an existing row goes through saveOrUpdate, a new one through saveBindingId.
		boolean update = collectionData != null;
		if (collectionData == null) {
			collectionData = new CollectionData();
			collectionData.userID = userID;
		}
		try {
			// The new item is appended, so the stored list stays in the order items were
			// collected.
			articleItems.add(addItem);
			collectionData.articleData = JSONArray.toJSONString(articleItems);
			if (update) {
				dbUtils.saveOrUpdate(collectionData);
			} else {
				dbUtils.saveBindingId(collectionData);
			}
			Toast.makeText(context, R.string.collection_success, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.collection_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 删除收藏
	 * 
	 */
	public static void deleteCollectionNewsItem(Context context, String userID, ArticleItem deleteItem) {
		DbUtils dbUtils = DbUtils.create(context);
		CollectionData collectionData = null;
		try {
			collectionData = dbUtils.findById(CollectionData.class, userID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<ArticleItem> articleItems = null;
		// The collection_cancel toast is shown when there is no row or list, when the item is not
		// found and after a successful removal, so the user sees the same message each time.
		if (collectionData == null || TextUtils.isEmpty(collectionData.articleData))
			Toast.makeText(context, R.string.collection_cancel, Toast.LENGTH_SHORT).show();
		else {
			articleItems = JSONArray.parseArray(collectionData.articleData, ArticleItem.class);
			if (null != articleItems) {
				for (ArticleItem item : articleItems) {
					if (deleteItem.getId()==item.getId()) {
						try {
							// Only the first item with a matching id is removed; the return right
							// after means the for-each iterator never advances past the change.
							articleItems.remove(item);
							collectionData.articleData = JSONArray.toJSONString(articleItems);
							dbUtils.saveOrUpdate(collectionData);
							Toast.makeText(context, R.string.collection_cancel, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}
				}
			}
			Toast.makeText(context, R.string.collection_cancel, Toast.LENGTH_SHORT).show();
		}
	}

	public static List<ArticleItem> getCollectionNewsList(Context context, String userID) {
		DbUtils dbUtils = DbUtils.create(context);
		CollectionData collectionData = null;
        List<ArticleItem> articleItems = null;
        // One ShowSwitch instance is shared by every returned item, with comments and publish
        // dates enabled.
        ShowSwitch showSwitch = new ShowSwitch();
		showSwitch.allowShowComment = true;
		showSwitch.allowShowPublishDate = true;
		try {
			collectionData = dbUtils.findById(CollectionData.class, userID);
			if (collectionData != null && !TextUtils.isEmpty(collectionData.articleData)) {
				articleItems = JSONArray.parseArray(collectionData.articleData,ArticleItem.class);
				// Each item is marked with isComment "1". If parseArray returned null this loop
				// throws, the exception is caught, and an empty list is returned below.
				for (ArticleItem item : articleItems) {
					item.setIsComment("1");
					item.mShowSwitch = showSwitch;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null == articleItems)
			articleItems = new ArrayList<ArticleItem>();
		return articleItems;
	}

	/**
	 * 判断当前新闻是否已收藏
	 * 
	 */
	public static boolean hadCollectionNewsItem(Context context, String userID, ArticleItem pre) {
		DbUtils dbUtils = DbUtils.create(context);
		CollectionData collectionData = null;
		try {
			collectionData = dbUtils.findById(CollectionData.class, userID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Read-only check by id against the stored list; a failed lookup or an empty list counts
		// as not collected.
		if (collectionData != null && !TextUtils.isEmpty(collectionData.articleData)) {
			List<ArticleItem> articleItems = JSONArray.parseArray(collectionData.articleData, ArticleItem.class);
			if (null != articleItems) {
				for (ArticleItem item : articleItems) {
					if (pre.getId()==item.getId()) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
