package com.quasadex.mapwalker;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;

import com.quasadex.mapwalker.net.Logger;

import io.github.controlwear.virtual.joystick.android.JoystickView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WalkerService extends Service
{
    static final String TAG = WalkerService.class.getSimpleName();
    // 1: idle, 2: stay at a point, 3: walking a route
    private int state;
    private static WalkerService instance = null;

    private SharedPreferences prefs;

    // notification
    Notification.Builder notificationBuilder;

    final private float gpsAccuracy;
    final private float networkAccuracy;

    private LocationManager locationManager = null;
    private Object mockService = null;
    private Method reportLocationMethod = null;

    private double lat, lng;
    private double altitude;
    private double latJitter;
    private double stepDegrees;
    private double stepDistance;
    private boolean loop;
    private boolean forward;

    private long lastSaveTime;

    private ArrayList<LatLng> route;
    private ArrayList<LatLng> originalRoute;

    private WindowManager windowManager;
    private WindowManager.LayoutParams floatingLayoutParams;
    private RelativeLayout floatingView;
    private JoystickView joystickView;
    ImageView floatingIcon;
    private ImageView playPauseButton;
    Point lastPoint = new Point();
    private boolean floatingShown = false;

    private boolean playing = false;
    private boolean hasRoute = false;

    int bearing = 0, speed = 0;
    boolean notifyEnabled = false;
    private boolean hasMockPermission = false;

    private volatile Looper looper;

    volatile LooperHandler workerHandler;
    private volatile ServiceHandler uiHandler;

    public WalkerService()
    {
        this.state = 1;
        this.locationManager = null;
        this.mockService = null;
        this.reportLocationMethod = null;
        this.lat = 24.96546553;
        this.lng = 121.43910392;
        this.altitude = 65d;
        this.latJitter = 0.000001d;

        this.stepDegrees = 0.00002d;        // about 2 meters
        this.stepDistance = 1.2d;
        this.loop = false;
        this.forward = true;

        this.gpsAccuracy = 8;
        this.networkAccuracy = 12;
    }

    @Override
    public void onCreate()
    {
        int speedKmh;

        super.onCreate();
        Logger.debug(TAG, "WalkService onCreate +");

        this.prefs = getSharedPreferences("Preference", Context.MODE_PRIVATE);
        speedKmh = this.prefs.getInt("NavSpeed", 7);

        this.stepDistance = (double) speedKmh * 1000 / 3600 / 2;
        this.loop = this.prefs.getBoolean("NavLoop", false);
        this.hasMockPermission = false;

        HandlerThread handlerThread = new HandlerThread("WalkerService");
        handlerThread.start();
        looper = handlerThread.getLooper();
        workerHandler = new LooperHandler(this, looper);
        uiHandler = new ServiceHandler(this);
        this.locationManager = (LocationManager)this.getSystemService(
            Context.LOCATION_SERVICE);

        int permission = this.checkCallingOrSelfPermission("android.permission.INSTALL_LOCATION_PROVIDER");
        this.hasMockPermission = (permission == PackageManager.PERMISSION_GRANTED);
        Logger.debug(TAG, "has INSTALL_LOCATION_PROVIDER perm:" + hasMockPermission);

        try
        {
            Field f = LocationManager.class.getDeclaredField("mService");
            f.setAccessible(true);

            this.mockService = f.get(this.locationManager);
            Method[] methods = mockService.getClass().getMethods();
            for (Method method: methods)
            {
                if (TextUtils.equals(method.getName(), "reportLocation"))
                {
                    this.reportLocationMethod = method;
                    break;
                }
            }
        }
        catch (NoSuchFieldException e)
        {
            Logger.debug(TAG, "NoSuchFieldException :", e);
        }
        catch (IllegalAccessException e)
        {
            Logger.debug(TAG, "IllegalAccessException :", e);
        }
        if (this.reportLocationMethod == null) this.hasMockPermission = false;
        initViews();

        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder = new Notification.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_running_text))
                .setSmallIcon(R.drawable.btn_direction)
                .setLargeIcon(iconBitmap)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setAutoCancel(false);

        WalkerService.instance = this;
        Logger.debug(TAG, "WalkService onCreate ");
    }

    @Override
    public void onDestroy()
    {
        Logger.debug(TAG, "WalkService onDestory");

        WalkerService.instance = null;

        this.workerHandler.removeCallbacksAndMessages(null);
        this.looper.quit();
        this.uiHandler.removeCallbacksAndMessages(null);

        if (!this.hasMockPermission) this.disableTestProviders();
        this.removeFloatingView();
        this.sendWakeupAlarm();
        super.onDestroy();
    }

    private void enableTestProviders()
    {
        if (!this.hasMockPermission)
        {
            this.disableTestProviders();
            try
            {
                this.locationManager.addTestProvider(
                        LocationManager.GPS_PROVIDER,
                        false, false, false,
                        false, false,
                        false, false, 1, 1);
            }
            catch (Exception e)
            {
                Logger.debug(TAG, "Exception :", e);
            }
            
            try
            {
                this.locationManager.setTestProviderEnabled(
                        LocationManager.GPS_PROVIDER, true);
            }
            catch (Exception e)
            {
                Logger.debug(TAG, "Exception :", e);
            }
            
            try
            {
                this.locationManager.setTestProviderStatus(
                        LocationManager.GPS_PROVIDER, 2, null,
                        System.currentTimeMillis());
            }
            catch (Exception e)
            {
                Logger.debug(TAG, "Exception :", e);
            }
        }
    }

    private void disableTestProviders()
    {
        if (!this.hasMockPermission)
        {
            try
            {
                this.locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
            }
            catch (Exception e)
            {
                Logger.debug(TAG, "Exception :", e);
            }
            
            try
            {
                this.locationManager.removeTestProvider(LocationManager.NETWORK_PROVIDER);
            }
            catch (Exception e)
            {
                Logger.debug(TAG, "Exception :", e);
            }
        }
    }

    private void sendTimeoutAlarm()
    {
        if (this.hasMockPermission)
        {
            try
            {
                sendBroadcast(new Intent("com.android.internal.location.ALARM_TIMEOUT"));
            } catch (Exception ignored) { }
            this.workerHandler.sendEmptyMessageDelayed(2, 500);
        }
    }

    private void sendWakeupAlarm()
    {
        if (this.hasMockPermission)
        {
            try
            {
                sendBroadcast(new Intent("com.android.internal.location.ALARM_WAKEUP"));
            } catch (Exception ignored) { }
        }
    }

    private void updateNotification()
    {
        if (notificationBuilder != null)
        {
            uiHandler.post(new ForegroundStarter(this));
        }
    }

    private void postStop()
    {
        uiHandler.post(new ForegroundStopper(this));
    }

    private void showStatus(String status)
    {
        if (status != null && notificationBuilder != null && notifyEnabled)
        {
            uiHandler.post(new NotificationUpdater(this, status));
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    public static boolean isRunning()
    {
        return WalkerService.instance != null;
    }

    private static void reportLocation(WalkerService walkerService, final Location gpsLocation, final Location networkLocation)
    {
        if (walkerService.reportLocationMethod != null)
        {
            try
            {
                walkerService.reportLocationMethod.invoke(walkerService.mockService, gpsLocation, false);
                walkerService.reportLocationMethod.invoke(walkerService.mockService, networkLocation, false);
            }
            catch (IllegalAccessException e)
            {
                Logger.debug(walkerService.TAG, "IllegalAccessException :", e);
            }
            catch (InvocationTargetException e)
            {
                Logger.debug(walkerService.TAG, "InvocationTargetException :", e);
            }
        }
    }

    private void setTestLocation(final Location gpsLocation, final Location networkLocation)
    {
        try
        {
            this.locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, gpsLocation);
        }
        catch (Exception e)
        {
            Logger.debug(TAG, "Exception :", e);
        }
    }

    private void pushMockLocation()
    {
        double offsetLat = (Math.random() - 0.5d) * this.latJitter;
        double offsetLng = (Math.random() - 0.5d) * this.latJitter;
        double offsetAlt = Math.random()*20 - 10;
        int offsetGpsA = (int) (Math.random()*3);
        int offsetNetA = (int) (Math.random()*6);
        Location gpsLocation = new Location(LocationManager.GPS_PROVIDER);

        gpsLocation.setLatitude(this.lat + offsetLat);
        gpsLocation.setLongitude(this.lng + offsetLng);
        gpsLocation.setAltitude(this.altitude + offsetAlt);
        gpsLocation.setAccuracy(this.gpsAccuracy + offsetGpsA);
        gpsLocation.setBearing(0f);
        gpsLocation.setTime(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT > 16)
        {
            gpsLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        }

        Location networkLocation = new Location(LocationManager.NETWORK_PROVIDER);

        networkLocation.setLatitude(offsetLat + this.lat);
        networkLocation.setLongitude(this.lng + offsetLng);
        networkLocation.setAltitude(this.altitude + offsetAlt);
        networkLocation.setAccuracy(this.networkAccuracy + offsetNetA);
        networkLocation.setBearing(0f);
        networkLocation.setTime(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT > 16)
        {
            networkLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        }

        if (this.hasMockPermission)
        {
            reportLocation(this, gpsLocation, networkLocation);
        }
        else
        {
            this.setTestLocation(gpsLocation, networkLocation);
        }

        long saveTime = System.currentTimeMillis();
        if (saveTime > this.lastSaveTime + 600000l) {
            this.lastSaveTime = saveTime;
            AnalyticsHelper.getInstance().sendEvent("Service", "Running", "Update");
        }
    }

    private void syncFromLatLng()
    {
        LatLng tmpLatLng = new LatLng(this.lat, this.lng);

        this.lat = tmpLatLng.latitude;
        this.lng = tmpLatLng.longitude;
    }

    synchronized void handleMessage(Message msg)
    {
        // Once stopped, a message that was already being handled when the queue was cleared posts
        // no further one.
        if (this.state == 1) return;
        if (msg.what == 1)
        {
            if (this.state == 3)
            {
                if (this.playing)
                {
                    if (this.route != null && this.route.size() > 0)
                    {
                        LatLng target = this.route.get(0);
                        float[] result = new float[1];
                        Location.distanceBetween(this.lat, this.lng, target.latitude, target.longitude, result);
                        Logger.debug(TAG, "[distance] " + result[0]);
                        if (result[0] > this.stepDistance)
                        {
                            double count = Math.floor(result[0] / this.stepDistance) + 1;
                            double vectorLat = (target.latitude - this.lat) / count;
                            double vectorLng = (target.longitude - this.lng) / count;
                            this.lat += vectorLat;
                            this.lng += vectorLng;
                        }
                        else
                        {
                            this.lat = target.latitude;
                            this.lng = target.longitude;
                            this.route.remove(0);
                        }
                        this.showStatus(String.format(getString(R.string.notification_running_with_location), this.lat, this.lng));
                    }
                    else
                    if (this.loop && this.originalRoute != null && this.originalRoute.size() > 0)
                    {
                        this.forward = !this.forward;
                        this.route = new ArrayList(this.originalRoute);
                        if (!this.forward)
                        {
                            Collections.reverse(this.route);
                        }
                    }
                    else
                    {
                        this.playing = false;
                        this.hasRoute = false;
                        this.state = 2;
                        this.uiHandler.sendEmptyMessage(1);
                    }
                }
                else
                {
                    this.showStatus(String.format(getString(R.string.notification_location_pause), lat, lng));
                }
            }
            if (this.state == 2)
            {
                this.showStatus(String.format(getString(R.string.notification_location), this.lat, this.lng));
            }
            pushMockLocation();
            this.workerHandler.sendEmptyMessageDelayed(1, 500);
            return;
        }
        if (msg.what == 2)
        {
            this.sendTimeoutAlarm();
            return;
        }
        if (msg.what == 3 && this.speed != 0)
        {
            double angle = Math.toRadians(this.bearing);
            double vx = this.speed * Math.cos(angle) / 100;
            double vy = this.speed * Math.sin(angle) / 100;
            this.lng += vx * this.stepDegrees;
            this.lat += vy * this.stepDegrees;
            this.syncFromLatLng();
            this.pushMockLocation();
            this.workerHandler.sendEmptyMessageDelayed(3, 100);
        }
        return;
    }

    private synchronized void handleStateChange(int newState, Object param)
    {
        if (newState == 1)
        {
            this.workerHandler.removeCallbacksAndMessages(null);
            this.hasRoute = false;
            this.playing = false;
            this.state = 1;
            if (!this.hasMockPermission) this.disableTestProviders();
            this.postStop();
            updatePlayPauseButton();
            this.sendWakeupAlarm();
        }
        else if (newState == 2)
        {
            if (param instanceof LatLng)
            {
                LatLng difLoc = (LatLng) param;
                this.lat = difLoc.latitude;
                this.lng = difLoc.longitude;
                this.syncFromLatLng();

                this.hasRoute = false;
                this.playing = false;
                this.workerHandler.removeCallbacksAndMessages(null);
                this.state = 2;
                if (!this.hasMockPermission)
                {
                    this.enableTestProviders();
                }
                else
                {
                    this.disableTestProviders();
                }
                this.workerHandler.sendEmptyMessageDelayed(1, 500);
                this.workerHandler.sendEmptyMessageDelayed(2, 500);
                this.updateNotification();
                this.updatePlayPauseButton();
                AnalyticsHelper.getInstance().sendEvent("Service", "State", "Stay");
            }
        }
        else if (newState == 3)
        {
            if (param instanceof List)
            {
                @SuppressWarnings("unchecked")
                List<LatLng> parameters = (List<LatLng>) param;

                if (parameters.size() > 0)
                {
                    this.hasRoute = true;
                }
                else
                {
                    this.hasRoute = false;
                }

                if (hasRoute)
                {
                    forward = true;
                    this.playing = true;
                    this.playPauseButton.setVisibility(View.VISIBLE);

                    LatLng start = parameters.get(0);

                    this.lat = start.latitude;
                    this.lng = start.longitude;

                    this.originalRoute = new ArrayList(parameters);
                    this.route = new ArrayList(parameters);

                    this.workerHandler.removeCallbacksAndMessages(null);
                    this.state = 3;
                    if (!this.hasMockPermission)
                    {
                        this.enableTestProviders();
                    }
                    else
                    {
                        this.disableTestProviders();
                    }
                    this.workerHandler.sendEmptyMessageDelayed(1, 500);
                    this.workerHandler.sendEmptyMessageDelayed(2, 500);
                    AnalyticsHelper.getInstance().sendEvent("Service", "State", "Direction");
                }
                else
                {
                    this.playing = false;
                    this.playPauseButton.setVisibility(View.GONE);

                    this.workerHandler.removeCallbacksAndMessages(null);
                    this.state = 2;
                    if (!this.hasMockPermission)
                    {
                        this.enableTestProviders();
                    }
                    else
                    {
                        this.disableTestProviders();
                    }
                    this.workerHandler.sendEmptyMessageDelayed(1, 500);
                    this.workerHandler.sendEmptyMessageDelayed(2, 500);
                    AnalyticsHelper.getInstance().sendEvent("Service", "State", "Stay");
                }
                this.updateNotification();
                this.updatePlayPauseButton();
            }
        }
    }

    public static boolean stop()
    {
        if (WalkerService.instance == null)
        {
            return false;
        }
        WalkerService.instance.handleStateChange(1, null);
        return true;
    }

    public static boolean start(LatLng param)
    {
        if (instance == null || param == null)
        {
            return false;
        }
        instance.handleStateChange(2, new LatLng(param.latitude, param.longitude));
        return true;
    }

    public static boolean startRoute(List<LatLng> param)
    {
        if (WalkerService.instance == null || param == null)
        {
            return false;
        }
        WalkerService.instance.handleStateChange(3, param);
        return true;
    }

    public static boolean isFloatingShown()
    {
        if (instance == null)
        {
            return false;
        }
        return instance.floatingShown;
    }

    public static boolean isIdle()
    {
        if (WalkerService.instance == null)
        {
            return true;
        }
        return WalkerService.instance.state == 1;
    }

    public static boolean showFloating()
    {
        if (WalkerService.instance == null)
        {
            return false;
        }
        WalkerService.instance.addFloatingView();
        return true;
    }

    public static boolean hideFloating()
    {
        if (WalkerService.instance == null)
        {
            return false;
        }
        WalkerService.instance.removeFloatingView();
        return true;
    }

    private void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.floatingView = (RelativeLayout) inflater.inflate(R.layout.window_floating, null);
        this.floatingIcon = (ImageView) floatingView.findViewById(R.id.floatingImage);
        floatingIcon.setOnTouchListener(touchListener);
        this.joystickView = (JoystickView) floatingView.findViewById(R.id.joystickView);
        this.joystickView.setOnMoveListener(new JoystickListener(this));
        this.joystickView.setVisibility(View.GONE);

        final int LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        floatingLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        floatingLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        floatingLayoutParams.x = 0;
        floatingLayoutParams.y = 0;

        this.playPauseButton = (ImageView) this.floatingView.findViewById(R.id.btn_playPause);
        this.playPauseButton.setVisibility(View.GONE);
    }

    private void addFloatingView()
    {
        try
        {
            // only add once the window manager, view and params are set up
            if ((windowManager != null) && (floatingView != null) &&
                    (floatingLayoutParams != null))
            {
                windowManager.addView(floatingView, floatingLayoutParams);
                floatingShown = true;
            }
        }
        catch (Exception e)
        {
            Logger.debug(TAG, "showFloatingWindow", e);
        }
    }

    private void removeFloatingView()
    {
        try
        {
            // remove the view from the window
            if (floatingView != null) windowManager.removeView(floatingView);
            // invalidate the flag
            floatingShown = false;
        }
        catch (Exception e)
        {
        }
    }

    void moveFloatingWindow(int x, int y)
    {
        // update the layout with new X & Y coordinate
        floatingLayoutParams.x = x;
        floatingLayoutParams.y = y;
        try
        {
            windowManager.updateViewLayout(floatingView, floatingLayoutParams);
        }
        catch (Exception e)
        {
        }
    }

    private void updatePlayPauseButton()
    {
        if (this.hasRoute)
        {
            this.playPauseButton.setVisibility(View.VISIBLE);
            if (playing)
                this.playPauseButton.setImageResource(R.drawable.btn_pause);
            else
                this.playPauseButton.setImageResource(R.drawable.btn_play);
        }
        else
        {
            this.playPauseButton.setVisibility(View.GONE);
        }
    }

    final void handleUiMessage(Message msg)
    {
        if (msg.what == 1)
        {
            updatePlayPauseButton();
        }
    }

    public void onClickIcon(View view)
    {
        if (this.joystickView.getVisibility() == View.VISIBLE)
            this.joystickView.setVisibility(View.GONE);
        else
            this.joystickView.setVisibility(View.VISIBLE);
    }

    public void onClickPause(View view)
    {
        if (playing)
        {
            this.playPauseButton.setImageResource(R.drawable.btn_play);
            playing = false;
        }
        else
        {
            this.playPauseButton.setImageResource(R.drawable.btn_pause);
            playing = true;
        }
    }

    public static void setSpeed(int kmPerHour)
    {
        if (WalkerService.instance != null)
        {
            WalkerService.instance.stepDistance = (double) kmPerHour * 1000 / 3600 / 2;
        }
    }

    public static void setLoop(boolean loop)
    {
        if (WalkerService.instance != null)
        {
            WalkerService.instance.loop = loop;
        }
    }

    private View.OnTouchListener touchListener = new DragTouchListener(this);
}
