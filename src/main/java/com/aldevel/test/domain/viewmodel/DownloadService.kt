/*
 * Downloads one file per start request into the public Downloads directory and shows its progress
 * in a foreground notification. onStartCommand reads the url, name and episode extras, counts the
 * download in running and launches it on an IO scope. download fetches the body through the
 * Retrofit API, and saveFile streams it to disk, updating the shared progress percentage and
 * reposting the notification after every buffer. createNotificationChannel builds the
 * notification, registers its channel from API 26 and calls startForeground, so each progress
 * update goes through it again. The service stops itself once the running counter drops back to
 * zero.
 */
package com.aldevel.test.domain.viewmodel

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.aldevel.test.MainActivity
import com.aldevel.test.R
import com.aldevel.test.data.DownloadServicesApi
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class DownloadService : Service() {

    /**
     * The same id is given to the builder and to the channel created from API 26, so every
     * notification lands in that channel.
     */
    private val CHANNEL_ID = "download"
    /**
     * A single id, so each update replaces the one notification instead of adding another.
     */
    private val NOTIFICATION_ID = 1
    companion object{
        /**
         * Percentage from 0 to 100, written by saveFile and read whenever the notification is
         * built; being in the companion object, it is one value for every instance and every
         * concurrent download.
         */
        var progress=0

    }


    /**
     * With a SupervisorJob, one download's coroutine failing does not cancel the others launched
     * in scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private var downloadApi: DownloadServicesApi
    /** Downloads not yet ended; the service stops when the last one ends. */
    private val running = AtomicInteger()

    /**
     * Runs at construction, before onCreate, so downloadApi is ready before any start command
     * arrives.
     */
    init {
        val retrofit = Retrofit
            .Builder()
            .baseUrl("https://sibnet.ru")
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
        downloadApi = retrofit.create(DownloadServicesApi::class.java)
    }

    override fun onCreate() {
        super.onCreate()
        // From API 26 the foreground notification needs its channel, which createNotificationChannel
        // creates; older versions post a blank Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            // createNotificationChannel also calls startForeground, using whatever progress
            // currently holds.
            createNotificationChannel(progress)
        else {
            startForeground(NOTIFICATION_ID, Notification())
        }
    }



    /**
     * Each call launches an independent download; all three extras must be present, otherwise the
     * !! throws inside the coroutine rather than here, and that download ends as a failed one.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("url")
        val name = intent?.getStringExtra("name")
        val episode = intent?.getStringExtra("episode")

        // Counted before the launch, so a download that finishes meanwhile cannot bring the
        // counter to zero and stop the service under this new one.
        running.incrementAndGet()
       scope.launch {
           try {
               download(url!!,name!!,episode!!)
           } catch (e: Exception) {
               // A failed request or a missing extra ends this download like a failed write.
           } finally {
               if (running.decrementAndGet() == 0) stopSelf()
           }
        }
        // If the system kills the service it is not restarted, so unfinished downloads are not
        // resumed.
        return START_NOT_STICKY
    }


    /**
     * The notification is rebuilt from the shared progress rather than from the caller's own
     * count.
     */
    private fun updateNotification() {
        val notification = createNotificationChannel(progress)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    private fun createNotificationChannel(currentProgress:Int): Notification {
        val notificationIntent = Intent(applicationContext, MainActivity::class.java)
        // Tapping the notification opens MainActivity in a new task, clearing any task already
        // there.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK


        // From API 31 a PendingIntent must state its mutability, so the flag is chosen by version.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                applicationContext, 0, notificationIntent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                applicationContext, 0, notificationIntent,
                0
            )
        }

        // Determinate bar out of 100; setOnlyAlertOnce keeps the frequent updates from alerting
        // again, and setOngoing keeps it from being swiped away.
        val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setContentTitle("İndirme İşlemi Başladı")
            .setContentText("%$currentProgress ...")
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setOngoing(true).setOnlyAlertOnce(true)
            .setProgress(100, currentProgress , false)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_stat_onesignal_default)

        // Runs on every rebuild; creating a channel that already exists with the same id does not
        // make a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = "Channel Name"
            val description = "Channel Description"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
            mChannel.description = description
            val notificationManager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
        NotificationManagerCompat.from(applicationContext).notify(NOTIFICATION_ID, builder.build())
        // Called on every rebuild, so each progress update also re-enters the foreground state.
        startForeground(NOTIFICATION_ID, builder.build())

        return builder.build()
    }

    /**
     * Binding is not supported; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder {
        throw UnsupportedOperationException("Not yet")
    }

    private suspend fun download(url:String, name:String, episode:String) {
        // Keeps only ASCII letters, digits and spaces: "Naruto: Şippuden!" becomes "Naruto
        // ippuden".
        val safeName=name.replace("[^A-Za-z0-9 ]".toRegex(), "")
        println(name)
        println(safeName)
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // For safeName "One Piece" and episode "12" this gives "/One Piece _12 .mp4", appended to
        // the Downloads path.
        val path = "/"+ safeName+" _"+episode+ " .mp4"

        val response = downloadApi.downloadFile(url)
        // A null body makes !! throw, which the catch in onStartCommand absorbs.
        val body = response.body()!!
        Log.d("download", "File Size=" + body.contentLength())

        saveFile(body, (downloadsDir.toString()+path))
    }

    /**
     * Returns the written path on success and an empty string on a null body or a failure;
     * download ignores the result.
     */
    private fun saveFile(body: ResponseBody?, pathWhereYouWantToSaveFile: String): String {
        if (body == null)
            return  ""
        var input: InputStream? = null
        try {
            println("body dolu")
            // A Double, so count / contentLength divides as a fraction: 2048 of 8192 bytes gives
            // 0.25 × 100 = 25.
            var  count=0.00
            input = body.byteStream()
            FileOutputStream(pathWhereYouWantToSaveFile).use { output ->
                val buffer = ByteArray(4 * 1024) // or other buffer size
                var read: Int
                // Each read fills up to 4096 bytes and returns -1 at the end of the stream.
                while (input.read(buffer).also { read = it } != -1) {

                    count += read
                    println(body.contentLength())
                    output.write(buffer, 0, read)
                    // progress from the bytes read so far; an unknown length leaves it as it is
                    if (body.contentLength() > 0) progress = (count / body.contentLength() * 100).toInt()
                    println(progress)
                    // Rebuilds and reposts the notification after every buffer, that is, every 4
                    // KiB at most.
                    updateNotification()
                }
                output.flush()

            }
            println("bitti")
            return pathWhereYouWantToSaveFile
        } catch (e: Exception) {
            println(e.toString())
            Log.e("saveFile", e.toString())
        }
        finally {
            // The service itself is stopped by onStartCommand's launch once no download is left.
            input?.close()
        }
        return ""
    }
}
