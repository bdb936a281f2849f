/*
 * Runs radio playback as a foreground service built around a media session. onCreate publishes the
 * static instance and connects the session's play, pause and stop callbacks to the
 * ExoPlayerHandler singleton. Each start command then posts the foreground notification, hands the
 * intent to the session and initializes the player. Activities call PauseExoplayer and
 * ResumeExoplayer through the static instance, and the static activityChanging flag lets one such
 * call be skipped when a screen change would otherwise interrupt playback. UpdateSongInfo and
 * SetTextViews keep the on-screen text views and the notification strings in step, and
 * setInfoForNotification supplies fallback text for empty strings.
 */
package lanrito.terraformer.contexts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.res.ResourcesCompat;
import androidx.media.session.MediaButtonReceiver;

import lanrito.terraformer.R;
import lanrito.terraformer.audio.ExoPlayerHandler;
import lanrito.terraformer.audio.MusicHandlerRadio;

public class MyService extends Service {

    public static final String FOREGROUND_SERVICE = "foreground";
    public static final String START_SERVICE = "start";
    public String STOP_SERVICE = "stop";
    private static final String TAG = "MyService";
    /**
     * Set in onCreate; the activities use it to reach the running service instead of binding to
     * it.
     */
    public static MyService instance;
    private String currentTitleNotif;
    private String currentArtistNotif;
    private TextView artist_View=null;
    private TextView title_View=null;
    private String currentTitleGLAct = "";
    private String currentArtistGLAct = "";
    /**
     * One-shot skip flag: while it is true, the next PauseExoplayer or ResumeExoplayer call clears
     * it and returns without touching the player. onStartCommand also clears it.
     */
    public static boolean activityChanging=false;

    private final String CHANNEL_ID = "nature_channel_01"; //The id of the channel
    public static MediaSessionCompat mSession;
    public NotificationCompat.Builder notificationBuilder;
    public Notification notification;
    public NotificationManager notificationManager;
    private final int notificationID = 56313; //The id of our notification
    public Boolean isForeGroundService = false;


    public class LocalBinder extends Binder {
        public MyService getService() {
            return MyService.this;
        }
    }

    /**
     * Returns no binder, so bindService gives clients nothing; the activities shown use the static
     * instance instead.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Builds the notification's tap action: MainMenuActivity, with its declared parent activities
     * built into a back stack. FLAG_IMMUTABLE is required for PendingIntents on recent Android
     * versions, and request code 0 makes every call resolve to the same PendingIntent.
     */
    private PendingIntent createIntent(){
        Intent mainMenuIntent = new Intent(this, MainMenuActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainMenuActivity.class);

// Add the intent, which inflates the back stack
        stackBuilder.addNextIntent(mainMenuIntent);
// Get the PendingIntent containing the entire back stack
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        isForeGroundService=false;
        instance = this;

        // The notification's delete intent reaches onStop through MediaButtonReceiver and onStartCommand.
        mSession = new MediaSessionCompat(this, TAG);
        // Only play, pause and stop are handled, and each goes straight to the matching method
        // below, so a session pause also honors activityChanging.
        mSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                ResumeExoplayer();
            }

            @Override
            public void onPause() {
                PauseExoplayer();
            }

            @Override
            public void onStop() {
                StopExoplayer();
            }
        });
        // Media buttons reach the callback only for the actions the playback state lists.
        mSession.setPlaybackState(new PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP).build());
        mSession.setActive(true);
    }


    /**
     * Creates the low-importance channel, fills in the notification strings, builds the
     * notification and posts it through showNotification. It runs on every start command; creating
     * a channel whose id already exists only updates its name and description.
     */
    public void doForegroundThings(){

        CharSequence name = getString(R.string.channel_name);
        String description = getString(R.string.channel_description);
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        mChannel.setDescription(description);
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(mChannel);

        // Must come before the builder, so that null or empty strings have already been replaced
        // by fallback text; the builder puts the artist string in the title and the song title in
        // the text.
        setInfoForNotification();

        PendingIntent contentPendingIntent=createIntent();
        isForeGroundService=true;

        // The delete intent sends a stop media-button action when the user swipes the notification
        // away, and setAutoCancel with setOngoing(false) allows that dismissal; priority -1 is the
        // low priority used on versions without channels.
        notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(currentArtistNotif)
                        .setContentText(currentTitleNotif)
                        .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                                PlaybackStateCompat.ACTION_STOP))
                        .setPriority(-1)
                        .setContentIntent(contentPendingIntent)
                        .setAutoCancel(true)
                        .setOngoing(false);


        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

        showNotification();

    }



    /**
     * The notification field is assigned while the arguments are evaluated, before startForeground
     * runs, so it is set even if startForeground throws; any exception is printed and swallowed.
     */
    public void showNotification(){
        try {
            startForeground(notificationID,
                    notification = notificationBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every start repeats the whole sequence, including starts caused by media-button intents.
     * handleIntent ignores intents that are not media-button intents. START_STICKY asks the system
     * to recreate the service after it is killed, and the recreated service is then started with a
     * null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        doForegroundThings();
        MediaButtonReceiver.handleIntent(mSession, intent);

        InitializeExoplayer();

        // Clears any pending skip so that a flag left by a screen change does not swallow the
        // first real pause or resume.
        activityChanging=false;
        return START_STICKY;

    }

    /**
     * Starts a new, unpooled thread on each call and keeps no reference to it, so the caller
     * cannot join or cancel it.
     */
    public static void performOnBackgroundThread(final Runnable runnable) {
        final Thread t = new Thread() {
            @Override
            public void run() {
                runnable.run();
            }
        };
        t.start();
    }


    /**
     * Publishes the title and artist as session metadata for the lock screen, then re-posts the
     * last built notification. A non-null notification means doForegroundThings has run, so
     * notificationManager is set.
     */
    public void getMetadata(String title, String artist){
        //setting metadata so that it's accessible when the phone gets locked
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE,title);
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist);
        mSession.setMetadata(metadataBuilder.build());
        if(notification!=null)
            notificationManager.notify(notificationID, notification);

    }


    /**
     * Maps a media key code to a notification action whose PendingIntent sends the matching
     * media-button action; any other key code gives null. The session callback overrides only
     * play, pause and stop.
     */
    public NotificationCompat.Action generateAction(int keycode) {
        switch (keycode) {
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                return new NotificationCompat.Action(R.drawable.btn_previous, "Previous",
                        MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                return new NotificationCompat.Action(R.drawable.play_img, "Play",
                        MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PLAY));
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return new NotificationCompat.Action(R.drawable.ic_pause_radio_new, "Pause",
                        MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PAUSE));
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                return new NotificationCompat.Action(R.drawable.btn_next, "Next",
                        MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
            case KeyEvent.KEYCODE_MEDIA_STOP:
                return new NotificationCompat.Action(R.drawable.quantum_ic_stop_white_24, "Stop",
                        MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP));
            default:
                return null;
        }
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // All clients have unbound with unbindService()
        return super.onUnbind(intent);



    }

    @Override
    public void onRebind(Intent intent) {
        // A client is binding to the service with bindService(),
        // after onUnbind() has already been called
        super.onRebind(intent);
    }

    private void InitializeExoplayer(){
        ExoPlayerHandler.GetExoplayerhandler().initializeExoPlayer();
    }

    /**
     * Needs a prior start command, because notificationManager and notificationBuilder are set
     * only in doForegroundThings. Example: after a Back press sets activityChanging, the first
     * call here only clears the flag and the player keeps playing; a second call pauses it.
     */
    public void PauseExoplayer(){

        if(activityChanging) {
            activityChanging=false;

            return;
        }

        ExoPlayerHandler.GetExoplayerhandler().PauseExoplayer();
        notificationManager.notify(notificationID, notificationBuilder.build());

    }

    public  void ResumeExoplayer(){

        if(activityChanging) {
            activityChanging=false;

            return;
        }

        // After the player resumes, a freshly built notification replaces the one already posted.
        ExoPlayerHandler.GetExoplayerhandler().ResumeExoplayer();
        notificationManager.notify(notificationID, notificationBuilder.build());

    }

    /**
     * Not subject to activityChanging; it re-posts the stored notification only if one has been
     * built.
     */
    public void StopExoplayer(){

        ExoPlayerHandler.GetExoplayerhandler().StopExoplayer();
        if(notification!=null)
            notificationManager.notify(notificationID, notification);

    }

    public void ReleaseExoplayer(){
        ExoPlayerHandler.GetExoplayerhandler().ReleaseExoplayer();
    }

    /**
     * stopForeground(true) removes the notification before the service stops; isForeGroundService
     * is cleared even if stopSelf throws, because the assignment comes first.
     */
    public void StopMyService(){
        stopForeground(true);

        try{
            isForeGroundService=false;
            stopSelf();
        }   catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the two views for later updates and gives them the carter_one font through
     * MainMenuActivity.g_BaseActivity, which must be set; the current strings are shown straight
     * away.
     */
    public void SetTextViews(TextView arV, TextView titV){

        artist_View=arV;
        title_View=titV;
        artist_View.setTypeface(ResourcesCompat.getFont(MainMenuActivity.g_BaseActivity.getContext(), R.font.carter_one));
        title_View.setTypeface(ResourcesCompat.getFont(MainMenuActivity.g_BaseActivity.getContext(), R.font.carter_one));
        SetTextToViews();
    }
    /**
     * Derives separate strings for the on-screen views and the notification, and needs non-null
     * songTitle and songArtist. Example: a 50-character title shows its first 40 characters on
     * screen and all 50 in the notification. The artist Bob becomes Bob: in both places. A
     * 45-character artist becomes 46 characters with the colon in the notification, and its first
     * 39 characters plus a colon on screen.
     */
    public void UpdateSongInfo(String songTitle, String songArtist){

        currentTitleGLAct = (songTitle.length()<40) ? songTitle:songTitle.substring(0,40);
        currentArtistNotif = (songArtist.isEmpty())? songArtist : songArtist + ':';
        currentArtistGLAct = (currentArtistNotif.length()<40) ? currentArtistNotif : currentArtistNotif.substring(0,39) + ':';
        currentTitleNotif = songTitle;
        SetTextToViews();

    }
    /**
     * Null views are skipped, so song info can be updated before SetTextViews runs; the
     * notification strings are refreshed either way.
     */
    private void SetTextToViews(){


        if(artist_View!=null )
            if(currentArtistGLAct!=null)
                artist_View.setText(currentArtistGLAct);
        if(title_View!=null )
            if(currentTitleGLAct!=null)
                title_View.setText(currentTitleGLAct);
        setInfoForNotification();

    }
    /**
     * Turns null strings into empty ones, then replaces empty strings with one pair of resource
     * texts when MusicHandlerRadio.audiofocus_loss is false and another pair when it is true. The
     * fallback is stored back into the fields, so it stays until UpdateSongInfo runs again.
     */
    private void setInfoForNotification(){

        if(currentTitleNotif==null)currentTitleNotif="";
        if(currentArtistNotif==null)currentArtistNotif="";


        if(!MusicHandlerRadio.audiofocus_loss){

            if(currentTitleNotif.length()<1)
                currentTitleNotif=getResources().getString(R.string.yy1);
            if(currentArtistNotif.length()<1)
                currentArtistNotif=getResources().getString(R.string.yy2);

        }else{

            if(currentTitleNotif.length()<1)
                currentTitleNotif=getResources().getString(R.string.yy3);
            if(currentArtistNotif.length()<1)
                currentArtistNotif=getResources().getString(R.string.yy4);

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mSession.release();


    }

    /**
     * Runs when the app's task is swiped away: it releases the player, lets the radio handler
     * close its focus, removes the notification and stops the service, so playback does not
     * outlive the task.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        ExoPlayerHandler.GetExoplayerhandler().ReleaseExoplayer();
        if(MainMenuActivity.musicHandlerRadio!=null)
            MainMenuActivity.musicHandlerRadio.closeFocus();
        stopForeground(true);
        stopSelf();

    }
}
