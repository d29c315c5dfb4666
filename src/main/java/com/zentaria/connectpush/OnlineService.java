/*
 * Long-running service that keeps a MyUdpClient running and turns its messages into notifications.
 * onCreate arms a five-minute alarm, creates a partial wake lock and starts the client. Each alarm
 * goes through TickAlarmReceiver and comes back as a TICK command, which takes the wake lock and
 * re-arms the alarm. RESET rebuilds the client. The client's trySystemSleep hook releases the
 * lock. onDestroy cancels the alarm, stops the client and releases the lock.
 */
package com.zentaria.connectpush;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.zentaria.util.DeviceUtil;
import com.zentaria.connectddpush.R;

import java.util.Random;

public class OnlineService extends ServiceCompat {
	private boolean isStop = false;


	@Override
	public void onCreate() {
		super.onCreate();
		setTickAlarm();
		// The lock is acquired on TICK and RESET and released by trySystemSleep or onDestroy;
		// acquiring it only when not already held keeps it from being counted twice.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"OnlineService");
		resetClient();
	}

	@Override
	protected String getChannelName() {
		return getString(R.string.app_name);
	}

	@Override
	protected int getChannelId() {
		// ServiceCompat also uses this value as the foreground notification ID and, as the string
		// "100", as the channel ID.
		return 100;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent it = intent;
		// The system passes a null intent when it restarts this sticky service, and that case is
		// treated as RESET so the client is rebuilt; a missing CMD extra becomes "" and matches no
		// branch.
		String cmd = it != null ? it.getStringExtra("CMD") : "RESET";
		if (cmd == null) {
			cmd = "";
		}
		if (cmd.equals("TICK") && wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		// On KitKat and later the alarm fires only once, so each TICK must schedule the next one;
		// older releases use a repeating alarm that is set once.
		if (cmd.equals("TICK") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTickAlarm();
		}
		if (cmd.equals("RESET")) {
			if (wakeLock != null && !wakeLock.isHeld()) {
				wakeLock.acquire();
			}
			resetClient(); // 设置通道连接参数
		}
		if (cmd.equals("TOAST")) {
			String text = it.getStringExtra("TEXT");
			if (text != null && text.trim().length() != 0) {
				Toast.makeText(this, text, Toast.LENGTH_LONG).show();
			}
		}
		setPkgsInfo();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}

	@Override
	public void onDestroy() {
		cancelTickAlarm();
		if (myUdpClient != null) {
			try {
				myUdpClient.stop();
			} catch (Exception e) {
			}
		}
		tryReleaseWakeLock();
		super.onDestroy();
	}

	public class MyUdpClient extends org.a.a.a.a.a.b {
		public MyUdpClient(byte[] mKey, int mProductId, String host, int port) {
			super(mKey, mProductId, host, port);
		}

		@Override
		public boolean hasNetworkConnection() {
			return DeviceUtil.isNetworkConnected(OnlineService.this);
		}

		@Override
		public void trySystemSleep() {
			tryReleaseWakeLock();
		}

		@Override
		public void onPushMessage(org.a.a.a.a.a.a message) {
			if (message == null) {
				return;
			}
			int type = message.b();
			byte[] raw = message.d();
			if (raw == null || raw.length == 0) {
				return;
			}
			// Only type 32 becomes a notification. Its text is decoded as UTF-8 from d(), starting
			// at offset 5, for a() bytes; if that throws, DeviceUtil.toHex renders the same range
			// instead.
			if (type == 32) {
				String content = null;
				try {
					content = new String(message.d(), 5, message.a(), "UTF-8");
				} catch (Exception ex) {
					content = DeviceUtil.toHex(message.d(), 5, message.a());
				}
				parseMsg(type, content);
			}
			setPkgsInfo();
		}

	}

	MyUdpClient myUdpClient;
	PowerManager.WakeLock wakeLock;


	protected void setPkgsInfo() {

		if (myUdpClient == null)
			return;


	}

	protected PendingIntent tickPendIntent;
	protected void setTickAlarm() {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, TickAlarmReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent each time, so
		// re-arming replaces the pending alarm and cancelTickAlarm can cancel it.
		tickPendIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		long triggerTime = System.currentTimeMillis();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// ELAPSED_REALTIME_WAKEUP wakes the device, and setExactAndAllowWhileIdle fires even
			// in Doze; the trigger is 5 * 60 * 1000 = 300000 ms from now.
			am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 5 * 60 * 1000, tickPendIntent);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 5 * 60 * 1000, tickPendIntent);
		} else {
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 5 * 60 * 1000,
					tickPendIntent);
		}
	}

	protected void cancelTickAlarm() {
		AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		manager.cancel(tickPendIntent);
	}

	protected void tryReleaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	protected void cancelNotifyRunning() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(0);
	}

	protected void resetClient() {
		if (myUdpClient != null) {
			try {
				myUdpClient.stop();
			} catch (Exception e) {
			}
		}
		int productId = 1;
		String host= "gateway.example";
		int port=9967;
		try {
			// The key comes from the registration ID stored by ConnectPush.connect, so a new ID
			// takes effect only after a RESET rebuilds the client.
			byte[] mKey=DeviceUtil.md5(AppSharedPreference.getRegid(this));
			myUdpClient = new MyUdpClient(mKey, productId, host, port);
			myUdpClient.setHeartbeatInterval(50);
			myUdpClient.start();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "操作失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	private void parseMsg(int type, String msg) {
		notifyUser(type, msg);
	}

	public void notifyUser(int id, String msg) {
		String TITLE = "";
		String CONTENT = "";
		String PushId = "";
		try {
			// Any exception here, including a null parse result being dereferenced, skips the
			// notification.
			OnlinePush onlinePush = JSON.parseObject(msg, OnlinePush.class);
			TITLE = onlinePush.getTITLE();
			CONTENT = onlinePush.getCONTENT();
			PushId = onlinePush.getPushId();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}


		// 点击通知后交给 NotificationClickReceiver 处理
		Intent clickIntent = new Intent(this, NotificationClickReceiver.class);
		clickIntent.putExtra("MSG", msg);

		clickIntent.putExtra("PUSHID", PushId);
		// onPushMessage always passes 32 as id, so every message shares one PendingIntent, and
		// FLAG_UPDATE_CURRENT replaces its extras with those of the latest message.
		PendingIntent contentIntent = PendingIntent.getBroadcast(this, id, clickIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, ""+id);
		builder
			.setAutoCancel(true) // 设置点击清除通知，伴随点击消息一同发出的PendIntent执行动作后
			.setSmallIcon(AppSharedPreference.getIcon(this)) // 设置状态栏中小图标，特别注意安卓L后以不透明图片为友好
			.setContentTitle(TITLE) // 设置通知中心的标题
			.setContentText(CONTENT) // 设置通知中心中的内容
			.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS) // 设置通知时的效果：提示音和呼吸灯
			.setWhen(System.currentTimeMillis()) // 设置通知发出的时间
			.setContentIntent(contentIntent) // 设置点击后的效果，由NotificationClickReceiver处理
			.build();

		// 获取通知管理器
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Every message goes to the single high-importance channel "32"; creating a channel
			// that already exists only updates its name.
			NotificationChannel channel = new NotificationChannel(""+id, "消息通知", NotificationManager.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
			builder.setChannelId(""+id);
		}
		// 调用 notify 方法发出 Notification 通知
		Random random = new Random();
		// A random ID makes each message add a new notification instead of replacing the previous
		// one.
		notificationManager.notify(random.nextInt(), builder.build()); // 第一个参数为该通知的ID，主要用于对特定通知进行取消等操作

	}
}
