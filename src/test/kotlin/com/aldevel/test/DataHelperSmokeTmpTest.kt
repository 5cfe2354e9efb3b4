package com.aldevel.test

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.aldevel.test.data.roomdatabase.WatchedEpisodeModel
import com.aldevel.test.di.AnimesonApplication
import com.aldevel.test.di.AppModule
import com.aldevel.test.domain.repository.RoomRepository
import com.aldevel.test.domain.viewmodel.*
import com.aldevel.test.ui.activity.AuthActivity
import com.aldevel.test.util.Statics
import com.aldevel.test.util.youtubeStringParse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataHelperSmokeTmpTest {
    private fun idle() { repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }

    @Test
    fun appAndRoom() {
        val app = RuntimeEnvironment.getApplication() as AnimesonApplication
        assertEquals("http://127.0.0.1:8080/", AnimesonApplication.settings.getProperty("MEDIA_URL"))
        assertTrue(!Statics.socket.connected())
        println("VERSIONNAME=" + app.packageManager.getPackageInfo(app.packageName, 0).versionName + " KEY=" + AnimesonApplication.settings.getProperty("PARSE_CLIENT_KEY"))
        try { com.parse.ParseQuery.getQuery<com.parse.ParseObject>("DataVideo").find() } catch (e: Exception) { e.printStackTrace() }
        assertEquals("dQw4w9WgXcQ", "https://www.youtube.com/watch?v=dQw4w9WgXcQ".youtubeStringParse())
        val db = AppModule.getAppDb(app as Application)
        val dao = AppModule.getWatchedEpisodeDao(db)
        runBlocking {
            dao.addLastWatchedEpisode(WatchedEpisodeModel(0, "A", "id1", "img", 1, "A1", "link", 10, 100))
            dao.update(55, "A1")
            val rows = dao.readAllData()
            assertEquals(1, rows.size)
            assertEquals(55L, rows[0].currentMillis)
            assertEquals(1, dao.readByName("A").size)
        }
        val vm = RoomViewModel(RoomRepository(AppModule.getDao(db), dao, AppModule.getRecentlySearchedDao(db)))
        vm.deleteAllWatchedEpisodes()
        vm.readAllWatchedEpisode()
        repeat(50) { if (vm.watchedEpisodeList.value == null) idle() }
        assertEquals(0, vm.watchedEpisodeList.value!!.size)
    }

    @Test
    fun hiltViewModels() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        idle()
        val classes = listOf(CommentViewModel::class.java, DetailViewModel::class.java, HomeViewModel::class.java,
            NewViewModel::class.java, OtherUserViewModel::class.java, ProfileViewModel::class.java,
            RoomViewModel::class.java, SearchViewModel::class.java, SearchUserViewModel::class.java,
            VideoPlayerViewModel::class.java, ChatViewModel::class.java)
        for (c in classes) {
            val vm: ViewModel = ViewModelProvider(activity)[c]
            assertTrue(c.name, c.isInstance(vm))
        }
    }
}
