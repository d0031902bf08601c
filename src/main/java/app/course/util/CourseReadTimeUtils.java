/*
 * Tracks how long a user reads a course file and reports it to the server. Each record lives in
 * recordMap under courseId plus fileId. startRecording creates it, and a one-second Rx timer grows
 * its wall-clock and speed-scaled durations, fires random progress tips and counts toward hang-up
 * reminders. HeartbeatTask and HeartbeatCallback upload the record through scheduleHeartbeat.
 * After startNewSession, a three-second timer also writes it to the ORM database, and
 * uploadLocalRecords later sends the stored rows in bulk and deletes them. startReadTimer,
 * startNewSession and resumeReadTimer all call stopAllTimers first, because the subscription and
 * handler fields hold only one timer of each kind, all for the record named by currentKey.
 */
package app.course.util;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseReadHangUpTipsActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseReadTimeVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecordVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.OffLineCourseReadTimeVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.ReadingCourseHBEventPVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.course.db.CourseReadTimeRecordVo;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.util.AppUtils;
import app.util.DatabaseUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class CourseReadTimeUtils {
	private static final String TAG = "CourseReadTimeUtils";
	/**
	 * Live records keyed by courseId with fileId appended as text, e.g. course "c9" and file 12
	 * give "c912"; the timers update these objects in place and the save paths write the same
	 * objects to the database.
	 */
	public static Map<String, CourseReadTimeRecordVo> recordMap = new HashMap<>();
	/**
	 * Key of the record the one-second and three-second timers act on; startRecording sets it, and
	 * the pause and stop methods compare against it so they only dispose timers that belong to the
	 * key they are given.
	 */
	public static String currentKey = "";

	/**
	 * Handler and runnable of the one pending heartbeat; scheduleHeartbeat and stopAllTimers
	 * always cancel and clear the two together.
	 */
	public static Handler delayHandler;
	public static Runnable delayedTask;
	//挂机提醒时长(秒)，-1024 表示尚未读取配置
	public static long reportInterval = -1024L;
	/**
	 * Seconds counted by the read timer since the last reset; when it equals reportInterval the
	 * hang-up tips screen opens and it goes back to zero. Every start, pause and stop method
	 * resets it.
	 */
	public static long hangUpTime = 0;

	//汇报计时器
	public static Disposable readTimerSubscription;
	/**
	 * Three-second timer that writes the live record to the database; only startSaveTimer sets it,
	 * and stopAllTimers disposes it together with the read timer.
	 */
	public static Disposable saveTimerSubscription;
	/**
	 * Single delayed summary fetch from startUploadTimer; stopAllTimers leaves it running.
	 */
	public static Disposable uploadSubscription;

	//提示信息
	public static Map<String, Integer> tipCountMap = new HashMap<>();
	/**
	 * Per key, the snapshot seconds at which the next tips fire, in the order computed; the read
	 * timer removes the head each time it passes one. tipCountMap holds the tips left, with -1
	 * meaning tips are turned off.
	 */
	public static Map<String, List<Integer>> tipTimePointsMap = new HashMap<>();

	/**
	 * Looks only in recordMap, never in the database; returns null when the key has no live
	 * record.
	 */
	public static CourseReadTimeRecordVo findRecord(String courseId, long fileId) {
		String key = courseId + fileId;
		if (recordMap.containsKey(key)) {
			return recordMap.get(key);
		}
		return null;
	}

	/**
	 * True for a count of zero or more, so the -1 stored by disableTips, or any other negative
	 * count, stops the read timer from firing tips; a missing or null entry also gives false.
	 */
	public static boolean isTipCountPositive(String key) {
		return tipCountMap.containsKey(key) && tipCountMap.get(key) != null && tipCountMap.get(key).intValue() > -1;
	}

	/**
	 * A null record is ignored; otherwise the ORM saves the object as given, so the caller decides
	 * whether the live record or a copy is written.
	 */
	public static void saveRecord(CourseReadTimeRecordVo courseReadTimeRecordVo) {
		if (courseReadTimeRecordVo == null) {
			return;
		}
		DatabaseUtils.getDatabase().save(courseReadTimeRecordVo);
	}

	/**
	 * Runs once per key: the first call stores tipCount, and any later call returns at once even
	 * if no points were made. Read seconds come from the live record, or else from the first
	 * stored row for the course. The time left to readTimeCondition is cut into tipCount + 1 equal
	 * segments, with one random point inside each of the first tipCount segments, 6 seconds in
	 * from each edge. Example: condition 300, 60 seconds read and 3 tips give segment 240 / 4 = 60
	 * and ranges 66–114, 126–174 and 186–234; the last segment gets no tip.
	 */
	public static void computeTipTimePoints(String courseId, long fileId, long readTimeCondition, int tipCount) {
		String key = courseId + fileId;
		if (tipCountMap.containsKey(key)) {
			return;
		}
		tipCountMap.put(key, tipCount);
		CourseReadTimeRecordVo findRecord = recordMap.get(key);
		if (findRecord == null) {
			findRecord = CourseReadTimeUtils.queryRecord(courseId);
		}
		int index = 0;
		int readSeconds;
		if (findRecord != null) {
			// The cast binds before the division, so the millisecond total is floored to whole
			// seconds: 65500 becomes 65.
			readSeconds = (int) Math.ceil(findRecord.getAlreadyReadTime()) / 1000;
		} else {
			readSeconds = 0;
		}
		// With 60 seconds or less left, or a tipCount that is not positive, no points are stored,
		// so the read timer never fires a tip for this key although its count is kept.
		if (tipCount > 0) {
			long remainingSeconds = readTimeCondition - readSeconds;
			if (remainingSeconds > 60L) {
				// 将剩余时长等分，每段内随机取一个提示时间点
				int segment = (int) (remainingSeconds / (tipCount + 1));
				List<Integer> arrayList = new ArrayList<>();
				while (index < tipCount) {
					int lowerBound = segment * index + readSeconds + 6;
					index++;
					int randomInt = AppUtils.randomInt(lowerBound, segment * index + readSeconds - 6);
					Log.d(TAG, "时间点" + index + ": " + randomInt);
					arrayList.add(Integer.valueOf(randomInt));
				}
				tipTimePointsMap.put(key, arrayList);
			}
		}
	}

	/**
	 * Starts the tips screen from the application context, which is not an Activity and so needs
	 * FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP clears activities above an existing instance instead of
	 * stacking another.
	 */
	public static void showHangUpTips(String courseId) {
		Intent intent = new Intent(SaasApplication.app, CourseReadHangUpTipsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("courseId", courseId);
		SaasApplication.app.startActivity(intent);
	}

	/**
	 * Keeps at most one heartbeat pending by cancelling the previous one first. The no-argument
	 * Handler binds to the calling thread's Looper, so the task runs on that thread. A delay of -1
	 * or lower picks a random 5000–10000 ms; any other value is used as given, with 0 running as
	 * soon as the looper reaches it.
	 */
	public static void scheduleHeartbeat(String courseId, long fileId, long delay) {
		if (delayHandler != null && delayedTask != null) {
			delayHandler.removeCallbacks(delayedTask);
			delayHandler = null;
			delayedTask = null;
		}
		delayHandler = new Handler();
		delayedTask = new HeartbeatTask(courseId, fileId);
		delayHandler.postDelayed(delayedTask, delay <= -1L ? AppUtils.randomInt(5000, 10000) : delay);
	}

	/**
	 * The empty course id skips the course filter in queryRecordsByCourse, so this returns every
	 * stored row of the current user and org.
	 */
	public static List<CourseReadTimeRecordVo> queryAllRecords() {
		return queryRecordsByCourse("");
	}

	/**
	 * Rows are matched on the current user id and on the CompanyPrefs.getCompanyStatus value, the
	 * same value startRecording writes as orgId; an empty or null courseId leaves out the course
	 * condition.
	 */
	public static List<CourseReadTimeRecordVo> queryRecordsByCourse(String courseId) {
		QueryBuilder queryBuilder = new QueryBuilder(CourseReadTimeRecordVo.class);
		queryBuilder.whereEquals("userId", UserPrefs.getUserId());
		queryBuilder.whereAppendAnd();
		queryBuilder.whereEquals("orgId", CompanyPrefs.getCompanyStatus());
		if (!TextUtils.isEmpty(courseId)) {
			queryBuilder.whereAppendAnd();
			queryBuilder.whereEquals("courseId", courseId);
		}
		return DatabaseUtils.getDatabase().query(queryBuilder);
	}

	/**
	 * Offline rows are filtered by user only, with no org condition, unlike the
	 * CourseReadTimeRecordVo queries.
	 */
	public static List<CourseReadTimeVo> queryOfflineRecords() {
		QueryBuilder queryBuilder = new QueryBuilder(CourseReadTimeVo.class);
		queryBuilder.whereEquals("userId", UserPrefs.getUserId());
		return DatabaseUtils.getDatabase().query(queryBuilder);
	}

	/**
	 * Matches on course but not on file, and returns the first row the query gives, or null when
	 * none match.
	 */
	public static CourseReadTimeRecordVo queryRecord(String courseId) {
		QueryBuilder queryBuilder = new QueryBuilder(CourseReadTimeRecordVo.class);
		queryBuilder.whereEquals("userId", UserPrefs.getUserId());
		queryBuilder.whereAppendAnd();
		queryBuilder.whereEquals("orgId", CompanyPrefs.getCompanyStatus());
		queryBuilder.whereAppendAnd();
		queryBuilder.whereEquals("courseId", courseId);
		List list = DatabaseUtils.getDatabase().query(queryBuilder);
		if (list != null && list.size() > 0) {
			return (CourseReadTimeRecordVo) list.get(0);
		}
		return null;
	}

	/**
	 * Starts reading with an immediate heartbeat but no save timer. stopAllTimers must run before
	 * the new subscriptions are assigned; otherwise the old Disposables would be overwritten while
	 * still ticking.
	 */
	public static void startReadTimer(String _courseId, String _uuid, long _fileId, long _readTimeCondition) {
		Log.d(TAG, "startReadTimer(" + _courseId + _fileId + ")");

		// 先清理以前的计时器和runnable
		stopAllTimers();

		hangUpTime = 0;
		startRecording(_courseId, _uuid, _fileId, _readTimeCondition);
		scheduleHeartbeat(_courseId, _fileId, 0L);
	}

	/**
	 * Callers must stop the previous read timer first, since this assigns readTimerSubscription
	 * without disposing it. The uuid and readTimeCondition are only used when the key has no live
	 * record yet; an existing record keeps its accumulated times.
	 */
	public static void startRecording(final String _courseId, String _uuid, final long _fileId, long _readTimeCondition) {
		currentKey = _courseId + _fileId;
		String key = currentKey;
		if (!recordMap.containsKey(key)) {
			CourseReadTimeRecordVo courseReadTimeRecordVo = new CourseReadTimeRecordVo();
			courseReadTimeRecordVo.setCourseId(_courseId);
			courseReadTimeRecordVo.setOrgId(CompanyPrefs.getCompanyStatus());
			courseReadTimeRecordVo.setUserId(UserPrefs.getUserId());
			courseReadTimeRecordVo.setAlreadyReadTime(0L);
			courseReadTimeRecordVo.setSpeed(1.0f);
			courseReadTimeRecordVo.setReadTime(0L);
			courseReadTimeRecordVo.setSerialNum(0L);
			courseReadTimeRecordVo.setSnapshotTime(0.0f);
			courseReadTimeRecordVo.setReadTimeCondition(_readTimeCondition);
			courseReadTimeRecordVo.setReported(false);
			courseReadTimeRecordVo.setStartTime(_fileId);
			courseReadTimeRecordVo.setEndTime(_fileId);
			courseReadTimeRecordVo.setCourseUuId(_uuid);
			// The tracking id is made only together with the record, so all heartbeats for this
			// live record carry the same 32-character hex id.
			courseReadTimeRecordVo.setTrackingUuid(UUID.randomUUID().toString().replaceAll("-", ""));
			recordMap.put(currentKey, courseReadTimeRecordVo);
		}
		// Ticks every second on the scheduler from AndroidSchedulers. Each tick reads the current
		// currentKey rather than a captured key.
		readTimerSubscription = Observable.interval(1L, 1L, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						// Observable.interval emits on RxJava's computation scheduler, and
						// observeOn moves each tick to the main thread. If currentKey has no live
						// record, the tick skips straight to the hang-up counting.
						if (recordMap.containsKey(currentKey)) {
							CourseReadTimeRecordVo courseReadTimeRecordVo = recordMap.get(currentKey);
							courseReadTimeRecordVo.setReadTime(courseReadTimeRecordVo.getReadTime() + 1000L);
							Log.d(TAG, "ReadTime(" + currentKey + "):" + courseReadTimeRecordVo.getReadTime());

							// readTime grows by 1000 per tick whatever the speed, while
							// alreadyReadTime grows by speed × 1000 truncated to a long, e.g. 1250
							// at speed 1.25; snapshotTime grows by the speed in seconds.
							courseReadTimeRecordVo.setAlreadyReadTime((long) (courseReadTimeRecordVo.getAlreadyReadTime() + courseReadTimeRecordVo.getSpeed() * 1000.0f));
							Log.d(TAG, "AlreadyReadTime(" + currentKey + "):" + courseReadTimeRecordVo.getAlreadyReadTime());

							float snapshotTime = courseReadTimeRecordVo.getSnapshotTime() + courseReadTimeRecordVo.getSpeed() * 1.0f;
							courseReadTimeRecordVo.setSnapshotTime(snapshotTime);
							// At most one tip fires per tick. Once the speed-scaled snapshot
							// seconds reach the first point, the count drops by one, that point is
							// removed, and the remaining count is posted with the course and file
							// this timer was started for.
							if (isTipCountPositive(currentKey) && !AppUtils.isEmptyCollection(tipTimePointsMap.get(currentKey))
									&& snapshotTime >= tipTimePointsMap.get(currentKey).get(0).intValue()) {
								if (tipCountMap.get(currentKey) != null) {
									tipCountMap.put(currentKey, tipCountMap.get(currentKey).intValue() - 1);
								}
								tipTimePointsMap.get(currentKey).remove(0);
								EventPoster.postProgress(_courseId, _fileId, tipCountMap.get(currentKey));
							}
							// The wall-clock time of the latest tick becomes the record's end
							// time, which toHeartbeatEvent sends as the event time.
							courseReadTimeRecordVo.setEndTime(new DateTime().getMillis());
						}

						// The interval is read lazily on the first tick; loadReportInterval always
						// replaces -1024, so later ticks do not read it again.
						if (reportInterval == -1024L) {
							loadReportInterval();
						}
						if (reportInterval > 0L) {
							// Example: reportInterval 300 makes hangUpTime climb from 1 to 300
							// over 300 ticks, and the tips open on the 301st tick; counting then
							// starts again from 0. A value of -1 turns off both the counting and
							// the tips.
							if (hangUpTime == reportInterval) {
								showHangUpTips(_courseId);
								hangUpTime = 0L;
							} else {
								hangUpTime++;
							}
							Log.d(TAG, "ReadCourseHangUpTotalTime(" + _courseId + "):" + hangUpTime);
						}
					}
				});
	}

	/**
	 * Stops the timers only when this key is the current one, then uploads one heartbeat through
	 * syncProgress; the record stays in recordMap, so a later resume keeps adding to it.
	 */
	public static void pauseReadTimer(String _courseId, long _fileId) {
		Log.d("CourseReadTimeUtils", "pauseReadTimer(" + _courseId + _fileId + ")");
		String key = _courseId + _fileId;
		if (currentKey.equals(key)) {
			stopAllTimers();
		}
		hangUpTime = 0L;
		CourseReadTimeUtils.syncProgress(_courseId, _fileId);
	}

	/**
	 * Same stop rule as pauseReadTimer, but writes the live record to the database instead of
	 * uploading it; the record stays in memory.
	 */
	public static void pauseReadTimerAndSave(String _courseId, long _fileId) {
		Log.d("CourseReadTimeUtils", "pauseReadTimer(" + _courseId + _fileId + ")");
		String key = _courseId + _fileId;
		if (currentKey.equals(key)) {
			stopAllTimers();
		}
		hangUpTime = 0L;
		CourseReadTimeRecordVo courseReadTimeRecordVo = CourseReadTimeUtils.findRecord(_courseId, _fileId);
		if (courseReadTimeRecordVo != null) {
			CourseReadTimeUtils.saveRecord(courseReadTimeRecordVo);
		}
	}

	/**
	 * The sequence number goes up before the upload, so this event follows the last heartbeat's
	 * number. A done reply marks the record read and records completion only the first time, and
	 * any parsed reply is posted as progress. Errors are ignored, and unlike HeartbeatCallback
	 * this schedules no next heartbeat.
	 */
	public static void syncProgress(final String courseId, final long _fileId) {
		final CourseReadTimeRecordVo record = findRecord(courseId, _fileId);
		if (record == null) {
			return;
		}

		record.setSerialNum(record.getSerialNum() + 1L);
		ApiRequests.uploadReadingEvent(toHeartbeatEvent(record), new JsonResponseCallback() {
			@Override
			public void onSuccess(String json, int code, String message) {
				StudyingCourseProgressVo studyingCourseProgressVo = JsonUtils.parseJson(json, StudyingCourseProgressVo.class);
				if (studyingCourseProgressVo != null) {
					if (studyingCourseProgressVo.isDone() && !record.isRead()) {
						record.setRead(true);
						DatabaseUtils.saveBehavior(new Behavior("课程详情", "标记已读"));
						DatabaseUtils.saveBehavior(new Behavior("课程已读", courseId));
						EventPoster.postStringLong(courseId, _fileId);
						CourseUtils.markCourseCompleted(courseId);
					}
					EventPoster.postCourseProgress(courseId, _fileId, studyingCourseProgressVo);
				}
			}

			@Override
			public void onError(int code, String message) {}
		});
	}

	public static void resetHangUpTime() {
		hangUpTime = 0L;
	}

	/**
	 * Needs a live record; startRecording ignores the empty uuid and zero condition because the
	 * record already exists. startNewSession then starts the read and save timers and stores a
	 * copy of the record, but posts no heartbeat.
	 */
	public static void continueReadTimer(String courseId, long _fileId) {
		Log.d("CourseReadTimeUtils", "continueReadTimer(" + courseId + _fileId + ")");
		CourseReadTimeRecordVo courseReadTimeRecordVo = CourseReadTimeUtils.findRecordByKey(courseId, _fileId);
		if (courseReadTimeRecordVo == null) {
			return;
		}
		startNewSession(courseId, "", _fileId, 0L);
	}

	/**
	 * stopAllTimers nulls readTimerSubscription, so a non-null field here means the read timer for
	 * the current key was not stopped. Otherwise this restarts the read timer and posts a
	 * heartbeat after a random 5–10 s, without a save timer.
	 */
	public static void resumeReadTimer(String courseId, long _fileId) {
		if (CourseReadTimeUtils.findRecordByKey(courseId, _fileId) == null) {
			return;
		}
		// 当前课程的计时器仍在运行时无需重新开始
		if (currentKey.equals(courseId + _fileId) && readTimerSubscription != null) {
			return;
		}
		Log.d("CourseReadTimeUtils", "continueReadTimer(" + courseId + _fileId + ")");
		stopAllTimers();
		hangUpTime = 0L;
		startRecording(courseId, "", _fileId, 0L);
		scheduleHeartbeat(courseId, _fileId, -1L);
	}

	/**
	 * Discards the live record and its tip state without saving or uploading, so a later start for
	 * this key begins from zero with a new tracking id.
	 */
	public static void stopReadTimer(String _courseId, long _fileId) {
		Log.d(TAG, "stopReadTimer(" + _courseId + _fileId + ")");
		if (currentKey.equals(_courseId + _fileId)) {
			stopAllTimers();
		}
		hangUpTime = 0L;
		String key = _courseId + _fileId;
		recordMap.remove(key);
		tipCountMap.remove(key);
		tipTimePointsMap.remove(key);
	}

	/**
	 * Saves the live record and clears its tip state, but keeps the record in recordMap, so a
	 * later start resumes its totals while computeTipTimePoints computes fresh tip points.
	 */
	public static void stopReadTimerAndSave(String _courseId, long _fileId) {
		Log.d(CourseReadTimeUtils.TAG, "stopReadTimer(" + _courseId + _fileId + ")");
		String key = _courseId + _fileId;
		if (CourseReadTimeUtils.currentKey.equals(key)) {
			CourseReadTimeUtils.stopAllTimers();
		}
		CourseReadTimeUtils.hangUpTime = 0L;
		CourseReadTimeRecordVo findRecord = CourseReadTimeUtils.findRecord(_courseId, _fileId);
		if (findRecord != null) {
			CourseReadTimeUtils.saveRecord(findRecord);
		} else {
			recordMap.remove(key);
		}
		tipCountMap.remove(key);
		tipTimePointsMap.remove(key);
	}

	/**
	 * Sends every stored row of the current user and org as heartbeat events in one request. With
	 * no rows nothing is sent and the callback is never called. On success the rows are deleted,
	 * the callback runs, the current time is stored under a user pref key, and a summary fetch is
	 * scheduled 900000 ms (fifteen minutes) later. On error the rows stay and onFail runs.
	 */
	public static void uploadLocalRecords(final SyncCallback callback) {
		List<CourseReadTimeRecordVo> queryRecordsByCourse = CourseReadTimeUtils.queryAllRecords();
		if (queryRecordsByCourse != null && queryRecordsByCourse.size() > 0) {
			List<ReadingCourseHBEventPVo> arrayList = new ArrayList<>();
			for (CourseReadTimeRecordVo courseReadTimeRecordVo : queryRecordsByCourse) {
				arrayList.add(toHeartbeatEvent(courseReadTimeRecordVo));
			}
			ApiRequests.uploadReadingList(arrayList, new JsonResponseCallback() {
				@Override
				public void onError(int code, String message) {
					if (callback != null) {
						callback.onFail();
					}
				}

				@Override
				public void onSuccess(String json, int code, String message) {
					CourseReadTimeUtils.deleteLocalRecords();
					if (callback != null) {
						callback.onSuccess();
					}
					UserPrefs.putUserLong("V4U067", new DateTime().getMillis());
					CourseReadTimeUtils.startUploadTimer(900000L);
				}
			});
		}
	}

	/**
	 * Copies each offline row into the upload type field by field and sends them together; nothing
	 * is sent when there are none. Rows are deleted only on success, so after an error they are
	 * sent again on the next call.
	 */
	public static void uploadOfflineRecords() {
		List<CourseReadTimeVo> queryOfflineRecords = CourseReadTimeUtils.queryOfflineRecords();
		if (queryOfflineRecords != null && queryOfflineRecords.size() > 0) {
			List<OffLineCourseReadTimeVo> arrayList = new ArrayList<>();
			for (CourseReadTimeVo courseReadTimeVo : queryOfflineRecords) {
				OffLineCourseReadTimeVo offLineCourseReadTimeVo = new OffLineCourseReadTimeVo();
				offLineCourseReadTimeVo.setCourseId(courseReadTimeVo.getCourseId());
				offLineCourseReadTimeVo.setStart(courseReadTimeVo.getStart());
				offLineCourseReadTimeVo.setDuration(courseReadTimeVo.getDuration());
				offLineCourseReadTimeVo.setEnd(courseReadTimeVo.getEnd());
				offLineCourseReadTimeVo.setReadFlag(courseReadTimeVo.getReadFlag());
				arrayList.add(offLineCourseReadTimeVo);
			}
			ApiRequests.submitCourseReadTime(arrayList, new JsonResponseCallback() {
				@Override
				public void onSuccess(String json, int code, String message) {
					CourseReadTimeUtils.deleteOfflineRecords();
				}

				@Override
				public void onError(int code, String message) {}
			});
		}
	}

	/**
	 * interval with a zero period plus take(1) gives a single emission after delay milliseconds;
	 * disposing the previous subscription first keeps only one fetch pending.
	 */
	public static void startUploadTimer(long delay) {
		if (CourseReadTimeUtils.uploadSubscription != null) {
			CourseReadTimeUtils.uploadSubscription.dispose();
		}
		CourseReadTimeUtils.uploadSubscription = Observable.interval(delay, 0L, TimeUnit.MILLISECONDS)
				.take(1L)
				.subscribeOn(Schedulers.computation())
				.observeOn(Schedulers.computation())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						ApiRequests.getUserSummary(new JsonResponseCallback() {
							@Override
							public void onSuccess(String json, int code, String message) {
								// Each returned id becomes a CourseRecordVo of the current user
								// and org with state 2. The existing CourseRecordVo rows are
								// deleted before the new list is saved, and the pref key written
								// by uploadLocalRecords is then removed.
								List parseJsonArray = JsonUtils.parseJsonArray(json, String[].class);
								String userId = UserPrefs.getUserId();
								String companyStatus = CompanyPrefs.getCompanyStatus();
								List<CourseRecordVo> arrayList = new ArrayList<>();
								for (String objectId : (List<String>) parseJsonArray) {
									CourseRecordVo courseRecordVo = new CourseRecordVo();
									courseRecordVo.setUserId(userId);
									courseRecordVo.setOrgId(companyStatus);
									courseRecordVo.setObjectId(objectId);
									courseRecordVo.setState(2);
									arrayList.add(courseRecordVo);
								}
								DatabaseUtils.getDatabase().delete(CourseRecordVo.class);
								DatabaseUtils.getDatabase().save(arrayList);
								UserPrefs.removeUserKey("V4U067");
							}

							@Override
							public void onError(int code, String message) {}
						});
					}
				});
	}

	/**
	 * The module value is multiplied by 60 to get seconds, e.g. 5 gives 300. A missing or
	 * non-positive value gives -1, which turns hang-up counting off and also ends the -1024
	 * lazy-load check.
	 */
	public static void loadReportInterval() {
		long moduleLong = ModulePrefs.getModuleLong("V4M160", -1L);
		if (moduleLong > 0L) {
			reportInterval = moduleLong * 60L;
		} else {
			reportInterval = -1L;
		}
	}

	/**
	 * A null record gives an event with no fields set. readTime is sent as the natural cumulative
	 * duration and the speed-scaled alreadyReadTime as vsCumulativeDuration.
	 */
	public static ReadingCourseHBEventPVo toHeartbeatEvent(CourseReadTimeRecordVo courseReadTimeRecordVo) {
		ReadingCourseHBEventPVo readingCourseHBEventPVo = new ReadingCourseHBEventPVo();
		if (courseReadTimeRecordVo != null) {
			readingCourseHBEventPVo.setUserId(courseReadTimeRecordVo.getUserId());
			readingCourseHBEventPVo.setCourseId(courseReadTimeRecordVo.getCourseId());
			readingCourseHBEventPVo.setCourseUuid(courseReadTimeRecordVo.getCourseUuId());
			readingCourseHBEventPVo.setTrackingUuid(courseReadTimeRecordVo.getTrackingUuid());
			readingCourseHBEventPVo.setSeqNo(courseReadTimeRecordVo.getSerialNum());
			readingCourseHBEventPVo.setNatureCumulativeDuration(courseReadTimeRecordVo.getReadTime());
			readingCourseHBEventPVo.setVsCumulativeDuration(courseReadTimeRecordVo.getAlreadyReadTime());
			readingCourseHBEventPVo.setEventTime(courseReadTimeRecordVo.getEndTime());
		}
		return readingCourseHBEventPVo;
	}

	/**
	 * Stores a separate row copied from the live record. Id 0 makes the save insert a new row
	 * instead of updating. The save timer then rewrites the live record every 3 seconds with
	 * sequence number 2, or the higher number its heartbeats have reached.
	 */
	public static void startNewSession(String _courseId, String _uuid, long _fileId, long _readTimeCondition) {
		Log.d("CourseReadTimeUtils", "startReadTimer(" + _courseId + _fileId + ")");
		stopAllTimers();
		hangUpTime = 0L;
		startRecording(_courseId, _uuid, _fileId, _readTimeCondition);

		String key = _courseId + _fileId;
		if (recordMap.containsKey(key)) {
			CourseReadTimeRecordVo courseReadTimeRecordVo = recordMap.get(key);
			if (courseReadTimeRecordVo != null) {
				// 以副本另存一条新的数据库记录
				CourseReadTimeRecordVo courseReadTimeRecordVo_copy = new CourseReadTimeRecordVo(courseReadTimeRecordVo);
				courseReadTimeRecordVo_copy.setId(0);
				// The stored copy gets sequence number 1, while the live record keeps its own
				// number for heartbeats.
				courseReadTimeRecordVo_copy.setSerialNum(1L);
				saveRecord(courseReadTimeRecordVo_copy);
			}
		}

		// Only this start path runs the save timer.
		startSaveTimer();
	}

	/**
	 * Does not dispose an earlier save timer; startNewSession calls stopAllTimers before this, so
	 * only one runs.
	 */
	public static void startSaveTimer() {
		saveTimerSubscription = Observable.interval(3L, 3L, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						Log.d("CourseReadTimeUtils", "SaveDBTimer(" + currentKey + ")");
						if (recordMap.containsKey(currentKey)) {
							CourseReadTimeRecordVo courseReadTimeRecordVo = recordMap.get(currentKey);
							if (courseReadTimeRecordVo != null) {
								courseReadTimeRecordVo.setSerialNum(Math.max(courseReadTimeRecordVo.getSerialNum(), 2L));
								saveRecord(courseReadTimeRecordVo);
							}
						}
					}
				});
	}

	/**
	 * Does not touch uploadSubscription. Nulling the fields matters: resumeReadTimer and
	 * HeartbeatCallback treat a null readTimerSubscription as reading stopped.
	 */
	public static void stopAllTimers() {
		if (CourseReadTimeUtils.readTimerSubscription != null) {
			CourseReadTimeUtils.readTimerSubscription.dispose();
			CourseReadTimeUtils.readTimerSubscription = null;
		}
		if (CourseReadTimeUtils.saveTimerSubscription != null) {
			CourseReadTimeUtils.saveTimerSubscription.dispose();
			CourseReadTimeUtils.saveTimerSubscription = null;
		}
		if (CourseReadTimeUtils.delayHandler != null && CourseReadTimeUtils.delayedTask != null) {
			CourseReadTimeUtils.delayHandler.removeCallbacks(CourseReadTimeUtils.delayedTask);
			CourseReadTimeUtils.delayHandler = null;
			CourseReadTimeUtils.delayedTask = null;
		}
	}

	/**
	 * Told the outcome of the bulk upload in uploadLocalRecords; it is not called when there are
	 * no stored rows.
	 */
	public interface SyncCallback {
		void onFail();

		void onSuccess();
	}

	/**
	 * Same in-memory lookup as findRecord, returning null when the key is absent.
	 */
	public static CourseReadTimeRecordVo findRecordByKey(String courseId, long id) {
		String key = courseId + id;
		if (recordMap.containsKey(key)) {
			return recordMap.get(key);
		}
		return null;
	}

	/**
	 * Deletes every stored record row of the current user and org, the same set queryAllRecords
	 * returns.
	 */
	public static void deleteLocalRecords() {
		WhereBuilder editDelete = WhereBuilder.create(CourseReadTimeRecordVo.class);
		editDelete.andEquals("userId", UserPrefs.getUserId());
		editDelete.andEquals("orgId", CompanyPrefs.getCompanyStatus());
		DatabaseUtils.getDatabase().delete(editDelete);
		Log.d(CourseReadTimeUtils.TAG, "deleteAllCourseReadTimeRecordFromDB");
	}

	/**
	 * Deletes the current user's offline rows, matching the user-only filter of
	 * queryOfflineRecords.
	 */
	public static void deleteOfflineRecords() {
		WhereBuilder editDelete = WhereBuilder.create(CourseReadTimeVo.class);
		editDelete.andEquals("userId", UserPrefs.getUserId());
		DatabaseUtils.getDatabase().delete(editDelete);
	}

	/**
	 * Changes only the live record. The next ticks use the new speed for alreadyReadTime and
	 * snapshotTime, while readTime keeps growing by 1000. Without a live record nothing changes.
	 */
	public static void updateSpeed(String courseId, long id, float speed) {
		CourseReadTimeRecordVo courseReadTimeRecordVo = findRecord(courseId, id);
		if (courseReadTimeRecordVo != null) {
			courseReadTimeRecordVo.setSpeed(speed);
		}
	}

	/**
	 * Storing -1 makes isTipCountPositive false and makes computeTipTimePoints skip this key;
	 * passing false changes nothing, so it does not turn tips back on.
	 */
	public static void disableTips(String courseId, long id, boolean disable) {
		String key = courseId + id;
		if (disable) {
			tipCountMap.put(key, -1);
		}
	}
}
